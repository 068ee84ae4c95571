package me.elrania.app.im.view;

/**
 * Told when text is cut, copied or pasted in the keypad's number field.
 */
public interface KeypadNumberTextViewOperationListener {

    enum OperationCode {
        CUT, COPY, PASTE
    }

    void onOperationFire(OperationCode operationCode);
}
