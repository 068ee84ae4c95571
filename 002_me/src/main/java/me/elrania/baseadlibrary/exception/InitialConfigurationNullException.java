/*
 * NullPointerException for a missing setup configuration. On each call, getMessage builds its text
 * by placing the stored detail before a fixed hint to declare the configuration.
 */
package me.elrania.baseadlibrary.exception;

public class InitialConfigurationNullException extends NullPointerException {
    private final String mDetailMessage;

    public InitialConfigurationNullException(String detailMessage){
        this.mDetailMessage = detailMessage;
    }

    @Override
    public String getMessage() {
        return String.format("%s configuration can not be initialized with null , have you declared it in your ADManager?",this.mDetailMessage);
    }
}
