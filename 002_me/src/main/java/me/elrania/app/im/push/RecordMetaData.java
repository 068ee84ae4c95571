/*
 * Read-only record id, result and error code; no code in this class assigns them.
 */
package me.elrania.app.im.push;

public class RecordMetaData {
    private String id;
    private int result;
    private int errCode;
    public String getId() {
        return id;
    }
    public int getResult() {
        return result;
    }
    public int getErrCode() {
        return errCode;
    }
}
