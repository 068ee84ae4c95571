package me.elrania.app.im.wallet.dialog;

import android.app.Activity;

import me.elrania.app.im.core.R;
import me.elrania.app.im.wallet.util.FeedbackListener;

/**
 * Shown over a disabled wallet: sharing the poster is the way to open it again. The share button
 * reports R.id.btn_share.
 */
public class SharePosterDialog extends BaseWalletDialog {

    public SharePosterDialog(Activity activity, FeedbackListener listener) {
        super(activity, listener);
        setCancelable(false);
        titleText.setText(R.string.wallet_share_poster_title);
        contentText.setText(R.string.wallet_share_poster_content);
        addButton(R.id.btn_share, R.string.wallet_share_poster_share, R.id.btn_share);
    }
}
