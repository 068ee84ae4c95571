/*
 * Builds the query string for an automatic offer-advance request to "/SOWAutoAdvance". The
 * constructor keeps the incoming command as an OfferAdvanceCmd. encode() takes the base wire
 * command from the superclass, tags it, and fills its parameters with user, device, app, country,
 * address and optional location data. It then appends the client info and the offer itself as
 * JSON, and logs the result with the token hidden.
 */
package me.elrania.app.im.restcall;

import android.net.Uri;

import com.google.gson.Gson;

import me.elrania.app.im.datatype.OfferAdvanceCmd;
import me.elrania.app.im.manager.DTApplication;
import me.elrania.app.im.manager.DtAppInfo;
import me.elrania.app.im.tp.TpClient;
import me.elrania.app.im.util.DTOfferAdvanceUtil;
import me.elrania.app.im.util.DtUtil;
import me.syvovik.app.im.datatype.DTCommonRestCallCmd;
import me.syvovik.app.im.datatype.DTRestCallBase;
import me.syvovik.app.im.log.TZLog;


public class OfferAdvanceAutoEncoder extends RestCallEncoder{
	/**
	 * The offer command, cast once in the constructor; encode() serializes all of it into the
	 * offer parameter.
	 */
	private final OfferAdvanceCmd restCallCmd;
	
	public OfferAdvanceAutoEncoder(DTRestCallBase restRequestCmd) {
		super(restRequestCmd);
		this.restCallCmd = (OfferAdvanceCmd) restRequestCmd;
	}
	
	/**
	 * Maps the running package name to the app value sent to the server. The checks run in order,
	 * so a name containing both "elrania" and "talkyou" yields "elrania". A package matching
	 * none of them sends an empty app value.
	 */
	private static String getAppName() {
		String pkgname = DTApplication.getInstance().getPackageName();
		if (pkgname.contains("elrania")) {
			return "elrania";
		} else if (pkgname.contains("talkyou")) {
			return "talku";
		} else if (pkgname.contains("telos")) {
			return "telos";
		} else {
			return "";
		}
	}

	@Override
	public DTCommonRestCallCmd encode() {
		// The local name shadows the field, so in this method the bare name is the outgoing wire
		// command and this.restCallCmd is the offer.
		DTCommonRestCallCmd restCallCmd = super.encode();
		
		restCallCmd.setCommandTag(1024);
		restCallCmd.setApiName("/SOWAutoAdvance");
		StringBuffer sb = new StringBuffer();
		sb.append("userId=").append(DtAppInfo.getInstance().getUserID());
		sb.append("&deviceId=").append(TpClient.getInstance().getDeviceId());
		// Keeping the token as one string lets the log call below find and replace exactly the
		// text appended here.
		String loginToken = String.valueOf(TpClient.getInstance().getLoginToken());
		sb.append("&token=").append(loginToken);
		sb.append("&app=").append(getAppName());
		// Sends 1 on a real device and 0 when the emulator check succeeds.
		sb.append("&isDevice=").append(DtUtil.isRunningOnEmulator() ? 0 : 1);
		sb.append("&appVersion=").append(DtUtil.getAppVersionName());
		sb.append("&countryCode=").append(DtUtil.getADCountryCode());
		sb.append("&countryCodeByCarrier=").append(DtUtil.getCountryCodeForSMS());
		sb.append("&ip=").append(DtAppInfo.getInstance().getClientIp());
		String loc = DTOfferAdvanceUtil.getLoctaionInfo();
		// With no location the gps key is left out entirely rather than sent empty.
		if (loc != null) {
			sb.append("&gps=").append(Uri.encode(loc));
		}
		// Uri.encode escapes the JSON so its quotes, braces and any ampersands cannot split the
		// query string.
		sb.append("&clientInfo=").append(Uri.encode(new Gson().toJson(OfferAdvanceCmd.getClientInfo())));
		// Gson serializes every non-static, non-transient field of the offer command.
		sb.append("&offer=").append(Uri.encode(new Gson().toJson(this.restCallCmd)));
		restCallCmd.setApiParams(sb.toString());
		
		// the login token is masked in the log
		TZLog.e("sowOfferAdvance", sb.toString().replace("&token=" + loginToken, "&token=***"));
		
		return restCallCmd;
	}
}
