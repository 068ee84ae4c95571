package me.elrania.app.im.core.databinding;

import android.view.ViewStub;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import me.elrania.app.im.view.SegmentedGroup;

public final class MessagesComposeBinding implements ViewBinding {
    @NonNull
    private LinearLayout rootView;

    @NonNull
    public RadioButton messagesComposeAllRb;

    @NonNull
    public Button messagesComposeCancel;

    @NonNull
    public RadioButton messagesComposeElraniaRb;

    @NonNull
    public Button messagesComposeDone;

    @NonNull
    public SegmentedGroup messagesComposeRadioGroup;

    /**
     * After inflate(), a ViewStub removes itself from the hierarchy while this field still points
     * at the stub. Use the View that inflate() returns, and inflate only once.
     */
    @NonNull
    public ViewStub msgComposeElraniaTabLayout;

    @NonNull
    public ViewStub msgComposeSmsTabLayout;

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
