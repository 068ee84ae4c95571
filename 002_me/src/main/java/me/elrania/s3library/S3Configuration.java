package me.elrania.s3library;

/**
 * Where one upload goes: bucket, region and key path (below the channel), and the domains its url
 * is served from.
 */
public class S3Configuration {
    private final String bucket;
    private final String region;
    private final String keyPath;
    private final String domain;
    private final String fallbackDomain;

    private S3Configuration(String bucket, String region, String keyPath, String domain, String fallbackDomain) {
        this.bucket = bucket;
        this.region = region;
        this.keyPath = keyPath;
        this.domain = domain;
        this.fallbackDomain = fallbackDomain;
    }

    /**
     * The upload's own region, else the default one; the key path starts with the channel when
     * there is one.
     */
    public static S3Configuration create(String channel, UploadConfig uploadConfig) {
        String region = uploadConfig.getRegion().isEmpty() ? RegionConfig.getInstance().getDefaultRegion() : uploadConfig.getRegion();
        String keyPath = uploadConfig.getKeyPath();
        if (channel != null && !channel.isEmpty()) {
            keyPath = keyPath.isEmpty() ? channel : channel + "/" + keyPath;
        }
        return new S3Configuration(uploadConfig.getBucket(), region, keyPath, uploadConfig.getDomain(), uploadConfig.getFallbackDomain());
    }

    public String getBucket() {
        return bucket;
    }

    public String getRegion() {
        return region;
    }

    public String getKeyPath() {
        return keyPath;
    }

    public String getDomain() {
        return domain;
    }

    public String getFallbackDomain() {
        return fallbackDomain;
    }
}
