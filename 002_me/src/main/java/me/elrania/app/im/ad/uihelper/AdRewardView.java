/*
 * A RelativeLayout subclass that keeps the Context it was built with and exposes a reward type
 * that stays at its initial 0, since nothing in the class assigns it.
 */
package me.elrania.app.im.ad.uihelper;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

public class AdRewardView extends RelativeLayout {

    private static final String TAG = "AdRewardView";
    private Context mContext;
    private int mAdRewardType = 0;
    private ViewGroup mRewardView = null;


    public AdRewardView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;

    }

    public int getAdRewardType() {
        return mAdRewardType;
    }
}
