/*
 * Runs a local-socket server that sends this app's private data directory to a client process
 * whose signing info matches this app's own. The run loop serves one client at a time and reads
 * two-byte PDU type codes. On a key-info PDU it checks both the key string sent and the signature
 * of the packages behind the peer's UID. If both match, it sends a file count and starts a
 * FileSendThread to stream the files. A type-5 PDU closes the connection, starts deactivation,
 * records that the data went to another app and exits. The counter and the sender walk the same
 * directories through isFileNeedToTransfer.
 */
package me.elrania.app.im.datatransfer;

import android.app.Service;
import android.content.Context;
import android.net.LocalServerSocket;
import android.net.LocalSocket;

import java.io.DataInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import me.elrania.app.im.core.R;
import me.elrania.app.im.datatransfer.pdu.DataTransferPduComplete;
import me.elrania.app.im.datatransfer.pdu.DataTransferPduDataInvalid;
import me.elrania.app.im.datatransfer.pdu.DataTransferPduFile;
import me.elrania.app.im.datatransfer.pdu.DataTransferPduFileNum;
import me.elrania.app.im.datatransfer.pdu.DataTransferPduKeyError;
import me.elrania.app.im.datatransfer.pdu.DataTransferPduKeyInfo;
import me.elrania.app.im.datatype.enums.DTConstDef;
import me.elrania.app.im.manager.DeactivateMgr;
import me.elrania.app.im.manager.DtAppInfo;
import me.elrania.app.im.util.DtUtil;
import me.syvovik.app.im.log.TZLog;

/**
 * The thread function is used to wait msg
 */
public class DataTransferThread extends Thread {
    private static final String tag = "DataTransferThread";

    private Context context;
    private Service service;
    private LocalServerSocket localServerSocket;
    /**
     * Holds the client currently being served; it is replaced on every accept, and
     * isPeerSignedLikeLocal reads its peer credentials.
     */
    private LocalSocket localSocket;


    /**
     * Accumulator for calculateFileNumbers; getFileNumber resets it so counts from earlier clients
     * do not add up.
     */
    private int fileNumber;
    private String keyInfo;

    /**
     * If binding the socket name fails, localServerSocket stays null and run returns at once.
     */
    public DataTransferThread(Context context, Service service) {
        this.context = context;
        this.service = service;
        try {
            localServerSocket = new LocalServerSocket(DTConstDef.LOCAL_SOCKET_NAME);
        } catch (IOException e) {
            TZLog.i(tag, "local host init failed....");
            e.printStackTrace();
        }
    }

