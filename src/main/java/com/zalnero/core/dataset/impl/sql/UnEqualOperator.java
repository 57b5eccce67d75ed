/*
 * Matches a value that differs from the stored operand, and renders the condition with the SQL <>
 * operator.
 */
package com.zalnero.core.dataset.impl.sql;

import com.zalnero.core.dataset.AttributeItem;

import java.util.Locale;

final class UnEqualOperator extends AbstractCompareOp {

    @Override
    final String toWhereClause(AttributeItem field, Locale locale) {
        return buildCondition("<>", field, locale);
    }

    @Override
    final boolean matches(Object obj) {
        // Calls equals on obj, so a null obj throws NullPointerException.
        return !obj.equals(object);
    }
}
