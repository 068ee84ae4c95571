/*
 * Message holding one string, jsonRep, which is set and read as given with no parsing here.
 */
package me.syvovik.app.im.datatype.message;

public class DtCallRecordSyncMessage extends me.syvovik.app.im.datatype.message.DTMessage {
    private String jsonRep;
    public String getJsonRep() {
        return jsonRep;
    }
    public void setJsonRep(String jsonRep) {
        this.jsonRep = jsonRep;
    }
}
