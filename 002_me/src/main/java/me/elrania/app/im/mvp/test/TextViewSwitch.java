package me.elrania.app.im.mvp.test;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.SwitchCompat;

/** A labelled on/off switch of the ad test screens: the text is the label, the thumb the state. */
public class TextViewSwitch extends SwitchCompat {

    public TextViewSwitch(Context context) {
        super(context);
    }

    public TextViewSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
