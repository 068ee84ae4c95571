/*
 * Row for the about text, keeping ItemProfileNormal's API but using its own layout and routing
 * setText, getText and getEdtText to the EditText edtAbout. The cursor stays hidden until the
 * field is tapped, and Enter key events are consumed. On focus, the cursor moves to the end of the
 * trimmed text.
 */
package me.elrania.app.im.view.item;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import me.elrania.app.im.core.R;

public class ItemProfileAbout extends ItemProfileNormal {
    private EditText edtAbout;
    private TextView tvLimit;

    public ItemProfileAbout(@NonNull Context context) {
        super(context);
    }

    public ItemProfileAbout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_profile_about;
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void initAttrs(AttributeSet attrs) {

    }

    /**
     * Does not call super.initView(); only the two views found here are set up by this class.
     */
    @Override
    public void initView() {
        tvLimit = findViewById(R.id.tv_limit);
        edtAbout = findViewById(R.id.edt_about);
        edtAbout.setCursorVisible(false);
        edtAbout.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // A null event means an editor action without a key event; returning false leaves
                // it to default handling.
                if (keyEvent == null) {
                    return false;
                }
                return keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER;
            }
        });
        edtAbout.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    // Uses the trimmed length: for "hi  " (length 4) the cursor lands at 2, before
                    // the trailing spaces.
                    edtAbout.setSelection(edtAbout.getText().toString().trim().length());
                }
            }
        });
        edtAbout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                edtAbout.setCursorVisible(true);
            }
        });


    }

    public void setLimitText(String limit) {
        this.tvLimit.setText(limit);
    }

    @Override
    public void setText(String text) {
        edtAbout.setText(text);
    }

    @Override
    public String getText() {
        // Trimmed, so surrounding spaces never reach the caller.
        return edtAbout.getText().toString().trim();
    }

    @Override
    public EditText getEdtText() {
        return edtAbout;
    }


}
