package me.elrania.app.im.view.datepicker;

/**
 * Supplies wheel items from either an inclusive int range or a fixed string array.
 */
public class WheelAdapter {
    private String[] values;
    private int minValue;
    private int maxValue;
    private String format;
    private boolean isStrs;

    /**
     * Default constructor
     *
     * @param min the wheel min value
     * @param max the wheel max value
     */
    public WheelAdapter(int min, int max) {
        this(min, max, null);
    }

    /**
     * Constructor
     *
     * @param min    the wheel min value
     * @param max    the wheel max value
     * @param format the format string
     */
    public WheelAdapter(int min, int max, String format) {
        this.minValue = min;
        this.maxValue = max;
        this.format = format;
    }

    public WheelAdapter(String[] values) {
        this.values = values;
        this.isStrs = true;
    }

    public String getItem(int index) {
        int value = minValue + index;
        if (isStrs) {
            // String mode ignores minValue and indexes the array directly.
            return values[index];
        } else {
            return format != null ? String.format(format, value) : Integer.toString(value);
        }
    }

    public int getItemsCount() {
        if (isStrs)
            return values.length;
        // The range is inclusive: 1..12 gives 12 items.
        return maxValue - minValue + 1;
    }

    public int getMaximumLength() {
        if (isStrs) {
            int max = 0;
            for (String value : values) {
                max = Math.max(max, value.length());
            }
            return max;
        }
        // Digits of the larger magnitude, plus one for a minus sign. For example, -5..12 gives
        // "12", so 2 + 1 = 3.
        int max = Math.max(Math.abs(maxValue), Math.abs(minValue));
        int maxLen = Integer.toString(max).length();
        if (minValue < 0) {
            maxLen++;
        }
        return maxLen;
    }
}
