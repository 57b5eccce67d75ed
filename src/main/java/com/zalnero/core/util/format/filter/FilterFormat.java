/*
 * Parses an OGC filter XML string into a feature filter. The XML is read with a SAXReader that
 * skips external entities and DTDs, the root element is handed to Filter, and the where clause,
 * geometries, spatial operator names and distances it collects are copied into either a
 * FeatureFilter or a SpatialFeatureFilter. Operator names map to SpatialRelationType values, and
 * the largest distance becomes the filter distance. A main method parses a filter from a file and
 * opens a dataset.
 */
package com.zalnero.core.util.format.filter;

import com.zalnero.core.dataset.DataBaseManager;
import com.zalnero.core.dataset.IFeatureDataSet;
import com.zalnero.core.dataset.filter.FeatureFilter;
import com.zalnero.core.dataset.filter.IFeatureFilter;
import com.zalnero.core.dataset.filter.SpatialFeatureFilter;
import com.zalnero.core.dataset.filter.SpatialRelationType;
import com.zalnero.core.exception.FormatException;
import com.zalnero.core.map.AbstractDataLayer;
import com.zalnero.core.map.FeatureLayer;
import com.zalnero.core.util.format.AbstractFormat;

import java.io.FileInputStream;
import java.io.Reader;
import java.io.StringReader;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.xml.sax.SAXException;

/************************************************************************************
 * [Class name] FilterFormat.java<br>
 * [Class description] 过滤器格式化类
 *********************************************************************************/
public class FilterFormat extends AbstractFormat<IFeatureFilter> {
	
	@Override
	public IFeatureFilter read(String string) throws Exception {
		return read(string, false);
	}
	
	/**
	 * isReverseXY is passed unchanged to Filter. Only dom4j parse errors are wrapped as
	 * FormatException; later errors, such as a distance that is not a number, escape as the
	 * declared Exception. With no geometries a plain FeatureFilter carrying only the where clause
	 * is returned, and any spatial ops and distances are dropped.
	 */
	public IFeatureFilter read(String string, boolean isReverseXY) throws Exception {
		Element root = null;
		Document doc;
		IFeatureFilter iFeatrueFilter = null;
		Filter filter = null;
		try {
			doc = createSAXReader().read(new StringReader(string));
			root = doc.getRootElement();
			filter = new Filter(root, isReverseXY);
		} catch (DocumentException ex) {
			Object[] args = { "String:" + string, "IFeatureFilter" };
			throw new FormatException(FilterFormat.class, "EngineConversion0002", args, ex);
		}
		// 创建返回的IFeatureFilter对象
		if (filter.getGeometryList().size() <= 0)
			iFeatrueFilter = createFeatureFilter(filter);
		else
			iFeatrueFilter = createSpatialFilter(filter);
		return iFeatrueFilter;
	}

	/**
	 * Turns off external general and parameter entities and external DTD loading, so parsing reads
	 * only the given text; setFeature throws SAXException when the underlying parser does not
	 * recognise a feature name.
	 */
	private static SAXReader createSAXReader() throws SAXException {
		SAXReader reader = new SAXReader();
		reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
		reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		reader.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		return reader;
	}

	private SpatialFeatureFilter createSpatialFilter(Filter filter) {
		SpatialFeatureFilter spaFilter = new SpatialFeatureFilter();
		spaFilter.setPreparedWhereCause(filter.getNewWhereClause());
		spaFilter.setGeometries(filter.getGeometryList());
		List<String> spatialOpList = filter.getSpatialOpList();
		List<SpatialRelationType> list = parseSpatialRelations(spatialOpList);
		spaFilter.setSpatialRelations(list);
		List<String> listDis = filter.getDistanceList();
		double[] distances = new double[listDis.size()];
		String distanceText = null;
		// After the cut below, each text must parse as a double; otherwise NumberFormatException
		// propagates out of read.
		for (int i = 0; i < listDis.size(); i++) {
			distanceText = listDis.get(i);
			// Text is cut at the first "units". For example, "100units='m'" gives "100". What
			// remains must be a number, such as "2.5".
			if (distanceText.indexOf("units") != -1) {
				distanceText = distanceText.substring(0, distanceText.indexOf("units"));
			}
			distances[i] = Double.parseDouble(distanceText);
		}
		// 排序,获取distance最大值
		if (distances.length > 0) {
			Arrays.sort(distances);
			spaFilter.setDistance(distances[distances.length - 1]);
		}
		return spaFilter;
	}

