/*
 * Builds a PolylinePoint from a dom4j element, setting the shared symbol attributes through
 * readSymbolAttribute and then the line width, point count and raw coordinate text; unlike the
 * polygon reader it reads no colours or fill style.
 */
package com.zalnero.core.symbol.geolib.io.symbol.point;

import com.zalnero.core.exception.ParseException;
import com.zalnero.core.symbol.geolib.io.AbstractPointReader;
import com.zalnero.core.symbol.geolib.point.element.PolylinePoint;

import org.dom4j.Element;

public class PolylinePointReader extends AbstractPointReader {

	@Override
	protected PolylinePoint readElement(Element node) throws ParseException {
		PolylinePoint edition = new PolylinePoint();
		super.readSymbolAttribute(edition,node);
		float lineWidth = this.elementFloatText(node, "LineWidth", true);
		edition.setLineWidth(lineWidth);
		int poinCount = this.elementIntText(node, "PointNum", true);
		edition.setPointNum(poinCount);
		String pointcoordinate = this.elementText(node, "PointCoordinate", true);
		edition.setPointCoordinate(pointcoordinate);
		return edition;
	}

}
