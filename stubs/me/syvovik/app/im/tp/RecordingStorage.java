// Stand-in for the storage host of call recordings (an https host of the app's maker, under ".net"): for a recording that
// the server stand-in (TzimCore) keeps, it serves the HLS playlist of its pieces, their AES-128 key and the pieces, the
// recording's length of silent MP3 audio encrypted with that key. It serves on this machine over https (okhttp's
// MockWebServer) with a certificate made for it when it starts, which this machine then trusts (javax.net.ssl.trustStore);
// the host's name is the first part of the path. RestServer starts and stops it; a path it doesn't serve is not found.
package me.syvovik.app.im.tp;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.security.KeyStore;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

public final class RecordingStorage extends Dispatcher {

    /** The storage host's name; the app reads the key's path as relative to the address up to its ".net". */
    private static final String HOST = "/recordings.net";
    /** The longest piece of a recording, in seconds. */
    private static final int PIECE_SECONDS = 10;
    private static final Pattern FILE = Pattern.compile(".*/recording-(\\d+)(?:-(\\d+))?\\.(m3u8|key|mp3)");

    private static MockWebServer server;
    /** The storage's key and certificate; its TLS is set up when it hands out its first address (on the security providers of then). */
    private static KeyStore keyStore;
    private static boolean https;

    /** Starts the storage on this machine, with a certificate of its own that the machine trusts. */
    static synchronized void start() throws Exception {
        if (server != null) {
            return;
        }
        char[] password = "storage".toCharArray();
        File keys = File.createTempFile("storage", ".p12");
        File trusted = File.createTempFile("storage-trust", ".p12");
        keys.delete();
        keys.deleteOnExit();
        trusted.deleteOnExit();
        Process keytool = new ProcessBuilder(System.getProperty("java.home") + File.separator + "bin" + File.separator + "keytool",
                "-genkeypair", "-alias", "storage", "-keyalg", "EC", "-groupname", "secp256r1", "-dname", "CN=localhost",
                "-ext", "SAN=dns:localhost,ip:127.0.0.1", "-validity", "2", "-storetype", "PKCS12", "-keystore", keys.getPath(),
                "-storepass", "storage", "-keypass", "storage").redirectErrorStream(true).start();
        keytool.getInputStream().readAllBytes();
        if (keytool.waitFor() != 0) {
            throw new IOException("keytool made no certificate");
        }
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keys)) {
            keyStore.load(in, password);
        }
        KeyStore trustStore = KeyStore.getInstance("PKCS12");
        trustStore.load(null, password);
        trustStore.setCertificateEntry("storage", keyStore.getCertificate("storage"));
        try (OutputStream out = new FileOutputStream(trusted)) {
            trustStore.store(out, password);
        }
        System.setProperty("javax.net.ssl.trustStore", trusted.getPath());
        System.setProperty("javax.net.ssl.trustStorePassword", "storage");
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");

        RecordingStorage.keyStore = keyStore;
        server = new MockWebServer();
        server.setDispatcher(new RecordingStorage());
        server.start(InetAddress.getLoopbackAddress(), 0);
    }

    static synchronized void stop() throws IOException {
        if (server != null) {
            server.shutdown();
            server = null;
            https = false;
        }
    }

    /** The playlist's address of the account's recording, or null when the storage doesn't run. */
    public static synchronized String playlistUrl(long userId, long recordingId) {
        if (server == null) {
            return null;
        }
        if (!https) {
            try {
                KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
                keyManagers.init(keyStore, "storage".toCharArray());
                SSLContext tls = SSLContext.getInstance("TLS");
                tls.init(keyManagers.getKeyManagers(), null, null);
                server.useHttps(tls.getSocketFactory(), false);
                https = true;
            } catch (Exception e) {
                throw new IllegalStateException("the storage has no TLS", e);
            }
        }
        return server.url(HOST + "/" + userId + "/recording-" + recordingId + ".m3u8").toString();
    }

    @Override
    public MockResponse dispatch(RecordedRequest request) {
        Matcher file = FILE.matcher(request.getRequestUrl().encodedPath());
        TzimCore.Recording recording = null;
        if (file.matches()) {
            for (TzimCore.Recording kept : TzimCore.getInstance().getRecordings()) {
                if (kept.id == Long.parseLong(file.group(1)) && kept.key != null) {
                    recording = kept;
                }
            }
        }
        if (recording == null) {
            return new MockResponse().setResponseCode(404);
        }
        int pieces = (int) ((recording.duration + PIECE_SECONDS - 1) / PIECE_SECONDS);
        if (file.group(3).equals("m3u8") && file.group(2) == null) {
            StringBuilder playlist = new StringBuilder("#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:" + PIECE_SECONDS
                    + "\n#EXT-X-MEDIA-SEQUENCE:0\n#EXT-X-KEY:METHOD=AES-128,IV=0x00000000000000000000000000000000,URI=\"/"
                    + request.getRequestUrl().pathSegments().get(1) + "/recording-" + recording.id + ".key\"\n");
            for (int i = 0; i < pieces; i++) {
                playlist.append(String.format(Locale.US, "#EXTINF:%d.000,\nrecording-%d-%d.mp3\n", pieceSeconds(recording, i), recording.id, i));
            }
            playlist.append("#EXT-X-ENDLIST\n");
            return new MockResponse().setHeader("Content-Type", "application/vnd.apple.mpegurl").setBody(playlist.toString());
        } else if (file.group(3).equals("key") && file.group(2) == null) {
            return new MockResponse().setHeader("Content-Type", "application/octet-stream").setBody(new Buffer().write(recording.key));
        } else if (file.group(3).equals("mp3") && file.group(2) != null && Integer.parseInt(file.group(2)) < pieces) {
            try {
                Cipher aes = Cipher.getInstance("AES/CBC/PKCS5Padding");
                aes.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(recording.key, "AES"), new IvParameterSpec(new byte[16]));
                byte[] piece = aes.doFinal(silence(pieceSeconds(recording, Integer.parseInt(file.group(2)))));
                return new MockResponse().setHeader("Content-Type", "audio/mpeg").setBody(new Buffer().write(piece));
            } catch (Exception e) {
                return new MockResponse().setResponseCode(500);
            }
        }
        return new MockResponse().setResponseCode(404);
    }

    private static int pieceSeconds(TzimCore.Recording recording, int piece) {
        return (int) Math.min(PIECE_SECONDS, recording.duration - (long) piece * PIECE_SECONDS);
    }

    /**
     * Silent MP3 audio of that length: MPEG-1 Layer III frames (32 kHz mono, 32 kbit/s, 1152 samples in 144 bytes) whose
     * side information gives no audio data.
     */
    static byte[] silence(int seconds) {
        int frames = (seconds * 32000 + 1151) / 1152;
        byte[] mp3 = new byte[frames * 144];
        for (int i = 0; i < mp3.length; i += 144) {
            mp3[i] = (byte) 0xFF;
            mp3[i + 1] = (byte) 0xFB;
            mp3[i + 2] = (byte) 0x18;
            mp3[i + 3] = (byte) 0xC4;
        }
        return mp3;
    }
}