	private FeatureFilter createFeatureFilter(Filter filter) {

		FeatureFilter featureFilter = new FeatureFilter();
		featureFilter.setPreparedWhereCause(filter.getNewWhereClause());
		return featureFilter;
	}

	@Override
	public IFeatureFilter read(Reader reader) throws FormatException {

		return null;
	}

	@Override
	public void write(IFeatureFilter filter, Writer writer) throws FormatException {

	}

	/**
	 * Matching ignores case, and "Beyond" maps to DISJOINT; names not listed add nothing, so the
	 * result can be shorter than the op list and its positions need not line up with it.
	 */
	private List<SpatialRelationType> parseSpatialRelations(List<String> spatialOpList) {
		List<SpatialRelationType> spatialRelations = new ArrayList<SpatialRelationType>();
		for (String op : spatialOpList) {
			if (op.equalsIgnoreCase("DISJOINT") || op.equalsIgnoreCase("Beyond"))
				spatialRelations.add(SpatialRelationType.SPATIAL_RELATION_DISJOINT);
			else if (op.equalsIgnoreCase("INTERSECTS"))
				spatialRelations.add(SpatialRelationType.SPATIAL_RELATION_INTERSECTS);
			else if (op.equalsIgnoreCase("INTERSECTS"))
				spatialRelations.add(SpatialRelationType.SPATIAL_RELATION_INTERSECTS);
			else if (op.equalsIgnoreCase("TOUCHES"))
				spatialRelations.add(SpatialRelationType.SPATIAL_RELATION_TOUCHES);
			else if (op.equalsIgnoreCase("OVERLAPS"))
				spatialRelations.add(SpatialRelationType.SPATIAL_RELATION_OVERLAPS);
			else if (op.equalsIgnoreCase("CROSSES"))
				spatialRelations.add(SpatialRelationType.SPATIAL_RELATION_CROSSES);
			else if (op.equalsIgnoreCase("WITHIN"))
				spatialRelations.add(SpatialRelationType.SPATIAL_RELATION_WITHIN);
			else if (op.equalsIgnoreCase("CONTAINS"))
				spatialRelations.add(SpatialRelationType.SPATIAL_RELATION_CONTAINS);
			else if (op.equalsIgnoreCase("DWITHIN"))
				spatialRelations.add(SpatialRelationType.SPATIAL_RELATION_DWITHIN);
			else if (op.equalsIgnoreCase("BBOX"))
				spatialRelations.add(SpatialRelationType.SPATIAL_RELATION_BBOX);
			else if (op.equalsIgnoreCase("EQUALS"))
				spatialRelations.add(SpatialRelationType.SPATIAL_RELATION_EQUALS);
		}
		return spatialRelations;
	}

	/**
	 * Loads an XML file, takes the root's Query child and that element's Filter child, parses the
	 * filter, then opens a dataset through DataBaseManager and prints a layer name. A missing
	 * Query or Filter element raises a NullPointerException, which the catch only prints.
	 */
	public static void main(String[] args) {
		IFeatureFilter iFilter = null;
		FilterFormat filter = new FilterFormat();
		FileInputStream fileInputStream = null;
		try {
			fileInputStream = new FileInputStream("C:\\Users\\jdoe\\Desktop\\BBOX.xml");
			SAXReader builder = createSAXReader();
			Document doc = builder.read(fileInputStream, "UTF-8");
			Element rootEle = doc.getRootElement();
			Element queryEle = rootEle.element("Query");
			Element filterEle = queryEle.element("Filter");
			iFilter = filter.read(filterEle.asXML());
			DataBaseManager df = DataBaseManager.getInstance();
			IFeatureDataSet dataset = (IFeatureDataSet) df.getDataSet("OracleSource:Vector://(192.168.42.56:1521:orcl;demo;<password>)/DEMO.NCSO_T_PN");
			AbstractDataLayer layer = new FeatureLayer(dataset);
			System.out.println(layer.getName());

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Closing in finally releases the stream even when parsing or dataset access fails.
			if (fileInputStream != null) {
				try {
					fileInputStream.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}
}
