package me.elrania.app.im.cdn;

/**
 * An upload could not be set up, e.g. because its file is missing.
 */
public class UploadCreateFailedException extends Exception {
    public UploadCreateFailedException(String message) {
        super(message);
    }
}
