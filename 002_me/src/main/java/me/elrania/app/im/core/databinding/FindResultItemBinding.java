/*
 * Binds the find_result_item row, rooted in a LinearLayout, to seventeen required children: text
 * views, image views, a button, and Linear and Relative layouts. inflate produces the tree and
 * hands it to bind, which searches the IDs in a fixed order and stops at the first one it cannot
 * find. With this many required IDs, a layout edit that removes or renames any one of them makes
 * every bind of this row throw.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;

public final class FindResultItemBinding implements ViewBinding {
    @NonNull
    private LinearLayout rootView;

    /**
     * Comes from R.id.find_Userid, the one ID here with a capital letter; the field name follows
     * it as written.
     */
    @NonNull
    public TextView findUserid;

    /**
     * findResultCountryKey and findResultCountryValue are separate TextViews, as are findResultKey
     * and findResultValue; each is its own lookup.
     */
    @NonNull
    public TextView findResultCountryKey;

    @NonNull
    public LinearLayout findResultBtnLayout;

    @NonNull
    public TextView findResultCountryValue;

    /**
     * findResultMsgLayout, findResultRightLayout and findResultPhoneLayout are RelativeLayouts.
     * They are looked up independently of the ImageViews findResultMsg and findResultPhone.
     */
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

    /**
     * findResultNameIdLayout, findResultNameIdText and findResultNameId are three distinct lookups
     * with three different IDs.
     */
    @NonNull
    public LinearLayout findResultNameIdLayout;

    @NonNull
    public Button findResultInvite;

    @NonNull
    public TextView findResultValue;

    @NonNull
    public TextView findResultNameId;

    /**
     * Parameter order matches both the field declarations and the lookup order, so the constructor
     * call in bind lists its arguments in the same sequence.
     */
    private FindResultItemBinding(@NonNull LinearLayout rootView, @NonNull TextView findUserid,
            @NonNull TextView findResultCountryKey, @NonNull LinearLayout findResultBtnLayout,
            @NonNull TextView findResultCountryValue, @NonNull RelativeLayout findResultMsgLayout,
            @NonNull TextView findResultNameIdText, @NonNull ImageView findResultPhoto,
            @NonNull TextView findResultKey, @NonNull RelativeLayout findResultRightLayout,
            @NonNull ImageView findResultMsg, @NonNull ImageView findResultPhone,
            @NonNull RelativeLayout findResultPhoneLayout, @NonNull TextView findResultName,
            @NonNull LinearLayout findResultNameIdLayout, @NonNull Button findResultInvite,
            @NonNull TextView findResultValue, @NonNull TextView findResultNameId) {
        this.rootView = rootView;
        this.findUserid = findUserid;
        this.findResultCountryKey = findResultCountryKey;
        this.findResultBtnLayout = findResultBtnLayout;
        this.findResultCountryValue = findResultCountryValue;
        this.findResultMsgLayout = findResultMsgLayout;
        this.findResultNameIdText = findResultNameIdText;
        this.findResultPhoto = findResultPhoto;
        this.findResultKey = findResultKey;
        this.findResultRightLayout = findResultRightLayout;
        this.findResultMsg = findResultMsg;
        this.findResultPhone = findResultPhone;
        this.findResultPhoneLayout = findResultPhoneLayout;
        this.findResultName = findResultName;
        this.findResultNameIdLayout = findResultNameIdLayout;
        this.findResultInvite = findResultInvite;
        this.findResultValue = findResultValue;
        this.findResultNameId = findResultNameId;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FindResultItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FindResultItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching, so the returned root is the row itself, which bind then
        // searches.
        View root = inflater.inflate(R.layout.find_result_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FindResultItemBinding bind(@NonNull View rootView) {
        int id;
        // Seventeen checks sit in this block; a break from any of them jumps to the throw below.
        missingId: {
            // id is updated before each search, so after a break it holds the ID of the view that
            // was not found.
            id = R.id.find_Userid;
            TextView findUserid = ViewBindings.findChildViewById(rootView, id);
            if (findUserid == null) {
                break missingId;
            }

            id = R.id.find_result_country_key;
            TextView findResultCountryKey = ViewBindings.findChildViewById(rootView, id);
            if (findResultCountryKey == null) {
                break missingId;
            }

            id = R.id.find_result_btn_layout;
            LinearLayout findResultBtnLayout = ViewBindings.findChildViewById(rootView, id);
            if (findResultBtnLayout == null) {
                break missingId;
            }

            id = R.id.find_result_country_value;
            TextView findResultCountryValue = ViewBindings.findChildViewById(rootView, id);
            if (findResultCountryValue == null) {
                break missingId;
            }

            id = R.id.find_result_msg_layout;
            RelativeLayout findResultMsgLayout = ViewBindings.findChildViewById(rootView, id);
            if (findResultMsgLayout == null) {
                break missingId;
            }

            id = R.id.find_result_name_id_text;
            TextView findResultNameIdText = ViewBindings.findChildViewById(rootView, id);
            if (findResultNameIdText == null) {
                break missingId;
            }

            id = R.id.find_result_photo;
            ImageView findResultPhoto = ViewBindings.findChildViewById(rootView, id);
            if (findResultPhoto == null) {
                break missingId;
            }

            id = R.id.find_result_key;
            TextView findResultKey = ViewBindings.findChildViewById(rootView, id);
            if (findResultKey == null) {
                break missingId;
            }

            id = R.id.find_result_right_layout;
            RelativeLayout findResultRightLayout = ViewBindings.findChildViewById(rootView, id);
            if (findResultRightLayout == null) {
                break missingId;
            }

            id = R.id.find_result_msg;
            ImageView findResultMsg = ViewBindings.findChildViewById(rootView, id);
            if (findResultMsg == null) {
                break missingId;
            }

            id = R.id.find_result_phone;
            ImageView findResultPhone = ViewBindings.findChildViewById(rootView, id);
            if (findResultPhone == null) {
                break missingId;
            }

            id = R.id.find_result_phone_layout;
            RelativeLayout findResultPhoneLayout = ViewBindings.findChildViewById(rootView, id);
            if (findResultPhoneLayout == null) {
                break missingId;
            }

            id = R.id.find_result_name;
            TextView findResultName = ViewBindings.findChildViewById(rootView, id);
            if (findResultName == null) {
                break missingId;
            }

            id = R.id.find_result_name_id_layout;
            LinearLayout findResultNameIdLayout = ViewBindings.findChildViewById(rootView, id);
            if (findResultNameIdLayout == null) {
                break missingId;
            }

            id = R.id.find_result_invite;
            // A view with this ID that is not a Button throws ClassCastException here instead of
            // taking the missing-ID path.
            Button findResultInvite = ViewBindings.findChildViewById(rootView, id);
            if (findResultInvite == null) {
                break missingId;
            }

            id = R.id.find_result_value;
            TextView findResultValue = ViewBindings.findChildViewById(rootView, id);
            if (findResultValue == null) {
                break missingId;
            }

            id = R.id.find_result_name_id;
            TextView findResultNameId = ViewBindings.findChildViewById(rootView, id);
            if (findResultNameId == null) {
                break missingId;
            }

            // Reached only when all seventeen lookups have returned non-null views.
            return new FindResultItemBinding((LinearLayout) rootView, findUserid,
                    findResultCountryKey, findResultBtnLayout, findResultCountryValue,
                    findResultMsgLayout, findResultNameIdText, findResultPhoto, findResultKey,
                    findResultRightLayout, findResultMsg, findResultPhone, findResultPhoneLayout,
                    findResultName, findResultNameIdLayout, findResultInvite, findResultValue,
                    findResultNameId);
        }
        // Example: if find_result_invite is absent, the fourteen lookups before it succeed and the
        // fifteenth breaks with id set to R.id.find_result_invite. find_result_value and
        // find_result_name_id are never searched.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
