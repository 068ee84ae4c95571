/*
 * Wraps one S3 client, and the transfer utility built on it, for a single region. The constructor
 * gets credentials from a Cognito identity pool in its own region and, when asked, points the
 * client at the accelerate endpoint. It then gives that same client to the transfer utility, so
 * uploads, cancels, ACL changes and presigned urls all share one endpoint and one set of
 * credentials. upload returns the TransferObserver, whose id is what cancel takes later.
 */
package me.elrania.s3library;

import android.content.Context;

import com.amazonaws.auth.CognitoCachingCredentialsProvider;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferObserver;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility;
import com.amazonaws.regions.Region;
import com.amazonaws.regions.Regions;
import com.amazonaws.services.s3.AmazonS3Client;
import com.amazonaws.services.s3.model.CannedAccessControlList;

import java.io.File;
import java.util.Date;

/**
 * Uploads files to one region of the storage service with the identity pool's credentials,
 * through the accelerated endpoint when asked.
 */
public class S3Uploader {
    private final AmazonS3Client s3Client;
    private final TransferUtility transferUtility;

    /**
     * region and identityRegion are names in the form Regions.fromName reads, such as "us-east-1";
     * the two may differ, since the pool and the bucket are looked up separately.
     */
    public S3Uploader(Context context, String region, String identityRegion, String identityPoolId, boolean enableAccelerate) {
        // The caching provider keeps the identity and its credentials between runs; it is given
        // the application context rather than the caller's.
        CognitoCachingCredentialsProvider credentialsProvider = new CognitoCachingCredentialsProvider(
                context.getApplicationContext(), identityPoolId, Regions.fromName(identityRegion));
        s3Client = new AmazonS3Client(credentialsProvider, Region.getRegion(Regions.fromName(region)));
        if (enableAccelerate) {
            // This overrides the regional endpoint set just above, so with acceleration on every
            // request of this client goes to the accelerate host.
            s3Client.setEndpoint("s3-accelerate.amazonaws.com");
        }
        // Built only after the endpoint is settled, because the utility sends its uploads through
        // this same client.
        transferUtility = TransferUtility.builder().s3Client(s3Client).context(context).build();
    }

    public TransferObserver upload(String key, String bucket, File file, FileTransferListener listener) {
        // The utility takes bucket before key, the reverse of this method's own parameters.
        TransferObserver observer = transferUtility.upload(bucket, key, file);
        // Transfer events reach the caller's listener only through UploadListenerAdapter.
        observer.setTransferListener(new UploadListenerAdapter(listener));
        return observer;
    }

    public void cancel(int id) {
        // id is the id of the TransferObserver that upload returned.
        transferUtility.cancel(id);
    }

    public void setObjectAcl(String bucket, String key, CannedAccessControlList acl) {
        s3Client.setObjectAcl(bucket, key, acl);
    }

    public AmazonS3Client getS3Client() {
        return s3Client;
    }

    /** A signed url of the object, valid until expireTimestamp (ms). */
    public String getPresignedUrl(String bucket, String key, long expireTimestamp) {
        // The Date is read as ms since the epoch, so passing now plus 3600000 gives a url that
        // works for one hour.
        return s3Client.generatePresignedUrl(bucket, key, new Date(expireTimestamp)).toString();
    }
}
