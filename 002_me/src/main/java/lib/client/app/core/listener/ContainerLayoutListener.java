/*
 * Copies the scroll container's height into the activity's containerHeight on each global layout
 * pass, so the value follows every layout change.
 */
package lib.client.app.core.listener;

import android.view.ViewTreeObserver;

import me.elrania.app.im.activity.ContactInfoActivity;

/**
 * Keeps the laid-out height of the scroll container.
 */
public class ContainerLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    private final ContactInfoActivity activity;

    public ContainerLayoutListener(ContactInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        // getHeight returns zero until the view has been laid out.
        activity.containerHeight = activity.scrollContainer.getHeight();
    }
}
