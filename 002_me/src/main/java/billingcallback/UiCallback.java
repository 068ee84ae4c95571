package billingcallback;

/**
 * Lets the caller show its own loading view while the billing client works.
 */
public interface UiCallback {
    void showLoading(boolean show);
}
