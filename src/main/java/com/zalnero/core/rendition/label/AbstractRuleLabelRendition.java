/*
 * Adds a single fallback text rendition to the label rendition base, stored and exposed through a
 * plain getter and setter pair.
 */
package com.zalnero.core.rendition.label;

import com.zalnero.core.rendition.RenditionType;
import com.zalnero.core.rendition.TextRendition;

/**
 * 基于规则的标签渲染基类
 */
public class AbstractRuleLabelRendition extends AbstractLabelRendition {
    /**
     * Inherited by rule subclasses such as the unique-value label rendition as their default text
     * style.
     */
    private TextRendition defaultRendition;

    public RenditionType getRenditionType() {
        return null;
    }

    /**
     * @return the defaultRendition
     */
    public TextRendition getDefaultRendition() {
        return defaultRendition;
    }

    /**
     * @param defaultRendition the defaultRendition to set
     */
    public void setDefaultRendition(TextRendition defaultRendition) {
        this.defaultRendition = defaultRendition;
    }

}
