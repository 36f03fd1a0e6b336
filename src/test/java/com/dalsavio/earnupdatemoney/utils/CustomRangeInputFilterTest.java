package com.dalsavio.earnupdatemoney.utils;

import android.text.SpannableStringBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** An edit that leaves the text inside the bounds is kept, any other is refused. */
@RunWith(RobolectricTestRunner.class)
public class CustomRangeInputFilterTest {

    private static CharSequence edit(CustomRangeInputFilter filter, String dest, int dstart, int dend, String source) {
        return filter.filter(source, 0, source.length(), new SpannableStringBuilder(dest), dstart, dend);
    }

    @Test
    public void keepsEditsInsideTheBoundsAndRefusesOthers() {
        CustomRangeInputFilter filter = new CustomRangeInputFilter(1, 100);
        assertNull(edit(filter, "1", 1, 1, "5"));      // 15
        assertNull(edit(filter, "12", 1, 2, ""));      // deletes "2": 1
        assertEquals("", edit(filter, "12", 2, 2, "3"));  // 123
        assertNull(edit(filter, "15", 0, 1, "9"));     // replaces "1": 95
        assertEquals("", edit(filter, "5", 0, 1, "0"));   // 0
        assertEquals("", edit(filter, "", 0, 0, "-"));    // not a number
    }

    @Test
    public void boundsGivenInEitherOrder() {
        CustomRangeInputFilter filter = new CustomRangeInputFilter(10, 1);
        assertNull(edit(filter, "", 0, 0, "10"));
        assertEquals("", edit(filter, "1", 1, 1, "1"));
    }
}
