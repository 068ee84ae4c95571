/*
 * Carries a list of Long ids in cdrTransactionIdList. The setter keeps the caller's own list
 * rather than a copy, so later changes to that list show through here.
 */
package me.elrania.app.im.datatype;

public class DTDeletePstnCallRecordCmd extends me.syvovik.app.im.datatype.DTRestCallBase {
    public java.util.ArrayList<Long> cdrTransactionIdList;
    public void setCdrTransactionIdList(java.util.ArrayList<Long> cdrTransactionIdList) {
        this.cdrTransactionIdList = cdrTransactionIdList;
    }
}
