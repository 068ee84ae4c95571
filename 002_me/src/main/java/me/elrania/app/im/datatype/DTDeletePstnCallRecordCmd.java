package me.elrania.app.im.datatype;

public class DTDeletePstnCallRecordCmd extends me.syvovik.app.im.datatype.DTRestCallBase {
    public Object cdrTransactionIdList;
    public void setCdrTransactionIdList(java.util.ArrayList<Long> p0) {
        this.cdrTransactionIdList = (Object) p0;
    }
}
