/*
 * Translates a group IM message type into the client message type. For types 12 to 15 it picks the
 * S3 variant (91 to 94) when AppConfig has the S3 transform enabled, and the plain type otherwise;
 * type 11 maps to 1 either way.
 */
package me.elrania.app.im.group;

import me.elrania.app.im.manager.AppConfig;
import me.syvovik.app.im.util.ErrorReporter;

public class HybridGroupUtils {
    public static int getClientMessageTypeByGroupIMType(int groupIMMsgType) {

        int dtMsgType = 1;
        switch (groupIMMsgType) {
            case 11:
                dtMsgType = 1;
                break;
            case 12:
                dtMsgType = AppConfig.getInstance().getS3TransformEnabled() ? 91 : 2;
                break;
            case 15:
                dtMsgType = AppConfig.getInstance().getS3TransformEnabled() ? 92 : 6;
                break;
            case 13:
                dtMsgType = AppConfig.getInstance().getS3TransformEnabled() ? 93 : 3;
                break;
            case 14:
                dtMsgType = AppConfig.getInstance().getS3TransformEnabled() ? 94 : 5;
                break;
            default:
                // Unknown types are reported and mapped to 11, not to the initial value of 1.
                ErrorReporter.report("unknown gorupIm type " + groupIMMsgType, true);
                dtMsgType = 11;
        }

        return dtMsgType;
    }
}
