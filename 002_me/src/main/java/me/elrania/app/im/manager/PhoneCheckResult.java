package me.elrania.app.im.manager;

/**
 * The number typed on the sign-up page as checked by ActivationReporter.checkPhoneNumber: its
 * country code, area code, whole number (country code and digits) and the check's result
 * (ActivationReporter.CHECK_RESULT_*).
 */
public class PhoneCheckResult {

    private int countryCode;
    private int areaCode;
    private String phoneNumber = "";
    private int checkResult;

    public int getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(int countryCode) {
        this.countryCode = countryCode;
    }

    public int getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(int areaCode) {
        this.areaCode = areaCode;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public int getCheckResult() {
        return checkResult;
    }

    public void setCheckResult(int checkResult) {
        this.checkResult = checkResult;
    }
}
