/*
 * Base for comparison operators that can render a field condition as SQL text and also test a
 * value in memory. Concrete operators are obtained by name through fromName, which clones a
 * registered prototype. The caller then sets the compared object and, for distance tests, a
 * distance string.
 */
package com.zalnero.core.dataset.impl.sql;

import com.zalnero.core.dataset.AttributeItem;

import java.sql.Types;
import java.util.Date;
import java.util.Locale;

abstract class AbstractCompareOp
        implements Cloneable
{
    /**
     * Distance kept as text; only the distance spatial operators parse it.
     */
    protected String distance;
    protected Object object;

    final String getAttributeName(AttributeItem field)
    {
        return field.getName();
    }

    final String buildCondition(String operator, AttributeItem field, Locale locale)
    {
        return QueryParse.joinExpression(getAttributeName(field), operator, formatValue(this.object, field, locale));
    }

    /**
     * A null value gives null. A String holding a query variable passes through unchanged, and
     * DATE fields go through encodeDate, so the value must then be a Date. Everything else uses
     * toString, so an Integer 5 becomes "5".
     */
    final String formatValue(Object value, AttributeItem field, Locale locale)
    {
        String text = null;
        if (value == null)
            return text;
        if (((value instanceof String)) && (QueryParse.containsVariable((String)value)))
            text = value.toString();
        else if (field.getType() == Types.DATE)
            text = QueryParse.encodeDate((Date)value);
        else {
            text = value.toString();
        }
        return text;
    }

    abstract String toWhereClause(AttributeItem field, Locale locale);

    abstract boolean matches(Object value);

    public String toString()
    {
        return "[ " + getClass().getName() + ": " + this.object + " ]";
    }

    /**
     * The name is lowercased before lookup, so names that differ only in case find the same
     * prototype. An unknown name leaves prototype null; the resulting exception is printed and
     * null is returned. Cloning gives each caller its own instance to configure with setObject.
     */
    static AbstractCompareOp fromName(String name) {
        AbstractCompareOp operator = null;
        try {
            AbstractCompareOp prototype = (AbstractCompareOp)QueryParse.COMPARE_OPERATORS.get(name.toLowerCase());
            operator = (AbstractCompareOp)prototype.clone();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return operator;
    }
    void setDistance(String distance){
        this.distance = distance;
    }

    void setObject(Object value) {
        this.object = value;
    }
}
