/*
 * Registers the device for Parse push on a channel named by a token derived from the device. Start
 * hashes the telephony device id, the SIM serial and the Android ID into a UUID, initializes Parse
 * with one of two key sets, and subscribes to that channel. It then stores the token locally and
 * asks PushManager to register it. getPushToken returns "" until Start has run.
 */
package me.elrania.app.im.push.parse;

import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.parse.Parse;
import com.parse.ParseACL;
import com.parse.ParseInstallation;
import com.parse.ParseUser;
import com.parse.PushService;

import java.util.UUID;

import me.elrania.app.im.activity.EmptyActivityForParse;
import me.elrania.app.im.config.ParseConfig;
import me.elrania.app.im.event.EventNames;
import me.elrania.app.im.tracker.EventReporter;
import me.elrania.app.im.log.DTLog;
import me.elrania.app.im.manager.DTApplication;
import me.elrania.app.im.manager.DTMoreLocalInfo;
import me.elrania.app.im.manager.DtAppInfo;
import me.elrania.app.im.push.PushManager;
import me.elrania.app.im.tp.TpClient;
import me.elrania.app.im.util.ContextUtil;
import me.elrania.app.im.util.DTSystemContext;

import org.apache.commons.lang.math.RandomUtils;

public class ParseSet {

	private final static String tag = "ParseSet";
	/**
	 * Set even when Parse initialization throws, because the assignment follows the catch.
	 */
	private String mToken = "";

	private Context context;

	public ParseSet(Context context) {
		this.context = context;
	}

	public void Start() {

		TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		DTLog.i("bgPushManager", "ParseSet.start()");
		String token;
		// Concatenating with "" turns a null id into the text "null", so the hashCode calls below
		// never see null.
		String szDevIDShort = "" + telephonyManager.getDeviceId();
		String szSIM = "" + telephonyManager.getSimSerialNumber();
		String szAndroidID = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);

		if (szAndroidID == null || szAndroidID.isEmpty()) {
			DTLog.e(tag, "Android id is empty");
			EventReporter.getInstance().reportError("Android id empty linno 52", false);
			szAndroidID = DTSystemContext.getWifiMacAddress();
		}

		if (szAndroidID == null || szAndroidID.isEmpty()) {
			DTLog.e("ParseSet", "Parse android id  is empty" );
			EventReporter.getInstance().reportError("Android id is empty lineno59", false);
			// With this random fallback, the token and the channel differ on each Start for such a
			// device.
			szAndroidID = String.valueOf(RandomUtils.nextLong());
		}


		DTLog.d(tag,"android id : " + szAndroidID);

		// High 64 bits hold the Android ID hash, sign-extended. The low 64 bits hold the device id
		// hash in the top half and the SIM hash in the bottom half. The mask stops sign extension:
		// a SIM hash of -1 becomes 0xffffffff rather than setting all 64 bits and erasing the
		// device hash.
		UUID deviceUuid = new UUID(szAndroidID.hashCode(), ((long) szDevIDShort.hashCode() << 32) | (szSIM.hashCode() & 0xffffffffL));
		// With the dashes removed, the token is "PARSE" followed by 32 hex digits.
		token = "PARSE" + deviceUuid.toString().replaceAll("-", "");
		DTLog.d(tag, "Parse token : " + token);
        Parse.setLogLevel(3);

		try {
			// Build type 1 selects the first key set; any other value selects the second.
			if (TpClient.getBuildType() == 1) {
				Parse.initialize(context, ParseConfig.KEY_SET_1_ID, ParseConfig.KEY_SET_1_SECRET);
			} else {
				Parse.initialize(context, ParseConfig.KEY_SET_2_ID, ParseConfig.KEY_SET_2_SECRET);
			}
			ParseInstallation installation = ParseInstallation.getCurrentInstallation();
			installation.saveInBackground();

			PushService.subscribe(context, token, EmptyActivityForParse.class);

			ParseUser.enableAutomaticUser();
			ParseACL defaultACL = new ParseACL();
			// If you would like all objects to be private by default, remove this
			// line.

			defaultACL.setPublicReadAccess(true);
			ParseACL.setDefaultACL(defaultACL, true);
		} catch (IllegalArgumentException e) {
			DTLog.e(tag, "Parse throw a illegal argument execption");
			EventReporter.getInstance().reportError("Parse invalid channel id : " + token, false);
		}

		mToken = token;

		// The saved token and the ContextUtil re-init change only when the token differs from the
		// stored one.
		if (!token.equals(DTMoreLocalInfo.getInstance().getPushToken())) {
			DTMoreLocalInfo.getInstance().setPushToken(token);
			ContextUtil.init(DTApplication.getInstance());
		}

		PushManager.getInstance().registertoken();
		String userId = DtAppInfo.getInstance().getUserID();
		EventReporter.getInstance().reportEvent("push", EventNames.PARSE_SET_START, userId, 0L);

	}

	public String getPushToken() {
		return mToken;
	}

}
