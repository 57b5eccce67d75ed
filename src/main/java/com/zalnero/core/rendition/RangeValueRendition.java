/*
 * Holds parallel lists of ranges and simple renditions for one property; addAttributeRange appends
 * a pair at the same index. getRendition feeds the related-names lookup inherited from
 * AbstractPropertyRendition. getFeatureRendition returns null for every feature.
 */
package com.zalnero.core.rendition;

import com.zalnero.core.dataset.IFeature;

import java.util.ArrayList;
import java.util.List;

// 根据范围属性渲染方式
public class RangeValueRendition extends AbstractPropertyRendition{
    private List<Range>                    ranges;
    private List<AbstractSimpleRendition> renditions;
    
    /**
     * 添加范围及对应的渲染方式，渲染方式为空时使用默认渲染方式.
     * @param range  新值的范围.
     */
    public void addAttributeRange(Range range, AbstractSimpleRendition rendition) {
        // Both lists are created together so indexes stay aligned. setRanges and setRendition
        // replace them independently, so their lengths may then differ.
        if (ranges == null) {
            ranges = new ArrayList<Range>();
            renditions = new ArrayList<AbstractSimpleRendition>();
        }
        ranges.add(range);
        if (rendition == null) {
            // The default is read at add time, so changing it later does not update earlier pairs,
            // and a null default stores null.
            rendition = getDefaultRendition();
        }
        renditions.add(rendition);
    }

    public List<Range> getRanges() {
        return ranges;
    }

    public void setRanges(List<Range> ranges) {
        this.ranges = ranges;
    }

    public List<AbstractSimpleRendition> getRendition() {
        return renditions;
    }

    public void setRendition(List<AbstractSimpleRendition> renditions) {
        this.renditions = renditions;
    }

    @Override
    public RenditionType getRenditionType() {
        return RenditionType.RENDITION_TYPE_ATTRIBUTERANGE;
    }

    public AbstractSimpleRendition getFeatureRendition(IFeature feature) {
        return null;
    }
    
}
