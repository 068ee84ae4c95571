package me.elrania.s3library;

/**
 * What to upload and how: the object's name, its type (1 image for 7 days, 6 for 90 days, 7 for
 * 6935 days, 8 for one hour; others get no url), access (1 public read, else signed urls), https,
 * whether the upload runs asynchronously, and the bucket and domains the object is served from.
 */
public class UploadConfig {
    private final String fileName;
    private final int fileType;
    private final int accessType;
    private final boolean https;
    private final boolean async;
    private String bucket = "";
    private String region = "";
    private String keyPath = "";
    private String domain = "";
    private String fallbackDomain = "";

    public UploadConfig(String fileName, int fileType, int accessType, boolean https, boolean async) {
        this.fileName = fileName;
        this.fileType = fileType;
        this.accessType = accessType;
        this.https = https;
        this.async = async;
    }

    public String getFileName() {
        return fileName;
    }

    public int getFileType() {
        return fileType;
    }

    public int getAccessType() {
        return accessType;
    }

    public boolean isHttps() {
        return https;
    }

    public boolean isAsync() {
        return async;
    }

    public String getBucket() {
        return bucket;
    }

    public UploadConfig setBucket(String bucket) {
        this.bucket = bucket;
        return this;
    }

    public String getRegion() {
        return region;
    }

    public UploadConfig setRegion(String region) {
        this.region = region;
        return this;
    }

    public String getKeyPath() {
        return keyPath;
    }

    public UploadConfig setKeyPath(String keyPath) {
        this.keyPath = keyPath;
        return this;
    }

    public String getDomain() {
        return domain;
    }

    public UploadConfig setDomain(String domain) {
        this.domain = domain;
        return this;
    }

    public String getFallbackDomain() {
        return fallbackDomain;
    }

    public UploadConfig setFallbackDomain(String fallbackDomain) {
        this.fallbackDomain = fallbackDomain;
        return this;
    }
}
