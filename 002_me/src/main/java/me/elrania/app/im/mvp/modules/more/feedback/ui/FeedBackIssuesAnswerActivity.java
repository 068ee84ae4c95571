/*
 * Shows the answer to one feedback issue and routes its main button by the kind of issue: to a
 * number search, a verification dialog, a form for choosing a number and an app, or a plain issue
 * report. onCreate loads the app list, binds the views, then creates the presenter with this
 * activity as its view and starts it with the launch intent. The IIssuesAnswerView methods fill
 * the title, answer, button texts and the optional choice form. A temporary platform name is kept
 * in PrivatePhoneNumberBuyMethodModel while the form is in use and is cleared in onDestroy for
 * sign-up issues.
 */
package me.elrania.app.im.mvp.modules.more.feedback.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import me.elrania.app.im.activity.DTActivity;
import me.elrania.app.im.activity.PrivatePhoneAreaCodeSearchActivity;
import me.elrania.app.im.config.AppConfigClientHelper;
import me.elrania.app.im.config.model.ConfigData;
import me.elrania.app.im.core.R;
import me.elrania.app.im.dialog.CustomAlertDialog;
import me.elrania.app.im.mvp.modules.more.feedback.FeedbackPromoteContract;
import me.elrania.app.im.mvp.modules.more.feedback.Presenter.IssuesAnswerPresenter;
import me.elrania.app.im.phonenumber.buy.model.PrivatePhoneNumberBuyMethodModel;
import me.elrania.app.im.phonenumber.privatephone.PrivatePhoneDataMgr;
import me.elrania.app.im.uikit.DTAlert;
import me.elrania.app.im.util.DtUtil;
import me.elrania.app.im.util.ToastUtil;
import me.elrania.app.im.util.ToolsForAll;
import me.syvovik.app.im.datatype.PrivatePhoneItemOfMine;

public class FeedBackIssuesAnswerActivity extends DTActivity implements View.OnClickListener, FeedbackPromoteContract.IIssuesAnswerView {
    public static final String TAG = "FeedBackIssuesAnswerActivity";

    /**
     * Keys for the launch intent extras; onCreate passes the whole intent to the presenter, and
     * this class also reads the origin number and app name itself.
     */
    public static final String INTENT_ANSWER_CONTENT = "INTENT_ANSWER_CONTENT";
    public static final String INTENT_ISSUES_TITLE = "INTENT_ISSUES_TITLE";
    public static final String INTENT_ISSUES_ID = "INTENT_ISSUES_ID";
    public static final String INTENT_ORIGIN_NUMBER = "INTENT_ORIGIN_NUMBER";
    public static final String INTENT_APP_NAME = "INTENT_APP_NAME";
    public static final String INTENT_APP_CHANGE_NUMBER_BY_SUBSCRIBE = "INTENT_APP_CHANGE_NUMBER_BY_SUBSCRIBE";

    public static final String ISSUES_ID_CAN_CHANGE_NUMBER = "-100";

    private TextView actionTitleView = null;
    private TextView answerContentView = null;
    private Button reportButton = null;
    private TextView noHelpView = null;
    private View backButton = null;
    private ScrollView scrollView = null;
    private TextView phoneNumberView;
    private TextView choosePhoneNumberView;
    private TextView appsView;
    private TextView chooseAppsView;
    private FeedbackPromoteContract.IIssuesAnswerPresenter issuesAnswerPresenter = null;

    /**
     * Stays null until setChooseInfo fills it, so choosePhoneNumber checks for null before using
     * it.
     */
    private ArrayList<PrivatePhoneItemOfMine> ownPhoneList;
    /**
     * Holds the raw number, while choosePhoneNumberView shows the formatted one; the presenter
     * receives this raw value.
     */
    private String mChoosePhoneNumber="";

    /**
     * Picker positions map straight onto this list's order, so a selected index is also an index
     * into it.
     */
    private ArrayList<String> apps = new ArrayList<>();

