package me.elrania.app.im.core.databinding;

import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Binding rooted at a LinearLayout. Every field is annotated as never null.
 */
public final class ActivityContactsElraniaGroupsEditnameBinding implements ViewBinding {
    @NonNull
    private LinearLayout rootView;

    @NonNull
    public LinearLayout etGroupEtNameClear;

    @NonNull
    public EditText etInputGroupname;

    /**
     * groupChatCancel and groupChatSave are LinearLayouts. They are separate from the Button
     * fields groupEditnameCancel and groupEditnameSave.
     */
    @NonNull
    public LinearLayout groupChatCancel;

    @NonNull
    public LinearLayout groupChatSave;

    @NonNull
    public LinearLayout groupChatTitle;

    @NonNull
    public Button groupEditnameCancel;

    @NonNull
    public Button groupEditnameSave;

    @NonNull
    public TextView groupEditnameTitle;

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
