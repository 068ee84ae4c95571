/*
 * Checked exception that passes its message straight to Exception and adds nothing else.
 */
package me.elrania.baseadlibrary.exception;

public class CommonException extends Exception{
    public CommonException(String message) {
        super(message);
    }
}
