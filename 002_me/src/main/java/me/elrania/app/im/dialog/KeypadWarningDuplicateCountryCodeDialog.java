package me.elrania.app.im.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import me.elrania.app.im.core.databinding.DialogDuplicateCountrycodeBinding;

/**
 * Asks which of two readings of a typed number is meant when it seems to start with its country
 * code twice: each reading shows country code, country name and number, with a call button.
 * The caller sets what the close, try and phone buttons do.
 */
public class KeypadWarningDuplicateCountryCodeDialog extends Dialog {

    private final DialogDuplicateCountrycodeBinding mBinding;

    public KeypadWarningDuplicateCountryCodeDialog(Context context, int theme) {
        super(context, theme);
        mBinding = DialogDuplicateCountrycodeBinding.inflate(LayoutInflater.from(context));
        setContentView(mBinding.getRoot());
    }

    /**
     * Whether the first and the second reading are the ones with the country code twice; that
     * reading gets its tip shown.
     */
    public void setWhoDuplicateCountryCode(boolean firstDuplicate, boolean secondDuplicate) {
        mBinding.phonenumber1Tip.setVisibility(firstDuplicate ? View.VISIBLE : View.GONE);
        mBinding.phonenumber2Tip.setVisibility(secondDuplicate ? View.VISIBLE : View.GONE);
    }

    public void setTitle(String title) {
        mBinding.dialogTitle.setText(title);
    }

    public void setDescript(String descript) {
        mBinding.contentDescript.setText(descript);
    }

    public void setPhoneNumber1Text(String countryCode, String countryName, String phoneNumber) {
        mBinding.phonenumberText1CountryCode.setText("+" + countryCode);
        mBinding.phonenumberText1CountryName.setText(countryName);
        mBinding.phonenumberText1Number.setText(phoneNumber);
    }

    public void setPhoneNumber2Text(String countryCode, String countryName, String phoneNumber) {
        mBinding.phonenumberText2CountryCode.setText("+" + countryCode);
        mBinding.phonenumberText2CountryName.setText(countryName);
        mBinding.phonenumberText2Number.setText(phoneNumber);
    }

    public View getCloseButton() {
        return mBinding.titleBtnClose;
    }

    public View getTryButton() {
        return mBinding.tryCallText;
    }

    public View getPhoneButton1() {
        return mBinding.itemPhoneCallicon1;
    }

    public View getPhoneButton2() {
        return mBinding.itemPhoneCallicon2;
    }

    public View getPhoneLayout1() {
        return mBinding.phonenumber1Layout;
    }

    public View getPhoneLayout2() {
        return mBinding.phonenumber2Layout;
    }
}