    /**
     * Fallback choices used when the config gives none; "Other" is last and is the value
     * checkCanChangeNumber treats as having no app-specific tip.
     */
    private void addDefaultApps() {
        apps.clear();
        apps.add("Amazon");
        apps.add("ChatGPT");
        apps.add("Doordash");
        apps.add("Facebook");
        apps.add("Instagram");
        apps.add("Hinge");
        apps.add("Snapchat");
        apps.add("Telegram");
        apps.add("TikTok");
        apps.add("Tinder");
        apps.add("WhatsApp");
        apps.add("Other");
    }

    /**
     * Must run before the presenter starts, because initAppName reads this list when the choice
     * form is set up.
     */
    private void initApps() {
        ConfigData configData = AppConfigClientHelper.INSTANCE.getCommonConfig();
        if (configData == null) {
            addDefaultApps();
        } else {
            apps = configData.getVerificationApps();
        }
        // Also covers a config that exists but lists no apps.
        if (apps.isEmpty()){
            addDefaultApps();
        }
    }

    private ImageView feedbackTipImage;

    /**
     * Only back, report and the no-help text get listeners here; the number and app pickers are
     * wired in setChooseInfo, so they react only when that form is shown.
     */
    private void initView() {
        actionTitleView = (TextView) findViewById(R.id.more_feedback_title);
        feedbackTipImage = (ImageView) findViewById(R.id.feedback_tip_image);
        scrollView = (ScrollView) findViewById(R.id.feedback_answer_scrollview);
        answerContentView = (TextView) findViewById(R.id.feedback_answer_context);
        reportButton = (Button) findViewById(R.id.feedback_report_issues_button);
        noHelpView = (TextView) findViewById(R.id.feedback_answer_nohelp);
        phoneNumberView = (TextView) findViewById(R.id.phoneNumber);
        choosePhoneNumberView = (TextView) findViewById(R.id.choosePhoneNumber);
        appsView = (TextView) findViewById(R.id.apps);
        chooseAppsView = (TextView) findViewById(R.id.chooseApps);
        backButton = findViewById(R.id.feedback_answerissues_back);
        backButton.setOnClickListener(this);
        reportButton.setOnClickListener(this);
        noHelpView.setOnClickListener(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.feedback_issues_answer_layout);
        // initApps, then initView, then the presenter: the presenter's calls back into the view
        // need both the list and the bound widgets.
        initApps();
        initView();

        issuesAnswerPresenter = new IssuesAnswerPresenter(this);
        issuesAnswerPresenter.start(getIntent());
        // For the change-number hint the tip image becomes the success icon and is pushed down by
        // 40dp of top padding.
        if (issuesAnswerPresenter.isChangeNumberHint()) {
            feedbackTipImage.setImageResource(R.drawable.icon_feedback_success);
            feedbackTipImage.setPadding(0, ToolsForAll.dip2px(this, 40.0f), 0, 0);
        }
    }

    /**
     * Short form that forwards with a null origin number.
     */
    public static void launch(Context context, String askTitle, String issuesAnswer, String issuesId) {
        if (context == null) {
            return;
        }
        launch(context, askTitle, issuesAnswer, issuesId, null);
    }

    /**
     * Starts the screen without an app name, so initAppName leaves the app field empty.
     */
    public static void launch(Context context, String askTitle, String issuesAnswer, String issuesId, String phoneNumber) {
        if (context == null) {
            return;
        }
        Intent i = new Intent(context, FeedBackIssuesAnswerActivity.class);
        i.putExtra(INTENT_ANSWER_CONTENT, issuesAnswer);
        i.putExtra(INTENT_ISSUES_TITLE, askTitle);
        i.putExtra(INTENT_ISSUES_ID, issuesId);
        i.putExtra(INTENT_ORIGIN_NUMBER, phoneNumber);
        context.startActivity(i);
    }

    /**
     * Full form used when the caller already knows the origin number and app name to prefill.
     */
    public static void launch(Context context, String askTitle, String issuesAnswer, String issuesId, String originNumber, String appName) {
        if (context == null) {
            return;
        }
        Intent i = new Intent(context, FeedBackIssuesAnswerActivity.class);
        i.putExtra(INTENT_ANSWER_CONTENT, issuesAnswer);
        i.putExtra(INTENT_ISSUES_TITLE, askTitle);
        i.putExtra(INTENT_ISSUES_ID, issuesId);
        i.putExtra(INTENT_ORIGIN_NUMBER, originNumber);
        i.putExtra(INTENT_APP_NAME, appName);
        context.startActivity(i);
    }

