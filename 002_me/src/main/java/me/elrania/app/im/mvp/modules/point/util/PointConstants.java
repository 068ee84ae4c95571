/*
 * Maps each wallet type to a fixed int read with getValue: CLOSE 0, TOKEN 1, POINT 2.
 */
package me.elrania.app.im.mvp.modules.point.util;

public final class PointConstants {

    public enum WalletType {
        CLOSE(0), TOKEN(1), POINT(2);

        private final int value;

        WalletType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }
}
