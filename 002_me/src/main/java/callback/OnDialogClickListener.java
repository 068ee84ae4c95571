package callback;

/**
 * Told which view of a dialog was clicked (by its view id).
 */
public interface OnDialogClickListener {
    void onClick(int viewId);
}
