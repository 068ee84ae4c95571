package me.elrania.app.im.datatype;

public class DTSMSReportCmd extends me.syvovik.app.im.datatype.DTRestCallBase {
    private int fromClient;
    private String records;
    public void setFromClient(int p0) {
        this.fromClient = p0;
    }
    public void setRecords(String p0) {
        this.records = p0;
    }
    public String getRecords() {
        return records;
    }
}
