package lib.app.im.base.util;

import android.content.Context;

import me.elrania.app.im.util.FastClickUtils;
import me.elrania.app.im.util.NetworkUtil;

/**
 * Whether an offer tap may go on: not a quick second tap, and the device online.
 */
public final class ClickGuard {

    private ClickGuard() {
    }

    public static boolean isClickAllowed(Context context) {
        return !FastClickUtils.isFastClick() && NetworkUtil.isNetworkAvailable(context);
    }

    public static boolean canClick(Context context) {
        return isClickAllowed(context);
    }
}
