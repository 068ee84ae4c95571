/*
 * Streams one file as PDU type 2: the type short, the path byte length as a long, the path bytes,
 * the file length as a long, then the raw content. Before sending the path it takes an exclusive
 * lock on the file, retrying every 200 ms until tryLock succeeds. On an IOException it closes the
 * whole output stream, so later PDUs written to that stream fail too.
 */
package me.elrania.app.im.datatransfer.pdu;

import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;

public class DataTransferPduFile extends DataTransferPduBase {
    private File file;

    public void write(final OutputStream outputStream) {
        RandomAccessFile accessFile = null;
        try {
            byte[] buffer = new byte[1024];
            DataOutputStream output = new DataOutputStream(outputStream);
            output.writeShort(pduType);

            // "rw" gives a writable channel, which an exclusive tryLock requires; it also creates
            // the file if it is missing.
            accessFile = new RandomAccessFile(file, "rw");

            FileChannel channel = accessFile.getChannel();

            FileLock lock = null;

            while (true) {
                try {
                    // tryLock returns null while another process holds the lock; exceptions, such
                    // as an overlapping lock in this process, are ignored and retried.
                    lock = channel.tryLock();
                } catch (Exception e) {
                }
                if (lock != null) {
                    break;
                }
                Thread.sleep(200);
            }

            // Sends the full path, encoded in the platform default charset, so a 40-byte path is
            // written as the long 40 followed by 40 bytes.
            byte[] pathBytes = file.getPath().getBytes();
            output.writeLong(pathBytes.length);
            output.write(pathBytes);
            output.writeLong(file.length());
            int bytesRead = 0;
            while ((bytesRead = accessFile.read(buffer)) != -1) {
                Thread.sleep(10);
                output.write(buffer, 0, bytesRead);
            }
            output.flush();
            lock.release();
            channel.close();
            accessFile.close();
        }
        catch (IOException e) {
            new StringBuilder().append("file send error").append(e.getMessage());
            try {
                outputStream.close();
            } catch (IOException e1) {
                e1.printStackTrace();
            }
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } finally {
            if (accessFile != null) {
                try {
                    accessFile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public DataTransferPduFile(File file) {
        this.file = file;
        setPduType((short) 2);
    }

    /**
     * Leaves file null and the type 0.
     */
    public DataTransferPduFile() {
    }
}
