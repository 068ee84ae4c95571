/*
 * Shows a reminder dialog for a three-step video offer: each step's credit reward and their total
 * come from the shared AdConfig singleton. The constructors only store the context and app name.
 * onCreate inflates the layout, binds the views, resolves the app name and fills every text.
 * Nothing is cached, so the credit getters are read again for each label. The single OK button
 * dismisses the dialog.
 */
package me.elrania.app.im.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import me.elrania.app.im.ad.AdConfig;
import me.elrania.app.im.core.R;
import me.elrania.app.im.mvp.libs.utils.app.APPUtils;

public class VideoOfferRemindRewardDialog extends SuperDialog implements View.OnClickListener {
    private TextView mTvTitle;
    private TextView mTvTip;
    private TextView mTvStep1;
    private TextView mTvStep2;
    private TextView mTvStep3;
    private TextView mTvCredits1;
    private TextView mTvCredits2;
    private TextView mTvCredits3;
    private Button mBtnOk;
    private String appName;

    /**
     * Kept so that onCreate can resolve string resources and the app name.
     */
    private Context mContext;

    public VideoOfferRemindRewardDialog(Context context) {
        super(context);
        mContext = context;
    }

    /**
     * Use this constructor. onCreate reads mContext and appName, and the one-argument constructor
     * does not set appName.
     */
    public VideoOfferRemindRewardDialog(Context context, String appName) {
        super(context, R.style.TranslucentFloatDialog);
        mContext = context;
        this.appName = appName;
    }

    @Override
    public void onClick(View v) {
        // Only mBtnOk registers this listener, so any click that reaches here comes from the OK
        // button.
        dismiss();
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.video_offer_remind_reward_dialog_view);
        // A tap outside the window does not close the dialog, which leaves the OK button as the
        // way to close it.
        setCanceledOnTouchOutside(false);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mTvTip = (TextView) findViewById(R.id.tv_tip);
        mTvStep1 = (TextView) findViewById(R.id.tv_step1);
        mTvStep2 = (TextView) findViewById(R.id.tv_step2);
        mTvStep3 = (TextView) findViewById(R.id.tv_step3);
        mTvCredits1 = (TextView) findViewById(R.id.tv_step1_credits);
        mTvCredits2 = (TextView) findViewById(R.id.tv_step1_credits2);
        mTvCredits3 = (TextView) findViewById(R.id.tv_step1_credits3);
        mBtnOk = (Button) findViewById(R.id.btn_ok);
        mBtnOk.setOnClickListener(this);

        // The sum is held as a float, so the title renders it in float form: step values 10, 20
        // and 30 give "60.0". The per-step labels below print each getter's value as it is
        // returned, so their format can differ from the title.
        float credits = AdConfig.getInstance().getCommonConfig().getNewOfferConfig().getStepOneCredit() +
                AdConfig.getInstance().getCommonConfig().getNewOfferConfig().getStepTwoCredit() +
                AdConfig.getInstance().getCommonConfig().getNewOfferConfig().getStepThreeCredit();

        // The stored name is replaced by the resolved one, and that resolved value is passed in
        // again on any later onCreate.
        appName = APPUtils.getAppName(mContext, appName);
        // The total and the credit unit fill the two placeholders of the title string.
        mTvTitle.setText(mContext.getString(R.string.video_offer_remind_reward_dialog_title, "" + credits, mContext.getString(R.string.credit)));
        mTvTip.setText(mContext.getString(R.string.video_offer_remind_reward_dialog_tip, appName));
        mTvStep1.setText(mContext.getString(R.string.video_offer_remind_reward_dialog_step1, appName));
        mTvStep2.setText(mContext.getString(R.string.video_offer_remind_reward_dialog_step2, appName));
        mTvStep3.setText(mContext.getString(R.string.video_offer_remind_reward_dialog_step3, appName));
        mTvCredits1.setText(AdConfig.getInstance().getCommonConfig().getNewOfferConfig().getStepOneCredit() + mContext.getString(R.string.credit));
        mTvCredits2.setText(AdConfig.getInstance().getCommonConfig().getNewOfferConfig().getStepTwoCredit() + mContext.getString(R.string.credit));
        mTvCredits3.setText(AdConfig.getInstance().getCommonConfig().getNewOfferConfig().getStepThreeCredit() + mContext.getString(R.string.credit));
    }
}
