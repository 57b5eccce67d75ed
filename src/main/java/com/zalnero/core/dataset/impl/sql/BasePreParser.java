/*
 * Handles the "ts" name, compared without regard to case, by parsing its value as a date and
 * returning it in quoted date form. Any other name yields null.
 */
package com.zalnero.core.dataset.impl.sql;

import java.text.ParseException;
import java.util.Date;

public class BasePreParser
        implements PreParser
{
    public String substitute(String name, String value)
            throws ParseException
    {
        String result = null;
        if (name.equalsIgnoreCase("ts")) {
            Date parsed = QueryParse.parseDate(value);

            Date date = new Date(parsed.getTime());

            result = QueryParse.quoteDate(date);
        }
        return result;
    }
}
