// Stand-in for the AWS Mobile SDK for Android: the storage service client. The stand-in keeps the
// stored objects in a local folder (one folder a bucket) and their access rules in memory; urls are
// built the way the service names its objects, signed urls carry their expiry.
package com.amazonaws.services.s3;

import com.amazonaws.auth.CognitoCachingCredentialsProvider;
import com.amazonaws.regions.Region;
import com.amazonaws.services.s3.model.CannedAccessControlList;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Date;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class AmazonS3Client {
    private static final Map<String, CannedAccessControlList> ACLS = new ConcurrentHashMap<>();
    private static File storageRoot = new File(System.getProperty("java.io.tmpdir"), "s3");

    private final CognitoCachingCredentialsProvider credentialsProvider;
    private Region region;
    private String endpoint = "s3.amazonaws.com";

    public AmazonS3Client(CognitoCachingCredentialsProvider credentialsProvider, Region region) {
        this.credentialsProvider = credentialsProvider;
        this.region = region;
    }

    /** Where the stand-in keeps the buckets. */
    public static void setStorageRoot(File root) {
        storageRoot = root;
    }

    public static File objectFile(String bucketName, String key) {
        return new File(new File(storageRoot, bucketName), key);
    }

    public void setEndpoint(String endpoint) {
        this.endpoint = endpoint;
    }

    public void setObjectAcl(String bucketName, String key, CannedAccessControlList acl) {
        ACLS.put(bucketName + "/" + key, acl);
    }

    public CannedAccessControlList getObjectAcl(String bucketName, String key) {
        CannedAccessControlList acl = ACLS.get(bucketName + "/" + key);
        return acl == null ? CannedAccessControlList.Private : acl;
    }

    public String getResourceUrl(String bucketName, String key) {
        return "https://" + endpoint + "/" + bucketName + "/" + key;
    }

    public URL generatePresignedUrl(String bucketName, String key, Date expiration) {
        try {
            return new URL(getResourceUrl(bucketName, key) + "?Expires=" + expiration.getTime() / 1000);
        } catch (MalformedURLException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
