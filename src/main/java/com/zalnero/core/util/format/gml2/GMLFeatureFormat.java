/*
 * Converts features to and from GML featureMember elements using dom4j. Reading drains a Reader
 * into a string, parses it with parseXmlText, and hands the root element to read, which accepts
 * only featureMember and builds one feature from it in parseFeatureMember. Writing builds one
 * element per feature in writeFeatureElement and streams each through a pretty-printing XMLWriter.
 * Geometry text goes through GeoGMLReader and GeoGMLWriter instances held in static fields, so
 * every instance of this class shares them.
 */
package com.zalnero.core.util.format.gml2;

import com.zalnero.core.dataset.AttributeInfo;
import com.zalnero.core.dataset.AttributeItem;
import com.zalnero.core.dataset.AttributeValue;
import com.zalnero.core.dataset.IFeature;
import com.zalnero.core.dataset.impl.BaseFeature;
import com.zalnero.core.exception.FormatException;
import com.zalnero.core.geom.GeoGMLReader;
import com.zalnero.core.geom.GeoGMLWriter;
import com.zalnero.core.geom.GeoGeometry;
import com.zalnero.core.geom.GeoGeometryFactory;
import com.zalnero.core.util.ObjectCloser;
import com.zalnero.core.util.format.AbstractFeatureFormat;
import com.zalnero.core.util.format.FeatureFormatParam;

import java.io.IOException;
import java.io.Reader;
import java.io.StringReader;
import java.io.StringWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.dom4j.io.OutputFormat;
import org.dom4j.io.SAXReader;
import org.dom4j.io.XMLWriter;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * 基于GML的要素格式化实现类
 * 
 */
public class GMLFeatureFormat extends AbstractFeatureFormat
{

    @Override
    public FeatureFormatParam readFeature(Reader reader)
            throws FormatException
    {
        // A null reader yields null, and in that case the reader is not closed.
        if (reader == null)
            return null;

        StringBuffer sb = new StringBuffer();
        // The input is read in 1000-character chunks. Only count characters are appended, because
        // the last read may fill the buffer only partly.
        char[] buffer = new char[1000];
        try
        {
            int count;
            while ((count = reader.read(buffer)) != -1)
            {
                sb.append(buffer, 0, count);
            }
            // Trimming removes surrounding whitespace, so the parser sees the declaration or root
            // element first.
            String xmlString = sb.toString().trim();
            return this.readFeature(xmlString);
        }
        catch (IOException e)
        {
            Object[] args = new Object[] { "Reader", "FeatureFormatParam" };

            throw new FormatException(GMLFeatureFormat.class,
                    "EngineConversion0002", args, e);
        }
        finally
        {
            // The finally block closes the reader after success and after failure alike, so
            // callers must not reuse it.
            ObjectCloser.close(reader);
        }
    }

    @Override
    public void writeFeature(FeatureFormatParam featureParam, Writer writer)
            throws FormatException
    {
        // With a null param or writer, nothing is written and the writer is left open.
        if (featureParam == null || writer == null)
            return;

        XMLWriter xmlWriter = null;
        try
        {
            xmlWriter = new XMLWriter(writer, prettyPrinter);

            List<IFeature> features = featureParam.getFeatures();
            // Returning here still runs the finally block, which closes xmlWriter.
            if (features == null)
                return;

            String layerName = featureParam.getLayerName();
            List<String> items = featureParam.getAttributeItems();

            Element featureEle = null;
            for (IFeature feature : features)
            {
                // A null feature gives a null element and is skipped. Each written element is
                // flushed at once, so earlier features reach the writer even if a later one fails.
                featureEle = this.writeFeatureElement(feature, layerName, items);
                if (featureEle == null)
                    continue;

                xmlWriter.write(featureEle);
                xmlWriter.flush();
            }
        }
        catch (Exception e)
        {
            // Any failure, including a FormatException from writeFeatureElement, is wrapped again
            // in a new FormatException with the same code.
            Object[] args = new Object[] { "FeatureFormatParam", "writer" };

            throw new FormatException(GMLFeatureFormat.class,
                    "EngineConversion0002", args, e);
        }
        finally
        {
            ObjectCloser.close(xmlWriter);
        }
    }

    @Override
    public FeatureFormatParam readFeature(String string)
            throws FormatException
    {
        try
        {
            // A null string makes the StringReader constructor throw NullPointerException, which
            // the catch below turns into a FormatException.
            Document doc = parseXmlText(string);
            Element root = doc.getRootElement();
            // This returns null rather than failing when the root element is not featureMember.
            return this.read(root);
        }
        catch (Exception e)
        {
            // The message argument includes the whole input text.
            Object[] args = new Object[] { "String:" + string,
                    "FeatureFormatParam" };

            // 组装异常信息(异常的发生点、异常编号、异常信息等)并记录日志
            throw new FormatException(GMLFeatureFormat.class,
                    "EngineConversion0002", args, e);
        }
    }

