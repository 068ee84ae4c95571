/*
 * Push client contract: supplies the push token and attempts registration.
 */
package me.elrania.app.im.push;

public interface IClient {
    String getPushToken();
    void tryRegister();
}
