package me.syvovik.app.im.datatype;

/**
 * What each request to the core and each response from it carry: the cookie that pairs a response with its
 * request, the command tag, and the outcome (error code, reason, result).
 */
public class DTRestCallBase implements java.io.Serializable {
    public int commandCookie;
    public int commandTag;
    public int errCode;
    public String reason;
    public int result;

    public int getCommandCookie() {
        return commandCookie;
    }

    public void setCommandCookie(int commandCookie) {
        this.commandCookie = commandCookie;
    }

    public int getCommandTag() {
        return commandTag;
    }

    public void setCommandTag(int commandTag) {
        this.commandTag = commandTag;
    }

    public int getErrCode() {
        return errCode;
    }

    public void setErrCode(int errCode) {
        this.errCode = errCode;
    }

    public void setErrorCode(int errCode) {
        this.errCode = errCode;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + " commandCookie=" + commandCookie + " commandTag=" + commandTag
                + " errCode=" + errCode + " reason=" + reason + " result=" + result;
    }
}
