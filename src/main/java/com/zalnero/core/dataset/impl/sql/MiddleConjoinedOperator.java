/*
 * Leaf of the expression tree that pairs one compare operator with either an attribute field at a
 * column index or, when field is null, the row's geometry. Its WHERE text comes entirely from the
 * compare operator.
 */
package com.zalnero.core.dataset.impl.sql;

import com.zalnero.core.dataset.AttributeItem;
import com.zalnero.core.dataset.AttributeValue;
import com.zalnero.core.geom.GeoGeometry;

import java.util.Locale;

public class MiddleConjoinedOperator extends AbstractConjoinedOp
{
    private static final long serialVersionUID = -4112591823853953451L;
    private int columnIndex;
    private AttributeItem field;
    private AbstractCompareOp compareOp;

    public String getWhereClause(Locale locale)
    {
        return this.compareOp.toWhereClause(this.field, locale);
    }

    public String toString() {
        return "[ " + getClass().getName() + ": " + (this.field != null ? this.field.getName() : null) + ", " + this.compareOp + " ]";
    }

    /**
     * With a field, the AttributeValue at columnIndex is passed to the compare operator, so
     * columnIndex must be within row. Without a field, the geometry is tested instead, which is
     * how spatial operators are reached. With neither a field nor a geometry, the result is false.
     */
    public boolean testCompare(AttributeValue[] row, GeoGeometry geometry)
    {
        boolean result = false;

        if (this.field != null) {
            AttributeValue value = row[this.columnIndex];
            result = this.compareOp.matches(value);
        }

        if ((this.field == null) && (geometry != null)) {
            result = this.compareOp.matches(geometry);
        }
        return result;
    }

    MiddleConjoinedOperator(int index, AttributeItem field, AbstractCompareOp compareOp) {
        this.columnIndex = index;
        this.field = field;
        this.compareOp = compareOp;
    }
}
