// Stand-in for the Tapjoy SDK: a purchase or reward request a placement makes.
package com.tapjoy;

public interface TJActionRequest {
    String getRequestId();

    String getToken();

    void completed();

    void cancelled();
}
