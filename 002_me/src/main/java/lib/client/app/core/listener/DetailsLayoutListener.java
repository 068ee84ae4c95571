/*
 * Copies the details scroll view's height into the activity's detailsHeight on each global layout
 * pass, so the value follows every layout change.
 */
package lib.client.app.core.listener;

import android.view.ViewTreeObserver;

import me.elrania.app.im.activity.ContactInfoActivity;

/**
 * Keeps the laid-out height of the details scroll view.
 */
public class DetailsLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    private final ContactInfoActivity activity;

    public DetailsLayoutListener(ContactInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        // getHeight returns zero until the view has been laid out.
        activity.detailsHeight = activity.detailsScroll.getHeight();
    }
}
