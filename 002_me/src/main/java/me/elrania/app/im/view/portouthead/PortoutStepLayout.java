/*
 * A plain LinearLayout with no behaviour of its own: both constructors pass straight to the
 * superclass, so children and orientation come from XML.
 */
package me.elrania.app.im.view.portouthead;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The step header of the port-out pages.
 */
public class PortoutStepLayout extends LinearLayout {

    public PortoutStepLayout(Context context) {
        super(context);
    }

    public PortoutStepLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
