/*
 * Turns each child of a layers element into a layer. A reader is chosen by the child's tag name,
 * given this map's style group and data-source map, and its result is collected in document order.
 */
package com.zalnero.core.map.io;

import com.zalnero.core.dataset.DataSourceInfo;
import com.zalnero.core.exception.ParseException;
import com.zalnero.core.map.AbstractLayer;
import com.zalnero.core.rendition.StyleGroup;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.dom4j.Element;

abstract class AbstractLayerReader<E> extends AbstractObjectReader<E>
{
    protected List<AbstractLayer> readLayers(Element layersEle, Map<String, DataSourceInfo> dsInfoMap, StyleGroup styleGroup) throws ParseException
    {
        // A missing layers element yields null, not an empty list, so callers must handle both.
        if (layersEle == null) return null;

        List<Element> layerEleList = layersEle.elements();
        List<AbstractLayer> layerList = new ArrayList<AbstractLayer>();
        for (Element layerEle : layerEleList)
        {
            String layerName = layerEle.getName();
            GeoLayerReader reader = GeoLayerReader.instanceOf(layerName);
            // Tags without a matching reader are skipped silently.
            if (reader == null) continue;

            // The style group and data-source map are set before each read so that style and
            // source lookups resolve against this map.
            reader.setStyleGroup(styleGroup);
            reader.setDsInfoMap(dsInfoMap);

            AbstractLayer layer = null;
            // A failure in one layer is printed and that layer dropped, so the remaining layers
            // are still read.
            try
            {
                layer = reader.read(layerEle);
            }
            catch (Exception ex)
            {
                ex.printStackTrace();
            }

            if (layer == null) continue;

            layerList.add(layer);
        }
        return layerList;
    }
}
