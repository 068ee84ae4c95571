package me.elrania.app.expression.multimedia;

/**
 * Told which item of the multimedia panel was tapped.
 */
public interface MultimediaListener {
    void onAddPhoto();

    void onAddVideo();

    void onAddLocation();

    void onAddContact();

    void onSendMoney();

    void onGroupCall();
}
