/*
 * Interval over attribute values whose two bounds are each optional and separately inclusive or
 * exclusive; isValid accepts a value only when both bounds accept it. A null bound is open, so
 * with both bounds null every non-null value passes. Each bound is tested by calling compare on
 * the bound with the value as argument.
 */
package com.zalnero.core.rendition;

import com.zalnero.core.dataset.AttributeValue;

public class Range {

    private AttributeValue bottomValue;  //区间的下边界
    private AttributeValue topValue;  //区间的上边界
    private boolean includeTop;   //区间是否包括Top边界
    private boolean includeBottom;  //区间是否包括bottom边界
    
    
    /**
     * 判断在区间范围内是否有该值.
     * @param value
     * @return 此值是否在区间内
     */
    public boolean isValid(AttributeValue value) {
        // A null value is rejected even when both bounds are open.
        if (value == null) {
            return false;
        }
        if (validBottomValue(value) && validTopValue(value)) {
            return true;
        }
        return false;

    }

    private boolean validBottomValue(AttributeValue value) {
        if (bottomValue == null) {
            return true;
        }
        // Exclusive bottom accepts only a negative compare result. Inclusive bottom also accepts
        // 0, so a value equal to the bound passes only when includeBottom is set.
        if (!includeBottom) {
            if (bottomValue.compare(value) < 0) {
                return true;
            }
        } else {
            if (bottomValue.compare(value) <= 0) {
                return true;
            }
        }
        return false;
    }

    private boolean validTopValue(AttributeValue value) {
        if (topValue == null) {
            return true;
        }
        // Exclusive top accepts only a positive compare result. Inclusive top also accepts 0, so a
        // value equal to the top bound is rejected unless includeTop is set.
        if (!includeTop) {
            if (topValue.compare(value) > 0) {
                return true;
            }
        } else {
            // 包含等于
            if (topValue.compare(value) >= 0) {
                return true;
            }
        }
        return false;
    }
    
    public AttributeValue getBottomValue() {
        return bottomValue;
    }
    public void setBottomValue(AttributeValue bottomValue) {
        this.bottomValue = bottomValue;
    }
    public AttributeValue getTopValue() {
        return topValue;
    }
    public void setTopValue(AttributeValue topValue) {
        this.topValue = topValue;
    }
    public boolean isIncludeTop() {
        return includeTop;
    }
    public void setIncludeTop(boolean includeTop) {
        this.includeTop = includeTop;
    }
    public boolean isIncludeBottom() {
        return includeBottom;
    }
    public void setIncludeBottom(boolean includeBottom) {
        this.includeBottom = includeBottom;
    }
    
}
