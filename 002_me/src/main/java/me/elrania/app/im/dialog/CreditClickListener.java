package me.elrania.app.im.dialog;

/**
 * The choice made in the call popup (CreditCallPopupWindow).
 */
public interface CreditClickListener {

    void onFreeCallClicked();

    void onCheapCallClicked();

    void onRegularCallClicked();

    void onCancelCallClicked();
}
