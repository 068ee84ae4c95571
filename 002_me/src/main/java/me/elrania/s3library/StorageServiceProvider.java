package me.elrania.s3library;

/**
 * storage provider list
 *
 */
public enum StorageServiceProvider {

    /**
     * Amazon S3 storage service
     */
    AWS_S3,
}
