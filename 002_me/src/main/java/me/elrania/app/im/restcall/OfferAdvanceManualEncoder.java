/*
 * Builds the query string for a manual offer-advance request to "/SOWManualAdvance". It follows
 * the same sequence as the automatic encoder, but with its own command tag and an extra openTime
 * value taken from the offer command. encode() gets the base wire command from the superclass and
 * appends user, device, app, version, country and address fields. It then adds optional location,
 * client info and the offer as encoded JSON, and logs the result with the token hidden.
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


public class OfferAdvanceManualEncoder extends RestCallEncoder{
	private final OfferAdvanceCmd restCallCmd;
	
	public OfferAdvanceManualEncoder(DTRestCallBase restRequestCmd) {
		super(restRequestCmd);
		this.restCallCmd = (OfferAdvanceCmd) restRequestCmd;
	}
	
	/**
	 * The first match wins, so "elrania" takes priority over the others. Unknown packages send an
	 * empty app value.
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
		// The bare restCallCmd here is the wire command; the offer command stays reachable through
		// this.restCallCmd.
		DTCommonRestCallCmd restCallCmd = super.encode();
		
		restCallCmd.setCommandTag(1025);
		restCallCmd.setApiName("/SOWManualAdvance");
		StringBuffer sb = new StringBuffer();
		sb.append("userId=").append(DtAppInfo.getInstance().getUserID());
		sb.append("&deviceId=").append(TpClient.getInstance().getDeviceId());
		// Holding the token as one string lets the log line below match and mask exactly what was
		// appended.
		String loginToken = String.valueOf(TpClient.getInstance().getLoginToken());
		sb.append("&token=").append(loginToken);
		sb.append("&app=").append(getAppName());
		// isDevice is 1 on a real device and 0 on an emulator.
		sb.append("&isDevice=").append(DtUtil.isRunningOnEmulator() ? 0 : 1);
		sb.append("&appVersion=").append(DtUtil.getAppVersionName());
		sb.append("&countryCode=").append(DtUtil.getADCountryCode());
		sb.append("&countryCodeByCarrier=").append(DtUtil.getCountryCodeForSMS());
		sb.append("&ip=").append(DtAppInfo.getInstance().getClientIp());
		// openTime is the one parameter this request adds to the automatic variant's set.
		sb.append("&openTime=").append(this.restCallCmd.openTime);
		String loc = DTOfferAdvanceUtil.getLoctaionInfo();
		// A null location drops the gps key altogether.
		if (loc != null) {
			sb.append("&gps=").append(Uri.encode(loc));
		}
		sb.append("&clientInfo=").append(Uri.encode(new Gson().toJson(OfferAdvanceCmd.getClientInfo())));
		// Gson writes every non-static, non-transient field of the offer, and Uri.encode keeps
		// that JSON from breaking the query string.
		sb.append("&offer=").append(Uri.encode(new Gson().toJson(this.restCallCmd)));
		restCallCmd.setApiParams(sb.toString());
		
		// the login token is masked in the log
		TZLog.e("sowOfferAdvance", sb.toString().replace("&token=" + loginToken, "&token=***"));
		
		return restCallCmd;
	}	
}
