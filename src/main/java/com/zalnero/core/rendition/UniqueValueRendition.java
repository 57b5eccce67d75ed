/*
 * Holds parallel lists that pair attribute values with the simple rendition used for each. Entry i
 * of values matches entry i of renditions as long as both lists are built through
 * addAttributeValue.
 */
package com.zalnero.core.rendition;

import com.zalnero.core.dataset.AttributeValue;
import com.zalnero.core.dataset.IFeature;

import java.util.ArrayList;
import java.util.List;

public class UniqueValueRendition extends AbstractPropertyRendition {
    private List<AttributeValue> values;
    private List<AbstractSimpleRendition> renditions;

    public void addAttributeValue(AttributeValue attrValue, AbstractSimpleRendition rendition) {
        // Both lists are created lazily on the first add, and only when values is null.
        if (this.values == null) {
            values = new ArrayList<AttributeValue>();
            renditions = new ArrayList<AbstractSimpleRendition>();
        }

        values.add(attrValue);

        // A null rendition falls back to the inherited default, and an entry is added either way,
        // so index i still lines up with values.
        if (rendition == null) {
            rendition = this.getDefaultRendition();
        }

        renditions.add(rendition);
    }

    public List<AttributeValue> getValues() {
        return values;
    }

    public void setValues(List<AttributeValue> values) {
        this.values = values;
    }

    public List<AbstractSimpleRendition> getRendition() {
        return renditions;
    }

    public void setRendition(List<AbstractSimpleRendition> renditions) {
        this.renditions = renditions;
    }

    @Override
    public RenditionType getRenditionType() {
        return RenditionType.RENDITION_TYPE_INDIVIDUALVALUE;
    }

    @Override
    public AbstractSimpleRendition getFeatureRendition(IFeature feature) {
        return null;
    }
}
