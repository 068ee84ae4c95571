package me.elrania.app.im.dialog;

// check in dialog: listen all events in CheckInAdDialog
public interface CheckInAdDialogListener{
	void onDialogShow();
	/**
	 * Each int is the ad type the dialog held at that event.
	 */
	void onTimeOut(int adProvideType);
    void onAdShowed(int adProvideType);
    void onAdLayoutClicked(int adProvideType);
    void onAdClose(int adProvideType);
    void onAdClicked(int adProvideType);
    void loadFailed(int adProvideType);
}
