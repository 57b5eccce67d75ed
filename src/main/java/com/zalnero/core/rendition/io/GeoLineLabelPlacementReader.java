/*
 * Parses a LineLabelPlacement element into a LineLabelPlacement with flow, multiple-labeling,
 * start position and direction settings. readElement, the path reached through the base class,
 * maps the Direction text plus the sign of an integer Offset to one of the direction constants.
 * readElementWithOffset instead looks Direction up by value and stores the numeric offset itself.
 */
package com.zalnero.core.rendition.io;

import com.zalnero.core.exception.ParseException;
import com.zalnero.core.map.ObjectTypeParser;
import com.zalnero.core.rendition.label.LineLabelDirectionType;
import com.zalnero.core.rendition.label.LineLabelPlacement;
import com.zalnero.core.rendition.label.LineLabelStartPositionType;

import org.dom4j.Element;

public class GeoLineLabelPlacementReader extends AbstractLabelPlacementReader {
    @Override
    protected LineLabelPlacement readElement(Element e) throws ParseException {
        double labelWordInterval = elementDoubleText(e, "LabelWordInterval", false);
        double breakInterval = elementDoubleText(e, "BreakInterval", false);
        double labelMinLength = elementDoubleText(e, "LabelMinLength", false);
        // Offset, read as an int with 0 as its fallback, is used here only to choose the
        // direction.
        int offset = elementIntText(e, "Offset", false, 0);

        // Horizontal is the default, kept for any Direction other than RotateWithLine or Vertical,
        // which are compared ignoring case.
        LineLabelDirectionType directionType = LineLabelDirectionType.DIRECTION_KEEPHORIZONTAL;
        String directionStr = elementText(e, "Direction", true);
        if ("RotateWithLine".equalsIgnoreCase(directionStr)) {
            // The sign of Offset picks the side: positive is above the line, zero is on it,
            // negative is below; e.g. Vertical with Offset -3 gives DIRECTION_VERTICAL_BELOWLINE.
            if (offset > 0) {
                directionType = LineLabelDirectionType.DIRECTION_ALONG_ABOVELINE;
            } else if (offset == 0) {
                directionType = LineLabelDirectionType.DIRECTION_ALONG_INLINELINE;
            } else {
                directionType = LineLabelDirectionType.DIRECTION_ALONG_BELOWLINE;
            }
        } else if ("Vertical".equalsIgnoreCase(directionStr)) {
            if (offset > 0) {
                directionType = LineLabelDirectionType.DIRECTION_VERTICAL_ABOVELINE;
            } else if (offset == 0) {
                directionType = LineLabelDirectionType.DIRECTION_VERTICAL_INLINELINE;
            } else {
                directionType = LineLabelDirectionType.DIRECTION_VERTICAL_BELOWLINE;
            }
        }

        String startPosition = elementText(e, "StartPosition", false);
        LineLabelStartPositionType startPositionType = (LineLabelStartPositionType) new ObjectTypeParser(LineLabelStartPositionType.class).getObjectTypeByValue(startPosition);
        // A null lookup result, from an absent or unmatched StartPosition, is replaced by DEFAULT.
        startPositionType = startPositionType == null ? LineLabelStartPositionType.DEFAULT : startPositionType;

        boolean flow = elementBooleanText(e, "Flow", false);// 注记是否沿曲线排列
        // MultipleLabeled falls back to false when not given.
        boolean isMultipleLabeled = elementBooleanText(e, "MultipleLabeled", false, false);

        LineLabelPlacement placement = new LineLabelPlacement();

        placement.setFlow(flow);
        placement.setDirectionType(directionType);
        placement.setMultipleLabeled(isMultipleLabeled);
        placement.setStartPositionType(startPositionType);
        return placement;
    }

    /**
     * This variant stores Offset as a double rather than just its sign, and resolves Direction by
     * value through ObjectTypeParser instead of the text-and-sign mapping; the direction is stored
     * even if the lookup gives null.
     */
    protected LineLabelPlacement readElementWithOffset(Element e) throws ParseException {
        double offset = elementDoubleText(e, "Offset", true);
        boolean flow = elementBooleanText(e, "Flow", true);// 注记是否沿曲线排列
        boolean isMultipleLabeled = elementBooleanText(e, "MultipleLabeled", true, false);
        String startPosition = elementText(e, "StartPosition", false);
        LineLabelStartPositionType startPositionType = (LineLabelStartPositionType) new ObjectTypeParser(LineLabelStartPositionType.class).getObjectTypeByValue(startPosition);
        startPositionType = startPositionType == null ? LineLabelStartPositionType.DEFAULT : startPositionType;

        String direction = elementText(e, "Direction", true);
        LineLabelDirectionType directionType = (LineLabelDirectionType) new ObjectTypeParser(LineLabelDirectionType.class).getObjectTypeByValue(direction);

        LineLabelPlacement placement = new LineLabelPlacement();
        placement.setOffset(offset);
        placement.setFlow(flow);
        placement.setDirectionType(directionType);
        placement.setMultipleLabeled(isMultipleLabeled);
        placement.setStartPositionType(startPositionType);
        return placement;
    }

    protected String getReadingElementName() {
        return "LineLabelPlacement";
    }

}
