package me.elrania.app.im.util;

import android.content.res.Resources;
import android.view.View;

/**
 * Places the text of an on/off toggle on the side away from its knob: the knob sits right when
 * the toggle is on, so the text is padded away from the right; when off, from the left.
 */
public class ToolsForToggleButton {
    /** The knob's width the text keeps clear of, in dp. */
    private static final int KNOB_PADDING_DP = 24;

    public static void SetToggleButtonPadding(Resources resources, View toggle, boolean checked) {
        if (toggle == null) {
            return;
        }
        int pad = (int) (KNOB_PADDING_DP * resources.getDisplayMetrics().density);
        if (checked) {
            toggle.setPadding(0, toggle.getPaddingTop(), pad, toggle.getPaddingBottom());
        } else {
            toggle.setPadding(pad, toggle.getPaddingTop(), 0, toggle.getPaddingBottom());
        }
    }
}