    @Override
    public String writeFeature(FeatureFormatParam featureParam)
            throws FormatException
    {
        // If featureParam is null, the call below writes nothing, and the result is an empty
        // string rather than null.
        StringBuffer buffer = null;

        // Step1.创建一个StringWriter对象以便于写数据到对象中。
        StringWriter writer = new StringWriter();

        // Step2.将对象写入流中。
        this.writeFeature(featureParam, writer);

        // Closing a StringWriter has no effect on its buffer, so the text is still available
        // afterwards.
        writer.flush();
        try
        {
            writer.close();
        }
        catch (IOException e)
        {
            Object[] args = new Object[] { "featureParam", "Writer" };

            throw new FormatException(GMLGeometryFormat.class,
                    "EngineConversion0002", args, e);
        }

        // Step3.获取对象的数据。
        buffer = writer.getBuffer();
        if (buffer == null)
            return null;

        return buffer.toString();
    }

    @Override
    public FeatureFormatParam readObject(Object o) throws Exception
    {
        // The superclass gets the first try. Only when it yields null is a dom4j Element handled
        // here.
        FeatureFormatParam result = super.readObject(o);
        if (result != null)
            return result;

        if (o instanceof Element)
        {
            return this.read((Element) o);
        }

        return null;
    }

    /**
     * Accepts only an element whose name is featureMember. dom4j getName returns the local name,
     * so a prefixed gml:featureMember also matches.
     */
    public FeatureFormatParam read(Element e) throws FormatException
    {
        if (e == null)
            return null;

        String name = e.getName();

        if ("featureMember".equals(name))
            return this.parseFeatureMember(e, null);

        return null;
    }

    /**
     * Reads one featureMember. Its first child element names the layer, and each child of that
     * layer element is an OID, a GEOMETRY, or a plain attribute. When param is null, as it is from
     * read, a new param is built around this feature. Otherwise the feature is appended. An
     * element with no child element makes get(0) throw IndexOutOfBoundsException.
     */
    private FeatureFormatParam parseFeatureMember(Element e,
            FeatureFormatParam param) throws FormatException
    {
        BaseFeature feature = null;
        String layerName = null;
        try
        {
            feature = new BaseFeature();
            // 取图层
            Element layerEle = (Element) e.elements().get(0);
            layerName = layerEle.getName();
            // 取各属性
            @SuppressWarnings("unchecked")
            List<Element> list = layerEle.elements();
            AttributeInfo info = new AttributeInfo();
            List<AttributeValue> valueList = new ArrayList<AttributeValue>();
            for (Element ele : list)
            {
                String itemName = ele.getName();
                // 取OID
                if ("OID".equalsIgnoreCase(itemName))
                {
                    // The OID text must be a decimal long; otherwise Long.parseLong throws
                    // NumberFormatException. Name matching for OID and GEOMETRY ignores case.
                    feature.setOID(Long.parseLong(ele.getText()));
                    continue;
                }
                // 取Geometry
                if ("GEOMETRY".equalsIgnoreCase(itemName))
                {
                    // 取geometry的gml
                    Element gmlEle = (Element) ele.elements().get(0);
                    // Only the first child under GEOMETRY is serialized back to GML text and
                    // parsed. Any further children are ignored.
                    String gml = gmlEle.asXML();
                    // 解析并设置geometry
                    GeoGeometry geom = this.parseGeometryGml(gml);
                    // parseGeometryGml returns null on any parse failure, so the failure surfaces
                    // here as a FormatException carrying the GML text.
                    if (geom == null)
                    {
                        Object[] args = new Object[] { "String:(" + gml + ")",
                                "GeoGeometry" };
                        throw new FormatException(GMLFeatureFormat.class,
                                "EngineConversion0002", args, null);
                    }
                    feature.setGeometry(geom);
                    continue;
                }
                // 取其它属性
                AttributeItem item = new AttributeItem(itemName);
                String text = ele.getText();
                // Attribute values are kept as their raw element text, with no type conversion.
                AttributeValue value = new AttributeValue(text);
                info.add(item);
                valueList.add(value);
            }
            int size = valueList.size();
            AttributeValue[] values = new AttributeValue[size];
            // The values array follows the order in which items were added to info, so position i
            // in both refers to the same attribute.
            values = valueList.toArray(values);
            feature.setAttributeInfo(info);
            feature.setAttributes(values);
        }
        finally
        {
            // 只要feature有值就加入param
            if (feature != null)
            {
                // If the try block threw, this still runs, but the exception then propagates and
                // the param is not returned.
                if (param == null)
                    param = new FeatureFormatParam(feature, layerName, null);
                else
                    param.addFeature(feature);
            }
        }

        return param;
    }

    /**
     * These are created once and shared by every instance and every thread that uses this class.
     * The writer is built with the flag true.
     */
    private static final GeoGMLReader gmlReader = new GeoGMLReader();

