package me.elrania.app.im.core.databinding;

import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import me.elrania.app.im.view.ContactsListView;

public final class ActivityMessageComposeGroupBinding implements ViewBinding {
    @NonNull
    private RelativeLayout rootView;

    @NonNull
    public Button btnDone;

    @NonNull
    public RelativeLayout topbar;

    @NonNull
    public ContactsListView vContactsList;

    @NonNull
    public TextView tvComposeBroadcastTip;

    @NonNull
    public TextView tvTitle;

    @NonNull
    public TopbarNavigationBackBinding vBack;

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

}
