/*
 * Base for the XML readers: read first runs a filter, which by default checks the element's tag
 * name, then hands the element to the subclass's readElement. The helpers below fetch a child
 * element's text or an attribute value, enforce presence when isNotNull is set, and convert the
 * text to boolean, int, long, float or double, wrapping parse failures in ParseException with the
 * node name and the target type. Information and properties readers are static and shared by all
 * subclasses.
 */
package com.zalnero.core.map.io;

import com.zalnero.core.exception.ParseException;

import org.dom4j.Element;
import org.dom4j.io.SAXReader;

public abstract class AbstractObjectReader<E>
{
    /**
     * The default filter delegates to validate, so a reader given another filter through setFilter
     * no longer gets the tag-name check.
     */
    private IObjectReaderFilter filter = new IObjectReaderFilter()
    {
        @Override
        public boolean filter(Element e) throws ParseException
        {
            return validate(e);
        }
    };

    /**
     * Static, so every reader of every subclass uses these same two instances.
     */
    private static GeoInfomationReader infomationReader = new GeoInfomationReader();
    private static GeoPropertiesReader propertiesReader = new GeoPropertiesReader();

    protected static final SAXReader sax = new SAXReader();

    /**
     * A null element returns false, so read returns null instead of failing. When no expected name
     * is set, any tag is accepted. A mismatch, such as a GeoDataSource element given to a reader
     * expecting GeoConnection, throws EngineParse0009 with the actual name first and the expected
     * name second.
     */
    protected boolean validate(Element e) throws ParseException
    {
        if (e == null) return false;
        String elementName = getReadingElementName();
        if (elementName == null) return true;

        final String name = e.getName();
        if (!name.equals(elementName))
        {
            Object[] args = { name, elementName };
            throw new ParseException(AbstractObjectReader.class, "EngineParse0009", args);
        }

        return true;
    }

    /**
     * Subclasses return the tag they expect; null turns the name check off.
     */
    protected String getReadingElementName()
    {
        return null;
    }

    /**
     * Returns null when the filter rejects the element; otherwise the map reader is passed on so
     * subclasses can resolve paths against the map file.
     */
    public final E read(Element e, GeoMapReader mapReader) throws ParseException
    {
        // call filter
        if (!filter.filter(e)) return null;

        return readElement(e, mapReader);
    }

    /**
     * Same as the other read, but through the readElement overload that takes no map reader.
     */
    public final E read(Element e) throws ParseException
    {
        // call filter
        if (!filter.filter(e)) return null;

        return readElement(e);
    }

    protected abstract E readElement(Element e, GeoMapReader mapReader) throws ParseException;

    protected abstract E readElement(Element e) throws ParseException;

    public void setFilter(IObjectReaderFilter filter)
    {
        this.filter = filter;
    }

    protected static GeoInfomationReader getInfomationReader()
    {
        return infomationReader;
    }

    protected static GeoPropertiesReader getPropertiesReader()
    {
        return propertiesReader;
    }

    protected boolean elementBooleanText(Element e, String subElementName, boolean isNotNull) throws ParseException
    {
        return elementBooleanText(e, subElementName, isNotNull, false);
    }

    /**
     * An absent optional child gives defaultValue. A required child must exist, or readNodeValue
     * throws.
     */
    protected boolean elementBooleanText(Element e, String subElementName, boolean isNotNull, boolean defaultValue) throws ParseException
    {
        String value = elementText(e, subElementName, isNotNull);
        return convertBoolean(subElementName, value, isNotNull, defaultValue);
    }

    protected int elementIntText(Element e, String subElementName, boolean isNotNull) throws ParseException
    {
        return elementIntText(e, subElementName, isNotNull, 0);
    }

    protected int elementIntText(Element e, String subElementName, boolean isNotNull, int defaultValue) throws ParseException
    {
        String value = elementText(e, subElementName, isNotNull);
        return convertInt(subElementName, value, isNotNull, defaultValue);
    }

