/*
 * Obtains a dial-in number for the user through TpClient and stores the chosen one.
 * requestDialInNum0 sends a request with the country and area taken from the main phone number,
 * and requestDialInNum1 sends one with caller-given values. The replies come back into the two
 * on...Response methods, which branch on the command tag. Under tag 0, the first offered number is
 * kept in tempInfo, chosen at once, and saved when the choose reply succeeds; under tag 1, each
 * reply is posted to EventBus for subscribers. The save therefore depends on tempInfo still
 * holding the number from the preceding request reply.
 */
package me.elrania.app.im.localcall;

import java.util.ArrayList;
import java.util.Arrays;

import me.elrania.app.im.areacode.AreaCodeManager;
import me.elrania.app.im.event.DinListEvent;
import me.elrania.app.im.event.DinResultEvent;
import me.elrania.app.im.manager.DtAppInfo;
import me.elrania.app.im.tp.TpClient;
import me.elrania.app.im.util.PhoneNumberParser;
import me.elrania.app.im.util.SharedPreferencesUtil;
import me.syvovik.app.im.datatype.DTDialInNumberInfo;
import me.syvovik.app.im.datatype.DTRequestDialInNumberResponse;
import me.syvovik.app.im.datatype.DTRestCallBase;
import me.syvovik.app.im.log.TZLog;

import org.greenrobot.eventbus.EventBus;

import me.elrania.app.im.tracker.EventTracker;

public class DialInNumberMgr {
    private static final String tag = "DialInNumMgr";

    /**
     * Shared between onRequestDialInNumResponse, which sets it, and the private
     * saveDialInNumToPhone, which saves it after a successful choose reply.
     */
    private static DTDialInNumberInfo tempInfo;

    private static OnRequestDialInNumberListener mListener;

    public interface OnRequestDialInNumberListener {

    }

    /**
     * Forwards the choice straight to TpClient; the result arrives through
     * onChooseDialInNumResponse.
     */
    public static void chooseDialInNum(String appCountryId, String phNumCountryId, String dialInNum,
                                       int numberType, int operator, int city) {
        TZLog.d(tag, "chooseDialInNum is called");
        TpClient.getInstance().chooseDialInNumber(appCountryId, phNumCountryId, dialInNum,
                numberType, operator, city);

    }

    public static void onChooseDialInNumResponse(DTRestCallBase request) {
        TZLog.d(tag, "onChooseDialInNumResponse is called");
        int errorCode = request.getErrCode();
        // Tag 0 saves tempInfo only when the error code is 0, tag 1 posts the reply as a
        // DinResultEvent whatever its error code, and other tags are ignored.
        switch (request.getCommandTag()) {
            case 0:
                if (errorCode == 0) {
                    // choose dial in success,save it.
                    saveDialInNumToPhone();
                    TZLog.i(tag, "check din after save: " + DtAppInfo.getInstance().getDialInNumInfo().phoneNumber);
                }
                break;
            case 1: {
                DinResultEvent event = new DinResultEvent();
                event.setResponse(request);
                EventBus.getDefault().post(event);
            }
            break;
            default:
                break;

        }
    }

    public static void onRequestDialInNumResponse(DTRequestDialInNumberResponse response) {
        TZLog.i(tag, "onRequestDialInNumResponse errorCode " + response.getErrCode()
                + " tag = " + response.getCommandTag() + " numberType " + response.numberType);
        int errorCode = response.getErrCode();
        // A non-zero error code ends here, so no event is posted and nothing is chosen.
        if (errorCode == 0) {
            ArrayList<DTDialInNumberInfo> list = response.dialInNumberInfoList;
            if (list != null) {
                Object[] print = list.toArray();
                TZLog.i(tag, "onRequestDialInNumResponse list = " + Arrays.toString(print));
            }
            switch (response.getCommandTag()) {
                case 0:
                    // A null or empty list under tag 0 leaves tempInfo unchanged and chooses
                    // nothing.
                    if (list != null && list.size() > 0) {
                        // request dial in successful, now choose it automatically
                        tempInfo = list.get(0);
                        TZLog.d(tag, tempInfo.toString());
                        // The number's country code and area code become the two id strings, with
                        // operator and city 0; for example, country 1 and area 212 are sent as "1"
                        // and "212".
                        DialInNumberMgr.chooseDialInNum(tempInfo.countryCode + "", tempInfo.areaCode + "",
                                tempInfo.phoneNumber, tempInfo.type, 0, 0);

                    }
                    break;
                case 1: {
                    // Posted even when the list is null or empty, so subscribers must handle that
                    // case.
                    DinListEvent event = new DinListEvent();
                    event.setResponse(response);
                    EventBus.getDefault().post(event);
                }
                break;
                default:
                    break;
            }

        }

    }

