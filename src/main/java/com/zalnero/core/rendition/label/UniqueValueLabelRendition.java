package com.zalnero.core.rendition.label;

import com.zalnero.core.dataset.AttributeValue;
import com.zalnero.core.rendition.TextRendition;

/**
 * 基于唯一值的标签渲染
 */
public class UniqueValueLabelRendition extends AbstractRuleLabelRendition {
    /**
     * values and rendition are separate arrays set independently. The getters return the stored
     * arrays, so edits made through them change this object.
     */
    private AttributeValue[] values;
    private TextRendition rendition[];

    public void addAttributeValue(AttributeValue attrValue) {
    }

    /**
     * 取给定标签内容的渲染。
     */
    public TextRendition getLabelRendition() {
        return null;
    }

    /**
     * @return the values
     */
    public AttributeValue[] getValues() {
        return values;
    }

    /**
     * @param values the values to set
     */
    public void setValues(AttributeValue[] values) {
        this.values = values;
    }

    /**
     * @return the rendition
     */
    public TextRendition[] getRendition() {
        return rendition;
    }

    /**
     * @param rendition the rendition to set
     */
    public void setRendition(TextRendition[] rendition) {
        this.rendition = rendition;
    }

}
