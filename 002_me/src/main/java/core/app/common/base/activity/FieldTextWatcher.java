/*
 * Switches one EditText between the activity's two pixel font sizes after every edit, choosing
 * only by whether the text is empty. The sizes are read from the activity on each change, and the
 * watcher keeps no state beyond its two references.
 */
package core.app.common.base.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.widget.EditText;

import me.elrania.app.im.activity.PayByCreditCardActivity;

/**
 * An empty field shows its hint in the small font; once filled its text takes the medium font.
 */
public class FieldTextWatcher implements TextWatcher {
    private final PayByCreditCardActivity activity;
    private final EditText view;

    public FieldTextWatcher(PayByCreditCardActivity activity, EditText view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // COMPLEX_UNIT_PX takes both sizes as raw pixels, so no density scaling is applied here.
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, s.length() == 0 ? activity.fontSizeSmall : activity.fontSizeMedium);
    }
}
