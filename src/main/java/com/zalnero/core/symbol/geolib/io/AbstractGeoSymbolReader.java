/*
 * Base of every geo-symbol XML reader: it turns child-element text and attributes of a dom4j
 * element into typed values, fills the common name, title, description, version and code of a
 * symbol, reads colour elements, and keeps a static registry from element name to reader instance.
 * Each typed accessor first fetches the raw string through elementNodeValue, which enforces the
 * required flag. It then hands that string to a private parse helper, which applies the default or
 * wraps a conversion failure in ParseException. The registry is filled once during class
 * initialisation and is shared by all readers, which look up nested symbols in it by element name.
 */
package com.zalnero.core.symbol.geolib.io;

import com.zalnero.core.exception.ParseException;
import com.zalnero.core.map.IObjectInfomation;
import com.zalnero.core.map.io.AbstractObjectReader;
import com.zalnero.core.map.io.GeoInfomationReader;
import com.zalnero.core.map.io.GeoMapReader;
import com.zalnero.core.symbol.geolib.GeoSymbol;
import com.zalnero.core.symbol.geolib.io.symbol.area.GradientAreaReader;
import com.zalnero.core.symbol.geolib.io.symbol.area.LineAreaReader;
import com.zalnero.core.symbol.geolib.io.symbol.area.MultiAreaReader;
import com.zalnero.core.symbol.geolib.io.symbol.area.PictureAreaReader;
import com.zalnero.core.symbol.geolib.io.symbol.area.PointAreaReader;
import com.zalnero.core.symbol.geolib.io.symbol.area.SimpleAreaReader;
import com.zalnero.core.symbol.geolib.io.symbol.line.CartographicLineReader;
import com.zalnero.core.symbol.geolib.io.symbol.line.FrameLineReader;
import com.zalnero.core.symbol.geolib.io.symbol.line.HashLineReader;
import com.zalnero.core.symbol.geolib.io.symbol.line.LeadConnectedLineReader;
import com.zalnero.core.symbol.geolib.io.symbol.line.LocatePointLineReader;
import com.zalnero.core.symbol.geolib.io.symbol.line.MultiLineReader;
import com.zalnero.core.symbol.geolib.io.symbol.line.PointLineReader;
import com.zalnero.core.symbol.geolib.io.symbol.line.SimpleLineReader;
import com.zalnero.core.symbol.geolib.io.symbol.point.ArcPointReader;
import com.zalnero.core.symbol.geolib.io.symbol.point.AsteriskPointReader;
import com.zalnero.core.symbol.geolib.io.symbol.point.ChordPointReader;
import com.zalnero.core.symbol.geolib.io.symbol.point.CurvegonPointReader;
import com.zalnero.core.symbol.geolib.io.symbol.point.CurvelinePointReader;
import com.zalnero.core.symbol.geolib.io.symbol.point.EllipsePointReader;
import com.zalnero.core.symbol.geolib.io.symbol.point.LinePointReader;
import com.zalnero.core.symbol.geolib.io.symbol.point.MultiPointReader;
import com.zalnero.core.symbol.geolib.io.symbol.point.PicturePointReader;
import com.zalnero.core.symbol.geolib.io.symbol.point.PiePointReader;
import com.zalnero.core.symbol.geolib.io.symbol.point.PolygonPointReader;
import com.zalnero.core.symbol.geolib.io.symbol.point.PolylinePointReader;
import com.zalnero.core.symbol.geolib.io.symbol.point.RectanglePointReader;
import com.zalnero.core.symbol.geolib.io.symbol.point.SimplePointReader;
import com.zalnero.core.symbol.geolib.io.symbol.point.TextPointReader;
import com.zalnero.core.symbol.geolib.io.symbol.text.TextSymbolReader;
import com.zalnero.core.symbol.geolib.style.ColorType;

import java.util.HashMap;
import java.util.Map;

import org.dom4j.Element;

/**
 * E is the concrete symbol type a subclass produces; the superclass is typed on GeoSymbol so every
 * reader can sit in the shared registry and hand back a plain GeoSymbol.
 */
