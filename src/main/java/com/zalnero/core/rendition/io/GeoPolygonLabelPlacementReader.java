/*
 * Converts a polygon label placement element into a PolygonLabelPlacement. The offset and flow
 * flag are read as a number and a boolean, while the Direction and Placement texts are turned into
 * type constants, and all four values are set on a new placement object.
 */
package com.zalnero.core.rendition.io;

import com.zalnero.core.exception.ParseException;
import com.zalnero.core.map.ObjectTypeParser;
import com.zalnero.core.rendition.label.LineLabelDirectionType;
import com.zalnero.core.rendition.label.PolygonLabelPlacement;
import com.zalnero.core.rendition.label.PolygonLabelPlacementType;

import org.dom4j.Element;

/**
 * <p>
 * Title:GeoPolygonLabelPlacementReader
 */
public class GeoPolygonLabelPlacementReader extends AbstractLabelPlacementReader {

	@Override
	protected PolygonLabelPlacement readElement(Element e) throws ParseException {
		double offset = elementDoubleText(e,"Offset",true);
		boolean flow = elementBooleanText(e,"Flow",true);
		String direction = elementText(e,"Direction",true);
		// ObjectTypeParser looks up the constant of the given type class whose value matches the
		// text; the cast relies on that class being the one passed in, and the same holds for the
		// placement lookup below.
		LineLabelDirectionType directionType = (LineLabelDirectionType)new ObjectTypeParser(LineLabelDirectionType.class).getObjectTypeByValue(direction);
		String place = elementText(e,"Placement",true);
		PolygonLabelPlacementType placementType = (PolygonLabelPlacementType)new ObjectTypeParser(PolygonLabelPlacementType.class).getObjectTypeByValue(place);
		
		PolygonLabelPlacement placement = new PolygonLabelPlacement();
		placement.setOffset(offset);
		placement.setFlow(flow);
		placement.setDirectionType(directionType);
		placement.setPlacementType(placementType);
		return placement;
	}

	protected String getReadingElementName() {
		return "PolygonLabelPlacement";
	}

}