    public static void requestDialInNum0() {
        TZLog.d(tag, "requestDialInNum  0 is called ");
        // Returns unless dial-in is supported, no dial-in number exists yet and a main phone
        // number exists.
        if (!DtAppInfo.getInstance().isDialInSupported() || DtAppInfo.getInstance().hasDialInNum()
                || !DtAppInfo.getInstance().hasMainPhoneNum()) {
            return;
        }
        TZLog.i(tag, "requestDialInNum0 has a main phone num " + DtAppInfo.getInstance().getMainWholePhoneNum());
        short countryCode = DtAppInfo.getInstance().getMainCountryCode();
        int areaCode = DtAppInfo.getInstance().getMainAreaCode();
        // A zero area code is logged as an exception event and replaced by one parsed from the
        // whole main number.
        if (areaCode == 0) {
            EventTracker.getInstance().trackEventWithValue("exception_monitor",
                    "local_dialin_areacode", DtAppInfo.getInstance().getMainWholePhoneNum(), 0L);
            areaCode = PhoneNumberParser.getAreaCodeByPhoneNumber(DtAppInfo.getInstance().getMainWholePhoneNum());
            TZLog.i(tag, "requestDialInNum0 parsedAreaCode = " + areaCode);
        }
        // The neighborhood area codes for the area are sent with the request; the number is left
        // empty, and the type and operator are 0.
        String phonyNumberNeighbor = AreaCodeManager.getInstance().getNeighborhoodAreaCode(areaCode);
        String appCountryId = String.valueOf(countryCode);
        String phNumCountryId = String.valueOf(areaCode);
        String dialInNum = "";
        int numberType = 0;
        int operator = 0;
        TpClient.getInstance().requestDialInNumber(appCountryId, phNumCountryId, dialInNum, phonyNumberNeighbor, numberType, operator);
        TZLog.i(tag, "requestDialInNum0 has send request, country: " + String.valueOf(countryCode) + "--area:" + String.valueOf(areaCode));

    }

    public static void requestDialInNum1(String appCountryId, String phNumCountryId,
                                         String dialInNum, String phonyNumberNeighbor, int numberType) {
        TZLog.d(tag, "requestDialInNum1 is called");
        int operatorId = 0;
        // Numbers shorter than 6 characters are sent as empty; for example, "12345" becomes ""
        // while "123456" is kept.
        if (dialInNum == null || dialInNum.length() < 6) {
            dialInNum = "";
        }
        // An area of "0" is tracked and replaced by one parsed from the main phone number, as in
        // requestDialInNum0.
        if ("0".equals(phNumCountryId)) {
            EventTracker.getInstance().trackEventWithValue("exception_monitor",
                    "local_dialin_areacodeui", DtAppInfo.getInstance().getMainWholePhoneNum(), 0L);
            phNumCountryId = PhoneNumberParser.getAreaCodeByPhoneNumber(DtAppInfo.getInstance().getMainWholePhoneNum()) + "";
            TZLog.i(tag, "requestDialInNum0 parsedAreaCode = " + phNumCountryId);
        }
        TpClient.getInstance().requestDialInNumber(appCountryId, phNumCountryId,
                dialInNum, phonyNumberNeighbor, numberType, operatorId);

    }

    /**
     * Saves tempInfo, the number picked from the last tag 0 request reply.
     */
    private static void saveDialInNumToPhone() {

        SharedPreferencesUtil.saveDialInNumberInfo(tempInfo);
    }

    /**
     * Saves the given info directly, without touching tempInfo.
     */
    public static void saveDialInNumToPhone(DTDialInNumberInfo dialInInfo) {

        SharedPreferencesUtil.saveDialInNumberInfo(dialInInfo);
    }


}
