// Stand-in for the JsBridge library (not served by Maven Central): an app handler that a web page calls by name through a BridgeWebView.
package com.github.lzyzsd.jsbridge;

public interface BridgeHandler {

    /**
     * @param data     the data the page sent
     * @param function answers the page; may be called later and from any thread
     */
    void handler(String data, CallBackFunction function);
}
