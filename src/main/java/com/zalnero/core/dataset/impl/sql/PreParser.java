/*
 * Contract for replacing a named value with query text.
 */
package com.zalnero.core.dataset.impl.sql;

import java.text.ParseException;

public abstract interface PreParser
{
    public abstract String substitute(String name, String value)
            throws ParseException;
}
