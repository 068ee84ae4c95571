/*
 * Command carrying settings for one phoneNumber: a forwarding target, a display name, a greeting
 * number and boolean flags. Options such as autoRenew, autoSMSReply and voicemailId are typed only
 * as Object.
 */
package me.elrania.app.im.datatype;

public class DTPrivateNumberSettingCmd extends me.syvovik.app.im.datatype.DTRestCallBase {
    public Object autoRenew;
    public Object autoSMSContent;
    public Object autoSMSReply;
    public boolean callForwardFlag;
    public int defaultGreetings;
    public String displayName;
    public int forwardCountryCode;
    public Object forwardDestCode;
    public String forwardNumber;
    public String phoneNumber;
    public boolean primaryFlag;
    public boolean silentFlag;
    public Object suspendFlag;
    public Object useVoicemail;
    public Object voicemailId;
    /**
     * Unlike the public fields, it is reachable only through its setter and getter, which store
     * and return the string unchanged.
     */
    private String filterSetting;
    public void setFilterSetting(String filterSetting) {
        this.filterSetting = filterSetting;
    }
    public String getFilterSetting() {
        return filterSetting;
    }
}
