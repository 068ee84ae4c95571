/*
 * PDU type 3, sent when the client's key info or peer signature does not match. It is only the
 * two-byte type code, and write errors are printed and not thrown.
 */
package me.elrania.app.im.datatransfer.pdu;

import java.io.DataOutputStream;
import java.io.OutputStream;

public class DataTransferPduKeyError extends DataTransferPduBase {
    private static final String tag = "LocalSocketPduKeyInfo";
    private String keyInfo;

    public DataTransferPduKeyError() {
        setPduType((short) 3);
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
