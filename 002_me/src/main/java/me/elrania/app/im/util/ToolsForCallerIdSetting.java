package me.elrania.app.im.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.elrania.app.im.call.CallUtil;
import me.elrania.app.im.call.PreCallTestMgr;
import me.elrania.app.im.entity.ContactListItemModel;
import me.elrania.app.im.manager.DTApplication;
import me.elrania.app.im.manager.DtAppInfo;
import me.elrania.app.im.phonenumber.privatephone.PrivatePhoneDataMgr;
import me.syvovik.app.im.datatype.PrivatePhoneItemOfMine;

/**
 * this class is for the set of caller id information in calls
 */
public class ToolsForCallerIdSetting {
    private static final String tag = "ToolsForCallerIdSetting";
    /**
     * Static state shared by every caller for the life of the process. It is written by
     * setCallerIdToMap and read by getCallerIdFromMap.
     */
    private static HashMap<String, String> callerIdMap = new HashMap<String, String>();

    /**
     * to get the states if to show info of pstn
     */
    public static boolean checkIfToShowPstnFee(String code) {
        // Returns false only when the code is "86" and the caller ids include both an 86 number
        // and a number with another country code. A null code or any other code returns true.
        if (code == null) {
            return true;
        } else if (code.equals("86")) {
            if (isValidCallerIdContains86AndOther() == false) {
                return true;
            } else {
                return false;
            }
        }
        return true;
    }

    /**
     * get the telephone number of caller
     */
    public static String getCallerIdFromMap(String key) {
        return callerIdMap.get(key);
    }

    /**
     * get the set of caller id
     */
    public static String[] getCallerIdList() {
        // The order is private numbers first, in sorted order, then the main number, then the
        // second number. Duplicates are not removed.
        List<String> result = new ArrayList<String>();

        // add private number
        List<PrivatePhoneItemOfMine> itemList = PrivatePhoneDataMgr.getInstance()
                .getSortedPrivatePhoneList();
        for (PrivatePhoneItemOfMine item : itemList) {
            // Expired or suspended private numbers cannot be used as caller ids.
            if (item.isExpire == 0
                    && !item.isSuspendFlag()) {
                result.add(item.getPhoneNumber());
            }
        }

        // add main number
        String freeNumber = DtAppInfo.getInstance().getMainWholePhoneNum();
        if (freeNumber != null && !freeNumber.isEmpty()) {
            result.add(freeNumber);
        }

        // add second number
        String pstnNumber = DtAppInfo.getInstance().getSecondWholePhoneNum();
        if (pstnNumber != null && !pstnNumber.isEmpty()) {
            result.add(pstnNumber);
        }

        String[] numberArray = new String[result.size()];
        result.toArray(numberArray);
        return numberArray;
    }

    /**
     * to check if the number is valid
     */
    public static boolean isCallerIdValid(String number) {
        String[] validCallerIds = getCallerIdList();
        // With exactly one caller id, any number, even one not in the list, is accepted without
        // comparing. An empty list accepts nothing.
        if (validCallerIds.length == 1) {
            return true;
        }
        for (String one : validCallerIds) {
            // The number must be non-null whenever the list has more than one entry.
            if (number.equals(one)) {
                return true;
            }
        }
        return false;
    }

    /**
     * whether the caller ids contain both a number with country code 86 and one with another country code
     */
    public static boolean isValidCallerIdContains86AndOther() {
        String[] callerIdListArray = ToolsForCallerIdSetting.getCallerIdList();
        boolean has86 = false;
        boolean hasOther = false;
        boolean isBackFrom86 = false;

        for (String number : callerIdListArray) {
            String tmpstr = DtUtil.getCountryCodeByPhoneNumber(number);
            if (tmpstr != null && tmpstr.equals("86")) {
                has86 = true;
            } else if (tmpstr != null && !tmpstr.isEmpty()) {
                hasOther = true;
            }
        }

        if (has86 && hasOther) {
            isBackFrom86 = true;
        } else {
            isBackFrom86 = false;
        }

        return isBackFrom86;
    }

    /**
     * to set the phone number of caller
     */
    public static void setCallerIdToMap(String callerIdType, String number) {
        callerIdMap.put(callerIdType, number);
    }

    /**
     * to judge which type to start the call
     */
    public static void selectWhichTypeToCall(Activity activity, String phoneNumber, ContactListItemModel from, String callerId, int callType) {
        // Call types other than 0, 1 and 2 start no call.
        switch (callType) {
            case 0:
                // Normal call, from the picked caller id
                CallUtil.setAndCheckCurrentCallerId(phoneNumber, callType, callerId);
                PreCallTestMgr.doCallAction(activity, phoneNumber, from);
                break;
            case 1:
                // Local call
                CallUtil.startLocalCall(activity, phoneNumber);
                break;
            case 2:
                // Call back
                CallUtil.startCallbackCall(DTApplication.getInstance().getCurrentActivity(),
                        phoneNumber, callerId);
                break;
        }
    }
}
