package me.elrania.baseadlibrary.exception.data;

/**
 * Play-side error codes, reported through ErrorMsg like LoadError.
 */
public enum PlayError {
    AD_IS_NOT_INIT(1, "is not init"),//Ad instance is not initialized
    AD_DO_NOT_LOADED(2, "is not loaded"),//Ad instance has not been loaded
    AD_PLAY_FAILED(3, "play fail"),//Ad instance play failed
    AD_PLAY_EXCEED_LIMIT_TIMES(4, "exceed limit times,do not play");//exceed limits

    private int errorCode;
    private String errorMsg;

    PlayError(int errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
