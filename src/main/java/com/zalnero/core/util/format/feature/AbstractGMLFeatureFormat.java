/*
 * Converts features to and from GML featureMember elements, and leaves the geometry-to-GML step to
 * subclasses through readGML and writeGML. Reading goes from a Reader, which is drained into a
 * string, to read(String), which parses with dom4j, then to read(Element) and parseFeatureMember.
 * That last step builds one BaseFeature from the OID, GEOMETRY and plain attribute children of the
 * layer element. Writing walks the param's feature list. buildFeatureElement makes one
 * featureMember per feature, filtered by the param's attribute list, and each is written with a
 * pretty-print XMLWriter. The OutputFormat is one static instance used by every write.
 */
package com.zalnero.core.util.format.feature;

import com.zalnero.core.dataset.AttributeInfo;
import com.zalnero.core.dataset.AttributeItem;
import com.zalnero.core.dataset.AttributeValue;
import com.zalnero.core.dataset.IFeature;
import com.zalnero.core.dataset.impl.BaseFeature;
import com.zalnero.core.exception.FormatException;
import com.zalnero.core.geom.GeoGeometry;
import com.zalnero.core.util.ObjectCloser;
import com.zalnero.core.util.format.FeatureFormatParam;

import java.io.IOException;
import java.io.Reader;
import java.io.StringReader;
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

/**
 * <h3>概述</h3>
 * <p>
 * 所有GML类型要素格式转换器的父类型。几何对象与GML之间的转换由子类实现的抽象方法： <li>
 * {@link #readGML(Object)} <li> {@link #writeGML(GeoGeometry)}
 * <p>
 * 完成，以便在遇到不同的几何转换工具时，可以更加自由的选择。
 * </p>
 * <h3>结构</h3>
 * <p>
 * 一个要素以 featureMember 元素表示，其第一个子元素以图层名命名，图层元素的子元素为：
 * <li>OID : 要素标识。</li>
 * <li>GEOMETRY : 内含几何对象的GML元素。</li>
 * <li>其他元素 : 以元素名为属性名、元素文本为属性值的属性。</li>
 * </p>
 * <p>
 * 输出时只写出FeatureFormatParam中指定的属性；未指定属性列表时写出全部属性。
 * </p>
 */
