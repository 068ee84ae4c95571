// Stand-in for the JiaoZiVideoPlayer library (its served build needs the old Android support library): a video player view; the class keeps the player now playing, so back can leave its full screen and all videos can be stopped at once.
package cn.jzvd;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class JZVideoPlayer extends FrameLayout {

    /** The player whose video plays now; null when none plays. */
    static JZVideoPlayer sCurrentPlayer;

    boolean mFullScreen;

    public JZVideoPlayer(Context context) {
        super(context);
    }

    public JZVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Leaves the full screen of the playing video.
     *
     * @return true when a full-screen video was left, so the back press is used up
     */
    public static boolean backPress() {
        if (sCurrentPlayer != null && sCurrentPlayer.mFullScreen) {
            sCurrentPlayer.mFullScreen = false;
            return true;
        }
        return false;
    }

    /**
     * Stops the playing video and forgets its player.
     */
    public static void releaseAllVideos() {
        if (sCurrentPlayer != null) {
            sCurrentPlayer.mFullScreen = false;
            sCurrentPlayer = null;
        }
    }
}
