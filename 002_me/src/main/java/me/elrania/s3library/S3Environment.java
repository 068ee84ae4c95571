package me.elrania.s3library;

/**
 * The environment the storage service is used in (set once before the first upload): its name is
 * the channel the objects are stored under; "china" uploads through the China service.
 */
public class S3Environment {
    public static final String CHINA = "china";

    private static String environment = "";

    public static void setEnvironment(String env) {
        environment = env == null ? "" : env;
    }

    public static String getChannel() {
        return environment;
    }

    public static boolean isChina() {
        return CHINA.equalsIgnoreCase(environment);
    }
}
