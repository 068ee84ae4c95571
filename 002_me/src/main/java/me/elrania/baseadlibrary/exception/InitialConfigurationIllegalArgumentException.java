/*
 * IllegalArgumentException for a setup value that was not provided. getMessage places the stored
 * detail text in front of a fixed hint to declare the argument; the superclass message is left
 * unset.
 */
package me.elrania.baseadlibrary.exception;

public class InitialConfigurationIllegalArgumentException extends IllegalArgumentException {
    private final String mDetailMessage;

    public InitialConfigurationIllegalArgumentException(String detailMessage){
        this.mDetailMessage = detailMessage;
    }

    @Override
    public String getMessage() {
        return String.format("%s Argument can not be initialized with null , have you declared it in your ADManager?",this.mDetailMessage);
    }
}
