package com.zalnero.core.rendition.label;

import com.zalnero.core.rendition.AbstractSimpleRendition;

/**
 * 标签渲染基类
 */
public abstract class AbstractLabelRendition extends AbstractSimpleRendition {
    /**
     * Null until setPlacement is called; LineLabelPlacement and PolygonLabelPlacement are the
     * shown kinds.
     */
    private AbstractLabelPlacement placement;
    private Object[] labelContents;

    /**
     * @return the placement
     */
    public AbstractLabelPlacement getPlacement() {
        return placement;
    }

    /**
     * @param placement the placement to set
     */
    public void setPlacement(AbstractLabelPlacement placement) {
        this.placement = placement;
    }

    /**
     * @return the labelContents
     */
    public Object[] getLabelContents() {
        // Returns the stored array itself, so element changes made through it affect this
        // rendition.
        return labelContents;
    }

    /**
     * @param labelContents the labelContents to set
     */
    public void setLabelContents(Object[] labelContents) {
        this.labelContents = labelContents;
    }

}
