package me.syvovik.app.im.ping;

public class PingManager {
    public static Object getInstance() {
        return null;
    }
}
