package me.elrania.s3library;

/**
 * cdn service provider list
 *
 */
public enum CDNServiceProvider {

    /**
     * For Amazon Cloud Front CDN
     */
    CLOUD_FRONT,
}