    /**
     * Descends only into directories whose own name passes the filter, so files/a.txt is counted
     * but files/sub/b.txt is not unless "sub" also passes; a plain file given as root returns
     * without counting.
     */
    private void calculateFileNumbers(File root) {
        if (!isFileNeedToTransfer(root)) {
            return;
        }

        File[] files = root.listFiles();
        if (files != null) {
            for (File f : files) {
                try {
                    // Pauses 10 ms per entry, so a directory of 500 entries takes at least five
                    // seconds to walk.
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                if (f.isDirectory()) {
                    calculateFileNumbers(f);
                } else {
                    fileNumber++;
                }
            }
        }
    }

    /**
     * Walks the same tree and filter that FileSendThread.sendAllFiles walks, so the announced
     * count includes local_info.xml, which the sender holds back and sends last.
     */
    private int getFileNumber(File file) {
        fileNumber = 0;
        calculateFileNumbers(file);
        return fileNumber;
    }

    /**
     * Accepts a directory by name (app_ prefix with one of the listed words, "files", "databases",
     * a shared_pref prefix), or the data root by its absolute path.
     */
    private boolean isFileNeedToTransfer(File file) {
        boolean flag = file.isDirectory() && file.getName().startsWith("app_") && (file.getName().contains("State") || file.getName().contains("device_config")
                || file.getName().contains("order_price") || file.getName().contains("config") || file.getName().contains("KeyStore"));

        flag = flag || (file.isDirectory() && file.getName().equals("files"));

        flag = flag || (file.isDirectory() && file.getName().equals("databases"));

        flag = flag || (file.isDirectory() && file.getName().startsWith("shared_pref"));

        // the app data root directory itself
        flag = flag || (file.getAbsolutePath().equals(context.getCacheDir().getParent()));

        return flag;
    }

    /**
     * Returns true if any package sharing the peer's UID has signing info equal to localInfo; a
     * null package list gives false. localSocket must already hold the accepted client.
     */
    private boolean isPeerSignedLikeLocal(String localInfo) throws Exception {
        String[] pkgs = context.getPackageManager().getPackagesForUid(localSocket.getPeerCredentials().getUid());
        if (pkgs != null) {
            for (String pkg : pkgs) {
                if (localInfo.equals(DtUtil.getPackageSigninfo(context, pkg))) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * accept client, parse client pdu, and then deal with pdu
     */
    public void run() {
        if (localServerSocket == null) {
            TZLog.i(tag, "local host not available, thread ends....");
            return;
        }
        // Exceptions end only the current client; the catch below drops it and the loop accepts
        // the next one.
        while (true) {
            try {
                localSocket = localServerSocket.accept();
                TZLog.i(tag, "accept client....");
                // set service to foreground state
                service.startForeground(1, DataTransferUtil.createNotification(context.getString(R.string.data_transfer_begin), context));
                InputStream is = localSocket.getInputStream();
                OutputStream os = localSocket.getOutputStream();
                DataInputStream inputStream = new DataInputStream(is);

                // The breaks inside the switch leave only the switch, so this loop keeps reading;
                // it ends when readShort throws, for example at end of stream, and control passes
                // to the catch.
                while (true) {
                    short pduType = inputStream.readShort();
                    switch (pduType) {
                        case 1:
                            DataTransferPduKeyInfo pduKeyInfo = new DataTransferPduKeyInfo();
                            // Reads from the raw stream; DataInputStream does not buffer, so no
                            // bytes are lost between the two wrappers.
                            pduKeyInfo.read(is);
                            String localInfo = DtUtil.getPackageSigninfo(context, context.getPackageName());
                            TZLog.d(tag, "key info .... " + pduKeyInfo.getKeyInfo());
                            TZLog.d(tag, "local key info .... " + localInfo);
                            // The key string alone is not enough: the peer's UID must also belong
                            // to a package with the same signature. A failed read leaves the key
                            // null, so equals throws and the catch drops the client.
                            if (pduKeyInfo.getKeyInfo().equals(localInfo) && isPeerSignedLikeLocal(localInfo)) {
                                // A non-activated app answers with the invalid-data PDU and sends
                                // no files.
                                if (!DtAppInfo.getInstance().isActivated()) {
                                    new DataTransferPduDataInvalid().write(os);
                                    service.stopForeground(true);
                                    break;
                                }
                                // user key is right, send file num first, then send file
                                DataTransferPduFileNum pduFileNum = new DataTransferPduFileNum();
                                // Counts from the data root, the parent of the cache directory,
                                // which is the same root FileSendThread walks.
                                int fileNum = getFileNumber(new File(this.context.getCacheDir().getParent()));
                                pduFileNum.setFileNumber(fileNum);
                                TZLog.i(tag, "fileNum ...." + pduFileNum.getFileNumber());
                                pduFileNum.write(os);

                                // new thread to send files
                                new FileSendThread(os).start();
                            } else {
                                // user key is wrong, notify client
                                new DataTransferPduKeyError().write(os);
                            }
                            break;

                        // After the socket is closed here, the next readShort throws, so the catch
                        // runs as well.
                        case 5:
                            localSocket.close();
                            is.close();
                            os.close();
                            DeactivateMgr.initDeactivate();
                            DtAppInfo.getInstance().setAndSaveDataTransferedToOtherApp(true);
                            service.stopForeground(true);
                            DtUtil.exit();
                            break;

                        default:
                            break;
                    }
                }
            } catch (Exception e) {
                TZLog.d(tag, "localsocket io exception...." + e.getMessage());
                try {
                    localSocket.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
                service.stopForeground(true);
                e.printStackTrace();
            }
        }
    }

    /**
     * Uses the outer instance's context and filter, and writes only to the stream it is given.
     */
    public class FileSendThread extends Thread {
        private OutputStream output;

        public FileSendThread(OutputStream output) {
            this.output = output;
        }

        /**
         * Same walk as calculateFileNumbers, except that local_info.xml is skipped wherever it
         * appears.
         */
        private void sendAllFiles(File file) {
            if (!isFileNeedToTransfer(file)) {
                return;
            }

            File[] files = file.listFiles();
            if (files != null) {
                for (File f : files) {
                    try {
                        Thread.sleep(10);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                    if (f.isDirectory()) {
                        sendAllFiles(f);
                    } else {
                        if (!f.getName().equals("local_info.xml")) {
                            new DataTransferPduFile(f).write(output);
                            TZLog.i(tag, "file name...." + f.getName());
                        }
                    }
                }
            }
        }

        /**
         * Order on the wire: every filtered file, then local_info.xml, then the completion PDU
         * (type 4).
         */
        public void run() {
            File root = new File(context.getCacheDir().getParent());
            TZLog.i(tag, "root dir...." + root.getAbsolutePath());

            sendAllFiles(root);

            // The PDU opens this path in "rw" mode, so if shared_prefs exists but the file does
            // not, an empty file is created and sent with length 0.
            File localInfoFile = new File(root.getAbsolutePath() + File.separator + "shared_prefs" + File.separator + "local_info.xml");
            new DataTransferPduFile(localInfoFile).write(output);
            TZLog.i(tag, "send file completed...");
            new DataTransferPduComplete().write(output);
        }
    }
}
