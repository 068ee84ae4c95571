/*
 * Implements every CheckInAdDialogListener callback with an empty body, so a caller can subclass
 * it and override only the dialog and ad events it cares about.
 */
package me.elrania.app.im.mvp.modules.ad.nativead.loading;

import me.elrania.app.im.dialog.CheckInAdDialogListener;

public class CheckInAdDialogListenerAdapter implements CheckInAdDialogListener {
    @Override
    public void onDialogShow() {

    }

    @Override
    public void loadFailed(int adPosition) {
    }

    @Override
    public void onAdLayoutClicked(int adPosition) {

    }

    @Override
    public void onAdClicked(int adPosition) {
    }

    @Override
    public void onAdShowed(int adPosition) {
    }

    @Override
    public void onAdClose(int adPosition) {
    }

    @Override
    public void onTimeOut(int position) {
    }
}
