/*
 * Feedback form: the user picks a type from a list dialog, writes text, can toggle a log option
 * row, and submits. Before submitting, the type label and content are checked in order, and the
 * first match shows the missing-credits screen, a no-content prompt or a type dialog instead. Only
 * when none match does it show a loading indicator and start SubmitFeedbackTask. Fields without an
 * access modifier are package-visible, so classes in the same package that are given this
 * activity, such as the listeners built here, can reach them.
 */
package me.elrania.app.im;

import me.elrania.app.im.core.R;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import me.elrania.app.im.config.ActivityRouter;
import me.elrania.app.im.dialog.FeedbackTypeDialog;
import me.elrania.app.im.dialog.ListDialogBuilder;
import me.elrania.app.im.dialog.MessageDialog;
import me.elrania.app.im.log.DTLog;
import me.elrania.app.im.manager.DTApplication;
import me.elrania.app.im.util.CurrencyUtil;

/**
 * 反馈主页
 */
public class FeedbackForMoreActivity extends DTActivity implements OnClickListener {

    private View backButton;
    Button submitButton;
    /**
     * -1 means no type has been chosen yet. It is passed to setItems as the index to mark.
     */
    int typeIndex = -1;
    Activity activity;

    EditText contentInput;
    TextView typeText;
    RadioButton logRadio;
    private Dialog dialog;
    String selectedTypeValue = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.more_first_feedback_issue);
        activity = this;

        applyStoredLanguage();

        // Resizes the window for the soft keyboard rather than panning it, so the lower part of
        // the form is not hidden under the keyboard.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Focus and the keyboard are given to the input only when it is enabled and the type
        // dialog is not showing, so the keyboard does not open over the dialog.
        if (contentInput.isEnabled()
                && (this.dialog == null || !this.dialog.isShowing())) {
            contentInput.requestFocus();
            CurrencyUtil.showKeyboard(activity);
        }
    }

    /**
     * When true, the activity finishes itself in onStop. It stays false unless code outside this
     * class sets it.
     */
    boolean finishWhenStopped = false;

    @Override
    protected void onStop() {
        super.onStop();
        DTLog.i("FeedbackForMoreActivity", "onStop");
        if (finishWhenStopped) {
            finish();
        }
    }

    private void applyStoredLanguage() {
        backButton = findViewById(R.id.more_feedback_back);
        submitButton = (Button) findViewById(R.id.more_feedback_submit);
        contentInput = (EditText) findViewById(R.id.more_feedback_content);
        typeText = (TextView) findViewById(R.id.more_type_select);
        View typeView = findViewById(R.id.more_linearlayout_type);
        logRadio = (RadioButton) findViewById(R.id.radio_more_feedback_log);
        View logView = findViewById(R.id.linear_more_feedback_log_option);
        backButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        typeView.setOnClickListener(this);
        logView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        final int id = v.getId();
        if (id == R.id.more_feedback_back) {
            FeedbackForMoreActivity.this.finish();
        } else if (id == R.id.more_feedback_submit) {
            submitFeedback();
        } else if (id == R.id.more_linearlayout_type) {
            showTypeDialog();
        } else if (id == R.id.linear_more_feedback_log_option) {
            // A tap anywhere on the option row flips the radio button, so the user does not have
            // to hit the button itself.
            boolean origin = logRadio.isChecked();
            logRadio.setChecked(!origin);
        }
    }

    private void showTypeDialog() {
        ListDialogBuilder builder = new ListDialogBuilder(this);
        // The displayed labels and the more_feedback_for_email values are both handed to the
        // select listener. typeIndex marks the preselected item.
        final String types[] = this.getResources().getStringArray(R.array.more_feedback);
        final String typesValue[] = this.getResources().getStringArray(
                R.array.more_feedback_for_email);
        builder.setTitle(this.getResources().getString(R.string.more_feedback_type));
        builder.setItems(types, typeIndex, new FeedbackTypeSelectListener(this, types, typesValue));
        // The returned dialog is kept so onResume can tell whether it is still showing.
        dialog = builder.show();
    }

    private void setLanguage(int which) {
        contentInput.setEnabled(true);
        Intent intent;
        switch (which) {
            case 1:
            case 4:
            case 6:
            case 10:
            case 15:
                intent = new Intent(this, FeedbackAnswerActivity.class);
                intent.putExtra("extra_which", which);
                startActivity(intent);
                break;
            case 3:
            case 14:
                intent = new Intent(this, FeedbackAnswerActivity.class);
                intent.putExtra("extra_which", which);
                startActivity(intent);
                break;
            case 2:
                String[] types = this.getResources().getStringArray(R.array.more_feedback);
                intent = new Intent(this, WebViewActivity.class);
                intent.putExtra("title_text", types[2]);
                intent.putExtra("URL", ActivityRouter.FEEDBACK_URL);
                startActivity(intent);
                break;
            case 16:// missing credits
                openMissingCredits();
                contentInput.setEnabled(false);
                break;
            default:
                contentInput.requestFocus();
                CurrencyUtil.showKeyboard(activity);
                break;
        }
    }

    private void submitFeedback() {
        // flag records that one of the checks below took over the tap. The task runs only when
        // none of them fired.
        boolean flag = false;
        final Resources resource = DTApplication.getInstance().getResources();
        // Checks go in order. With the missing-credits type selected, the missing-credits screen
        // opens even when the content is empty. Otherwise, empty content shows the info prompt.
        // Otherwise, if the label still reads the unselected placeholder, the type dialog opens.
        if (typeText.getText().equals(
                resource.getString(R.string.more_feedback_type_select_miss_credits))) {
            flag = true;
            openMissingCredits();
        } else if ("".equals(contentInput.getText().toString())) {
            flag = true;
            MessageDialog.show(this, getResources().getString(
                    R.string.info), getResources().getString(
                    R.string.feedback_no_content_tip), null,
                    getResources().getString(R.string.ok), new NoContentClickListener(this));
        } else if (typeText.getText().equals(
                DTApplication.getInstance().getResources().getString(R.string.more_feedback_type_select))
                && !contentInput.getText().toString().equals("")) {
            flag = true;
            FeedbackTypeDialog typeDialog = new FeedbackTypeDialog(this, R.style.dialog);
            typeDialog.show();
        }
        if (!flag) {
            // The loading indicator is shown before the task starts, and the task receives this
            // activity.
            this.showLoading(R.string.wait);
            new SubmitFeedbackTask(this).execute();
        }
    }


    /**
     * Opens the missing-credits flow on top of this form without finishing it.
     */
    private void openMissingCredits() {
        startActivity(new Intent(this, FeedbackMissingCreditsActivity.class));
    }
}
