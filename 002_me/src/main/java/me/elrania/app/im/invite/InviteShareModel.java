package me.elrania.app.im.invite;

/**
 * One app an invite can be shared to: its share type name, package, icon and label, and the
 * invite type the server counts the invite under.
 */
public class InviteShareModel {

    private final String type;
    private final String packageName;
    private final int iconRes;
    private final int textRes;
    private final int inviteeType;

    public InviteShareModel(String type, String packageName, int iconRes, int textRes, int inviteeType) {
        this.type = type;
        this.packageName = packageName;
        this.iconRes = iconRes;
        this.textRes = textRes;
        this.inviteeType = inviteeType;
    }

    public String getType() {
        return type;
    }

    public String getPackageName() {
        return packageName;
    }

    public int getIconRes() {
        return iconRes;
    }

    public int getTextRes() {
        return textRes;
    }

    public int getInviteeType() {
        return inviteeType;
    }
}
