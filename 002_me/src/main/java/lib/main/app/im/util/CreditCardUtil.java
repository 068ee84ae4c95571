package lib.main.app.im.util;

import java.util.Calendar;

/**
 * Checks of what a user types for a card: the number (Luhn check digit), the card brand and the
 * expiry date.
 */
public class CreditCardUtil {

    /** 12 to 19 digits whose Luhn sum is a multiple of 10. */
    public static boolean isValidCardNumber(String cardNumber) {
        if (cardNumber == null || !cardNumber.matches("\\d{12,19}")) {
            return false;
        }
        int sum = 0;
        boolean twice = false;
        for (int i = cardNumber.length() - 1; i >= 0; i--) {
            int digit = cardNumber.charAt(i) - '0';
            if (twice) {
                digit *= 2;
                if (digit > 9) {
                    digit -= 9;
                }
            }
            sum += digit;
            twice = !twice;
        }
        return sum % 10 == 0;
    }

    /** American Express numbers start with 34 or 37; their CVV has four digits. */
    public static boolean isAmericanExpress(String cardNumber) {
        return cardNumber != null && (cardNumber.startsWith("34") || cardNumber.startsWith("37"));
    }

    /** Month 1..12 and a two- or four-digit year, not before the current month. */
    public static boolean isValidExpiration(String month, String year) {
        try {
            int mm = Integer.parseInt(month);
            int yy = Integer.parseInt(year);
            if (mm < 1 || mm > 12) {
                return false;
            }
            if (yy < 100) {
                yy += 2000;
            }
            Calendar now = Calendar.getInstance();
            int thisYear = now.get(Calendar.YEAR);
            return yy > thisYear || (yy == thisYear && mm >= now.get(Calendar.MONTH) + 1);
        } catch (NumberFormatException e) {
            return false;
        }
    }
}
