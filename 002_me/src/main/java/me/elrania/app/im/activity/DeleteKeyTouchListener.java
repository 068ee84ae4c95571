package me.elrania.app.im.activity;

import android.view.MotionEvent;
import android.view.View;

/**
 * Holding the code keypad's delete key keeps deleting: after half a second one digit goes every
 * 150 ms until the key is released. A short press is left to the key's click handler.
 */
class DeleteKeyTouchListener implements View.OnTouchListener {

    private static final long FIRST_REPEAT_DELAY = 500;
    private static final long REPEAT_INTERVAL = 150;

    private final LinkEmailAddressActivity activity;
    private final Runnable repeatDelete = new Runnable() {
        @Override
        public void run() {
            if (activity.isFinishing()) {
                return;
            }
            activity.deleteDigit();
            activity.handler.postDelayed(this, REPEAT_INTERVAL);
        }
    };

    DeleteKeyTouchListener(LinkEmailAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                activity.handler.postDelayed(repeatDelete, FIRST_REPEAT_DELAY);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                activity.handler.removeCallbacks(repeatDelete);
                break;
            default:
                break;
        }
        return false;
    }
}
