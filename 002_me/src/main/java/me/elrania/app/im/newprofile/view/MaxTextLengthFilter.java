package me.elrania.app.im.newprofile.view;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.widget.Toast;

/**
 * Keeps a text at most maxLength characters. Input that would pass the limit is cut to what
 * still fits and the given tip is shown. A paste (setIsClickPaste) is cut the same way, so the
 * start of the pasted text is kept.
 */
public class MaxTextLengthFilter implements InputFilter {
    private final Context mContext;
    private final int mMaxLength;
    private final String mTip;
    private boolean mIsClickPaste;

    public MaxTextLengthFilter(Context context, int maxLength, String tip) {
        mContext = context;
        mMaxLength = maxLength;
        mTip = tip;
    }

    public void setIsClickPaste(boolean isClickPaste) {
        mIsClickPaste = isClickPaste;
    }

    public boolean isClickPaste() {
        return mIsClickPaste;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        int keep = mMaxLength - (dest.length() - (dend - dstart));
        if (keep >= end - start) {
            return null;
        }
        showTip();
        if (keep <= 0) {
            return "";
        }
        keep += start;
        if (Character.isHighSurrogate(source.charAt(keep - 1))) {
            keep--;
            if (keep == start) {
                return "";
            }
        }
        return source.subSequence(start, keep);
    }

    private void showTip() {
        if (mContext != null && mTip != null && !mTip.isEmpty()) {
            Toast.makeText(mContext, mTip, Toast.LENGTH_SHORT).show();
        }
    }
}
