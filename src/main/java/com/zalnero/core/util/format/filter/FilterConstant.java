/*
 * Holds the dom4j namespaces and qualified element names shared by filter parsing in this package,
 * plus a default distance unit string. Each QName is built once, when the interface is
 * initialised, by pairing a local name with the OGC or GML namespace, and as an interface member
 * it is implicitly public, static and final. The interface itself is package-private, so only
 * classes in this package can refer to these names.
 */
package com.zalnero.core.util.format.filter;

import org.dom4j.DocumentHelper;
import org.dom4j.Namespace;
import org.dom4j.QName;

/************************************************************************************
 * [Class name] FilterConstant.java<br>
 * [Class description] FeatureFilter 过滤器所需要的命名空间、标签名称和字符串常量
 *********************************************************************************/
interface FilterConstant {

	/**
	 * The "ogc" and "gml" prefixes matter only for output; a dom4j QName compares by local name
	 * and namespace URI, so it matches an element whatever prefix the document uses.
	 */
	public final static Namespace OGC_NS = DocumentHelper.createNamespace("ogc",
			"http://www.opengis.net/ogc");
	public final static Namespace GML_NS = DocumentHelper.createNamespace("gml",
			"http://www.opengis.net/gml");
	// Filter
	public static final QName FeatureId_Name = DocumentHelper.createQName("FeatureId", OGC_NS); // <FeatureId>
	public static final QName GmlObjectId_Name = DocumentHelper.createQName("GmlObjectId", OGC_NS); // <GmlObjectId>
	public static final QName id_Name = DocumentHelper.createQName("id", GML_NS);// <id>
	public static final QName AND_Name = DocumentHelper.createQName("And", OGC_NS);
	public static final QName OR_Name = DocumentHelper.createQName("Or", OGC_NS);
	public static final QName NOT_Name = DocumentHelper.createQName("Not", OGC_NS);
	public static final QName PropertyName_Name = DocumentHelper.createQName("PropertyName", OGC_NS); // <PropertyName>
	public static final QName Distance_Name = DocumentHelper.createQName("Distance", OGC_NS); // <Distance>
	public static final QName Literal_Name = DocumentHelper.createQName("Literal", OGC_NS); // <Literal>
	public static final QName Function_Name = DocumentHelper.createQName("Function", OGC_NS); // <Function>
	public static final QName LowerBoundary_Name = DocumentHelper.createQName("LowerBoundary", OGC_NS); // <LowerBoundary>
	public static final QName UpperBoundary_Name = DocumentHelper.createQName("UpperBoundary", OGC_NS); // <UpperBoundary>

	// gml
	public static final QName Polygon_Name = DocumentHelper.createQName("Polygon", GML_NS); // <Polygon>
	public static final QName OuterBoundaryIs_Name = DocumentHelper.createQName("outerBoundaryIs",
			GML_NS); // <outerBoundaryIs>
	public static final QName InnerBoundaryIs_Name = DocumentHelper.createQName("innerBoundaryIs",
			GML_NS); // <innerBoundaryIs>
	public static final QName LinearRing_Name = DocumentHelper.createQName("LinearRing", GML_NS);// <LinearRing>
	public static final QName Ring_Name = DocumentHelper.createQName("Ring", GML_NS);// <Ring>
	public static final QName Coordinates_Name = DocumentHelper.createQName("coordinates", GML_NS);// <coordinates>
	public static final QName Envelope_Name = DocumentHelper.createQName("Envelope", GML_NS); // <Envelope>
	public static final QName LowerCorner_Name = DocumentHelper.createQName("lowerCorner", GML_NS); // <lowerCorner>
	public static final QName UpperCorner_Name = DocumentHelper.createQName("upperCorner", GML_NS); // <upperCorner>

	public static final String Distance_Unit = "M"; // 空间关系计算默认单位
}
