package com.zalnero.core.dataset.impl.sql;

import com.zalnero.core.dataset.AttributeItem;

import java.util.Locale;

/**
 * The "in" comparison of "field in (v1, v2)". Its operand is the list text that buildTree joins
 * from the tokens between the parentheses, such as "'a' , 'b' ".
 */
final class InOperator extends AbstractCompareOp
{
    String toWhereClause(AttributeItem field, Locale locale)
    {
        return QueryParse.joinExpression(getAttributeName(field), QueryParse.IN_KEYWORD,
                QueryParse.wrapParens(String.valueOf(this.object).trim()));
    }

    /**
     * True when the value equals one item of the list, read as the value's own type. Commas inside
     * quotes do not split an item.
     */
    boolean matches(Object value)
    {
        for (String item : String.valueOf(this.object).split(",(?=(?:[^']*'[^']*')*[^']*$)")) {
            if (value.equals(QueryParse.stripQuotes(item.trim()))) {
                return true;
            }
        }
        return false;
    }
}
