/*
 * Binds nine views of the activity_call_records layout under a LinearLayout root: a top bar
 * wrapped in TopbarNavigationBackBinding, a ListView, two Buttons, a TextView and four
 * LinearLayouts. inflate creates the tree and passes it to bind. bind looks up the nine ids in
 * order and builds the binding, or throws a NullPointerException naming the first missing id.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;

public final class ActivityCallRecordsBinding implements ViewBinding {
    /**
     * Cast from the root given to bind; getRoot returns it.
     */
    @NonNull
    private LinearLayout rootView;

    @NonNull
    public TopbarNavigationBackBinding callRecordsBack;

    @NonNull
    public LinearLayout callRecordsDate;

    @NonNull
    public TextView callRecordsDateText;

    /**
     * The ListView at call_records_listview; the LinearLayout at call_records_listview_layout is a
     * separate field.
     */
    @NonNull
    public ListView callRecordsListview;

    /**
     * Two Buttons, this one and callRecordsListviewBottomSms, share a type, so only their ids keep
     * them apart.
     */
    @NonNull
    public Button callRecordsListviewBottomBlock;

    @NonNull
    public LinearLayout callRecordsListviewBottomLayout;

    @NonNull
    public Button callRecordsListviewBottomSms;

    @NonNull
    public LinearLayout callRecordsListviewLayout;

    @NonNull
    public LinearLayout callRecordsNoData;

    /**
     * Nine parameters in the order bind finds them. Four are LinearLayouts and two are Buttons, so
     * swapped arguments of one type would still compile.
     */
    private ActivityCallRecordsBinding(@NonNull LinearLayout rootView,
            @NonNull TopbarNavigationBackBinding callRecordsBack,
            @NonNull LinearLayout callRecordsDate, @NonNull TextView callRecordsDateText,
            @NonNull ListView callRecordsListview, @NonNull Button callRecordsListviewBottomBlock,
            @NonNull LinearLayout callRecordsListviewBottomLayout,
            @NonNull Button callRecordsListviewBottomSms,
            @NonNull LinearLayout callRecordsListviewLayout,
            @NonNull LinearLayout callRecordsNoData) {
        this.rootView = rootView;
        this.callRecordsBack = callRecordsBack;
        this.callRecordsDate = callRecordsDate;
        this.callRecordsDateText = callRecordsDateText;
        this.callRecordsListview = callRecordsListview;
        this.callRecordsListviewBottomBlock = callRecordsListviewBottomBlock;
        this.callRecordsListviewBottomLayout = callRecordsListviewBottomLayout;
        this.callRecordsListviewBottomSms = callRecordsListviewBottomSms;
        this.callRecordsListviewLayout = callRecordsListviewLayout;
        this.callRecordsNoData = callRecordsNoData;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityCallRecordsBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with null and false: nothing is attached, and no parent supplies layout
        // params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityCallRecordsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the returned view is the layout root; true would return parent,
        // and bind would look in the wrong tree.
        View root = inflater.inflate(R.layout.activity_call_records, parent, false);
        // parent is required here, because there is no null check before addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityCallRecordsBinding bind(@NonNull View rootView) {
        // Updated before each lookup so the error path knows which id failed.
        int id;
        missingId: {
            // Checked first, so a missing top bar is reported ahead of any other missing view.
            id = R.id.call_records_back;
            View callRecordsBack = ViewBindings.findChildViewById(rootView, id);
            if (callRecordsBack == null) {
                break missingId;
            }
            // The found View becomes a TopbarNavigationBackBinding before it is stored.
            TopbarNavigationBackBinding binding_callRecordsBack = TopbarNavigationBackBinding.bind(callRecordsBack);

            id = R.id.call_records_date;
            LinearLayout callRecordsDate = ViewBindings.findChildViewById(rootView, id);
            if (callRecordsDate == null) {
                break missingId;
            }

            id = R.id.call_records_date_text;
            TextView callRecordsDateText = ViewBindings.findChildViewById(rootView, id);
            if (callRecordsDateText == null) {
                break missingId;
            }

            id = R.id.call_records_listview;
            ListView callRecordsListview = ViewBindings.findChildViewById(rootView, id);
            if (callRecordsListview == null) {
                break missingId;
            }

            // If call_records_listview_bottom_block and call_records_no_data were both absent,
            // only the bottom block id would be named, because its break comes first.
            id = R.id.call_records_listview_bottom_block;
            Button callRecordsListviewBottomBlock = ViewBindings.findChildViewById(rootView, id);
            if (callRecordsListviewBottomBlock == null) {
                break missingId;
            }

            id = R.id.call_records_listview_bottom_layout;
            LinearLayout callRecordsListviewBottomLayout = ViewBindings.findChildViewById(rootView, id);
            if (callRecordsListviewBottomLayout == null) {
                break missingId;
            }

            id = R.id.call_records_listview_bottom_sms;
            Button callRecordsListviewBottomSms = ViewBindings.findChildViewById(rootView, id);
            if (callRecordsListviewBottomSms == null) {
                break missingId;
            }

            id = R.id.call_records_listview_layout;
            LinearLayout callRecordsListviewLayout = ViewBindings.findChildViewById(rootView, id);
            if (callRecordsListviewLayout == null) {
                break missingId;
            }

            id = R.id.call_records_no_data;
            LinearLayout callRecordsNoData = ViewBindings.findChildViewById(rootView, id);
            if (callRecordsNoData == null) {
                break missingId;
            }

            // Reached only after nine successful lookups; the cast of the root to LinearLayout
            // throws for any other root class.
            return new ActivityCallRecordsBinding((LinearLayout) rootView, binding_callRecordsBack,
                    callRecordsDate, callRecordsDateText, callRecordsListview,
                    callRecordsListviewBottomBlock, callRecordsListviewBottomLayout,
                    callRecordsListviewBottomSms, callRecordsListviewLayout, callRecordsNoData);
        }
        // Full resource name of the id that failed, used in the message.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing keeps bind's @NonNull contract, so no partial binding is returned.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
