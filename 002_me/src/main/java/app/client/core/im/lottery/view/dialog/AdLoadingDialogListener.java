package app.client.core.im.lottery.view.dialog;

/**
 * Told how the lottery's ad loading dialog ended: completed with a result, closed by the user, or
 * timed out.
 */
public interface AdLoadingDialogListener {
    void onComplete(int result);

    void close();

    void timeout();
}
