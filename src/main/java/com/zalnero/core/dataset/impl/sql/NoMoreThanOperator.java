/*
 * Less-or-equal operator that renders "<=".
 */
package com.zalnero.core.dataset.impl.sql;

import com.zalnero.core.dataset.AttributeItem;

import java.util.Locale;

final class NoMoreThanOperator extends AbstractCompareOp
{
    String toWhereClause(AttributeItem field, Locale locale)
    {
        return buildCondition("<=", field, locale);
    }

    /**
     * A null value throws, and a non-Comparable value counts as a match. Value 5 against object 5
     * compares 0 and matches; 6 against 5 compares positive and does not.
     */
    boolean matches(Object value) {
        boolean result = true;
        if (value == null)
            throw new NullPointerException();

        if ((value instanceof Comparable)) {
            result = isNonPositive(((Comparable)value).compareTo(this.object));
        }

        return result;
    }

    final boolean isNonPositive(int comparison) {
        boolean result = false;
        if (comparison <= 0) {
            result = true;
        }

        return result;
    }
}
