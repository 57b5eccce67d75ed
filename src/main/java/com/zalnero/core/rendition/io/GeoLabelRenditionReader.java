/*
 * Builds a SimpleLabelRendition from a LabelRendition element. It reads a required TextRendition,
 * property name, rotation, repeat interval, label index, rarefying flag, an optional background
 * and view filter, a placement chosen by which placement child is present, and line-wrap settings.
 * Sub-elements are delegated to readers looked up in the shared readerMap and to the three
 * placement readers registered in placementReader. The overload without a map reader passes null
 * through.
 */
package com.zalnero.core.rendition.io;

import com.zalnero.core.exception.ParseException;
import com.zalnero.core.map.ObjectTypeParser;
import com.zalnero.core.map.io.GeoMapReader;
import com.zalnero.core.rendition.PolygonRendition;
import com.zalnero.core.rendition.TextRendition;
import com.zalnero.core.rendition.label.AbstractLabelPlacement;
import com.zalnero.core.rendition.label.BackGroundRendition;
import com.zalnero.core.rendition.label.ShapeType;
import com.zalnero.core.rendition.label.SimpleLabelRendition;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import org.dom4j.Element;

public class GeoLabelRenditionReader extends AbstractSimpleRenditionReader {

    /**
     * Insertion-ordered, so when an element has several placement children the point one wins,
     * then the line one, then the polygon one.
     */
    protected static Map<String, AbstractLabelPlacementReader> placementReader = new LinkedHashMap<String, AbstractLabelPlacementReader>();

    static {
        placementReader.put("PointLabelPlacement", new GeoPointLabelPlacementReader());
        placementReader.put("LineLabelPlacement", new GeoLineLabelPlacementReader());
        placementReader.put("PolygonLabelPlacement", new GeoPolygonLabelPlacementReader());
    }

    @Override
    protected SimpleLabelRendition readElement(Element e, GeoMapReader mapReader) throws ParseException {
        TextRendition textRendition = readTextRendition(e.element("TextRendition"), mapReader);
        String propertyName = elementText(e, "PropertyName", true);// 属性名称

        double rotation = elementDoubleText(e, "Rotation", false);// 标注的角度
        double interval = elementDoubleText(e, "Interval", false);// 重复标注的间隔

        // 标注属性的索引
        int labelIndex = attributeIntValue(e, "labelIndex", false);
        // When the labelIndex attribute gives 0, the LabelIndex child element is read instead,
        // with 0 as its fallback; an explicit attribute value of 0 is therefore treated the same
        // as an unset one.
        if (labelIndex == 0) {
            labelIndex = elementIntText(e, "LabelIndex", false, 0);
        }

        // Only applied when no WrapStyle element is present.
        int maxCharactersPerLine = attributeIntValue(e, "maxCharactersPerLine", false);
        boolean needRarefying = attributeBooleanValue(e, "needRarefying", false, false);// 是否需要稀疏化

        BackGroundRendition brRendition = getBackGroundRendition(e.element("BackgroundRendition"), mapReader);// 标注背景渲染规则

        String viewFilter = elementText(e, "DataFilter", false);// 过滤
        // Blank filters become null, so an empty DataFilter sets no filter; e.g. "  " trims to ""
        // and is dropped.
        if (viewFilter != null) {
            viewFilter = viewFilter.trim();
            if (viewFilter.length() == 0) {
                viewFilter = null;
            }
        }

        /*
         * 初始化标注摆放方式
         */
        AbstractLabelPlacement placement = readLabelPlacement(e, mapReader);

        SimpleLabelRendition rendition = new SimpleLabelRendition();
        rendition.setViewFilter(viewFilter);

        /*
         * iServer生成的矢量符号会出现 fontStyleAngle 与 rotation
         * 保持相同的值的情况，严重时还会生成不同的标签样式。渲染是根据 fontStyleAngle 来的，所以在解析标签时需要将其纠正
         */
        if (textRendition != null) {
            double rotation1 = textRendition.getRotation();
            double rotation2 = textRendition.getFontStyleAngle();
            // Angles within 0.01 of each other count as a duplicated angle, and both are zeroed;
            // e.g. 30.0 and 30.005 differ by 0.005, so both become 0.0, while 30 and 45 are left
            // unchanged.
            if (Math.abs(rotation1 - rotation2) < 0.01) {
                textRendition.setFontStyleAngle(0.0);
                textRendition.setRotation(0.0);
            }
        }

        rendition.setTextRendition(textRendition);
        rendition.setPropertyName(propertyName);
        rendition.setRotation(rotation);
        rendition.setPlacement(placement);
        rendition.setInterval(interval);
        rendition.setNeedRarefying(needRarefying);
        rendition.setLabelIndex(labelIndex);
        rendition.setBackGroundRendition(brRendition);
        rendition.getRelatedPropertiesName();

        // barrierSetName is optional, with null passed as its fallback.
        String barrierSetName = attributeValue(e, "barrierSetName", false, null);// 障碍名称
        rendition.setBarrierSetName(barrierSetName);

        Element wrapStyleEle = e.element("WrapStyle");
        // 如果不存在WrapStyle标签，则使用maxCharactersPerLine属性作为换行的依据。
        if (wrapStyleEle == null) {
            rendition.setMaxCharactersPerLine(maxCharactersPerLine);
        }
        // 如果存在WrapStyle标签，则解析相应的标签作为标注换行的设置。
        else {
            // 解析每行的最多字数
            Element maxCharEle = wrapStyleEle.element("MaxCharactersPerLine");
            if (maxCharEle != null) {
                // Each wrap sub-setting is read only when its element exists, and its enable
                // attribute falls back to true; e.g. MaxCharactersPerLine with text 12 gives an
                // enabled limit of 12.
                boolean isMaxCharEnable = attributeBooleanValue(maxCharEle, "enable", false, true);
                // The number is read as the child's text through the WrapStyle parent, with 0 as
                // its fallback.
                int maxChar = elementIntText(wrapStyleEle, "MaxCharactersPerLine", false, 0);
                rendition.setMaxCharactersPerLine(maxChar);
                rendition.setMaxCharactersPerLineEnable(isMaxCharEnable);
            }

            // 解析自定义的换行标识符
            Element wrapSeparatorEle = wrapStyleEle.element("WrapSeparator");
            if (wrapSeparatorEle != null) {
                boolean isWrapSeparatorEnable = attributeBooleanValue(wrapSeparatorEle, "enable", false, true);
                String wrapSeparator = elementText(wrapStyleEle, "WrapSeparator", false, null);
                rendition.setWrapSeparator(wrapSeparator);
                rendition.setWrapSeparatorEnable(isWrapSeparatorEnable);
            }

            // 解析最大的行数
            Element maxLineEle = wrapStyleEle.element("MaxLineNumber");
            if (maxLineEle != null) {
                boolean isMaxLineEnable = attributeBooleanValue(maxLineEle, "enable", false, true);
                // Follows the same pattern as the character limit: 0 as the number fallback, and
                // enable defaulting to true.
                int maxLine = elementIntText(wrapStyleEle, "MaxLineNumber", false, 0);
                rendition.setMaxLineNumber(maxLine);
                rendition.setMaxLineNumberEnable(isMaxLineEnable);
            }
        }
        return rendition;
    }

