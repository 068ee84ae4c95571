/*
 * Builds the content view for a lottery dialog from a layout resource. The caller supplies the
 * description, an optional claim button (text, visibility and click listener) and gets back a
 * detached view with layout params already set.
 */
package me.elrania.app.im.game.views.activitys;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import me.elrania.app.im.core.R;

public class GameDialogContentManager {
    /**
     * The button text and listener are applied only when the visibility is View.VISIBLE. For
     * INVISIBLE or GONE, the button keeps its layout defaults and has no click handler.
     */
    public static View getLotteryContentView(Context context, CharSequence lotteryDescription, String claimButtonText, int claimButtonVisibility, View.OnClickListener onClickListener) {
        LayoutInflater mInflater = LayoutInflater.from(context);
        // Inflating with a null root drops the layout's own root params, which is why params are
        // set explicitly below.
        View contentView = mInflater.inflate(R.layout.lottery_dialog_content, null);
        Button btnDialogClaim = (Button) contentView.findViewById(R.id.btn_share);
        TextView dialogDesc = (TextView) contentView.findViewById(R.id.tv_description);
        btnDialogClaim.setVisibility(claimButtonVisibility);
        if (claimButtonVisibility == View.VISIBLE) {
            btnDialogClaim.setText(claimButtonText);
            btnDialogClaim.setVisibility(claimButtonVisibility);
            btnDialogClaim.setOnClickListener(onClickListener);
        }
        dialogDesc.setText(lotteryDescription);
        // Gives the detached view a match-parent width and a wrap-content height for when a
        // container adds it.
        RelativeLayout.LayoutParams layoutParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        contentView.setLayoutParams(layoutParam);
        return contentView;
    }
}
