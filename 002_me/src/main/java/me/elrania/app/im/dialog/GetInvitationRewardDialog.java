/*
 * Reward dialog shown after an invite: it tells the user their invite code, with the code colored,
 * and reports show, back and OK/close taps to EventTracker. The two-argument constructor stores
 * the context and logs the show event. onCreate then inflates the layout, and initView fills in
 * the tip text.
 */
package me.elrania.app.im.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import me.elrania.app.im.core.R;
import me.elrania.app.im.util.SPUtilRewardInvite;

import me.elrania.app.im.tracker.EventTracker;

public class GetInvitationRewardDialog extends SuperDialog implements View.OnClickListener {
    private static final String TAG = "GetInvitationRewardDialog";
    private Context mContext;
    private String screenTag;

    public GetInvitationRewardDialog(Context context) {
        super(context);
    }

    /**
     * The show event is sent when the dialog is constructed, not when show() is called.
     */
    public GetInvitationRewardDialog(Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;
        screenTag = mContext.getClass().getSimpleName();
        EventTracker.getInstance().sendEvent("get_credits", "get_credits_invite_dialog_show", null, 0L);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_get_invitation_reward);
        this.setCancelable(true);

        initView();
    }


    private void initView() {
        ImageView close_Iv = findViewById(R.id.iv_close_dialog);
        close_Iv.setOnClickListener(this);

        TextView ok_tv = findViewById(R.id.tv_ok);
        ok_tv.setOnClickListener(this);

        TextView inviteRwardTip_tv = findViewById(R.id.tv_tips_txt);
        // Any exception while reading the code or building the text is printed, and the tip keeps
        // its layout text.
        try {
            String inviteCode = SPUtilRewardInvite.readInviteCode();
            String inviteFriendTips = String.format(mContext.getString(R.string.invite_after_send_invite_dialog_tips), inviteCode);
            SpannableString spannableString = getDiffColorString(inviteFriendTips, inviteCode, mContext);
            inviteRwardTip_tv.setText(spannableString);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Colors the first occurrence of matchStr in str; for example, str "Use code AB12 now" with
     * matchStr "AB12" gives the span 9 to 13. An empty str or matchStr yields an empty
     * SpannableString. A matchStr that is not found makes indexOf return -1 and setSpan throw, and
     * initView's catch absorbs that.
     */
    private static SpannableString getDiffColorString(String str, String matchStr, Context mContext) {
        if (TextUtils.isEmpty(str) || TextUtils.isEmpty(matchStr)) {
            return new SpannableString("");
        }
        int startInx = str.indexOf(matchStr);
        int endInx = startInx + matchStr.length();

        SpannableString spannableString = new SpannableString(str);
        spannableString.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.blue_light)), startInx, endInx, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    @Override
    public void onBackPressed() {
        // super dismisses the dialog because it is cancelable, and the back event is logged after
        // that.
        super.onBackPressed();
        EventTracker.getInstance().sendEvent("get_credits", "get_credits_invite_dialog_show_back_click", null, 0L);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The close icon and the OK text share one handler and log the same ok_click event.
        if (id == R.id.iv_close_dialog || id == R.id.tv_ok) {
            EventTracker.getInstance().sendEvent("get_credits", "get_credits_invite_dialog_show_ok_click", null, 0L);
            dismiss();

        }// Else, we don't care.
    }
}
