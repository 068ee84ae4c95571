/*
 * Binds the fragment_lottery_guide layout, a RelativeLayout root with a TextView, a GridView and a
 * Button, all required. inflate creates the tree and hands it to bind. bind finds each child in
 * order and throws naming the first missing ID.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;

public final class FragmentLotteryGuideBinding implements ViewBinding {
    @NonNull
    private RelativeLayout rootView;

    @NonNull
    public TextView tvLotteryDrawTime;

    /**
     * A GridView, despite the lv prefix in its name and ID, so ListView-only methods such as
     * addHeaderView are not available on it.
     */
    @NonNull
    public GridView lvTestEntry;

    @NonNull
    public Button btnLotteryTestLuck;

    private FragmentLotteryGuideBinding(@NonNull RelativeLayout rootView,
            @NonNull TextView tvLotteryDrawTime, @NonNull GridView lvTestEntry,
            @NonNull Button btnLotteryTestLuck) {
        this.rootView = rootView;
        this.tvLotteryDrawTime = tvLotteryDrawTime;
        this.lvTestEntry = lvTestEntry;
        this.btnLotteryTestLuck = btnLotteryTestLuck;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentLotteryGuideBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentLotteryGuideBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent is used only for layout parameters during inflation.
        View root = inflater.inflate(R.layout.fragment_lottery_guide, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentLotteryGuideBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.tv_lottery_draw_time;
            TextView tvLotteryDrawTime = ViewBindings.findChildViewById(rootView, id);
            if (tvLotteryDrawTime == null) {
                break missingId;
            }

            id = R.id.lv_test_entry;
            // The type is inferred as GridView, so a ListView with this ID would throw
            // ClassCastException here.
            GridView lvTestEntry = ViewBindings.findChildViewById(rootView, id);
            if (lvTestEntry == null) {
                break missingId;
            }

            id = R.id.btn_lottery_test_luck;
            Button btnLotteryTestLuck = ViewBindings.findChildViewById(rootView, id);
            if (btnLotteryTestLuck == null) {
                break missingId;
            }

            return new FragmentLotteryGuideBinding((RelativeLayout) rootView, tvLotteryDrawTime,
                    lvTestEntry, btnLotteryTestLuck);
        }
        // Only the first missing view is named, since the block exits at the first failed check.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
