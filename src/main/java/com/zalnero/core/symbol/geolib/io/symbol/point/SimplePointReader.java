/*
 * Builds a SimplePoint from a dom4j element: after readSymbolAttribute fills the shared symbol
 * attributes, the diameter and the X and Y offsets are read from child elements and set on the new
 * object, with no colour or style reading.
 */
package com.zalnero.core.symbol.geolib.io.symbol.point;

import com.zalnero.core.exception.ParseException;
import com.zalnero.core.symbol.geolib.io.AbstractPointReader;
import com.zalnero.core.symbol.geolib.point.element.SimplePoint;

import org.dom4j.Element;

public class SimplePointReader extends AbstractPointReader {

	@Override
	protected SimplePoint readElement(Element node) throws ParseException {
		SimplePoint edition = new SimplePoint();
		super.readSymbolAttribute(edition,node);
		float diameter = this.elementFloatText(node, "Diameter", true);
		edition.setDiameter(diameter);
		float OffsetX = this.elementFloatText(node, "OffsetX", true);
		edition.setOffSetX(OffsetX);
		float OffsetY = this.elementFloatText(node, "OffsetY", true);
		edition.setOffSetY(OffsetY);

		return edition;
		
	}

}
