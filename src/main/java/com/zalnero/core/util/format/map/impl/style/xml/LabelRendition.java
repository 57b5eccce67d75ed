/*
 * Serializes a label rendition into a LabelRendition element, reusing the inherited textRendition
 * for its text style and polygonRendition for its optional background. Attributes carry the label
 * index, the rarefying flag and the barrier set name. Child elements carry the property, rotation,
 * interval, an optional DataFilter, the placement and a WrapStyle. placement writes one of three
 * placement elements chosen by the placement's class, and for line labels it derives a signed
 * Offset from the direction. The base class's simpleRendition calls createRendition here for
 * label-indexed renditions.
 */
package com.zalnero.core.util.format.map.impl.style.xml;

import com.zalnero.core.rendition.label.AbstractLabelPlacement;
import com.zalnero.core.rendition.label.BackGroundRendition;
import com.zalnero.core.rendition.label.LineLabelDirectionType;
import com.zalnero.core.rendition.label.LineLabelPlacement;
import com.zalnero.core.rendition.label.PointLabelPlacement;
import com.zalnero.core.rendition.label.PointLabelPlacementType;
import com.zalnero.core.rendition.label.PolygonLabelPlacement;
import com.zalnero.core.rendition.label.SimpleLabelRendition;
import com.zalnero.core.util.format.map.impl.style.AbstractRendition;

import org.dom4j.Element;

public class LabelRendition extends AbstractRendition {

	/**
	 * Writes one LabelRendition: its TextRendition, property name, rotation, interval, background,
	 * view filter, placement and wrap style. The rendition must be a SimpleLabelRendition.
	 */
	@Override
	public void createRendition(Element e, com.zalnero.core.rendition.AbstractRendition rendition, String address) {
		// 标注样式
		SimpleLabelRendition label = (SimpleLabelRendition) rendition;
		Element labelRendition = e.addElement("LabelRendition");
		labelRendition.addAttribute("labelIndex", String.valueOf(label.getLabelIndex()));
		labelRendition.addAttribute("needRarefying", String.valueOf(label.isNeedRarefying()));
		labelRendition.addAttribute("barrierSetName", label.getBarrierSetName());
		labelRendition.addElement("Type").addText("label");

		// The text style nests as a full TextRendition element inside the label, with the same
		// children as a plain text rendition.
		super.textRendition(labelRendition, label.getTextRendition(), address);
		labelRendition.addElement("PropertyName").addText(label.getPropertyName());
		labelRendition.addElement("Rotation").addText(String.valueOf(label.getRotation()));
		labelRendition.addElement("Interval").addText(String.valueOf(label.getInterval()));

		// When a background is present, its polygon style and shape go inside BackgroundRendition,
		// and that polygon's base-symbol paths take address.
		BackGroundRendition background = label.getBackGroundRendition();
		if (background != null) {
			Element backgroundEle = labelRendition.addElement("BackgroundRendition");
			super.polygonRendition(backgroundEle, background.getRendition(), address);
			backgroundEle.addElement("Shape").addText(background.getShapeType().getValue());
		}

		if (label.getViewFilter() != null) {
			labelRendition.addElement("DataFilter").addText(label.getViewFilter());
		}

		placement(labelRendition, label.getPlacement());

		// Each wrap setting stores its value as text and its on/off state in an enable attribute,
		// so a disabled limit still keeps its number.
		Element wrapStyle = labelRendition.addElement("WrapStyle");
		Element maxChar = wrapStyle.addElement("MaxCharactersPerLine");
		maxChar.addAttribute("enable", String.valueOf(label.isMaxCharactersPerLineEnable()));
		maxChar.addText(String.valueOf(label.getMaxCharactersPerLine()));
		// An absent separator stays absent, so it reads back as null.
		if (label.getWrapSeparator() != null) {
			Element separator = wrapStyle.addElement("WrapSeparator");
			separator.addAttribute("enable", String.valueOf(label.isWrapSeparatorEnable()));
			separator.addText(label.getWrapSeparator());
		}
		Element maxLine = wrapStyle.addElement("MaxLineNumber");
		maxLine.addAttribute("enable", String.valueOf(label.isMaxLineNumberEnable()));
		maxLine.addText(String.valueOf(label.getMaxLineNumber()));
	}

	/**
	 * Polygon placements are checked before line placements, which they extend.
	 */
	private void placement(Element e, AbstractLabelPlacement placement) {
		// Because instanceof is false for null, a null placement, or one of none of these three
		// classes, writes no placement element.
		if (placement instanceof PointLabelPlacement) {
			PointLabelPlacement point = (PointLabelPlacement) placement;
			Element pointEle = e.addElement("PointLabelPlacement");
			pointEle.addElement("OffsetX").addText(String.valueOf(point.getOffsetX()));
			pointEle.addElement("OffsetY").addText(String.valueOf(point.getOffsetY()));
			Element placeOrder = pointEle.addElement("PlaceOrder");
			PointLabelPlacementType[] types = point.getPlacementType();
			// A null order array leaves PlaceOrder empty; otherwise one Location is written per
			// type, in array order.
			if (types != null) {
				for (PointLabelPlacementType type : types) {
					placeOrder.addElement("Location").addText(type.getValue());
				}
			}
		} else if (placement instanceof PolygonLabelPlacement) {
			PolygonLabelPlacement polygon = (PolygonLabelPlacement) placement;
			Element polygonEle = e.addElement("PolygonLabelPlacement");
			polygonEle.addElement("Offset").addText(String.valueOf(polygon.getOffset()));
			polygonEle.addElement("Flow").addText(String.valueOf(polygon.isFlow()));
			// getValue is called on both the direction and placement types, so a polygon placement
			// needs both set.
			polygonEle.addElement("Direction").addText(polygon.getDirectionType().getValue());
			polygonEle.addElement("Placement").addText(polygon.getPlacementType().getValue());
		} else if (placement instanceof LineLabelPlacement) {
			LineLabelPlacement line = (LineLabelPlacement) placement;
			Element lineEle = e.addElement("LineLabelPlacement");
			LineLabelDirectionType direction = line.getDirectionType();
			// The reader picks the above, inline or below variant of a direction from the sign
			// of Offset.
			int offset = 0;
			// Example: DIRECTION_ALONG_BELOWLINE gives Offset -1 and DIRECTION_VERTICAL_ABOVELINE
			// gives 1; every other direction keeps 0. A null direction makes the switch throw
			// NullPointerException.
			switch (direction) {
			case DIRECTION_VERTICAL_ABOVELINE:
			case DIRECTION_ALONG_ABOVELINE:
				offset = 1;
				break;
			case DIRECTION_VERTICAL_BELOWLINE:
			case DIRECTION_ALONG_BELOWLINE:
				offset = -1;
				break;
			default:
				break;
			}
			lineEle.addElement("Offset").addText(String.valueOf(offset));
			lineEle.addElement("Direction").addText(direction.getValue());
			// The start position also goes through getValue, so line placements need it set, as
			// well as the direction.
			lineEle.addElement("StartPosition").addText(line.getStartPositionType().getValue());
			lineEle.addElement("Flow").addText(String.valueOf(line.isFlow()));
			lineEle.addElement("MultipleLabeled").addText(String.valueOf(line.isMultipleLabeled()));
		}
	}
}
