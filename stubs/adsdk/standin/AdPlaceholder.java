// Shared part of the ad SDK stand-ins: runs callbacks on the main thread at once and shows the plain
// placeholder that stands for a full-screen ad (a dialog that the user closes).
package adsdk.standin;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Handler;
import android.os.Looper;

public final class AdPlaceholder {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private AdPlaceholder() {
    }

    public static void post(Runnable runnable) {
        MAIN.post(runnable);
    }

    /**
     * Shows the placeholder for a full-screen ad of the given network. onShown runs when it is on
     * screen, onClosed when the user closes it. Returns false when the activity can not show it.
     */
    public static boolean show(Activity activity, String network, Runnable onShown, Runnable onClosed) {
        if (activity == null || activity.isFinishing()) {
            return false;
        }
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle(network)
                .setMessage("Ad")
                .setPositiveButton(android.R.string.ok, null)
                .create();
        dialog.setOnShowListener(d -> onShown.run());
        dialog.setOnDismissListener(d -> onClosed.run());
        dialog.show();
        return true;
    }
}
