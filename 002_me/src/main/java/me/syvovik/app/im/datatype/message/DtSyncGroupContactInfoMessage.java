/*
 * Message holding group info as one string, groupInfoJsonRep, which is set and read as given with
 * no parsing in this class.
 */
package me.syvovik.app.im.datatype.message;

public class DtSyncGroupContactInfoMessage extends me.syvovik.app.im.datatype.message.DTMessage {
    private String groupInfoJsonRep;
    public String getGroupInfoJsonRep() {
        return groupInfoJsonRep;
    }
    public void setGroupInfoJsonRep(String groupInfoJsonRep) {
        this.groupInfoJsonRep = groupInfoJsonRep;
    }
}