    @Override
    protected SimpleLabelRendition readElement(Element e) throws ParseException {
        return this.readElement(e, null);
    }

    private BackGroundRendition getBackGroundRendition(Element e, GeoMapReader mapReader) throws ParseException {
        // The background is optional: no BackgroundRendition element means no background.
        if (e == null) {
            return null;
        }

        Element polygonRenditonEle = e.element("PolygonRendition");
        GeoPolygonRenditionReader polygonReader = (GeoPolygonRenditionReader) readerMap.get("PolygonRendition");
        // If the polygon reader yields null, a parse error naming PolygonRendition is raised.
        PolygonRendition polygonRendition = (PolygonRendition) polygonReader.read(polygonRenditonEle, mapReader);
        if (polygonRendition == null) {
            Object[] args = { "PolygonRendition" };
            throw new ParseException(GeoLabelRenditionReader.class, "EngineParse0002", args);
        }

        // The Shape text is mapped to a ShapeType by value through ObjectTypeParser, and the
        // result is stored without a null check.
        String shapeTypeText = elementText(e, "Shape", true);
        ObjectTypeParser<ShapeType> parser = new ObjectTypeParser<ShapeType>(ShapeType.class);
        ShapeType shapeType = parser.getObjectTypeByValue(shapeTypeText);

        BackGroundRendition br = new BackGroundRendition();
        br.setRendition(polygonRendition);
        br.setShapeType(shapeType);

        return br;
    }

    private AbstractLabelPlacement readLabelPlacement(Element e, GeoMapReader mapReader) throws ParseException {
        // Placement children are tried in the map's insertion order, and only the first one
        // present is read; if none of the three exists, a parse error is raised.
        Set<String> placementNameSet = placementReader.keySet();
        for (String name : placementNameSet) {
            Element placementEle = e.element(name);
            if (placementEle != null) {
                AbstractLabelPlacementReader reader = placementReader.get(name);
                return reader.read(placementEle, mapReader);
            }
        }

        throw new ParseException(GeoLabelRenditionReader.class, "EngineParse0014");
    }

    private TextRendition readTextRendition(Element textRenditionEle, GeoMapReader mapReader) throws ParseException {
        // TextRendition is required: a missing element is a parse error rather than a null text
        // rendition.
        if (textRenditionEle == null) {
            throw new ParseException(GeoLabelRenditionReader.class, "EngineParse0015");
        }
        // Parsing is delegated to the reader registered under TextRendition, and its result is
        // cast to TextRendition.
        GeoRenditionReader textRenditionReader = readerMap.get("TextRendition");
        TextRendition textRendition = (TextRendition) textRenditionReader.read(textRenditionEle, mapReader);
        return textRendition;
    }

    protected String getReadingElementName() {
        return "LabelRendition";
    }

}
