/*
 * Base class for the offer wall's own-app promotion dialogs. The constructor picks which promotion
 * data to show. onCreate then builds the whole layout in code: a title, one numbered line per step
 * and an OK button. Subclasses supply the data store, the default name and the button action. The
 * button runs onAction and then dismisses the dialog.
 */
package shared.app.common.feature.ads.offerwall.modules.selfpromote.core.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import me.elrania.app.im.core.R;
import me.elrania.app.im.mvp.modules.ad.superofferwall.promoteselfapp.data.PromoteInfo;
import me.elrania.app.im.mvp.modules.ad.superofferwall.promoteselfapp.data.source.local.PromoteLocalDataSource;

/**
 * The offer wall's dialog for one of the promoted apps of our own: its name, the credits each step
 * still pays, and a button that starts the promotion. Info without steps is taken from what is
 * stored for the app.
 */
abstract class PromoteSelfAppDialog extends Dialog {
    protected final Activity mActivity;
    private final PromoteInfo mInfo;

    PromoteSelfAppDialog(Activity activity, boolean cancelable, PromoteInfo info) {
        super(activity, R.style.dialog);
        mActivity = activity;
        setCancelable(cancelable);
        // getDataSource is a subclass override called here from the super constructor, before any
        // subclass field is set, so an override must not read its own fields. Both a null info and
        // an info with no steps fall back to the stored info.
        mInfo = info == null || info.getSteps().isEmpty() ? getDataSource().getPromoteGoDapInfo() : info;
    }

    abstract PromoteLocalDataSource getDataSource();

    abstract int getDefaultNameRes();

    /**
     * What the button does; the dialog closes after it.
     */
    abstract void onAction();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 16dp turned into pixels by truncation, e.g. a density of 2.75 gives 44.
        int padding = (int) (16 * mActivity.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(mActivity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(padding, padding, padding, padding);

        TextView title = new TextView(mActivity);
        // A null or empty app name falls back to the subclass's default name string.
        title.setText(TextUtils.isEmpty(mInfo.getAppName()) ? mActivity.getString(getDefaultNameRes()) : mInfo.getAppName());
        title.setTextSize(18);
        root.addView(title);

        int step = 1;
        for (PromoteInfo.Step s : mInfo.getSteps()) {
            TextView line = new TextView(mActivity);
            // Numbering starts at 1. For example, a second step of 50 credits that has been
            // rewarded reads "2. +50 ", then the credits string, then a check mark.
            line.setText(step + ". +" + s.getCreditNumber() + " " + mActivity.getString(R.string.credits)
                    + (s.isRewarded() ? " \u2713" : ""));
            root.addView(line);
            step++;
        }

        Button button = new Button(mActivity);
        button.setText(R.string.ok);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // onAction runs before dismiss, so the action starts while the dialog is still
                // showing.
                onAction();
                dismiss();
            }
        });
        root.addView(button);
        setContentView(root);
    }
}
