// Stand-in for the Vungle SDK: a banner view showing a plain placeholder text.
package com.vungle.warren;

import android.content.Context;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class VungleBanner extends RelativeLayout {
    VungleBanner(Context context) {
        super(context);
        TextView placeholder = new TextView(context);
        placeholder.setText("Ad");
        placeholder.setGravity(Gravity.CENTER);
        addView(placeholder, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void destroyAd() {
        removeAllViews();
    }
}
