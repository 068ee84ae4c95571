package common.app.main.im.feature;

/**
 * Who is told when the user taps a floating window of the app (the new-offer window over other
 * apps); the offer screens clear it once the offer is shown.
 */
public class FloatWindowController {

    public interface FloatWindowListener {
        void onFloatWindowClicked(String identifier);
    }

    private static final FloatWindowController INSTANCE = new FloatWindowController();

    private FloatWindowListener mListener;

    public static FloatWindowController getInstance() {
        return INSTANCE;
    }

    public void setFloatWindowListener(FloatWindowListener listener) {
        mListener = listener;
    }
}
