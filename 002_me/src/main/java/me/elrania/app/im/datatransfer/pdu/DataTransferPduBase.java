/*
 * Fields shared by the PDUs: a type code, written first as a two-byte short, and a content length.
 */
package me.elrania.app.im.datatransfer.pdu;

public abstract class DataTransferPduBase {
    public long contentLength;
    public short pduType;

    public void setPduType(short type) {
        pduType = type;
    }

    public void setContentLength(long contentLength) {
        this.contentLength = contentLength;
    }

}
