package me.elrania.app.im.view.window;

import android.widget.FrameLayout;

import me.elrania.app.im.manager.DTApplication;

/**
 * A window FloatWindowManager shows over other apps. It is built on the application context, as
 * it may show while no activity of the app is open; its identifier lets the manager find and
 * remove it.
 */
public class FloatWindowView extends FrameLayout {
    private String mIdentifier = "";
    private int mRank;

    public FloatWindowView() {
        super(DTApplication.getInstance().getApplicationContext());
    }

    public void setIdentifier(String identifier) {
        mIdentifier = identifier == null ? "" : identifier;
    }

    public String getIdentifier() {
        return mIdentifier;
    }

    /**
     * The window's rank among the app's float windows (a push's lottery window is 105).
     */
    public void setRank(int rank) {
        mRank = rank;
    }

    public int getRank() {
        return mRank;
    }
}
