/*
 * An EditText that limits input with MaxTextLengthFilter, set to MAX_EDIT_LENGTH with the
 * profile_input_out_amount message, and tells the filter when a change comes from the paste menu
 * item. The paste flag is set just before the platform performs the paste. It is cleared in the
 * next onTextChanged, so only that one change is treated as a paste. Every text change is also
 * passed on as a String to an optional listener.
 */
package me.elrania.app.im.newprofile.view;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

import me.elrania.app.im.core.R;

public class PasteEditText extends EditText implements TextWatcher {

    public static final int MAX_EDIT_LENGTH = 36;

    private boolean mIsClickPaste = false;
    private MaxTextLengthFilter mFilter;
    private OnTextChangeListener mOnTextChangeListener;

    public PasteEditText(Context context) {
        super(context);
        init();
    }
    public PasteEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        mFilter = new MaxTextLengthFilter(getContext(), MAX_EDIT_LENGTH, getContext().getString(R.string.profile_input_out_amount));
        // setFilters replaces every existing input filter, so a maxLength set in XML would be
        // dropped here.
        setFilters(new InputFilter[] {mFilter});
        addTextChangedListener(this);
    }

    @Override
    public boolean onTextContextMenuItem(int id) {
        // The flag is set before super performs the paste, so the filter already knows, while the
        // pasted text passes through it, that the change came from pasting.
        if (android.R.id.paste == id) {
            mIsClickPaste = true;
            mFilter.setIsClickPaste(true);

            // reset filter
            setFilters(new InputFilter[]{mFilter});
        }

        return super.onTextContextMenuItem(id);
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String text = s.toString();
        // The flag is cleared on the first text change after it was set, which is normally the
        // paste itself.
        if (mIsClickPaste) {
            mIsClickPaste = false;
            mFilter.setIsClickPaste(false);
        }
        if (mOnTextChangeListener != null) {
            mOnTextChangeListener.onTextChanged(text);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    /**
     * Swaps in another filter, and later paste flags go to that filter. It also replaces every
     * other input filter.
     */
    public void setLocalFilter(MaxTextLengthFilter filter){
        mFilter = filter;
        setFilters(new InputFilter[]{filter});
    }
    public void setOnTextChangeListener(OnTextChangeListener listener) {
        this.mOnTextChangeListener = listener;
    }

    public interface OnTextChangeListener {
        void onTextChanged(String text);
    }
}
