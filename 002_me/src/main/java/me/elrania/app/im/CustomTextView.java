/*
 * Text view that applies a compatibility step when built and routes all set text through a
 * layout-direction check.
 */
package me.elrania.app.im;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import java.util.regex.Pattern;

import me.elrania.app.im.util.TextViewAndroid15Compat;

public class CustomTextView extends TextView {

    private Pattern pattern;

    public CustomTextView(Context context) {
        this(context, null);
    }

    public CustomTextView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both other constructors chain here, so the compatibility step runs for every constructor.
     */
    public CustomTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TextViewAndroid15Compat.applyCompatibility(this);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        super.setText(processText(text), type);
    }

    /**
     * Returns left-to-right text at once; for other directions it compiles the pattern on first
     * call and caches it in the field, then returns the text unchanged.
     */
    private CharSequence processText(CharSequence text) {
        Configuration configuration = getContext().getResources().getConfiguration();
        if (configuration.getLayoutDirection() == View.LAYOUT_DIRECTION_LTR) {
            return text;
        }
        if (pattern == null) {
            pattern = Pattern.compile("^(\\+)?(\\d+)?(\\(\\d+\\))?\\d+(\\-)?(\\d+)$");
        }
        return text;
    }

}