    @Override
    public void onDestroy() {
        // Sign-up issues set a temporary platform while choosing, so it is reset here when the
        // screen goes away.
        if (issuesAnswerPresenter.isSignUp()) {
            PrivatePhoneNumberBuyMethodModel.INSTANCE.setRegFailPlatformTemp(null);
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();

        // The two picker branches only fire once setChooseInfo has given those views this
        // listener.
        if (id == R.id.feedback_answerissues_back) {
            issuesAnswerPresenter.finishView();
        } else if (id == R.id.feedback_report_issues_button) {
            chooseNext();
        } else if (id == R.id.choosePhoneNumber) {
            choosePhoneNumber();
        } else if (id == R.id.chooseApps) {
            chooseApps();
        }
    }

    /**
     * The checks run in order and the first match wins: change-number hint, then SMS not received,
     * then sign-up, else a report.
     */
    private void chooseNext() {
        if (issuesAnswerPresenter.isChangeNumberHint()) {
            PrivatePhoneAreaCodeSearchActivity.startForSocialMediaNumbers(this, 0, getIntent().getStringExtra(INTENT_ORIGIN_NUMBER));
        } else if (issuesAnswerPresenter.isSmsNotReceived()) {
            //Is it a successful verification
            showIsVerificationDialog();
        } else if (issuesAnswerPresenter.isSignUp()) {
            // Both values come from the displayed text, which stays empty until the user picks or
            // the intent prefills it.
            String choosePhoneNumber = choosePhoneNumberView.getText().toString();
            String apps = chooseAppsView.getText().toString();
            if (TextUtils.isEmpty(choosePhoneNumber) || TextUtils.isEmpty(apps)) {
                ToastUtil.showMessage(this, getString(R.string.please_select_your_number_apps));
            } else {
                checkCanChangeNumber();
            }
        } else {
            //report Issues
            issuesAnswerPresenter.sendReportIssues("");
        }
    }

    //***** IIssuesAnswerView ***//
    @Override
    public void finishActivity() {
        finish();
    }

    @Override
    public void setActionTitle(String title) {
        actionTitleView.setText(title);
    }

    @Override
    public void setAnswerTvText(SpannableStringBuilder answer) {
        answerContentView.setText(answer, TextView.BufferType.SPANNABLE);
        answerContentView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public void setTipTvAndReportButText(String reportButText, String tipText) {
        reportButton.setText(reportButText);
        noHelpView.setText(tipText);
    }

    @Override
    public void setChooseInfo() {
        phoneNumberView.setVisibility(View.VISIBLE);
        choosePhoneNumberView.setVisibility(View.VISIBLE);
        appsView.setVisibility(View.VISIBLE);
        chooseAppsView.setVisibility(View.VISIBLE);
        chooseAppsView.setOnClickListener(this);

        // WhatsApp is stored as the default platform even though the app field is cleared next;
        // initAppName or a later pick replaces it.
        PrivatePhoneNumberBuyMethodModel.INSTANCE.setRegFailPlatformTemp("WhatsApp");
        chooseAppsView.setText("");
        initAppName();
        // The number picker is enabled only when the user has at least one valid private number; a
        // number passed in the intent is prefilled as both raw and formatted values.
        ownPhoneList = PrivatePhoneDataMgr.getInstance().getValidPrivatePhoneItemList();
        if (!ownPhoneList.isEmpty()) {

            String phoneNumber = getIntent().getStringExtra(INTENT_ORIGIN_NUMBER);
            if (phoneNumber != null) {
                mChoosePhoneNumber = phoneNumber;
                choosePhoneNumberView.setText(DtUtil.getFormatedPrivatePhoneNumber(phoneNumber));
            }
            choosePhoneNumberView.setOnClickListener(this);
        }
    }

    private void choosePhoneNumber() {
        // Labels are built in the same order as ownPhoneList, so the dialog's selectedId picks
        // both the raw number and its formatted label.
        if (ownPhoneList != null && !ownPhoneList.isEmpty()) {

            final String[] items = new String[ownPhoneList.size()];
            for (int index = 0; index < ownPhoneList.size(); index++) {
                items[index] = DtUtil.getFormatedPrivatePhoneNumber(ownPhoneList.get(index).getPhoneNumber());
            }

            DTAlert.OnAlertSelectId selectListener = new DTAlert.OnAlertSelectId() {
                @Override
                public void onClick(int selectedId) {
                    mChoosePhoneNumber = ownPhoneList.get(selectedId).phoneNumber;
                    choosePhoneNumberView.setText(items[selectedId]);
                }
            };

            DTAlert.showAlert(this, null, null, items, null, getString(R.string.cancel), selectListener, null, null);
        }

    }

    /**
     * Matches the intent's app name against the list without regard to case and shows the list's
     * own spelling. For example, "whatsapp" lowercased is found at index 10 of the default list,
     * so "WhatsApp" is shown and stored as the platform. A name with no match leaves the field
     * empty.
     */
    private void initAppName() {
        String choosedAppName = getIntent().getStringExtra(INTENT_APP_NAME);
        if (choosedAppName != null && !"".equals(choosedAppName)) {
            String choosedAppNameNew = choosedAppName.toLowerCase();
            List<String> appsCopy = new ArrayList<>();
            for (String app : apps) {
                appsCopy.add(app.toLowerCase());
            }
            if (appsCopy.contains(choosedAppNameNew)) {
                String appName = apps.get(appsCopy.indexOf(choosedAppNameNew));
                chooseAppsView.setText(appName);
                PrivatePhoneNumberBuyMethodModel.INSTANCE.setRegFailPlatformTemp(appName);
            }
        }
    }

    /**
     * Shows every app as a choice; a pick updates both the displayed field and the stored
     * platform.
     */
    private void chooseApps() {
        if (apps != null && !apps.isEmpty()) {
            final String[] items = new String[apps.size()];
            for (int i = 0; i < apps.size(); i++) {
                items[i] = apps.get(i);
            }

            DTAlert.OnAlertSelectId selectListener = new DTAlert.OnAlertSelectId() {
                @Override
                public void onClick(int selectedId) {
                    chooseAppsView.setText(DtUtil.getFormatedPrivatePhoneNumber(items[selectedId]));
                    PrivatePhoneNumberBuyMethodModel.INSTANCE.setRegFailPlatformTemp(items[selectedId]);
                }
            };

            DTAlert.showAlert(this, null, null, items, null, getString(R.string.cancel), selectListener, null, null);
        }

    }

    /**
     * The tip uses the displayed number and app name and stays empty for "Other"; the presenter
     * also gets the raw chosen number.
     */
    private void checkCanChangeNumber() {
        String originalNumber = choosePhoneNumberView.getText().toString();
        String tip = "";
        if (!chooseAppsView.getText().equals("Other")) {
            tip = String.format(getString(R.string.phone_number_support_hint), originalNumber, chooseAppsView.getText().toString());
        }
        issuesAnswerPresenter.checkCanChangeNumber(tip, mChoosePhoneNumber);
    }


    /**
     * "Yes" opens this screen again for issue "100" with the sign-up answer and closes the current
     * one; "No" sends a report and keeps the screen open.
     */
    private void showIsVerificationDialog() {
        CustomAlertDialog.showCustomAlertDialog(this, getString(R.string.tip), getString(R.string.is_verification_message), null,
                getString(R.string.yes),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        launch(FeedBackIssuesAnswerActivity.this, getString(R.string.use_our_number_to_sign_up_for_account), getString(R.string.why_can_t_i_use_a_elrania_phone_number), "100");
                        dialog.dismiss();
                        FeedBackIssuesAnswerActivity.this.finish();
                    }
                }, getString(R.string.no), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                issuesAnswerPresenter.sendReportIssues("");
                dialog.dismiss();
            }
        });
    }

    /**
     * Replaces the presenter built in onCreate; later clicks and onDestroy use whichever was set
     * last.
     */
    @Override
    public void setPresenter(FeedbackPromoteContract.IIssuesAnswerPresenter presenter) {
        issuesAnswerPresenter = presenter;
    }

    @Override
    public Context getViewContext() {
        // Gives the presenter this activity as its context for resources and navigation.
        return this;
    }
}
