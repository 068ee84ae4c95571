/*
 * Encrypts byte arrays with AES in CBC mode with PKCS7 padding, using a key and IV built once from
 * fixed strings, and returns the ciphertext as Base64 text from codec.Base64Coder. A lazily
 * created shared instance is available through getInstance, though the constructor is also public.
 */
package me.elrania.app.im.util.aes;

import java.io.UnsupportedEncodingException;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AES {
    private final String CIPHERMODEPADDING = "AES/CBC/PKCS7Padding";
    private static AES instance = null;
    private static String sKey = "YOUR_AES_KEY_16B";
    private static String ivParameter = "bndmGd8qsdhThw&n";
    private SecretKeySpec skforAES = null;
    private IvParameterSpec IV = null;
    private byte[] iv;

    public static AES getInstance() {
        if (instance == null) {
            synchronized (AES.class) {
                if (instance == null) {
                    instance = new AES();
                }
            }
        }
        return instance;
    }

    /**
     * The key spec uses the key string's ASCII bytes and the IV uses the IV string's
     * platform-default bytes; if ASCII were unsupported the key spec would stay null, cipher.init
     * would throw, and encrypt would return an empty string.
     */
    public AES() {
        iv = ivParameter.getBytes();
        try {
            skforAES = new SecretKeySpec(sKey.getBytes("ASCII"), "AES");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        IV = new IvParameterSpec(iv);
    }

    /**
     * Any failure in the cipher step comes back as an empty string rather than null or an
     * exception.
     */
    public String encrypt(byte[] content) {
        byte[] fin = encrypt(CIPHERMODEPADDING, skforAES, IV, content);

        if(fin == null){
            return "";
        }

        return codec.Base64Coder.encryptBASE64(fin);
    }

    /**
     * A new Cipher is created on each call, so calls share no cipher state; any exception, such as
     * an unavailable transformation or an invalid key, becomes null.
     */
    private byte[] encrypt(String cipherMode, SecretKey key, IvParameterSpec paramSpec, byte[] content) {
        try {
            final Cipher cipher = Cipher.getInstance(cipherMode);
            cipher.init(Cipher.ENCRYPT_MODE, key, paramSpec);
            return cipher.doFinal(content);

        } catch (Exception e) {
            return null;
        }
    }
}
