package me.elrania.app.im.manager;

/** What TransferGVManager reports about moving a Google Voice number to the app. */
public interface TransferGVManagerListener {
    /** Whether the number checked is a Google Voice number. */
    void onCheckGoogleVoiceNumber(boolean isGoogleVoiceNumber);

    void onPortGoogleVoiceNumber(boolean isPortSuccess);

    void onCancelPortGoogleVoiceNumber(boolean isCancelPortSuccess);
}
