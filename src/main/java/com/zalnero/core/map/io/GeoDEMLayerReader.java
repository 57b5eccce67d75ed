/*
 * Reads a DEM layer: it builds the layer around the DEM data set named by the element, then adds
 * the required Queryable flag after the shared data-layer attributes.
 */
package com.zalnero.core.map.io;

import com.zalnero.core.dataset.IDEMDataSet;
import com.zalnero.core.exception.ParseException;
import com.zalnero.core.map.AbstractLayer;
import com.zalnero.core.map.DEMLayer;

import org.dom4j.Element;

public class GeoDEMLayerReader extends AbstractDataLayerReader
{
    /*
     * (non-Javadoc)
     * 
     * @see com.zalnero.core.map.io.GeoLayerReader#setLayerAttributes(com.zalnero.core.map.AbstractLayer, org.dom4j.Element)
     */
    @Override
    protected void setLayerAttributes(AbstractLayer layer, Element e) throws ParseException
    {
        // Shared data-layer attributes are set first, then the DEM-only flag.
        super.setLayerAttributes(layer, e);

        DEMLayer demLayer = (DEMLayer) layer;

        // Required; any text other than "true", ignoring case, gives false, and empty text gives
        // false.
        boolean queryable = elementBooleanText(e, "Queryable", true);

        demLayer.setQueryable(queryable);
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.zalnero.core.map.io.GeoLayerReader#getLayerInstance(org.dom4j.Element)
     */
    @Override
    protected AbstractLayer getLayerInstance(Element e) throws ParseException
    {
        // The named data set must be a DEM data set, or the cast throws ClassCastException.
        IDEMDataSet dataSet = (IDEMDataSet) getLayerDataSet(e);
        return new DEMLayer(dataSet);
    }
}
