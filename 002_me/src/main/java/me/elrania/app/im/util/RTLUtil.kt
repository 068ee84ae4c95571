package me.elrania.app.im.util

import android.content.Context
import android.view.View
import android.widget.TextView
import java.util.Locale

object RTLUtil {

    // list of supported languages
    // ar —— Arabic
    private val supportLanguageList = arrayOf("ar")

    /**
     * check if language is supported to layout from Right to Left
     */
    fun isLanguageSupportRTL(context: Context): Boolean {
        val currentLanguageId = SharedPreferenceUtilSwitchLanguage.getCurrentLanguage(context)
        // -1 and 0 fall back to the system locale
        if (currentLanguageId != -1 && currentLanguageId != 0) {
            return currentLanguageId == 8
        } else {
            return supportLanguageList.contains(Locale.getDefault().getLanguage())
        }
    }

    /**
     * check if the string is phone number or phone number symbol
     */
    fun isPhoneNumberOrSymbol(str: String?): Boolean {
        if (str.isNullOrEmpty()) {
            return false
        } else {
            // Accepts only digits, '-', '(', ')', '+' and whitespace, e.g. "+1 (555) 010-0000".
            val regex = "^[0-9-()+\\s]+$".toRegex()
            return regex.matches(str)
        }
    }

    fun setTextViewDirectionAndAlignmentForPhoneText(textView: TextView, text: String?) {
        if (!text.isNullOrEmpty()) {
            if (isPhoneNumberOrSymbol(text)) {
                // Forcing LTR keeps '+' and parentheses in reading order inside RTL layouts. Other
                // text leaves direction and alignment as previously set.
                textView.textDirection = View.TEXT_DIRECTION_LTR
                textView.textAlignment = View.TEXT_ALIGNMENT_VIEW_START
            }
        }
        textView.text = text
    }

}
