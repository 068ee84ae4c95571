/*
 * PDU type 6 announcing how many files follow: the type code as a short, then the count as a
 * four-byte big-endian int. Write errors are printed and swallowed, so the caller cannot tell a
 * send failed.
 */
package me.elrania.app.im.datatransfer.pdu;

import java.io.DataOutputStream;
import java.io.OutputStream;

public class DataTransferPduFileNum extends DataTransferPduBase {
    private int fileNumber;

    public DataTransferPduFileNum() {
        setPduType((short) 6);
    }

    public int getFileNumber() {
        return fileNumber;
    }

    public void setFileNumber(int fileNumber) {
        this.fileNumber = fileNumber;
    }

    public void write(final OutputStream outputStream) {
        try {
            DataOutputStream output = new DataOutputStream(outputStream);
            output.writeShort(pduType);
            output.writeInt(fileNumber);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
