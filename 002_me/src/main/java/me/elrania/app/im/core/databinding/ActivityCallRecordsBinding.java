package me.elrania.app.im.core.databinding;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * View handles for the call records screen. It binds the list, its bottom button bar and a
 * separate no-data layout.
 */
public final class ActivityCallRecordsBinding implements ViewBinding {
    @NonNull
    private LinearLayout rootView;

    @NonNull
    public TopbarNavigationBackBinding callRecordsBack;

    @NonNull
    public LinearLayout callRecordsDate;

    @NonNull
    public TextView callRecordsDateText;

    @NonNull
    public ListView callRecordsListview;

    /**
     * callRecordsListviewBottomBlock and callRecordsListviewBottomSms are Button fields inside
     * callRecordsListviewBottomLayout.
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

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
