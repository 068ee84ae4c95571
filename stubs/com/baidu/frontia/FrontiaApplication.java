// Stand-in for the Baidu Frontia SDK (push in the China build): the SDK can't be had, so its set-up does nothing.
package com.baidu.frontia;

import android.content.Context;

public class FrontiaApplication {

    public static void initFrontiaApplication(Context context) {
    }
}
