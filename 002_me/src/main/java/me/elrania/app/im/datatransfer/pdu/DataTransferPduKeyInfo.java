/*
 * Carries the signing-info string a client presents. The server reads the type short itself, then
 * read takes the body: an eight-byte length followed by that many bytes, decoded by readString.
 */
package me.elrania.app.im.datatransfer.pdu;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

import me.elrania.app.im.datatransfer.DataTransferUtil;
import me.syvovik.app.im.log.TZLog;

public class DataTransferPduKeyInfo extends DataTransferPduBase {
    private static final String tag = "LocalSocketPduKeyInfo";
    private String keyInfo;

    public DataTransferPduKeyInfo() {
    }

    public String getKeyInfo() {
        return keyInfo;
    }

    /**
     * Returns false with keyInfo null if the stream ends early. An IOException also returns false
     * but leaves keyInfo unchanged.
     */
    public boolean read(final InputStream inputStream) {
        DataInputStream input = new DataInputStream(inputStream);
        boolean res = false;
        try {
            String info = DataTransferUtil.readString(input.readLong(), input);
            if (info != null) {
                res = true;
            }
            setKeyInfo(info);
        } catch (IOException e) {
            TZLog.i(tag, "read stream failed....");
            e.printStackTrace();
        }
        return res;
    }

    public void setKeyInfo(String keyInfo) {
        this.keyInfo = keyInfo;
    }

    /**
     * Sets the content length to the key's byte count in the default charset, for example 3 for
     * "abc".
     */
    public DataTransferPduKeyInfo(String keyInfo) {
        this.keyInfo = keyInfo;
        setPduType((short) 1);
        setContentLength(this.keyInfo.getBytes().length);
    }
}
