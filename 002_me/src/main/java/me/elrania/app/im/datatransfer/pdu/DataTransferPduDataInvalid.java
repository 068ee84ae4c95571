/*
 * PDU type 7, sent when the local app is not activated. It carries only the two-byte type code,
 * and failures are printed instead of thrown, so the sender cannot tell the write failed.
 */
package me.elrania.app.im.datatransfer.pdu;

import java.io.DataOutputStream;
import java.io.OutputStream;

public class DataTransferPduDataInvalid extends DataTransferPduBase {
    private static final String tag = "LocalSocketPduKeyInfo";
    private String keyInfo;

    public DataTransferPduDataInvalid() {
        setPduType((short) 7);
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
