package me.elrania.app.im.activity;

import android.view.View;
import android.widget.RadioButton;

import me.elrania.app.im.manager.DtAppInfo;

/**
 * Choosing the local call type (local dial-in or call back) on the calling type page: the radios follow and the choice is stored.
 */
class LocalCallClickListener implements View.OnClickListener {

    private final RadioButton internetCallRadio;
    private final RadioButton localCallRadio;

    LocalCallClickListener(MoreCallSettingActivity activity, RadioButton internetCallRadio, RadioButton localCallRadio) {
        this.internetCallRadio = internetCallRadio;
        this.localCallRadio = localCallRadio;
    }

    @Override
    public void onClick(View v) {
        internetCallRadio.setChecked(false);
        localCallRadio.setChecked(!false);
        DtAppInfo.getInstance().setIsInternetCall(false);
        DtAppInfo.getInstance().setCallSettingType(1);
    }
}
