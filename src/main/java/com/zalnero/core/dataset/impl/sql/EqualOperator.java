/*
 * Equality operator that renders "=" and matches when the tested value equals the stored object; a
 * null tested value throws NullPointerException.
 */
package com.zalnero.core.dataset.impl.sql;

import com.zalnero.core.dataset.AttributeItem;

import java.util.Locale;

final class EqualOperator extends AbstractCompareOp
{
    String toWhereClause(AttributeItem field, Locale locale)
    {
        return buildCondition("=", field, locale);
    }

    boolean matches(Object value) { return value.equals(this.object); }
}
