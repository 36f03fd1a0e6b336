/*
 * Limits an Android text field to numbers in a range by working out the text each edit would
 * produce and rejecting edits that fall outside it.
 */
package com.dalsavio.earnupdatemoney.utils;

import android.text.InputFilter;
import android.text.Spanned;

public class CustomRangeInputFilter implements InputFilter {


    public CustomRangeInputFilter(double minValue, double maxValue) {
        this.minValue = minValue;
        this.maxValue = maxValue;
    }

    private double minValue, maxValue;

    /**
     * A null return keeps the edit and an empty string drops the inserted text. With bounds 1 and
     * 100 and 5 in the field, typing 0 gives 50 and is kept, but typing another 0 gives 500 and is
     * dropped.
     */
    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

        try {

            String remainingStr = dest.toString().substring(0, dstart) + dest.toString().substring(dend, dest.toString().length());
            String startStr = remainingStr.substring(0, dstart),
                    endStr = remainingStr.substring(dstart, remainingStr.length());
            double input = Double.parseDouble(startStr + source.toString() + endStr);
            if (isInRange(minValue, maxValue, input)) {
                return null;
            }
        } catch (NumberFormatException e) {

            e.printStackTrace();
        }
        return "";
    }

    /**
     * Takes the bounds in either order and includes both ends, so a minimum of 100 and a maximum
     * of 1 accept 1 through 100.
     */
    private boolean isInRange(double minValue, double maxValue, double input) {

        return maxValue > minValue ? input >= minValue && input <= maxValue : input >= maxValue && input <= minValue;
    }
}
