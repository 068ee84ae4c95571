/*
 * Base for profile-edit screens: subclasses supply the layout, the edit check, the upload and the
 * success handling, while this class wires the title bar's back and save buttons and confirms
 * discarding unsaved edits. Saving shows a 30-second waiting dialog and then calls uploadInfo. The
 * activity registers as the upload callback on create and unregisters on destroy. It handles a
 * response only when the response's cookie equals mEditCommandCookie, which this class never
 * assigns itself.
 */
package me.elrania.app.im.newprofile.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import me.elrania.app.im.activity.DTActivity;
import me.elrania.app.im.core.R;
import me.elrania.app.im.manager.AppConnectionManager;
import me.elrania.app.im.newprofile.manager.NewProfileMgr;
import me.elrania.app.im.newprofile.manager.ToastMgr;
import me.elrania.app.im.newprofile.view.CommonTitleView;
import me.elrania.app.im.uikit.DTAlert;
import me.elrania.app.im.util.DialogUtil;
import me.syvovik.app.im.datatype.DTUploadMyProfileResponse;

/**
 * 用户信息编辑的基类
 */

public abstract class ProfileInfoEditBaseActivity extends DTActivity implements NewProfileMgr.UploadProfileCallback {

    protected CommonTitleView mTitleView;
    /**
     * Cookie of the pending upload request; it starts at 0, so until it is set only responses
     * carrying cookie 0 are handled.
     */
    protected int mEditCommandCookie;
    /**
     * Read from the "profile_type" intent extra in onCreate, default 0; type 1 gates
     * complementBonus and type 4 skips the server upload in saveEdit.
     */
    protected int mProfileType;

    /**
     * 模拟back键，子类也可用
     */
    public static void triggerBackClick(ProfileInfoEditBaseActivity activity) {
        activity.onClickBackBtn();
    }

    public abstract int getLayoutRes();

    public abstract boolean hasEdited();

    public abstract void uploadInfo();

    public abstract boolean isProfileCompletely();

    public abstract void uploadInfoSuccessed();

    private void onClickBackBtn() {
        // With unsaved edits a discard confirmation is shown, and its listener finishes the
        // activity without saving whatever id it receives.
        if (hasEdited()) {
            DTAlert.showAlert(this,
                    getString(R.string.profile_cover_edit_discard_title),
                    null,
                    new String[]{getString(R.string.profile_cover_edit_discard_action)},
                    null,
                    getString(R.string.cancel),
                    new DTAlert.OnAlertSelectId() {
                        @Override
                        public void onClick(int id) {
                            finish();
                        }
                    },
                    null,
                    null);
        } else {
            // Calls the superclass handler directly because this class's own onBackPressed routes
            // back into this method.
            super.onBackPressed();
        }
    }

    /**
     * 仅当资料类型为1且资料已完整时返回true
     */
    public boolean complementBonus() {
        return mProfileType == 1 && isProfileCompletely();
    }

    @Override
    public void onBackPressed() {
        // Hardware back goes through the same discard check as the title bar's back button.
        onClickBackBtn();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutRes());
        mProfileType = getIntent().getIntExtra("profile_type", 0);

        mTitleView = (CommonTitleView) findViewById(R.id.title_view);
        if (mTitleView != null) {
            mTitleView.showRightText(R.string.save);
            mTitleView.setOnLeftClick(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ProfileInfoEditBaseActivity.triggerBackClick(ProfileInfoEditBaseActivity.this);
                }
            });
            mTitleView.setOnRightClick(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Saving with nothing changed just closes the screen without any upload.
                    if (hasEdited()) {
                        saveEdit();
                    } else {
                        finish();
                    }
                }
            });
        }

        // Pairs with the unregister in onDestroy so callbacks stop once the activity is gone.
        NewProfileMgr.getInstance().registerUploadProfileCallback(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        NewProfileMgr.getInstance().unregisterUploadProfileCallback(this);
    }

    @Override
    public void onUploadMyProfileResponse(DTUploadMyProfileResponse res) {
        // Responses whose cookie differs from the pending request's are ignored, e.g. one from
        // another upload.
        if (mEditCommandCookie == res.getCommandCookie()) {
            dismissWaitingDialog();
            int errCode = res.getErrCode();
            if (errCode == 0) {
                uploadInfoSuccessed();
            } else {
                Toast.makeText(this, this.getString(R.string.server_busy_try_later), Toast.LENGTH_SHORT).show();
                // A nonzero error code shows a busy toast and closes the screen with
                // RESULT_CANCELED, dropping the edits.
                setResult(Activity.RESULT_CANCELED);
                finish();
            }
        }
    }

    public void saveEdit() {
        // Type 4 skips both the login check and the upload and goes straight to the success
        // handler.
        if (mProfileType == 4) {
            uploadInfoSuccessed();
        } else if (!AppConnectionManager.getInstance().isAppLogined()) {
            ToastMgr.getInstance().showProfileCommonToast(this, R.string.dialog_disconnected_title);
            finish();
        } else {
            // The dialog is shown before uploadInfo so it covers the pending request;
            // onUploadMyProfileResponse dismisses it.
            showUploadProfileProgressDialog();
            uploadInfo();
        }
    }

    public void showUploadProfileProgressDialog() {
        // If the dialog is still up after 30000 ms, a network exception dialog is shown.
        showWaitingDialog(30000, R.string.wait, new OnTimeoutListener() {

            @Override
            public void onTimeout() {
                DialogUtil.ShowDialogForNetworkException();
            }
        });
    }
}
