package me.elrania.app.im.core.databinding;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Key and value come in separate TextViews: findResultKey/findResultValue and
 * findResultCountryKey/findResultCountryValue. Each one is set on its own.
 */
public final class FindResultItemBinding implements ViewBinding {
    @NonNull
    private LinearLayout rootView;

    @NonNull
    public TextView findUserid;

    @NonNull
    public TextView findResultCountryKey;

    @NonNull
    public LinearLayout findResultBtnLayout;

    @NonNull
    public TextView findResultCountryValue;

    @NonNull
    public RelativeLayout findResultMsgLayout;

    @NonNull
    public TextView findResultNameIdText;

    @NonNull
    public ImageView findResultPhoto;

    @NonNull
    public TextView findResultKey;

    @NonNull
    public RelativeLayout findResultRightLayout;

    @NonNull
    public ImageView findResultMsg;

    @NonNull
    public ImageView findResultPhone;

    @NonNull
    public RelativeLayout findResultPhoneLayout;

    @NonNull
    public TextView findResultName;

    @NonNull
    public LinearLayout findResultNameIdLayout;

    /**
     * findResultInvite is a Button, while findResultMsg and findResultPhone are ImageViews. Their
     * layouts are separate RelativeLayout fields.
     */
    @NonNull
    public Button findResultInvite;

    @NonNull
    public TextView findResultValue;

    @NonNull
    public TextView findResultNameId;

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

}
