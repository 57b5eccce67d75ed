/*
 * Reads the shared settings of layers backed by a data set from a layer element: after the base
 * layer attributes, it adds a scale denominator, a required style name, transparency, a layer
 * index and an optional pyramid. getLayerDataSet lets subclasses turn the required LayerSourceName
 * into a data set through the data-source lookup and the shared DataBaseManager instance.
 */
package com.zalnero.core.map.io;

import com.zalnero.core.dataset.DataBaseManager;
import com.zalnero.core.dataset.DataSourceInfo;
import com.zalnero.core.dataset.IDataSet;
import com.zalnero.core.dataset.Pyramid;
import com.zalnero.core.exception.ParseException;
import com.zalnero.core.map.AbstractDataLayer;
import com.zalnero.core.map.AbstractLayer;
import com.zalnero.core.rendition.Style;

import org.dom4j.Element;

public abstract class AbstractDataLayerReader extends GeoLayerReader
{
    /**
     * One DataBaseManager instance, taken once at class load and shared by every subclass, builds
     * the data sets.
     */
    protected static DataBaseManager dsFactory = DataBaseManager.getInstance();

    private static GeoPyramidReader pyramidReader = new GeoPyramidReader();

    /*
     * (non-Javadoc)
     * 
     * @see com.zalnero.core.map.io.GeoLayerReader#setLayerAttributes(com.zalnero.core.map.AbstractLayer, org.dom4j.Element)
     */
    @Override
    protected void setLayerAttributes(AbstractLayer layer, Element e) throws ParseException
    {
        super.setLayerAttributes(layer, e);

        AbstractDataLayer dataLayer = (AbstractDataLayer) layer;

        // Only the style name is required; a missing scale denominator becomes 0, transparency 255
        // and layer index 0.
        float referScale = elementFloatText(e, "ReferScaleDenominator", false);
        String styleName = elementText(e, "LayerStyleName", true);
        Style style = getStyle(styleName);
        int transparency = elementIntText(e, "Transparent", false, 255);
        int layerIndex = elementIntText(e, "LayerIndex", false);

        Pyramid pyramid = pyramidReader.read(e.element("Pyramid"));

        dataLayer.setReferScaleDenominator(referScale);
        dataLayer.setTransparency(transparency);
        dataLayer.setStyle(style);
        dataLayer.setDataPyramid(pyramid);
        dataLayer.setLayerIndex(layerIndex);
    }

    /**
     * Resolves the required LayerSourceName through the inherited data-source lookup, then asks
     * the shared factory for the data set.
     */
    protected IDataSet getLayerDataSet(Element e) throws ParseException
    {
        String sourceName = elementText(e, "LayerSourceName", true);
        DataSourceInfo sourceInfo = getDataSourceInfo(sourceName);
        return dsFactory.getDataSet(sourceInfo);
    }
}