    protected long elementLongText(Element e, String subElementName, boolean isNotNull) throws ParseException
    {
        return elementLongText(e, subElementName, isNotNull, 0);
    }

    protected long elementLongText(Element e, String subElementName, boolean isNotNull, long defaultValue) throws ParseException
    {
        String value = elementText(e, subElementName, isNotNull);
        return convertLong(subElementName, value, isNotNull, defaultValue);
    }

    protected float elementFloatText(Element e, String subElementName, boolean isNotNull) throws ParseException
    {
        return elementFloatText(e, subElementName, isNotNull, 0.0f);
    }

    protected float elementFloatText(Element e, String subElementName, boolean isNotNull, float defaultValue) throws ParseException
    {
        String value = elementText(e, subElementName, isNotNull);
        return convertFloat(subElementName, value, isNotNull, defaultValue);
    }

    protected double elementDoubleText(Element e, String subElementName, boolean isNotNull) throws ParseException
    {
        return elementDoubleText(e, subElementName, isNotNull, 0.0d);
    }

    protected double elementDoubleText(Element e, String subElementName, boolean isNotNull, double defaultValue) throws ParseException
    {
        String value = elementText(e, subElementName, isNotNull);
        return convertDouble(subElementName, value, isNotNull, defaultValue);
    }

    protected boolean attributeBooleanValue(Element e, String attributeName, boolean isNotNull) throws ParseException
    {
        return attributeBooleanValue(e, attributeName, isNotNull, false);
    }

    protected boolean attributeBooleanValue(Element e, String attributeName, boolean isNotNull, boolean defaultValue) throws ParseException
    {
        String value = attributeValue(e, attributeName, isNotNull);
        return convertBoolean(attributeName, value, isNotNull, defaultValue);
    }

    protected int attributeIntValue(Element e, String attributeName, boolean isNotNull) throws ParseException
    {
        return attributeIntValue(e, attributeName, isNotNull, 0);
    }

    protected int attributeIntValue(Element e, String attributeName, boolean isNotNull, int defaultValue) throws ParseException
    {
        String value = attributeValue(e, attributeName, isNotNull);
        return convertInt(attributeName, value, isNotNull, defaultValue);
    }

    protected long attributeLongValue(Element e, String attributeName, boolean isNotNull) throws ParseException
    {
        return attributeLongValue(e, attributeName, isNotNull, 0);
    }

    protected long attributeLongValue(Element e, String attributeName, boolean isNotNull, long defaultValue) throws ParseException
    {
        String value = attributeValue(e, attributeName, isNotNull);
        return convertLong(attributeName, value, isNotNull, defaultValue);
    }

    protected float attributeFloatValue(Element e, String attributeName, boolean isNotNull) throws ParseException
    {
        return attributeFloatValue(e, attributeName, isNotNull, 0.0f);
    }

    protected float attributeFloatValue(Element e, String attributeName, boolean isNotNull, float defaultValue) throws ParseException
    {
        String value = attributeValue(e, attributeName, isNotNull);
        return convertFloat(attributeName, value, isNotNull, defaultValue);
    }

    protected double attributeDoubleValue(Element e, String attributeName, boolean isNotNull) throws ParseException
    {
        return attributeDoubleValue(e, attributeName, isNotNull, 0.0d);
    }

    protected double attributeDoubleValue(Element e, String attributeName, boolean isNotNull, double defaultValue) throws ParseException
    {
        String value = attributeValue(e, attributeName, isNotNull);
        return convertDouble(attributeName, value, isNotNull, defaultValue);
    }

    /**
     * The condition groups as (optional and null) or empty, so empty text gives defaultValue even
     * when the node is required. Any other text is compared with "true" ignoring case, so "TRUE"
     * gives true and "yes" or "1" give false.
     */
    private boolean convertBoolean(String nodeName, String value, boolean isNotNull, boolean defaultValue) throws ParseException
    {
        if (!isNotNull && value == null || "".equalsIgnoreCase(value)) return defaultValue;
        try
        {
            return Boolean.parseBoolean(value);
        }
        catch (Exception ex)
        {
            Object[] args = { nodeName, "boolean" };
            throw new ParseException(AbstractDataLayerReader.class, "EngineConversion0001", args, ex);
        }
    }

