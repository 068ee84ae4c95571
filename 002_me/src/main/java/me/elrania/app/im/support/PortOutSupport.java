package me.elrania.app.im.support;

import com.google.gson.annotations.Expose;

/**
 * A request to port a private number out: the number, whether the fee was paid and the request
 * went through, and the error of a failure.
 */
public class PortOutSupport extends BaseSupport {

    @Expose
    private String phoneNumber;
    @Expose
    private boolean isPaySuccess;
    @Expose
    private boolean isPortOutRequestSuccess;
    @Expose
    private int errorCode;
    @Expose
    private String errorReason;

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public boolean isIsPaySuccess() {
        return isPaySuccess;
    }

    public void setPaySuccess(boolean paySuccess) {
        isPaySuccess = paySuccess;
    }

    public void setIsPortOutRequestSuccess(boolean portOutRequestSuccess) {
        isPortOutRequestSuccess = portOutRequestSuccess;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorReason(String errorReason) {
        this.errorReason = errorReason;
    }
}
