/*
 * Single-method callback: implementers supply onContinue, which takes and returns nothing.
 */
package me.elrania.app.im.layouts;

public interface IContinueListener {
    public void onContinue();
}
