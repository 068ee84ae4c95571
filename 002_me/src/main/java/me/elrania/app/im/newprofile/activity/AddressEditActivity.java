/*
 * Edits one address field of the user's profile: request code 4 edits the hometown (fromAddr), and
 * any other code, 3 by default, edits the city (address_city). The base edit activity supplies the
 * title view, the command cookie and complementBonus. hasEdited reads the trimmed text into
 * mEditedAddress and mHasEditAddress, and uploadInfo, isProfileCompletely and uploadInfoSuccessed
 * all read those two fields, so hasEdited has to run before them. On success the cached profile is
 * updated and the new value is returned to the caller under the extra that matches the edited
 * field.
 */
package me.elrania.app.im.newprofile.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import me.elrania.app.im.core.R;
import me.elrania.app.im.datatype.DTUploadMyProfileCmd;
import me.elrania.app.im.manager.MyProfileMgr;
import me.elrania.app.im.newprofile.view.PasteEditText;
import me.elrania.app.im.task.DTTask;
import me.elrania.app.im.tp.TpClient;
import me.syvovik.app.im.datatype.DTUserProfileInfo;

import me.elrania.app.im.tracker.EventTracker;

public class AddressEditActivity extends ProfileInfoEditBaseActivity implements PasteEditText.OnTextChangeListener {
    private int mRequestCode;
    private ImageView mDelBtn;
    private PasteEditText mAddressEditText;
    private TextView mCharCountText;
    private String mDefaultAddress;
    private String mEditedAddress;
    private boolean mHasEditAddress;

    /**
     * Opens the editor for a result; the requestCode is also put in the extras because onCreate
     * reads it to choose between hometown and city.
     */
    public static void start(Activity from, int requestCode, String address, String via, int profileType) {
        Intent intent = new Intent();
        intent.setClass(from, AddressEditActivity.class);
        intent.putExtra("extra_address", address);
        intent.putExtra("extra_from", via);
        intent.putExtra("requestCode", requestCode);
        intent.putExtra("profile_type", profileType);
        from.startActivityForResult(intent, requestCode);
    }

    /**
     * Builds the same intent as start without launching it, for callers that launch it themselves.
     */
    public static Intent getStartIntent(Activity from, int requestCode, String address, String via, int profileType) {
        Intent intent = new Intent();
        intent.setClass(from, AddressEditActivity.class);
        intent.putExtra("extra_address", address);
        intent.putExtra("extra_from", via);
        intent.putExtra("requestCode", requestCode);
        intent.putExtra("profile_type", profileType);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mAddressEditText = (PasteEditText) findViewById(R.id.address_edit);
        mCharCountText = (TextView) findViewById(R.id.char_count);
        mDefaultAddress = getIntent().getStringExtra("extra_address");
        // Only the first 36 characters are shown for editing
        String address = mDefaultAddress;
        if (mDefaultAddress != null && mDefaultAddress.length() > 36) {
            address = mDefaultAddress.substring(0, 36);
        }
        mAddressEditText.setText(address);
        if (address != null) {
            mAddressEditText.setSelection(address.length());
        }
        mAddressEditText.setOnTextChangeListener(this);
        // A missing extra defaults to 3, which takes the city branch.
        mRequestCode = getIntent().getIntExtra("requestCode", 3);
        if (mRequestCode == 4) {
            mTitleView.setCenterText(R.string.hometown_title);
        } else
            mTitleView.setCenterText(R.string.location_title);

        mDelBtn = (ImageView) findViewById(R.id.address_edit_del);
        // Fed the untruncated default, so a 40-character address shows 0 characters left because
        // refreshUI clamps the count.
        refreshUI(mDefaultAddress);

        EventTracker.getInstance().recordEvent("edit_profile_info", "edit_city_fromAddr", null, 0L);

    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_profile_info_edit_address;
    }

