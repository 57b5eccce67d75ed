/*
 * Strict greater-than operator that renders ">".
 */
package com.zalnero.core.dataset.impl.sql;

import com.zalnero.core.dataset.AttributeItem;

import java.util.Locale;

final class MoreThanOperator extends AbstractCompareOp
{
    String toWhereClause(AttributeItem field, Locale locale)
    {
        return buildCondition(">", field, locale);
    }

    /**
     * A null value throws, and a non-Comparable value counts as a match. Value 7 against object 5
     * compares positive and matches; 5 against 5 compares 0 and does not.
     */
    boolean matches(Object value) {
        boolean result = true;
        if (value == null)
            throw new NullPointerException();

        if ((value instanceof Comparable)) {
            result = isPositive(((Comparable)value).compareTo(this.object));
        }

        return result;
    }

    final boolean isPositive(int comparison) {
        boolean result = true;
        if (comparison <= 0)
            result = false;

        return result;
    }
}
