/*
 * Edits a contact alias in a standalone screen that reuses the address layout, with a Save action
 * in the title bar. The title's left button, the system back key and the dialog's yes choice all
 * go through the static handleBackClick and handleSaveClick wrappers into onClickBackBtn and
 * onClickSaveBtn. Saving returns the trimmed alias under ALIAS with RESULT_OK only when it differs
 * from the value passed in; otherwise it returns RESULT_CANCELED.
 */
package me.elrania.app.im.newprofile.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import me.elrania.app.im.activity.DTActivity;
import me.elrania.app.im.core.R;
import me.elrania.app.im.dialog.CustomAlertDialog;
import me.elrania.app.im.newprofile.view.CommonTitleView;
import me.elrania.app.im.newprofile.view.PasteEditText;

public class AliasEditActivity extends DTActivity implements PasteEditText.OnTextChangeListener {
    private ImageView mDelBtn;
    private PasteEditText mAliasEditText;
    private TextView mCharCountText;
    private String mDefaultAlias;
    /**
     * Extra key used both for the incoming alias and for the result.
     */
    public static final String ALIAS = "alias";

    public static void start(Activity from, int requestCode, String alias) {
        Intent intent = new Intent();
        intent.setClass(from, AliasEditActivity.class);
        intent.putExtra(ALIAS, alias);
        from.startActivityForResult(intent, requestCode);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_profile_info_edit_address);

        mDefaultAlias = getIntent().getStringExtra(ALIAS);
        // Only the first 36 characters are shown for editing
        String alias = mDefaultAlias;
        if (mDefaultAlias != null && mDefaultAlias.length() > 36) {
            alias = mDefaultAlias.substring(0, 36);
        }

        CommonTitleView commonTitleView = (CommonTitleView) this.findViewById(R.id.title_view);
        commonTitleView.setCenterText(R.string.edit_alias);
        commonTitleView.showRightText(R.string.save);
        commonTitleView.setOnLeftClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleBackClick(AliasEditActivity.this);
            }
        });
        commonTitleView.setOnRightClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleSaveClick(AliasEditActivity.this);
            }
        });

        mCharCountText = (TextView) findViewById(R.id.char_count);
        mAliasEditText = (PasteEditText) findViewById(R.id.address_edit);
        mDelBtn = (ImageView) findViewById(R.id.address_edit_del);

        mAliasEditText.setText(alias);
        if (alias != null) {
            mAliasEditText.setSelection(alias.length());
        }
        mAliasEditText.setOnTextChangeListener(this);
        // Uses the truncated alias, so the counter starts at 36 minus at most 36.
        refreshUI(alias);
    }

    // Shows how many of the 36 allowed characters are left
    private void refreshUI(String currentName) {
        if (TextUtils.isEmpty(currentName)) {
            mDelBtn.setImageDrawable(null);
            mDelBtn.setClickable(false);
            mCharCountText.setText(String.valueOf(36));
        } else {
            mDelBtn.setImageResource(R.drawable.profile_name_edit_del);
            mDelBtn.setClickable(true);
            int charLeavLen = 36 - currentName.length();
            charLeavLen = charLeavLen >= 0 ? charLeavLen : 0;
            mCharCountText.setText(String.valueOf(charLeavLen));
        }
    }

    public void onClickDelImg(View view) {
        mAliasEditText.setText("");
    }

    @Override
    public void onTextChanged(String name) {
        refreshUI(name);
    }

    /**
     * Compares the trimmed text with the incoming alias; when the incoming alias is empty, any
     * non-blank text counts as an edit.
     */
    private boolean hasEdited() {
        String alias = mAliasEditText.getText().toString().trim();
        if (TextUtils.isEmpty(mDefaultAlias)) {
            return !TextUtils.isEmpty(alias);
        }
        return !mDefaultAlias.equals(alias);
    }

    /**
     * With unsaved changes, asks whether to save: the no choice finishes without setting a result,
     * so the caller sees RESULT_CANCELED, and the yes choice runs the save path.
     */
    private void onClickBackBtn() {
        if (hasEdited()) {
            CustomAlertDialog.showCustomAlertDialog(this,
                    getString(R.string.warning),
                    getString(R.string.profile_cancel_edit_alert),
                    null,
                    getString(R.string.no),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    },
                    getString(R.string.yes),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            handleSaveClick(AliasEditActivity.this);
                        }
                    });
        } else {
            // Calls the superclass directly, because calling onBackPressed here would re-enter the
            // override and loop.
            super.onBackPressed();
        }
    }

    private void onClickSaveBtn() {
        String alias = mAliasEditText.getText().toString().trim();
        Intent intent = new Intent();
        if (hasEdited()) {
            intent.putExtra(ALIAS, alias);
            setResult(Activity.RESULT_OK, intent);
        } else {
            setResult(Activity.RESULT_CANCELED);
        }
        finish();
    }

    public static void handleBackClick(AliasEditActivity activity) {
        activity.onClickBackBtn();
    }

    public static void handleSaveClick(AliasEditActivity activity) {
        activity.onClickSaveBtn();
    }

    /**
     * Routes the system back key through the same unsaved-changes check as the title's back
     * button.
     */
    @Override
    public void onBackPressed() {
        onClickBackBtn();
    }
}
