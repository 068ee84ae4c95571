/*
 * Age row built on ItemProfileNormal's inherited views: the edit text accepts numbers, and when
 * focus leaves, the typed text is parsed and written back to tvText, or cleared when there is no
 * valid age. setAgeByBirth fills the field from a birth string through ToolsForTime.getAge.
 */
package me.elrania.app.im.view.item;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import me.elrania.app.im.util.ToolsForTime;
import me.syvovik.app.im.log.TZLog;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.exception.ExceptionUtils;

public class ItemProfileAge extends ItemProfileNormal {
    private static final String TAG = "ItemProfileAge";
    /**
     * Returned for empty or unparsable text, so an entered 0 also shows as empty.
     */
    public static final int INVALID_AGE = 0;

    public ItemProfileAge(@NonNull Context context) {
        super(context);
    }

    public ItemProfileAge(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initView() {
        super.initView();
        edtText.setInputType(InputType.TYPE_CLASS_NUMBER);
    }

    @Override
    public void focusChange(boolean focus) {
        super.focusChange(focus);
        if (focus) {
            ivIconArrow.setVisibility(GONE);
        } else {
            ivIconArrow.setVisibility(VISIBLE);
            int age = getAge();
            // "07" becomes 7 and shows as "7"; "" or an overflowing "99999999999" gives 0 and an
            // empty text.
            String ageText = age == ItemProfileAge.INVALID_AGE ? "" : "" + age;
            tvText.setText(ageText);
        }
        // The delete icon is hidden in both focus states, after the parent's own handling.
        ivIconDelete.setVisibility(GONE);
    }

    public int getAge() {
        String ageTxt = getText();
        if (StringUtils.isEmpty(ageTxt)) {
            return INVALID_AGE;
        }
        int age = INVALID_AGE;
        try {
            age = Integer.valueOf(ageTxt);
        } catch (NumberFormatException e) {
            TZLog.e(TAG, "User Profile, getAge exception e " + ExceptionUtils.getStackTrace(e));
        }
        return age;
    }

    public void setAgeByBirth(String birth) {
        TZLog.d(TAG, "setAgeByBirth: " + birth);
        String text = "";
        if (!StringUtils.isEmpty(birth)) {
            text = ToolsForTime.getAge(birth);
        }
        setText(text);
    }


}
