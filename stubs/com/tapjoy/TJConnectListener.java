// Stand-in for the Tapjoy SDK: listener of the connect call.
package com.tapjoy;

public interface TJConnectListener {
    void onConnectSuccess();

    void onConnectFailure();
}
