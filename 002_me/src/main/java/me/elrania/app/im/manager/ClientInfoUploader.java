package me.elrania.app.im.manager;

/**
 * One kind of client information that ClientInfoCollector gathers and sends to the server.
 */
public interface ClientInfoUploader {

    /**
     * Name of the file under the document folder that keeps the last data sent.
     */
    String getFileName();

    /**
     * The data to send now, or null when there is nothing to send.
     */
    String getRawData();

    void uploadInfo(String mInfo);
}
