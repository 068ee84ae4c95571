package me.elrania.app.im.core.databinding;

import android.widget.Button;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class FragmentLotteryGuideBinding implements ViewBinding {
    @NonNull
    private RelativeLayout rootView;

    @NonNull
    public TextView tvLotteryDrawTime;

    /**
     * lvTestEntry is a GridView despite its lv prefix, so cast to GridView, not ListView.
     */
    @NonNull
    public GridView lvTestEntry;

    @NonNull
    public Button btnLotteryTestLuck;

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

}
