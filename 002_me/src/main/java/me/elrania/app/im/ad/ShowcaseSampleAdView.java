package me.elrania.app.im.ad;

import android.view.View;

import me.syvovik.app.im.util.DTTimer;

/**
 * A showcase holding one ready-made ad view (set with setView); it has no next ad to rotate to.
 */
public class ShowcaseSampleAdView extends ShowcaseAdView {
    private View mView;

    public void setView(View view) {
        mView = view;
    }

    @Override
    public View getAdView() {
        return mView;
    }

    @Override
    public boolean hasNext() {
        return false;
    }

    @Override
    public boolean showNext() {
        return false;
    }

    @Override
    public void onTimer(DTTimer timer) {
    }
}
