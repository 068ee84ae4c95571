/*
 * Collects seven typed references from a layout whose root is a LinearLayout: a find-all section,
 * a card, three LinearLayout entries, a title and an InAppFTGuideView. inflate creates the tree,
 * attaches it when asked, and passes it to bind. bind fetches each child in the alphabetical order
 * of its ID name and throws a NullPointerException naming the first ID it cannot find. The binding
 * keeps no state beyond these references.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;
import me.elrania.app.im.phonenumber.inappft.InAppFTGuideView;

public final class LayoutNumberBinding implements ViewBinding {
    @NonNull
    private LinearLayout rootView;

    @NonNull
    public LinearLayout mainFindAllLayout;

    @NonNull
    public CardView morePrivatePhone;

    @NonNull
    public LinearLayout morePrivatePhoneDailyLottery;

    @NonNull
    public LinearLayout morePrivatePhoneGameCenter;

    @NonNull
    public LinearLayout morePrivatePhoneNoNumbers;

    @NonNull
    public TextView tvTitle;

    /**
     * bind requires the view under view_inappft_guideview to be an InAppFTGuideView; a view of any
     * other class under that ID throws ClassCastException during binding.
     */
    @NonNull
    public InAppFTGuideView viewInappftGuideview;

    private LayoutNumberBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout mainFindAllLayout, @NonNull CardView morePrivatePhone,
            @NonNull LinearLayout morePrivatePhoneDailyLottery,
            @NonNull LinearLayout morePrivatePhoneGameCenter,
            @NonNull LinearLayout morePrivatePhoneNoNumbers, @NonNull TextView tvTitle,
            @NonNull InAppFTGuideView viewInappftGuideview) {
        this.rootView = rootView;
        this.mainFindAllLayout = mainFindAllLayout;
        this.morePrivatePhone = morePrivatePhone;
        this.morePrivatePhoneDailyLottery = morePrivatePhoneDailyLottery;
        this.morePrivatePhoneGameCenter = morePrivatePhoneGameCenter;
        this.morePrivatePhoneNoNumbers = morePrivatePhoneNoNumbers;
        this.tvTitle = tvTitle;
        this.viewInappftGuideview = viewInappftGuideview;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutNumberBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutNumberBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed so the inflater can compute layout parameters, but with false the
        // new view is not added to it here.
        View root = inflater.inflate(R.layout.layout_number, parent, false);
        // When attachToParent is true, parent must be non-null, or addView throws a
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutNumberBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.main_find_all_layout;
            // findChildViewById searches the subtree of each child of the root and returns null
            // when none carries the ID. A nested view is therefore found at any depth, but the
            // root itself is never matched.
            LinearLayout mainFindAllLayout = ViewBindings.findChildViewById(rootView, id);
            if (mainFindAllLayout == null) {
                break missingId;
            }

            id = R.id.more_private_phone;
            // The typed assignment casts the found view. If the view under more_private_phone is
            // not a CardView, this throws ClassCastException instead of reaching the missing-ID
            // path.
            CardView morePrivatePhone = ViewBindings.findChildViewById(rootView, id);
            if (morePrivatePhone == null) {
                break missingId;
            }

            id = R.id.more_private_phone_daily_lottery;
            // The three entries are checked as daily_lottery, game_center, then no_numbers. If
            // game_center and no_numbers are both absent, only game_center is reported.
            LinearLayout morePrivatePhoneDailyLottery = ViewBindings.findChildViewById(rootView, id);
            if (morePrivatePhoneDailyLottery == null) {
                break missingId;
            }

            id = R.id.more_private_phone_game_center;
            LinearLayout morePrivatePhoneGameCenter = ViewBindings.findChildViewById(rootView, id);
            if (morePrivatePhoneGameCenter == null) {
                break missingId;
            }

            id = R.id.more_private_phone_no_numbers;
            LinearLayout morePrivatePhoneNoNumbers = ViewBindings.findChildViewById(rootView, id);
            if (morePrivatePhoneNoNumbers == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.view_inappft_guideview;
            // This is the last lookup, so any earlier absent ID is reported before this one is
            // even tried.
            InAppFTGuideView viewInappftGuideview = ViewBindings.findChildViewById(rootView, id);
            if (viewInappftGuideview == null) {
                break missingId;
            }

            // Every lookup has succeeded by this point. The arguments follow the constructor's
            // order, and the root cast requires a LinearLayout root.
            return new LayoutNumberBinding((LinearLayout) rootView, mainFindAllLayout,
                    morePrivatePhone, morePrivatePhoneDailyLottery, morePrivatePhoneGameCenter,
                    morePrivatePhoneNoNumbers, tvTitle, viewInappftGuideview);
        }
        // Reached only by a break, with id holding the failed ID; getResourceName turns it into a
        // readable package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