    /**
     * Sends a profile update that carries only the edited field, tagged with a freshly allocated
     * task id kept in the inherited mEditCommandCookie.
     */
    @Override
    public void uploadInfo() {
        DTUploadMyProfileCmd cmd = new DTUploadMyProfileCmd();
        cmd.myProfile = new DTUserProfileInfo();
        cmd.myProfile.updateFlag = 1;
        mEditCommandCookie = DTTask.allocateTaskId();
        cmd.setCommandCookie(mEditCommandCookie);
        // The same request-code test as onCreate picks which profile field receives the trimmed
        // text.
        if (mRequestCode == 4) {
            cmd.myProfile.fromAddr = mEditedAddress;
        } else
            cmd.myProfile.address_city = mEditedAddress;

        if (complementBonus()) {
            cmd.myProfile.complementBonus = 1;
        }
        TpClient.getInstance().uploadMyProfileNew(cmd);
    }

    @Override
    public boolean hasEdited() {
        mEditedAddress = mAddressEditText.getText() != null ? mAddressEditText.getText().toString().trim() : null;
        mHasEditAddress = mDefaultAddress != null ? !(mDefaultAddress.equals(mEditedAddress)) : !TextUtils.isEmpty(mEditedAddress);
        return mHasEditAddress;
    }

    @Override
    public boolean isProfileCompletely() {
        if (!TextUtils.isEmpty(mEditedAddress)) {
            // Editing the hometown checks the stored city, and editing the city checks the stored
            // hometown; the field being edited is covered by mEditedAddress above.
            if (mRequestCode == 4)
                return !TextUtils.isEmpty(MyProfileMgr.getMyProfile().bgPhotoList) &&  MyProfileMgr.hasSetHeadImg() && !TextUtils.isEmpty(MyProfileMgr.getMyProfile().fullName) && !TextUtils.isEmpty(MyProfileMgr.getMyProfile().feeling)
                        && MyProfileMgr.getMyProfile().gender != -1 && !TextUtils.isEmpty(MyProfileMgr.getMyProfile().birthday)
                        && !TextUtils.isEmpty(MyProfileMgr.getMyProfile().address_city) && MyProfileMgr.getMyProfile().marital > 0;
            else
                return !TextUtils.isEmpty(MyProfileMgr.getMyProfile().bgPhotoList) &&  MyProfileMgr.hasSetHeadImg() && !TextUtils.isEmpty(MyProfileMgr.getMyProfile().fullName) && !TextUtils.isEmpty(MyProfileMgr.getMyProfile().feeling)
                        && MyProfileMgr.getMyProfile().gender != -1 && !TextUtils.isEmpty(MyProfileMgr.getMyProfile().birthday)
                        && !TextUtils.isEmpty(MyProfileMgr.getMyProfile().fromAddr) && MyProfileMgr.getMyProfile().marital > 0;
        }

        return false;
    }

    @Override
    public void uploadInfoSuccessed() {
        Intent intent = new Intent();
        if (mHasEditAddress) {
            if (mRequestCode == 4) {
                MyProfileMgr.getMyProfile().fromAddr = mEditedAddress;
                intent.putExtra("extra_from", mEditedAddress);
            } else {
                MyProfileMgr.getMyProfile().address_city = mEditedAddress;
                intent.putExtra("extra_address", mEditedAddress);
            }
        }
        setResult(RESULT_OK, intent);
        finish();

    }

    public void onClickDelImg(View view) {
        mAddressEditText.setText("");
    }

    // Shows how many of the 36 allowed characters are left
    private void refreshUI(String currentAddress) {
        if (TextUtils.isEmpty(currentAddress)) {
            mDelBtn.setImageDrawable(null);
            mDelBtn.setClickable(false);
            mCharCountText.setText(String.valueOf(36));
        } else {
            mDelBtn.setImageResource(R.drawable.profile_name_edit_del);
            mDelBtn.setClickable(true);
            int charLeavLen = 36 - currentAddress.length();
            charLeavLen = charLeavLen >= 0 ? charLeavLen : 0;
            mCharCountText.setText(String.valueOf(charLeavLen));
        }
    }

    @Override
    public void onTextChanged(String name) {
        refreshUI(name);
    }
}
