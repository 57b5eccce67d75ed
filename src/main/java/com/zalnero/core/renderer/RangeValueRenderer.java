/*
 * Draws a feature with the rendition paired by list position with the first range that accepts the
 * feature's attribute value. It falls back to the default drawing when there is no range list or
 * no range matches.
 */
package com.zalnero.core.renderer;

import com.zalnero.core.dataset.AttributeValue;
import com.zalnero.core.dataset.IFeature;
import com.zalnero.core.exception.RenderException;
import com.zalnero.core.rendition.AbstractRendition;
import com.zalnero.core.rendition.AbstractSimpleRendition;
import com.zalnero.core.rendition.Range;
import com.zalnero.core.rendition.RangeValueRendition;

import java.util.List;

public class RangeValueRenderer extends AbstractRuleRenderer{

	public RangeValueRenderer(RenderDriver driver) {
		super(driver);
	}
	
	@Override
	public void drawFeature(IFeature feature, AbstractRendition _rendition, RenderParam params) throws RenderException {
		
		// Callers must pass a RangeValueRendition, since any other type fails this cast.
		RangeValueRendition rendition = (RangeValueRendition)_rendition;
		String propertyName = rendition.getPropertyName();
		AttributeValue faValue = feature.getAttributeValue(propertyName);
		// A feature lacking the attribute is skipped entirely, with no default drawing either.
		if(faValue == null) return;
		List<Range> rangeList = rendition.getRanges();
		List<AbstractSimpleRendition> renList = rendition.getRendition();
		// A rendition read without any range rule has no list at all.
		int size = rangeList == null ? 0 : rangeList.size();
		if (size <= 0) {
			super.drawDefault(feature, rendition, params);
			return;
		}
		// Earlier ranges win: if ranges 0 and 1 both accept the value, only renList.get(0) draws.
		// renList must hold an entry at every index a range can match.
		for(int i=0;i<size;i++) {
			Range range = rangeList.get(i);
			if(range.isValid(faValue)) {
				AbstractSimpleRendition ren = renList.get(i);
				drawRendition(feature, ren, params);
				return;
			}
		}
		
		super.drawDefault(feature, rendition, params);
	}

}
