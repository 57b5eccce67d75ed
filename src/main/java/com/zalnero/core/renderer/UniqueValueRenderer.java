/*
 * Draws a feature with the simple rendition whose listed value matches the feature's value in the
 * rendition's property field. The values list and the renditions list are read side by side: a
 * match at index i selects renList.get(i), which is drawn through drawRendition. A feature whose
 * value matches none of the entries goes to drawDefault. A feature without the field draws
 * nothing, and so does a rule with an empty values list.
 */
package com.zalnero.core.renderer;

import com.zalnero.core.dataset.AttributeValue;
import com.zalnero.core.dataset.IFeature;
import com.zalnero.core.rendition.AbstractRendition;
import com.zalnero.core.rendition.AbstractSimpleRendition;
import com.zalnero.core.rendition.UniqueValueRendition;

import java.util.List;

public class UniqueValueRenderer extends AbstractRuleRenderer{

	public UniqueValueRenderer(RenderDriver driver) {
		super(driver);
	}

	@Override
	public void drawFeature(IFeature feature, AbstractRendition abstractRendition,
			RenderParam params) throws com.zalnero.core.exception.RenderException {
		UniqueValueRendition rendition = (UniqueValueRendition)abstractRendition;
		String propertyName = rendition.getPropertyName();
		AttributeValue faValue = feature.getAttributeValue(propertyName);
		if(faValue == null){
			return;
		}
		
		// The lists are parallel, so renList needs at least as many entries as attList; a match at
		// index i reads renList.get(i).
		List<AttributeValue> attList = rendition.getValues();
		List<AbstractSimpleRendition> renList = rendition.getRendition();
		
		int size = attList.size();
		if(size <= 0){
			return;
		}
		
		for(int i=0; i<size; ++i){
			AttributeValue attValue = attList.get(i);
			// The first matching value wins; later duplicates are never used. The rule's text is
			// read as the field's type, so "5" matches an integer 5 and a double 5.0.
			if(faValue.equals((Object)attValue.getString())){
				AbstractSimpleRendition ren = renList.get(i);
				drawRendition(feature, ren, params);
				return;
			}
		}
		
		super.drawDefault(feature, rendition, params);
	}
	
}