public abstract class AbstractGeoSymbolReader<E extends GeoSymbol> extends
        AbstractObjectReader<GeoSymbol> {

    /**
     * Overloads without a default use false, 0, 0L, 0f or 0.0; the default matters only when
     * isNotNull is false, because elementNodeValue already rejects a required value that is
     * missing or empty.
     */
    @Override
    protected boolean elementBooleanText(Element e, String subElementName, boolean isNotNull)
            throws ParseException {
        return elementBooleanText(e, subElementName, isNotNull, false);
    }

    @Override
    protected boolean elementBooleanText(Element e, String subElementName, boolean isNotNull,
            boolean defaultValue) throws ParseException {
        // Fetching and parsing are separate steps so child text and attributes share one set of
        // parse rules; for example the text "TRUE" gives true, and any other text, such as "yes",
        // gives false.
        String value = elementText(e, subElementName, isNotNull);
        return parseBoolean(subElementName, value, isNotNull, defaultValue);
    }

    protected int elementIntText(Element e, String subElementName, boolean isNotNull)
            throws ParseException {
        return elementIntText(e, subElementName, isNotNull, 0);
    }

    @Override
    protected int elementIntText(Element e, String subElementName, boolean isNotNull,
            int defaultValue) throws ParseException {
        // Optional text "12" gives 12, absent text gives defaultValue, and "1.5" fails
        // Integer.parseInt and comes back as ParseException.
        String value = elementText(e, subElementName, isNotNull);
        return parseInt(subElementName, value, isNotNull, defaultValue);
    }

    protected long elementLongText(Element e, String subElementName, boolean isNotNull)
            throws ParseException {
        return elementLongText(e, subElementName, isNotNull, 0);
    }

    protected long elementLongText(Element e, String subElementName, boolean isNotNull,
            long defaultValue) throws ParseException {
        String value = elementText(e, subElementName, isNotNull);
        return parseLong(subElementName, value, isNotNull, defaultValue);
    }

    protected float elementFloatText(Element e, String subElementName, boolean isNotNull)
            throws ParseException {
        return elementFloatText(e, subElementName, isNotNull, 0f);
    }

    protected float elementFloatText(Element e, String subElementName, boolean isNotNull,
            float defaultValue) throws ParseException {
        String value = elementText(e, subElementName, isNotNull);
        return parseFloat(subElementName, value, isNotNull, defaultValue);
    }

    @Override
    protected double elementDoubleText(Element e, String subElementName, boolean isNotNull)
            throws ParseException {
        return elementDoubleText(e, subElementName, isNotNull, 0);
    }

    @Override
    protected double elementDoubleText(Element e, String subElementName, boolean isNotNull,
            double defaultValue) throws ParseException {
        String value = elementText(e, subElementName, isNotNull);
        return parseDouble(subElementName, value, isNotNull, defaultValue);
    }

    protected boolean attributeBooleanValue(Element e, String attributeName, boolean isNotNull)
            throws ParseException {
        return attributeBooleanValue(e, attributeName, isNotNull, false);
    }

    @Override
    protected boolean attributeBooleanValue(Element e, String attributeName, boolean isNotNull,
            boolean defaultValue) throws ParseException {
        // Attributes follow the same path as child text; only the lookup inside elementNodeValue
        // differs.
        String value = attributeValue(e, attributeName, isNotNull);
        return parseBoolean(attributeName, value, isNotNull, defaultValue);
    }

    @Override
    protected int attributeIntValue(Element e, String attributeName, boolean isNotNull)
            throws ParseException {
        return attributeIntValue(e, attributeName, isNotNull, 0);
    }

    protected int attributeIntValue(Element e, String attributeName, boolean isNotNull,
            int defaultValue) throws ParseException {
        String value = attributeValue(e, attributeName, isNotNull);
        return parseInt(attributeName, value, isNotNull, defaultValue);
    }

    protected long attributeLongValue(Element e, String attributeName, boolean isNotNull)
            throws ParseException {
        return attributeLongValue(e, attributeName, isNotNull, 0L);
    }

    protected long attributeLongValue(Element e, String attributeName, boolean isNotNull,
            long defaultValue) throws ParseException {
        String value = attributeValue(e, attributeName, isNotNull);
        return parseLong(attributeName, value, isNotNull, defaultValue);
    }

    protected float attributeFloatValue(Element e, String attributeName, boolean isNotNull)
            throws ParseException {
        return attributeFloatValue(e, attributeName, isNotNull, 0f);
    }

    protected float attributeFloatValue(Element e, String attributeName, boolean isNotNull,
            float defaultValue) throws ParseException {
        String value = attributeValue(e, attributeName, isNotNull);
        return parseFloat(attributeName, value, isNotNull, defaultValue);
    }

    protected double attributeDoubleValue(Element e, String attributeName, boolean isNotNull)
            throws ParseException {
        return attributeDoubleValue(e, attributeName, isNotNull, 0.0);
    }

    protected double attributeDoubleValue(Element e, String attributeName, boolean isNotNull,
            double defaultValue) throws ParseException {
        String value = attributeValue(e, attributeName, isNotNull);
        return parseDouble(attributeName, value, isNotNull, defaultValue);
    }

    /**
     * Returns defaultValue for an absent optional value and for empty text whatever the flag;
     * other text goes to Boolean.parseBoolean, which maps a case-insensitive "true" to true and
     * everything else to false.
     */
    private boolean parseBoolean(String nodeName, String value, boolean isNotNull,
            boolean defaultValue) throws ParseException {
        if ((!isNotNull && value == null) || "".equalsIgnoreCase(value)) {
            return defaultValue;
        }
        try {
            return Boolean.parseBoolean(value);
        } catch (Exception ex) {
            Object[] args = new Object[] {
                    nodeName, "boolean"
            };
            // The message arguments are the node name and the target type name.
            throw new ParseException(AbstractGeoSymbolReader.class, "EngineConversion0001", args,
                    ex);
        }
    }

    /**
     * The default is returned only for an optional null or empty value; anything else goes to
     * Integer.parseInt. A failure is wrapped with the offending text itself and "int" as message
     * arguments.
     */
    private int parseInt(String nodeName, String value, boolean isNotNull, int defaultValue)
            throws ParseException {
        if (!isNotNull && (value == null || "".equalsIgnoreCase(value))) {
            return defaultValue;
        }
        try {
            return Integer.parseInt(value);
        } catch (Exception ex) {
            Object[] args = new Object[] {
                    value, "int"
            };
            throw new ParseException(AbstractGeoSymbolReader.class, "EngineConversion0001", args,
                    ex);
        }
    }

    /**
     * Same default rule as parseBoolean: an optional null or any empty text gives defaultValue.
     * For example "4294967296" parses as a long, while "12L" fails and is rethrown with the node
     * name and "long".
     */
    private long parseLong(String nodeName, String value, boolean isNotNull, long defaultValue)
            throws ParseException {
        if ((!isNotNull && value == null) || "".equalsIgnoreCase(value)) {
            return defaultValue;
        }
        try {
            return Long.parseLong(value);
        } catch (Exception ex) {
            Object[] args = new Object[] {
                    nodeName, "long"
            };
            throw new ParseException(AbstractGeoSymbolReader.class, "EngineConversion0001", args,
                    ex);
        }
    }

    /**
     * Float.parseFloat ignores surrounding whitespace, so " 1.5 " gives 1.5f, and it also accepts
     * "NaN" and "Infinity".
     */
    private float parseFloat(String nodeName, String value, boolean isNotNull, float defaultValue)
            throws ParseException {
        if ((!isNotNull && value == null) || "".equalsIgnoreCase(value)) {
            return defaultValue;
        }
        try {
            return Float.parseFloat(value);
        } catch (Exception ex) {
            Object[] args = new Object[] {
                    nodeName, "float"
            };
            throw new ParseException(AbstractGeoSymbolReader.class, "EngineConversion0001", args,
                    ex);
        }
    }

    /**
     * Same default and error rule as parseFloat, at double precision.
     */
    private double parseDouble(String nodeName, String value, boolean isNotNull, double defaultValue)
            throws ParseException {
        if ((!isNotNull && value == null) || "".equalsIgnoreCase(value)) {
            return defaultValue;
        }
        try {
            return Double.parseDouble(value);
        } catch (Exception ex) {
            Object[] args = new Object[] {
                    nodeName, "double"
            };
            throw new ParseException(AbstractGeoSymbolReader.class, "EngineConversion0001", args,
                    ex);
        }
    }

    /**
     * dom4j elementText gives null when the named child is absent; the required check is made in
     * elementNodeValue.
     */
    @Override
    protected String elementText(Element e, String subElementName, boolean isNotNull)
            throws ParseException {
        return elementNodeValue(e, subElementName, isNotNull, false);
    }

    /**
     * The default replaces only null, so a child that is present but empty comes back as the empty
     * string.
     */
    @Override
    protected String elementText(Element e, String subElementName, boolean isNotNull,
            String defaultValue) throws ParseException {
        String value = elementText(e, subElementName, isNotNull);
        return value != null ? value : defaultValue;
    }

    protected String attributeValue(Element e, String attributeName, boolean isNotNull)
            throws ParseException {
        return elementNodeValue(e, attributeName, isNotNull, true);
    }

    /**
     * As with elementText, an attribute present with an empty value returns "" and not the
     * default.
     */
    @Override
    protected String attributeValue(Element e, String attributeName, boolean isNotNull,
            String defaultValue) throws ParseException {
        String value = attributeValue(e, attributeName, isNotNull);
        return value != null ? value : defaultValue;
    }

    /**
     * isAttribute picks between the attribute and the child element's text.
     */
    private String elementNodeValue(Element e, String nodeName, boolean isNotNull,
            boolean isAttribute) throws ParseException {
        String nodeValue = isAttribute ? e.attributeValue(nodeName) : e.elementText(nodeName);
        // With isNotNull true, a null or empty result raises EngineParse0002 naming the node;
        // otherwise the raw value, possibly null or empty, is returned.
        if (isNotNull && (nodeValue == null || "".equalsIgnoreCase(nodeValue))) {
            Object[] args = new Object[] {
                    nodeName
            };
            throw new ParseException(AbstractGeoSymbolReader.class, "EngineParse0002", args);
        }
        return nodeValue;
    }

    /**
     * Keys are the XML element names of symbols: GeoSymbolReader dispatches on them, and
     * AbstractAreaReader looks up "MultiLineSymbol" for edges. A name with no entry has no reader,
     * and putting a key again replaces the earlier reader. Each reader is a single instance reused
     * by every lookup.
     */
    protected static Map<String, AbstractGeoSymbolReader<? extends GeoSymbol>> readerMap =
            new HashMap<String, AbstractGeoSymbolReader<? extends GeoSymbol>>();
    static {
        // 点符号样式xml文件解析器
        readerMap.put("MultiPointSymbol", new MultiPointReader());
        readerMap.put("SimplePoint", new SimplePointReader());
        readerMap.put("LinePoint", new LinePointReader());
        readerMap.put("PolylinePoint", new PolylinePointReader());
        readerMap.put("PolygonPoint", new PolygonPointReader());
        readerMap.put("CurvelinePoint", new CurvelinePointReader());
        readerMap.put("CurvegonPoint", new CurvegonPointReader());
        readerMap.put("EllipsePoint", new EllipsePointReader());
        readerMap.put("RectanglePoint", new RectanglePointReader());
        readerMap.put("PiePoint", new PiePointReader());
        readerMap.put("ChordPoint", new ChordPointReader());
        readerMap.put("AsteriskPoint", new AsteriskPointReader());
        readerMap.put("TextPoint", new TextPointReader());
        readerMap.put("ArcPoint", new ArcPointReader());
        readerMap.put("PicturePoint", new PicturePointReader());

        // 线符号样式xml文件解析器
        readerMap.put("MultiLineSymbol", new MultiLineReader());
        readerMap.put("CartographicLine", new CartographicLineReader());
        readerMap.put("FrameLine", new FrameLineReader());
        readerMap.put("HashLine", new HashLineReader());
        readerMap.put("LeadConnectedLine", new LeadConnectedLineReader());
        readerMap.put("LocatePointLine", new LocatePointLineReader());
        readerMap.put("PointLine", new PointLineReader());
        readerMap.put("SimpleLine", new SimpleLineReader());

        // 面符号样式xml文件解析器
        readerMap.put("MultiAreaSymbol", new MultiAreaReader());
        readerMap.put("SimpleArea", new SimpleAreaReader());
        readerMap.put("GradientArea", new GradientAreaReader());
        readerMap.put("LineArea", new LineAreaReader());
        readerMap.put("PictureArea", new PictureAreaReader());
        readerMap.put("PointArea", new PointAreaReader());

        // 文字符号样式xml文件解析器
        readerMap.put("TextSymbol", new TextSymbolReader());
    }

    /**
     * The map reader argument is ignored; the one-argument readElement produces the symbol, and
     * the cast to E is unchecked because of erasure.
     */
    @SuppressWarnings("unchecked")
    @Override
    protected E readElement(Element e, GeoMapReader mapReader) throws ParseException {
        return (E) readElement(e);
    }

    /**
     * Both arguments must be non-null, or EngineParse0017 is raised before anything is read.
     */
    protected final void readGeoSymbolInfomation(GeoSymbol symbol, Element e)
            throws ParseException {
        if (symbol == null || e == null) {
            throw new ParseException(AbstractGeoSymbolReader.class, "EngineParse0017");
        }

        // Name, title, description and version come from the shared GeoInfomationReader, which
        // reads the same element.
        IObjectInfomation info = infoReader.read(e);
        symbol.setName(info.getName());
        symbol.setTitle(info.getTitle());
        symbol.setDescription(info.getDescription());
        symbol.setVersion(info.getVersion());

        // code is a required attribute, so a missing or empty code fails with EngineParse0002
        // after the other four fields have already been set on the symbol.
        String code = attributeValue(e, "code", true);
        symbol.setCode(code);
    }

    /**
     * Both the element-text and attribute paths above apply here: Value is optional and may stay
     * null, while Transparent uses 255 when missing or empty, for example
     * <Transparent>128</Transparent> gives 128.
     */
    protected ColorType readColorType(Element colorEle) throws ParseException {
        ColorType color = new ColorType();

        // With no colour element at all, the fixed value "#ffffff" and transparency 255 are used.
        if (colorEle == null) {
            color.setValue("#ffffff");
            color.setTransparent(255);
            return color;
        }

        String value = elementText(colorEle, "Value", false);
        color.setValue(value);

        int transparent = elementIntText(colorEle, "Transparent", false, 255);
        color.setTransparent(transparent);

        return color;
    }

    /**
     * One instance is shared by every reader through readGeoSymbolInfomation.
     */
    private static final GeoInfomationReader infoReader = new GeoInfomationReader();
}
