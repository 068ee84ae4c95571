/*
 * Phone-linking screen for password protection that only adds the click and DTTimer listener
 * interfaces.
 */
package me.elrania.app.im.activity;

import android.view.View;

import me.syvovik.app.im.util.DTTimer;

public class LinkPhoneForPasswordProtectionActivity extends LinkSecondPhoneActivity implements View.OnClickListener, DTTimer.TimerListener {

}
