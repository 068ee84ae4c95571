/*
 * Error record with getters only: a numeric code, a message, the configuration it concerns, and
 * optional extra data of type T. The constructors set these fields, and nothing changes them
 * afterwards.
 */
package me.elrania.baseadlibrary.exception.data;

import me.elrania.baseadlibrary.config.data.AdInstanceConfiguration;

public  class ErrorMsg<T> {
    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public AdInstanceConfiguration getAdInstanceConfiguration() {
        return adInstanceConfiguration;
    }

    public T getExtraErrorData() {
        return extraErrorData;
    }

    private  int errorCode;//LoadError code
    private  String errorMsg;//LoadError message
    private  AdInstanceConfiguration adInstanceConfiguration;
    private  T extraErrorData;
    /**
     * Leaves the code at 0 and every other field null.
     */
    public ErrorMsg(){

    }
    public ErrorMsg(int errorCode, String errorMsg, AdInstanceConfiguration adInstanceConfiguration) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
        this.adInstanceConfiguration = adInstanceConfiguration;
    }

    public ErrorMsg(int errorCode, String errorMsg, AdInstanceConfiguration adInstanceConfiguration, T extraErrorData) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
        this.adInstanceConfiguration = adInstanceConfiguration;
        this.extraErrorData = extraErrorData;
    }

    @Override
    public String toString() {
        // Needs a non-null configuration, since it reads its adProviderType; the extra data prints
        // as null when none was given.
        return "ErrorMsg{" +
                "adType=" + adInstanceConfiguration.adProviderType +"，"+
                "errorCode=" + errorCode +
                ", errorMsg='" + errorMsg + '\'' +
                ", extraErrorData=" + extraErrorData +
                '}';
    }
}
