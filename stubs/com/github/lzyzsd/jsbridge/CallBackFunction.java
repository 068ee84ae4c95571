// Stand-in for the JsBridge library (not served by Maven Central): the answer path of one bridge call, taking the data to hand back to the other side.
package com.github.lzyzsd.jsbridge;

public interface CallBackFunction {

    void onCallBack(String data);
}
