/*
 * Parses a PointLabelPlacement element into X/Y offsets and an ordered array of candidate
 * placement types taken from PlaceOrder; a missing PlaceOrder is a parse error.
 */
package com.zalnero.core.rendition.io;

import com.zalnero.core.exception.ParseException;
import com.zalnero.core.map.ObjectTypeParser;
import com.zalnero.core.rendition.label.PointLabelPlacement;
import com.zalnero.core.rendition.label.PointLabelPlacementType;

import java.util.ArrayList;
import java.util.List;

import org.dom4j.Element;

public class GeoPointLabelPlacementReader extends AbstractLabelPlacementReader {
    @Override
    protected PointLabelPlacement readElement(Element e) throws ParseException {
        double offsetX = elementDoubleText(e, "OffsetX", false);
        double offsetY = elementDoubleText(e, "OffsetY", false);
        PointLabelPlacementType[] placementTypes = this.readPlacementType(e.element("PlaceOrder"));

        PointLabelPlacement placement = new PointLabelPlacement();
        placement.setOffsetX(offsetX);
        placement.setOffsetY(offsetY);
        placement.setPlacementType(placementTypes);
        return placement;
    }

    private PointLabelPlacementType[] readPlacementType(Element placeOrderEle) throws ParseException {
        if (placeOrderEle == null) {
            Object[] args = { "PlaceOrder" };
            throw new ParseException(GeoPointLabelPlacementReader.class, "EngineParse0007", args);
        }

        // Each Location's text may hold several comma-separated values, and all are collected in
        // document order into one flat list; e.g. two Locations "a,b" and "c" give three entries
        // if each matches a type.
        List<Element> list = placeOrderEle.elements("Location");
        int size = list.size();
        List<PointLabelPlacementType> typeList = new ArrayList<PointLabelPlacementType>();
        ObjectTypeParser<PointLabelPlacementType> parser = new ObjectTypeParser<PointLabelPlacementType>(PointLabelPlacementType.class);
        for (int i = 0; i < size; i++) {
            Element e = list.get(i);
            String st = e.getText();
            if (st != null) {
                // Split pieces are passed on as they are, so surrounding spaces stay part of each
                // value.
                String[] sts = st.split(",");
                int num = sts.length;
                for (int j = 0; j < num; j++) {
                    PointLabelPlacementType type = parser.getObjectTypeByValue(sts[j]);
                    // Values with no matching type are dropped silently, so the result can be
                    // shorter than the number of listed values, or empty.
                    if (type != null) {
                        typeList.add(type);
                    }
                }
            }

        }

        // Copied into an exactly sized array that keeps the collected order.
        int num = typeList.size();
        PointLabelPlacementType[] types = new PointLabelPlacementType[num];
        for (int j = 0; j < num; j++) {
            types[j] = typeList.get(j);
        }
        return types;
    }

    protected String getReadingElementName() {
        return "PointLabelPlacement";
    }

}
