package me.elrania.app.im.util;

/**
 * Checks and rewrites of numbers the user typed: international dialing prefixes ("011" of North
 * America, "00" elsewhere), phone-like input, and US formatting.
 */
public class PhoneNumberUtils {
    private static final String[] INTE_PREFIXES = {"011", "00"};

    /**
     * The international dialing prefix the number starts with, or null.
     */
    public static String hasIntePrefix(String number) {
        if (number == null) {
            return null;
        }
        String trimmed = number.trim();
        for (String prefix : INTE_PREFIXES) {
            if (trimmed.startsWith(prefix)) {
                return prefix;
            }
        }
        return null;
    }

    /**
     * The number without its international dialing prefix; unchanged when it has none.
     */
    public static String processIntePrefix(String number) {
        String prefix = hasIntePrefix(number);
        return prefix == null ? number : number.trim().substring(prefix.length());
    }

    /**
     * The digits of the number, with a leading "+" or international prefix removed.
     */
    public static String processPhoneNumber(String number) {
        if (number == null) {
            return null;
        }
        return processIntePrefix(number.trim()).replaceAll("[^\\d]", "");
    }

    public static String formatPhoneNumber(String number) {
        return PhoneNumberFormatter.formatPhoneNumber(number);
    }

    public static String formatUsPhoneNumber(String number) {
        return PhoneNumberFormatter.formatUSPhoneNumber(number);
    }

    /**
     * True when the text holds only digits, spaces, dashes, dots, brackets and a leading "+", with
     * at least one digit.
     */
    public static boolean isStringLikePhone(String text) {
        if (text == null) {
            return false;
        }
        String trimmed = text.trim();
        return trimmed.matches("\\+?[\\d\\s\\-().]*") && trimmed.matches(".*\\d.*");
    }

    /**
     * True when the number cannot be called as it is and belongs on the keypad: empty, not
     * phone-like, or of an invalid length.
     */
    public static boolean invalidNumberToKeyPad(String number) {
        if (number == null || number.trim().isEmpty() || !isStringLikePhone(number)) {
            return true;
        }
        return !DtUtil.isPhoneNumberLengthValid(processPhoneNumber(number));
    }
}
