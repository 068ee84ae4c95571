/*
 * Holds the phone number parts entered for activation plus an error code. setActivatePhoneData
 * overwrites all four number fields at once, and errCode stays -1 until setErrCode is called;
 * inputnumber has no getter and is read directly.
 */
package me.elrania.app.im.manager;

public class ActivateMgr {
    public String phoneNumber;
    public String areaCodeStr;
    public String localNumber;
    public String inputnumber;
    public int errCode = -1;

    public void setActivatePhoneData(String phoneNumberStr, String areaCode, String localNumberStr, String input) {
        phoneNumber = phoneNumberStr;
        areaCodeStr = areaCode;
        localNumber = localNumberStr;
        inputnumber = input;
    }

    public void setErrCode(int code)
    {
        errCode = code;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getAreaCodeStr() {
        return areaCodeStr;
    }

    public String getLocalNumber() {
        return localNumber;
    }

    public int getErrCode()
    {
        return errCode;
    }


}
