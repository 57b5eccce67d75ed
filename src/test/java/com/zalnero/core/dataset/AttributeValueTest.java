/*
 * Checks that time and timestamp values built from text give back the same text and compare equal
 * after a round trip, and that getLong returns integer values unchanged.
 */
package com.zalnero.core.dataset;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AttributeValueTest {

    @Test
    public void timeAndTimestampStringsKeepTheClockTimeAndReadBack() throws Exception {
        for (int type : new int[] { Constants.TYPE_TIME, Constants.TYPE_TIMESTAMP }) {
            AttributeValue value = new AttributeValue("1970-01-01 12:30:45.250", type);
            assertEquals("1970-01-01 12:30:45.250", value.getString());
            // Parsing the printed text again must produce an equal value.
            assertEquals(value, new AttributeValue(value.getString(), type));
        }
    }

    @Test
    public void longFormOfIntegerValuesIsTheirNumber() throws Exception {
        assertEquals(7L, new AttributeValue(7).getLong());
        // 1L << 40 is 1099511627776, beyond the int range, so this catches a long that gets cut
        // down to 32 bits.
        assertEquals(1L << 40, new AttributeValue(1L << 40).getLong());
    }
}
