package me.elrania.app.im.util;

import me.elrania.app.im.manager.DtAppInfo;

/**
 * Which server environment the app works against.
 */
public class EnvUtil {

    /**
     * Whether this is a development build (build type 1), which uses the test servers.
     */
    public static boolean isDev() {
        return DtAppInfo.getInstance().getBuildType() == 1;
    }
}
