/*
 * Request carrying a private int flag and a records string; only records can be read back, through
 * getRecords.
 */
package me.elrania.app.im.datatype;

public class DTSMSReportCmd extends me.syvovik.app.im.datatype.DTRestCallBase {
    private int fromClient;
    private String records;
    public void setFromClient(int fromClient) {
        this.fromClient = fromClient;
    }
    public void setRecords(String records) {
        this.records = records;
    }
    public String getRecords() {
        return records;
    }
}
