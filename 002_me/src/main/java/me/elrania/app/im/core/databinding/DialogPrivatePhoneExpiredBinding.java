package me.elrania.app.im.core.databinding;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * View handles for the private phone expired dialog, rooted in a LinearLayout. Unlike the bound
 * classes above, these fields are not final, so they can be reassigned after construction.
 */
public final class DialogPrivatePhoneExpiredBinding implements ViewBinding {
    @NonNull
    private LinearLayout rootView;
    @NonNull
    public TextView dialogTitle;
    @NonNull
    public LinearLayout expiredDialogBottom;
    @NonNull
    public Button expiredPrivatePhoneContinue;
    @NonNull
    public TextView expiredPrivatePhoneText;
    @NonNull
    public ListView privateNumberList;
    @NonNull
    public LinearLayout privateNumberListLl;
    @NonNull
    public RelativeLayout titlePanel;
    @NonNull
    public ImageView titleBtnClose;

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }
}
