/*
 * End-of-transfer PDU: only the two-byte type code 4 with no body; write errors are printed and
 * swallowed, so the caller never sees them.
 */
package me.elrania.app.im.datatransfer.pdu;

import java.io.DataOutputStream;
import java.io.OutputStream;

public class DataTransferPduComplete extends DataTransferPduBase {

    public DataTransferPduComplete() {
        setPduType((short) 4);
    }

    public void write(final OutputStream outputStream) {
        try {
            DataOutputStream output = new DataOutputStream(outputStream);
            output.writeShort(pduType);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
