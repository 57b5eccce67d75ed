/*
 * Base for nodes of a boolean expression tree that can print themselves as a SQL WHERE clause and
 * can also evaluate a row and geometry directly. Composite nodes reach their children by index
 * through the tree-node parent class. Instances are created by cloning prototypes held in
 * QueryParse.LOGICAL_OPERATORS.
 */
package com.zalnero.core.dataset.impl.sql;

import com.zalnero.core.dataset.AttributeValue;
import com.zalnero.core.geom.GeoGeometry;

import java.util.Locale;

public abstract class AbstractConjoinedOp extends DefaultMutableTreeNode
        implements WhereClauseExecutor, Cloneable
{
    public abstract String getWhereClause(Locale locale);

    public abstract boolean testCompare(AttributeValue[] row, GeoGeometry geometry);

    /**
     * Every child must itself be an AbstractConjoinedOp; any other node type makes the cast fail.
     */
    final AbstractConjoinedOp getChild(int index)
    {
        return (AbstractConjoinedOp)getChildAt(index);
    }

    final String getChildWhereClause(int index, Locale locale) {
        AbstractConjoinedOp child = (AbstractConjoinedOp)getChildAt(index);
        return child.getWhereClause(locale);
    }

    /**
     * Convenience overload that formats with the platform default locale.
     */
    public String getWhereClause()
    {
        return getWhereClause(Locale.getDefault());
    }

    final boolean childTestCompare(int index, AttributeValue[] row, GeoGeometry geometry) {
        AbstractConjoinedOp child = (AbstractConjoinedOp)getChildAt(index);
        return child.testCompare(row, geometry);
    }

    public String toString() {
        return "[ " + getClass().getName() + " ]";
    }

    /**
     * Uses the same lookup as the compare operators: the name is lowercased, and an unknown name
     * yields null after the exception is printed.
     */
    static AbstractConjoinedOp fromName(String name) {
        AbstractConjoinedOp operator = null;
        try {
            AbstractConjoinedOp prototype = (AbstractConjoinedOp)QueryParse.LOGICAL_OPERATORS.get(name.toLowerCase());
            operator = (AbstractConjoinedOp)prototype.clone();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return operator;
    }
}
