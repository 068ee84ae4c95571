/*
 * Runs a multi-step missing-credits flow inside one activity by adding sub-layouts and tracking
 * them on LayoutUtil.layoutStack. It starts on the choose step; showInviteView and showChinaView
 * push further steps, and refreshCurrentLayout pops back to the previous one. currentLayout,
 * currentBackButton and continueButton always point at the step being set up and are reassigned on
 * each change. Click listeners are separate classes that receive this activity and call back into
 * its public methods.
 */
package me.elrania.app.im;

import me.elrania.app.im.core.R;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import me.elrania.app.im.log.DTLog;
import me.elrania.app.im.util.CurrencyUtil;
import me.elrania.app.im.util.LayoutUtil;

public class FeedbackMissingCreditsActivity extends DTActivity {
    private static String TAG = "FeedbackMissingCreditsActivity";

    private LinearLayout currentLayout;
    private LinearLayout currentBackButton;
    private Button continueButton;

    RadioGroup choiceGroup;
    RadioButton radioFirst;
    RadioButton radioSecond;

    private TextView firstText;
    private TextView secondText;
    private TextView helpText;

    /**
     * Matched in onActivityResult; a result with any other request code is ignored.
     */
    private static int REQUEST_CODE = 123;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        DTLog.i(TAG, "onCreate");
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_feedback_missing_credits);
        applyStoredLanguage();
        bindChooseListeners();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        DTLog.i(TAG, "onDestory...");
        // layoutStack is reached through the LayoutUtil class rather than this instance. Clearing
        // it here keeps entries from this screen out of the next screen that uses the stack.
        LayoutUtil.layoutStack.clear();
    }

    public void applyStoredLanguage() {
        // The choose layout must be added before its views can be found below, and it is the first
        // entry this activity pushes.
        LayoutUtil.addLayout(this, R.id.missing_credits_choose,
                R.layout.activity_feedback_missing_credits_choose);
        currentLayout = (LinearLayout) findViewById(R.id.missing_credits_choose);
        LayoutUtil.pushLayout(LayoutUtil.layoutStack, currentLayout);
        currentBackButton = (LinearLayout) findViewById(R.id.missing_credits_choose_back);
        choiceGroup = (RadioGroup) findViewById(R.id.missing_credits_choose_radio_group);
        radioFirst = (RadioButton) findViewById(R.id.missing_credits_choose_radio0);
        radioSecond = (RadioButton) findViewById(R.id.missing_credits_choose_radio1);
        firstText = (TextView) findViewById(R.id.missing_credits_choose_text0);
        secondText = (TextView) findViewById(R.id.missing_credits_choose_text1);
        continueButton = (Button) findViewById(R.id.missing_credits_choose_continue_btn);
        helpText = (TextView) findViewById(R.id.missing_credits_choose_bottom_help);
        // setFlags replaces every paint flag with the underline flag alone, so antialiasing is
        // switched back on afterwards.
        helpText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        helpText.getPaint().setAntiAlias(true);

        // Only the first option and help texts are set in code; secondText keeps the text from its
        // layout.
        firstText.setText(this.getString(R.string.more_feedback_missing_credits_choose_one));
        helpText.setText(this
                .getString(R.string.more_feedback_missing_credits_choose_bottom_help));
    }

    /**
     * Runs at creation and again from rebindChooseListeners. The invite and china steps reassign
     * currentBackButton and continueButton, so the choose buttons need their listeners set again
     * when that step returns.
     */
    public void bindChooseListeners() {
        currentBackButton.setOnClickListener(new ChooseBackClickListener(this));
        firstText.setOnClickListener(new FirstChoiceClickListener(this));
        secondText.setOnClickListener(new SecondChoiceClickListener(this));
        continueButton.setOnClickListener(new ChooseContinueClickListener(this));
        helpText.setOnClickListener(new HelpClickListener(this));
    }

    private void openHelpPage(String url, int title) {
        Bundle bundle = new Bundle();
        bundle.putInt("Title", title);
        bundle.putString("URL", url);
        Intent intent = new Intent(this, WebViewHelpActivity.class);
        intent.putExtras(bundle);
        this.startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        DTLog.d(TAG, "onActivityResult...start");
        // Only an OK result for REQUEST_CODE is handled. The EXTRA_OPEN_URL string it carries goes
        // to handleHelpResult.
        if (REQUEST_CODE == requestCode && resultCode == RESULT_OK) {
            String type = data.getStringExtra(WebViewHelpActivity.EXTRA_OPEN_URL);
            CurrencyUtil.handleHelpResult(this, type);
        }
    }

    /************************ invite ******************************/
    public void showInviteView() {
        // Pushes the invite step on top of the choose step and points the shared button fields at
        // the invite layout's own buttons.
        LayoutUtil.addLayout(this, R.id.missing_credits_invite,
                R.layout.activity_feedback_missing_credits_invite);
        currentLayout = (LinearLayout) findViewById(R.id.missing_credits_invite);
        LayoutUtil.pushLayout(LayoutUtil.layoutStack, currentLayout);
        currentBackButton = (LinearLayout) findViewById(R.id.missing_credits_invite_back);
        continueButton = (Button) findViewById(R.id.missing_credits_invite_continue_btn);
        bindInviteListeners();
    }

    public void bindInviteListeners() {
        currentBackButton.setOnClickListener(new InviteBackClickListener(this));
        continueButton.setOnClickListener(new InviteContinueClickListener(this));
    }

    /************************* china ******************************/
    public void showChinaView() {
        // Same pattern as the invite step, using the china layout and its own listeners.
        LayoutUtil.addLayout(this, R.id.missing_credits_china,
                R.layout.activity_feedback_missing_credits_china);
        currentLayout = (LinearLayout) findViewById(R.id.missing_credits_china);
        LayoutUtil.pushLayout(LayoutUtil.layoutStack, currentLayout);
        currentBackButton = (LinearLayout) findViewById(R.id.missing_credits_china_back);
        continueButton = (Button) findViewById(R.id.missing_credits_china_continue_btn);
        bindChinaListeners();
    }

    public void bindChinaListeners() {
        currentBackButton.setOnClickListener(new ChinaBackClickListener(this));
        continueButton.setOnClickListener(new ChinaContinueClickListener(this));
    }

    /************************ previous layout ************************/
    public void refreshCurrentLayout() {
        // popLayout takes the stack, the layout on screen and this activity, and returns the
        // layout now shown, which becomes currentLayout.
        currentLayout = LayoutUtil.popLayout(LayoutUtil.layoutStack, currentLayout, this);
        rebindChooseListeners();
    }

    public void rebindChooseListeners() {
        // Only the choose step is rebound. Buttons are looked up inside currentLayout so the ids
        // resolve within that step. For example, going from choose to invite and then back, the
        // pop returns choose and both buttons get fresh listeners.
        if (currentLayout != null
                && currentLayout.getId() == R.id.missing_credits_choose) {
            currentBackButton = (LinearLayout) currentLayout.findViewById(R.id.missing_credits_choose_back);
            continueButton = (Button) currentLayout.findViewById(R.id.missing_credits_choose_continue_btn);
            bindChooseListeners();
        }
    }
}
