/*
 * Binds messages_compose: a LinearLayout root with two RadioButtons inside a SegmentedGroup, two
 * Buttons and two ViewStubs. bind looks up the seven ids in declaration order and builds the
 * binding only if each is present. Otherwise it throws a NullPointerException naming the first id
 * missing. The stubs are bound as ViewStub objects, so the views they inflate later are not part
 * of this binding.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;
import me.elrania.app.im.view.SegmentedGroup;

/**
 * Instances come only from bind. They hold the root, five interactive views and two stubs.
 */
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

    /**
     * The SegmentedGroup found under messages_compose_radio_group. The two RadioButtons are bound
     * separately by their own ids, and this code does not check that they sit inside it.
     */
    @NonNull
    public SegmentedGroup messagesComposeRadioGroup;

    /**
     * Holds the ViewStub itself. The view produced by the stub's inflate call is not stored here
     * and must be kept from that call's return value.
     */
    @NonNull
    public ViewStub msgComposeElraniaTabLayout;

    /**
     * Like the other stub, this field keeps referring to the ViewStub object even after it has
     * been inflated.
     */
    @NonNull
    public ViewStub msgComposeSmsTabLayout;

    /**
     * Assigns each argument to its field positionally. bind must pass them in this order.
     */
    private MessagesComposeBinding(@NonNull LinearLayout rootView,
            @NonNull RadioButton messagesComposeAllRb, @NonNull Button messagesComposeCancel,
            @NonNull RadioButton messagesComposeElraniaRb, @NonNull Button messagesComposeDone,
            @NonNull SegmentedGroup messagesComposeRadioGroup,
            @NonNull ViewStub msgComposeElraniaTabLayout,
            @NonNull ViewStub msgComposeSmsTabLayout) {
        this.rootView = rootView;
        this.messagesComposeAllRb = messagesComposeAllRb;
        this.messagesComposeCancel = messagesComposeCancel;
        this.messagesComposeElraniaRb = messagesComposeElraniaRb;
        this.messagesComposeDone = messagesComposeDone;
        this.messagesComposeRadioGroup = messagesComposeRadioGroup;
        this.msgComposeElraniaTabLayout = msgComposeElraniaTabLayout;
        this.msgComposeSmsTabLayout = msgComposeSmsTabLayout;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MessagesComposeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MessagesComposeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so that bind receives the LinearLayout root. The later addView, when
        // asked, needs parent to be non-null.
        View root = inflater.inflate(R.layout.messages_compose, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MessagesComposeBinding bind(@NonNull View rootView) {
        int id;
        // The stubs are checked last. A layout whose stubs had already been inflated and replaced
        // would fail here with the stub's id named, after the five other views had been found.
        missingId: {
            id = R.id.messages_compose_all_rb;
            RadioButton messagesComposeAllRb = ViewBindings.findChildViewById(rootView, id);
            if (messagesComposeAllRb == null) {
                break missingId;
            }

            id = R.id.messages_compose_cancel;
            Button messagesComposeCancel = ViewBindings.findChildViewById(rootView, id);
            if (messagesComposeCancel == null) {
                break missingId;
            }

            id = R.id.messages_compose_elrania_rb;
            RadioButton messagesComposeElraniaRb = ViewBindings.findChildViewById(rootView, id);
            if (messagesComposeElraniaRb == null) {
                break missingId;
            }

            id = R.id.messages_compose_done;
            Button messagesComposeDone = ViewBindings.findChildViewById(rootView, id);
            if (messagesComposeDone == null) {
                break missingId;
            }

            id = R.id.messages_compose_radio_group;
            SegmentedGroup messagesComposeRadioGroup = ViewBindings.findChildViewById(rootView, id);
            if (messagesComposeRadioGroup == null) {
                break missingId;
            }

            id = R.id.msg_compose_elrania_tab_layout;
            ViewStub msgComposeElraniaTabLayout = ViewBindings.findChildViewById(rootView, id);
            if (msgComposeElraniaTabLayout == null) {
                break missingId;
            }

            id = R.id.msg_compose_sms_tab_layout;
            ViewStub msgComposeSmsTabLayout = ViewBindings.findChildViewById(rootView, id);
            if (msgComposeSmsTabLayout == null) {
                break missingId;
            }

            // All seven views were found. The root must be a LinearLayout for this cast to
            // succeed.
            return new MessagesComposeBinding((LinearLayout) rootView, messagesComposeAllRb,
                    messagesComposeCancel, messagesComposeElraniaRb, messagesComposeDone,
                    messagesComposeRadioGroup, msgComposeElraniaTabLayout, msgComposeSmsTabLayout);
        }
        // Gives the missing id's package:id/entry name, for example
        // package:id/msg_compose_sms_tab_layout.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
