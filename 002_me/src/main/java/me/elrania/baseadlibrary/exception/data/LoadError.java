package me.elrania.baseadlibrary.exception.data;

/**
 * Codes run 1 to 7 in declaration order. Use getErrorCode rather than ordinal(), since ordinal
 * starts at 0.
 */
public enum LoadError {
    AD_IS_NOT_INIT(1, "is not init"),//Ad instance is not initialized
    AD_IS_LOADING(2, "is loading"),//Ad instance is loading
    AD_IS_LOADED(3, "is loaded"),//Ad instance has been loaded
    AD_LOAD_FAILED(4, "load fail"),//Ad instance load failed
    AD_LOAD_EXCEED_LIMIT_TIMES(5, "exceed limit times,do not load"),//exceed limits
    AD_LOAD_TIMEOUT(6,"ad load time out"),
    AD_INIT_PARAMETER_ERROR(7,"ad init parameter error");



    private int errorCode;
    private String errorMsg;

    LoadError(int errorCode, String errorMsg) {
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
