// Stand-in for the StyleableToast library: a toast made from a style; shown as a plain Android toast.
package io.github.muddz.styleabletoast;

import android.content.Context;
import android.widget.Toast;

public class StyleableToast {

    private final Toast toast;

    private StyleableToast(Context context, String text) {
        toast = Toast.makeText(context, text, Toast.LENGTH_LONG);
    }

    public static StyleableToast makeText(Context context, String text, int style) {
        return new StyleableToast(context, text);
    }

    public void show() {
        toast.show();
    }

    public void cancel() {
        toast.cancel();
    }
}