public abstract class AbstractGMLFeatureFormat
        extends AbstractFeatureFormat {

    /**
     * Pretty-print output indents nested elements and puts each element on its own line.
     */
    private static final OutputFormat prettyPrintFormat = OutputFormat
            .createPrettyPrint();

    @Override
    public FeatureFormatParam read(Reader reader) throws FormatException {

        if (reader == null) {
            return null;
        }

        StringBuffer sb = new StringBuffer();

        // Example: a 2500-character reader is read as chunks of 1000, 1000 and 500. Only count
        // characters from each chunk are appended, so stale buffer contents never leak in.
        char[] buffers = new char[1000];

        try {
            int count;
            while (-1 != (count = reader.read(buffers))) {
                sb.append(buffers, 0, count);
            }

            // Trimming removes leading whitespace, which an XML parser rejects before an XML
            // declaration.
            String xmlStr = sb.toString().trim();

            return this.read(xmlStr);

        } catch (IOException e) {

            Object[] params = { "Reader", "FeatureFormatParam" };

            throw new FormatException(AbstractGMLFeatureFormat.class,
                                      "EngineConversion0002", params, e);
        } finally {
            // The reader is closed on every path, so the caller cannot keep using it after this
            // call.
            ObjectCloser.close(reader);
        }
    }

    @Override
    public FeatureFormatParam read(String content)
        throws FormatException {
        // Any failure here, including an unsupported parser feature or malformed XML, is wrapped
        // in a FormatException whose parameters carry the full input text.
        try {
            // 禁止解析外部实体和外部DTD
            SAXReader saxReader = new SAXReader();
            saxReader.setFeature("http://xml.org/sax/features/external-general-entities", false);
            saxReader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            saxReader.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
            Document document = saxReader.read(new StringReader(content));

            // The document root itself must be the featureMember element; any other root makes
            // read(Element) return null, so one document yields at most one feature.
            return this.read(document.getRootElement());
        } catch (Exception e) {

            Object[] params = { "String:" + content, "FeatureFormatParam" };

            throw new FormatException(AbstractGMLFeatureFormat.class,
                                      "EngineConversion0002", params, e);
        }
    }

    @Override
    public FeatureFormatParam readObject(Object in) throws Exception {
        // The superclass handles Reader and String and throws on null; this override adds dom4j
        // Element input. A Reader or String whose root is not featureMember also returns null
        // through this path.
        FeatureFormatParam result = super.readObject(in);

        if (result != null) {
            return result;
        }

        if (in instanceof Element) {
            return this.read((Element) in);
        }

        return null;
    }

    /**
     * 解析一个 featureMember结构的元素。
     *
     * @param ele 包含完整属性和几何对象信息的元素实例。
     * @return 包含解析出的要素及图层名的FeatureFormatParam，不设置idColumnName；
     * 元素不是featureMember时返回null。
     * @throws FormatException 发现结构错误时抛出。
     */
	public FeatureFormatParam read(Element ele) throws FormatException {

        if (ele == null) {
            return null;
        }

        String eleName = ele.getName();

        // getName is the local name without prefix, so both gml:featureMember and a bare
        // featureMember are accepted.
        if ("featureMember".equals(eleName)) {
            return this.parseFeatureMember(ele, null);
        }

        return null;
    }

    /**
     * 解析以featureMember元素表示的一个要素，即使解析出错，已构造的要素也会加入结果中。
     * 
     * @param featureMemberElement featureMember元素。
     * @param back 要加入要素的参数对象，为null时新建。
     * @return 为FeatureFormatParam
     * @throws FormatException
     */
	private FeatureFormatParam parseFeatureMember(Element featureMemberElement,
                                                   FeatureFormatParam back)
        throws FormatException {
        // The feature is created first inside the try, so the finally block sees it even when a
        // later step throws. When back is non-null, the caller's param keeps the partly filled
        // feature. When back is null, the new param is not returned, because the exception
        // propagates past the return.
        BaseFeature feature = null;
        FeatureFormatParam result = back;
        String tableName = null;
        try {
            feature = new BaseFeature();
            List<Element> children = featureMemberElement.elements();
            
            // The first child element is taken as the layer element and its name becomes the layer
            // name. A featureMember with no child elements makes get(0) throw
            // IndexOutOfBoundsException, and tableName stays null for the finally block.
            Element tableElement = children.get(0);
            tableName = tableElement.getName();//表名

            children = tableElement.elements();//子元素

            AttributeInfo attInfo = new AttributeInfo();
            List<AttributeValue> atts = new ArrayList<AttributeValue>();

            for (Element child : children) {

                String name = child.getName();

                // The match ignores case, and the element text must parse as a long, or
                // NumberFormatException is thrown. The oid attribute that buildFeatureElement also
                // writes is never read.
                if ("OID".equalsIgnoreCase(name)) {

                    feature.setOID(Long.parseLong(child.getText()));
                    continue;
                }

                if ("GEOMETRY".equalsIgnoreCase(name)) {
                    // Only the first child element of GEOMETRY is used. It is turned back into
                    // text and handed to readGML as a String, so subclasses must accept String
                    // input.
                    Element gmlElement = (Element) child.elements().get(0);
                    String gml = gmlElement.asXML();
                    GeoGeometry geom = this.readGML(gml);
                    feature.setGeometry(geom);
                    continue;
                }

                // Every other child becomes a text attribute named after the element. attInfo and
                // atts grow together, so index i of both describes the same attribute, and
                // duplicate names give duplicate entries.
                AttributeItem item = new AttributeItem(name);

                String attValue = child.getText();

                AttributeValue attribute = new AttributeValue(attValue);

                attInfo.add(item);
                atts.add(attribute);
            }
            int num = atts.size();
            AttributeValue[] attributeArray = new AttributeValue[num];
            attributeArray = atts.toArray(attributeArray);
            feature.setAttributeInfo(attInfo);
            feature.setAttributes(attributeArray);

        } finally {
            if (feature != null) {
                if (result == null) {
                    // 构造时已加入该要素
                    result = new FeatureFormatParam(feature, tableName ,  null);
                } else {
                    result.addFeature(feature);
                }
            }
        }
        return result;
    }

    /**
     * 由子类给出，能够将几何对象转换为GML字符串的方法。
     * 
     * @param geometry 几何对象。
     * @return 转换后的GML字符串。
     * @throws FormatException GML转换过程中的异常。
     */
    protected abstract String writeGML(GeoGeometry geometry)
        throws FormatException;

    /**
     * 判断属性名是否被包含在允许的属性列表中，如果包含，返回true，否则返回false；
     * <li>如果参数featureItems的值为null，则表示结果一直为真。
     * 
     * @param featureItems 允许的属性列表。
     * @param itemName 检查的属性名。
     * @return true 表示有效，否则无效。
     */
    private boolean containsItem(List<String> featureItems, String itemName) {

        // Example: with featureItems ["NAME"], "NAME" is allowed, while "name" and "OID" are not,
        // because List.contains is exact and case-sensitive. With a null list, every name is
        // allowed.
        boolean isAllItems = false;

        // 如果参数中没有指定哪些属性是有效的，则表示所有属性都有效。
        if (featureItems == null) {
            isAllItems = true;
        }

        // 未指定全部有效时，检查列表中是否包含该属性名
        if (!(isAllItems || featureItems.contains(itemName))) {
            return false;
        }

        return true;
    }

    @Override
    public void write(FeatureFormatParam fParam, Writer writer)
        throws FormatException {

        if (fParam == null || writer == null) {
            return;
        }
        XMLWriter xmlWr = null;
        try {
            // Each feature becomes its own featureMember, written one after another with no
            // enclosing collection element.
            xmlWr = new XMLWriter(writer, AbstractGMLFeatureFormat.prettyPrintFormat);
            List<IFeature> features = fParam.getFeatures();
            // This early return still runs the finally block, so xmlWr is passed to
            // ObjectCloser.close here too.
            if (features == null) {
                return;
            }
            String tableName = fParam.getLayerName();
            List<String> featureItems = fParam.getAttributeItems();

            for (IFeature feature : features) {
                Element root = this.buildFeatureElement(feature, tableName,
                                                        featureItems);

                // Null entries in the feature list produce no element and are skipped.
                if (root == null) {
                    continue;
                }

                xmlWr.write(root);
                // 每写出一个要素即刷新输出
                xmlWr.flush();
            }

        } catch (Exception e) {
            // Every exception, including a FormatException from writeGML or parseGMLElement, is
            // wrapped again as a Reader-to-writer conversion error.
            Object[] args = { "FeatureFormatParam", "writer" };
            throw new FormatException(AbstractGMLFeatureFormat.class,
                                      "EngineConversion0002", args, e);
        } finally {
            ObjectCloser.close(xmlWr);
        }

    }

    /**
     * 构造一个要素的featureMember元素。
     * 
     * @param feature 要素，为null时返回null。
     * @param tableName 图层名。
     * @param featureItems 要写出的属性列表，为null时写出全部属性。
     * @return featureMember元素。
     */
    private Element buildFeatureElement(IFeature feature, String tableName, List<String> featureItems) throws FormatException{
        if(feature == null){
            return null;
        }
        // Created in the gml namespace, so the output declares the gml prefix and reads back.
        // The reader matches only the local name featureMember.
        Element root = DocumentHelper.createElement(DocumentHelper.createQName("featureMember", DocumentHelper.createNamespace("gml", "http://www.opengis.net/gml")));
        // The layer element always gets an oid attribute. The OID child element is added only when
        // the attribute list allows "OID".
        Element columnRoot = root.addElement(tableName);
        String oid = String.valueOf(feature.getOID());
        columnRoot.addAttribute("oid", oid);// 此处OID属性和子元素OID的值是一样的

        if (this.containsItem(featureItems, "OID")) {
            columnRoot.addElement("OID").setText(oid);
        }
        // Example: with featureItems ["NAME"], neither OID nor GEOMETRY elements are written, and
        // only a NAME element follows the oid attribute.
        if (this.containsItem(featureItems, "GEOMETRY")) {
            GeoGeometry featureGeometry = feature.getGeometry();
            String gmlStr = this.writeGML(featureGeometry);//这里开始使用子类进行格式化操作
            // The GML text is parsed back into an element so that it nests as real XML. setText
            // would escape it as plain text, and the reader expects a child element under
            // GEOMETRY.
            Element gmlElem = this.parseGMLElement(gmlStr);
            columnRoot.addElement("GEOMETRY").add(gmlElem);
        }

        // 检查属性值
        List<AttributeItem> attItems = feature.getAttributeInfo();//所有属性

        for (AttributeItem item : attItems) {
        	String fieldName = item.getName();
            // Attributes named OID or GEOMETRY, in any case, are left out. On reading, such
            // elements would go down the OID or geometry branch instead of becoming attributes.
            boolean write = this.containsItem(featureItems, fieldName)
                    && !"OID".equalsIgnoreCase(fieldName)
                    && !"GEOMETRY".equalsIgnoreCase(fieldName);

            if (write) {
                AttributeValue atv = feature.getAttributeValue(fieldName);
                columnRoot.addElement(fieldName).setText(atv.getString());
            }
        }
        return root;
    }

    /**
     * 将GML字符串解析为元素。
     * 
     * @param gmlStr GML字符串。
     * @return 根元素。
     * @throws FormatException 解析出错时抛出。
     */
    private Element parseGMLElement(String gmlStr) throws FormatException{
        Element gmlElem = null;
        try {
                // The GML string must be a single well-formed XML document. Its root is what gets
                // attached under GEOMETRY.
                Document gmlDocument = DocumentHelper.parseText(gmlStr);
                gmlElem = gmlDocument.getRootElement();
                return gmlElem;
            } catch (DocumentException e) {
                Object[] param = { "String:(" + gmlStr + ")",
                        "Element" };
            
                throw new FormatException(AbstractGMLFeatureFormat.class,
                                          "EngineConversion0002", param, e);
            } 
    }

    /**
     * 由子类实现的，将任意对象转换为GeoGeometry的方法。
     *
     * @param gml GML类型。
     * @return 转换成的GeoGeometry类。
     * @throws FormatException GML转换过程中的异常。
     */
    protected abstract GeoGeometry readGML(Object gml) throws FormatException;
}
