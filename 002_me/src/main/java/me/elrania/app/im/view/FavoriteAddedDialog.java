/*
 * A dialog with a fixed layout and a scale-in window animation that closes when touched outside.
 * Each call to show() also starts a new DTTimer that dismisses the dialog one second later.
 */
package me.elrania.app.im.view;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;

import me.elrania.app.im.core.R;
import me.syvovik.app.im.util.DTTimer;

public class FavoriteAddedDialog extends AlertDialog {
	
	public FavoriteAddedDialog(Context context) {
		super(context, R.style.CustomDialog);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_favorite_added);
		// getWindow can be null, so the animation is set only when a window exists.
		if(this.getWindow() != null) {
			getWindow().setWindowAnimations(R.style.DialogScaleInAnimation);
		}
		setCanceledOnTouchOutside(true);
	}
	
	@Override
	public void show() {
		super.show();
		
		// A new timer is made on every show and is never stopped, so a dialog dismissed early
		// still gets a dismiss call when it fires.
		new DTTimer(1000, false, new DTTimer.TimerListener() {
			
			@Override
			public void onTimer(DTTimer timer) {
				dismiss();
			}
		}).startTimer();
	}
}
