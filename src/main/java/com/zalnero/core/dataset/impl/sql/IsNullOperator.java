package com.zalnero.core.dataset.impl.sql;

import com.zalnero.core.dataset.AttributeItem;
import com.zalnero.core.dataset.AttributeValue;

import java.util.Locale;

/**
 * The "is" comparison of "field is null" and "field is not null". Its operand is the token after
 * "is": "null", or "not" when buildTree has dropped the "null" that followed it.
 */
final class IsNullOperator extends AbstractCompareOp
{
    String toWhereClause(AttributeItem field, Locale locale)
    {
        return QueryParse.joinExpression(getAttributeName(field), QueryParse.IS_KEYWORD,
                matchesNull() ? QueryParse.NULL_LITERAL : QueryParse.NOT_KEYWORD + QueryParse.SPACE + QueryParse.NULL_LITERAL);
    }

    boolean matches(Object value)
    {
        return (value == null || ((AttributeValue) value).isNull()) == matchesNull();
    }

    private boolean matchesNull()
    {
        return QueryParse.NULL_LITERAL.equalsIgnoreCase(String.valueOf(this.object));
    }
}
