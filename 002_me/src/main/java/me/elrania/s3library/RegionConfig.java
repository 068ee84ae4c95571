package me.elrania.s3library;

/**
 * The storage service's regions and identity pool, as the native library names them: region() is
 * an index into REGIONS (0 the default region).
 */
public class RegionConfig {
    private static final String[] REGIONS = {"us-east-1", "us-west-2", "eu-west-1", "ap-southeast-1", "cn-north-1"};

    private static RegionConfig instance;

    private final String defaultRegion;
    private final String identityPoolId;

    private RegionConfig() {
        Jus3UtilJni jni = new Jus3UtilJni();
        int index = jni.region();
        defaultRegion = index >= 0 && index < REGIONS.length ? REGIONS[index] : REGIONS[0];
        identityPoolId = jni.pooldId();
    }

    public static synchronized RegionConfig getInstance() {
        if (instance == null) {
            instance = new RegionConfig();
        }
        return instance;
    }

    public String getDefaultRegion() {
        return defaultRegion;
    }

    /** The identity pool lives in the default region. */
    public String getIdentityRegion() {
        return defaultRegion;
    }

    public String getIdentityPoolId() {
        return identityPoolId;
    }
}