    /**
     * Only a null value gets the default. Empty or padded text such as " 5" fails Integer.parseInt
     * and is rethrown as EngineConversion0001 with the node name and "int".
     */
    private int convertInt(String nodeName, String value, boolean isNotNull, int defaultValue) throws ParseException
    {
        if (!isNotNull && value == null) return defaultValue;
        try
        {
            return Integer.parseInt(value);
        }
        catch (Exception ex)
        {
            Object[] args = { nodeName, "int" };
            throw new ParseException(AbstractDataLayerReader.class, "EngineConversion0001", args, ex);
        }
    }

    /**
     * Same rules as convertInt, using Long.parseLong.
     */
    private long convertLong(String nodeName, String value, boolean isNotNull, long defaultValue) throws ParseException
    {
        if (!isNotNull && value == null) return defaultValue;
        try
        {
            return Long.parseLong(value);
        }
        catch (Exception ex)
        {
            Object[] args = { nodeName, "long" };
            throw new ParseException(AbstractDataLayerReader.class, "EngineConversion0001", args, ex);
        }
    }

    /**
     * Only null gets the default. Float.parseFloat trims surrounding whitespace, so " 1.5" gives
     * 1.5, while empty text throws.
     */
    private float convertFloat(String nodeName, String value, boolean isNotNull, float defaultValue) throws ParseException
    {
        if (!isNotNull && value == null) return defaultValue;
        try
        {
            return Float.parseFloat(value);
        }
        catch (Exception ex)
        {
            Object[] args = { nodeName, "float" };
            throw new ParseException(AbstractDataLayerReader.class, "EngineConversion0001", args, ex);
        }
    }

    /**
     * Same rules as convertFloat, using Double.parseDouble.
     */
    private double convertDouble(String nodeName, String value, boolean isNotNull, double defaultValue) throws ParseException
    {
        if (!isNotNull && value == null) return defaultValue;
        try
        {
            return Double.parseDouble(value);
        }
        catch (Exception ex)
        {
            Object[] args = { nodeName, "double" };
            throw new ParseException(AbstractDataLayerReader.class, "EngineConversion0001", args, ex);
        }
    }

    protected String elementText(Element e, String subElementName, boolean isNotNull) throws ParseException
    {
        return readNodeValue(e, subElementName, isNotNull, false);
    }

    /**
     * Only a missing child is replaced by defaultValue; an empty child still returns "".
     */
    protected String elementText(Element e, String subElementName, boolean isNotNull, String defaultValue) throws ParseException
    {
        String value = elementText(e, subElementName, isNotNull);
        return (value != null ? value : defaultValue);
    }

    protected String attributeValue(Element e, String attributeName, boolean isNotNull) throws ParseException
    {
        return readNodeValue(e, attributeName, isNotNull, true);
    }

    protected String attributeValue(Element e, String attributeName, boolean isNotNull, String defaultValue) throws ParseException
    {
        String value = attributeValue(e, attributeName, isNotNull);
        return (value != null ? value : defaultValue);
    }

    /**
     * Chooses attribute or child-element text. A required node that is absent throws
     * EngineParse0010 with its name; a present but empty node passes and is returned as "".
     */
    private String readNodeValue(Element e, String nodeName, boolean isNotNull, boolean isAttribute) throws ParseException
    {
        String nodeValue = isAttribute ? e.attributeValue(nodeName) : e.elementText(nodeName);
        if (isNotNull && nodeValue == null)
        {
            Object[] args = { nodeName };
            throw new ParseException(AbstractDataLayerReader.class, "EngineParse0010", args);
        }
        return nodeValue;
    }
}
