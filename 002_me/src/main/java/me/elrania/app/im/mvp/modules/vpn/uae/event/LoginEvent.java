package me.elrania.app.im.mvp.modules.vpn.uae.event;

/**
 * Posted on each login answer; a state of 0 means the login succeeded.
 */
public class LoginEvent {
    private final int loginState;

    public LoginEvent(int loginState) {
        this.loginState = loginState;
    }

    public int getLoginState() {
        return loginState;
    }
}
