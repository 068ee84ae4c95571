package me.elrania.app.im.activity;

import android.view.View;
import android.widget.RadioButton;

import me.elrania.app.im.manager.DtAppInfo;

/**
 * Choosing the internet call type on the calling type page: the radios follow and the choice is stored.
 */
class InternetCallClickListener implements View.OnClickListener {

    private final RadioButton internetCallRadio;
    private final RadioButton localCallRadio;

    InternetCallClickListener(MoreCallSettingActivity activity, RadioButton internetCallRadio, RadioButton localCallRadio) {
        this.internetCallRadio = internetCallRadio;
        this.localCallRadio = localCallRadio;
    }

    @Override
    public void onClick(View v) {
        internetCallRadio.setChecked(true);
        localCallRadio.setChecked(!true);
        DtAppInfo.getInstance().setIsInternetCall(true);
        DtAppInfo.getInstance().setCallSettingType(0);
    }
}
