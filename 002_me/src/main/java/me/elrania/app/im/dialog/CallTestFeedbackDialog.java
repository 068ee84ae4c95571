/*
 * Shows a non-cancelable rating dialog after a test call. Tapping one of four rows (excellent,
 * good, poor, bad) stores the choice in m_position and checks only the matching radio button.
 * Submit stays disabled and dimmed until a row is chosen. On submit the dialog dismisses, sends a
 * "call_test" tracking event named for the rating, opens a further feedback dialog with the
 * connected-call info when the rating is poor or bad, and finishes the host activity. The close
 * icon only dismisses; it sends no event and does not finish the activity.
 */
package me.elrania.app.im.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import me.elrania.app.im.call.PSTNCallConnectedInfo;
import me.elrania.app.im.core.R;
import me.elrania.app.im.util.DialogUtil;
import me.syvovik.app.im.log.TZLog;

import me.elrania.app.im.tracker.EventTracker;

public class CallTestFeedbackDialog extends SuperDialog implements View.OnClickListener {

    private static final String tag = "CallTestFeedbackDialog";

    private ImageView m_iv_close;

    private LinearLayout m_ll_excellent;
    private LinearLayout m_ll_good;
    private LinearLayout m_ll_poor;
    private LinearLayout m_ll_bad;

    private RadioButton m_rb_excellent;
    private RadioButton m_rb_good;
    private RadioButton m_rb_poor;
    private RadioButton m_rb_bad ;

    private Button m_btn_submit;

    /**
     * -1 means no rating yet; 0 to 3 map to excellent, good, poor and bad in both setChecked and
     * the submit switch.
     */
    private int m_position = -1;

    /**
     * Kept so submit can finish the activity hosting the dialog.
     */
    private Activity mActivity;

    /**
     * Passed unchanged to the follow-up feedback dialog for poor or bad ratings.
     */
    private PSTNCallConnectedInfo mConnectedInfo;

    public  CallTestFeedbackDialog(Activity context, PSTNCallConnectedInfo connectedInfo) {
        super(context, R.style.dialog_new);

        mActivity = context;
        mConnectedInfo = connectedInfo;

        // Neither outside touches nor back close the dialog, so the user can leave only through
        // the close icon or submit.
        this.setCanceledOnTouchOutside(false);
        this.setCancelable(false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_call_test_feedback_dialog);

        m_iv_close = (ImageView) findViewById(R.id.iv_close);
        m_ll_excellent = (LinearLayout) findViewById(R.id.ll_excellent);
        m_ll_good = (LinearLayout) findViewById(R.id.ll_good);
        m_ll_poor = (LinearLayout) findViewById(R.id.ll_poor);
        m_ll_bad = (LinearLayout) findViewById(R.id.ll_bad);
        m_rb_excellent = (RadioButton) findViewById(R.id.rb_excellent);
        m_rb_good = (RadioButton) findViewById(R.id.rb_good);
        m_rb_poor = (RadioButton) findViewById(R.id.rb_poor);
        m_rb_bad = (RadioButton) findViewById(R.id.rb_bad);
        // The radio buttons ignore taps themselves, so selection goes only through the row
        // listeners and m_position stays in step with the checked button.
        m_rb_excellent.setClickable(false);
        m_rb_good.setClickable(false);
        m_rb_poor.setClickable(false);
        m_rb_bad.setClickable(false);
        m_btn_submit = (Button) findViewById(R.id.btn_submit);

        clearStausOfRaidoButton();

        // m_position is still -1 on first creation, so submit starts disabled and dimmed with a
        // background alpha of 100 out of 255.
        if(m_position == -1)
        {
            m_btn_submit.setEnabled(false);
            m_btn_submit.getBackground().setAlpha(100);
        }

        m_iv_close.setOnClickListener(this);
        m_btn_submit.setOnClickListener(this);
        m_ll_excellent.setOnClickListener(this);
        m_ll_good.setOnClickListener(this);
        m_ll_poor.setOnClickListener(this);
        m_ll_bad.setOnClickListener(this);
    }

    private void clearStausOfRaidoButton() {
        m_rb_excellent.setChecked(false);
        m_rb_good.setChecked(false);
        m_rb_poor.setChecked(false);
        m_rb_bad.setChecked(false);
    }

    /**
     * Clears all four buttons and then checks the one for position, so the separate rows act as
     * one radio group.
     */
    private void setChecked(int position)
    {
        clearStausOfRaidoButton();

        switch (position)
        {
            case 0:
                m_rb_excellent.setChecked(true);
                break;
            case 1:
                m_rb_good.setChecked(true);
                break;
            case 2:
                m_rb_poor.setChecked(true);
                break;
            case 3:
                m_rb_bad.setChecked(true);
                break;
            default:

                break;
        }

        // Any chosen rating re-enables submit at full opacity; a negative position leaves every
        // button unchecked and submit as it was.
        if(position >= 0)
        {
            m_btn_submit.setEnabled(true);
            m_btn_submit.getBackground().setAlpha(255);
        }
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.iv_close) {
            dismiss();
        } else if (viewId == R.id.ll_excellent) {
            m_position = 0;
            setChecked(m_position);
        } else if (viewId == R.id.ll_good) {
            m_position = 1;
            setChecked(m_position);
        } else if (viewId == R.id.ll_poor) {
            m_position = 2;
            setChecked(m_position);
        } else if (viewId == R.id.ll_bad) {
            m_position = 3;
            setChecked(m_position);
        } else if (viewId == R.id.btn_submit) {
            // Dismissing first means the dialog is closed before the follow-up dialog opens and
            // before the activity finishes.
            dismiss();
            String choose;

            switch (m_position) {
                case 0:
                    choose = "call_quality_excelent";
                    break;
                case 1:
                    choose = "call_quality_good";
                    break;
                case 2:
                    choose = "call_quality_poor";
                    break;
                case 3:
                    choose = "call_quality_bad";
                    break;
                // Any position outside 0 to 3 is reported under the "good" label.
                default:
                    choose = "call_quality_good";
                    break;
            }

            EventTracker.getInstance().sendEvent("call_test", choose, null, 0L);

            // Positions 2 and 3 (poor and bad) open the follow-up feedback dialog; for example, a
            // rating of good (1) goes straight on to finishing the activity.
            if(m_position >= 2) {
                TZLog.d(tag, "onClick...m_position=" + m_position);
                DialogUtil.ShowSubmitFeedbackDialogForCallTest(mConnectedInfo);
            }

            // Runs on every submit, whatever the rating.
            mActivity.finish();
        }
    }
}