    private static final GeoGMLWriter gmlWriter = new GeoGMLWriter(true);

    /**
     * Failures are not thrown from here. A FormatException is built only to print its stack trace,
     * and null is returned so the caller can decide.
     */
    private GeoGeometry parseGeometryGml(String string)
    {
        if (string == null)
            return null;

        try
        {
            return gmlReader.read(new StringReader(string),
                    new GeoGeometryFactory());
        }
        catch (Exception e)
        {
            Object[] args = new Object[] {
                    "Reader(GML描述的流)",
                    "GeoGeometry" };
            FormatException exception = new FormatException(GMLFeatureFormat.class,
                    "EngineConversion0002", args, e);
            exception.printStackTrace();
        }
        return null;
    }

    private Element writeFeatureElement(IFeature feature, String layerName,
            List<String> items) throws FormatException
    {
        if (feature == null)
            return null;

        // The wrapper is a featureMember element in the GML namespace under the prefix gml. The
        // layer element nested inside it carries the layer name, which read later recovers as the
        // first child.
        Element featureEle = DocumentHelper.createElement(DocumentHelper.createQName("featureMember", DocumentHelper.createNamespace("gml", "http://www.opengis.net/gml")));
        Element e = featureEle.addElement(layerName);
        String oid = String.valueOf(feature.getOID());
        // The oid attribute is always written, even when OID is not among the selected items.
        e.addAttribute("oid", oid);
        if (this.isItemIncluded(items, "OID"))
        {
            e.addElement("OID").setText(oid);
        }
        if (this.isItemIncluded(items, "GEOMETRY"))
        {
            GeoGeometry geom = feature.getGeometry();
            String gml = gmlWriter.write(geom);
            // The GML text from the writer is parsed back into a dom4j element so it can be
            // attached as a child, rather than inserted as escaped text.
            Element gmlElement = this.parseXmlElement(gml);
            e.addElement("GEOMETRY").add(gmlElement);
        }
        List<AttributeItem> attItems = feature.getAttributeInfo();
        for (AttributeItem item : attItems)
        {
            String itemName = item.getName();

            // OID and GEOMETRY were handled above, so attributes with those names, in any case,
            // are skipped here to avoid writing them twice. Example: with items ["oid"], no OID
            // element is written, because the lookup for "OID" is case-sensitive, and an attribute
            // named "oid" is also skipped.
            boolean isWrite = this.isItemIncluded(items, itemName)
                    && !"OID".equalsIgnoreCase(itemName)
                    && !"GEOMETRY".equalsIgnoreCase(itemName);
            if (!isWrite)
                continue;

            AttributeValue value = feature.getAttributeValue(itemName);
            e.addElement(itemName).setText(value.getString());
        }
        return featureEle;
    }

    private Element parseXmlElement(String gml) throws FormatException
    {
        try
        {
            return parseXmlText(gml).getRootElement();
        }
        catch (DocumentException e)
        {
            Object[] args = new Object[] { "String:(" + gml + ")", "Element" };

            // 组装异常信息(异常的发生点、异常编号、异常信息等)并记录日志
            throw new FormatException(GMLFeatureFormat.class,
                    "EngineConversion0002", args, e);
        }
    }

    /**
     * Builds a SAXReader with external general and parameter entities switched off, and with a
     * resolver that answers every entity lookup with empty input. A SAXException from setting a
     * feature is rethrown as DocumentException, so callers handle a single exception type.
     */
    private static Document parseXmlText(String text) throws DocumentException
    {
        SAXReader saxReader = new SAXReader();
        try
        {
            saxReader.setFeature(
                    "http://xml.org/sax/features/external-general-entities",
                    false);
            saxReader.setFeature(
                    "http://xml.org/sax/features/external-parameter-entities",
                    false);
        }
        catch (SAXException e)
        {
            throw new DocumentException(e);
        }
        saxReader.setEntityResolver(new EntityResolver()
        {
            public InputSource resolveEntity(String publicId, String systemId)
            {
                return new InputSource(new StringReader(""));
            }
        });
        return saxReader.read(new StringReader(text));
    }

    /**
     * A null list selects every item. Otherwise the match is an exact, case-sensitive contains, so
     * an empty list selects nothing.
     */
    private boolean isItemIncluded(List<String> items, String itemName)
    {
        // ☆ 所有属性条件
        boolean isAllItems = false;
        // 属性列表为空表示要输入所有属性
        if (items == null)
            isAllItems = true;
        // 属性列表不为空就要判断要输出的属性是否在属性列表中
        if (isAllItems || items.contains(itemName))
            return true;
        else
            return false;
    }

    /**
     * This one pretty-print format is shared by all XMLWriter instances created in writeFeature.
     */
    private static final OutputFormat prettyPrinter = OutputFormat.createPrettyPrint();
}
