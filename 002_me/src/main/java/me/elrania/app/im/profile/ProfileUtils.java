/*
 * Packs two versions into one int: bits 0-15 hold the detail version, bits 16-23 the photo
 * version; getters extract a field, updaters replace it and keep all other bits.
 */
package me.elrania.app.im.profile;

public class ProfileUtils {

    /**
     * 获取版本号低16位
     */
    public static int getDetailVersionCode(int versionCode) {
        return versionCode & 0x0000FFFF;
    }

    /**
     * 获取版本号第16-23位
     */
    public static int getPhotoVerCode(int versionCode) {
        return (versionCode & 0x00FF0000) >> 16;
    }

    /**
     * 只更新版本号的低16位
     *
     * @return oriVersionCode的高16位 + newVersionCode的低16位
     */
    public static int updateDetailVersionCode(int newVersionCode, int oriVersionCode) {
        return (oriVersionCode & 0xFFFF0000) | (newVersionCode & 0x0000FFFF);
    }

    /**
     * 更新版本号的第16-23位
     *
     * @return newVersionCode的低8位放入第16-23位，其余位保留oriVersionCode
     */
    public static int updateHeadimageVersionCode(int newVersionCode, int oriVersionCode) {
        // For example new 0x1AB, ori 0x12345678: only 0xAB fits, giving 0x12AB5678.
        return ((newVersionCode << 16) & 0x00FF0000) | (oriVersionCode & 0xFF00FFFF);
    }
}
