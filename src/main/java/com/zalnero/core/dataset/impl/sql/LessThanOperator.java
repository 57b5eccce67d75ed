/*
 * Strict less-than operator that renders "<".
 */
package com.zalnero.core.dataset.impl.sql;

import com.zalnero.core.dataset.AttributeItem;

import java.util.Locale;

final class LessThanOperator extends AbstractCompareOp
{
    String toWhereClause(AttributeItem field, Locale locale)
    {
        return buildCondition("<", field, locale);
    }

    /**
     * A null value throws, and a value that is not Comparable counts as a match. Value 3 against
     * object 5 compares negative, so it matches; 5 against 5 compares 0, so it does not.
     */
    boolean matches(Object value) {
        boolean result = true;
        if (value != null) {
            if ((value instanceof Comparable)) {
                result = isNegative(((Comparable)value).compareTo(this.object));
            }
        }
        else throw new NullPointerException();
        return result;
    }

    final boolean isNegative(int comparison) {
        boolean result = true;
        if (comparison >= 0)
            result = false;
        return result;
    }
}
