/*
 * Exposes a folder on disk as a data source. queryDataSourceInfo lists the regular files directly
 * inside the connection's address folder and turns each one into a DataSourceInfo; its data type
 * comes from the file extension or, for temporal metadata files, from the XML inside. getDataSet
 * wraps a DataSourceInfo in a new ShapeVectorDataSet and records it in dataSetMap. save goes the
 * other way, writing a feature dataset out as a .shp/.shx/.dbf triple and reporting progress to a
 * listener. The room, SQL, create and delete operations return null or false, or do nothing, here.
 */
package com.zalnero.core.dataset.impl.database;

import com.zalnero.core.dataset.AbstractDataBase;
import com.zalnero.core.dataset.AttributeInfo;
import com.zalnero.core.dataset.AttributeItem;
import com.zalnero.core.dataset.ConnectionInfo;
import com.zalnero.core.dataset.Constants;
import com.zalnero.core.dataset.DataSourceInfo;
import com.zalnero.core.dataset.DataSourceType;
import com.zalnero.core.dataset.DataType;
import com.zalnero.core.dataset.GeometryType;
import com.zalnero.core.dataset.ICursor;
import com.zalnero.core.dataset.IDataRoom;
import com.zalnero.core.dataset.IDataSet;
import com.zalnero.core.dataset.IFeature;
import com.zalnero.core.dataset.IFeatureCursor;
import com.zalnero.core.dataset.IFeatureDataSet;
import com.zalnero.core.dataset.filter.FeatureFilter;
import com.zalnero.core.dataset.impl.dataset.shape.DbaseFileHeader;
import com.zalnero.core.dataset.impl.dataset.shape.DbaseFileWriter;
import com.zalnero.core.dataset.impl.dataset.shape.ShapeType;
import com.zalnero.core.dataset.impl.dataset.shape.ShapeVectorDataSet;
import com.zalnero.core.dataset.impl.dataset.shape.ShapefileWriter;
import com.zalnero.core.dataset.info.IDataSetInfo;
import com.zalnero.core.dataset.info.impl.VectorDataSetInfo;
import com.zalnero.core.util.listener.IProgressListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.dom4j.Document;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;

public class ShapeDataBase extends AbstractDataBase {
	private String[] dataRoomNames = null;
	private List<IDataRoom> dataRooms = new ArrayList<IDataRoom>();
	private String[] dataSetNames = null;
	private List<IDataSet> dataSets = new ArrayList<IDataSet>();
	/**
	 * Lookup of rooms by name; getDataRoom returns null for any name not in this map.
	 */
	private HashMap<String, IDataRoom> dataRoomMap = new HashMap<String, IDataRoom>();
	/**
	 * Every dataset built by getDataSet(DataSourceInfo) is kept here, keyed by the info it was
	 * built from.
	 */
	private HashMap<DataSourceInfo, IDataSet> dataSetMap = new HashMap<DataSourceInfo, IDataSet>();
	/**
	 * Static, so a type registered through addDataSetType on one instance is seen by every
	 * instance.
	 */
	private static HashMap<String, String> dataSetTypeClassMap = new HashMap<String, String>();
	/**
	 * Extension fields are compared case-insensitively with the text after the last dot of a file
	 * name in createDataSourceInfo, so "roads.BUS" matches "bus".
	 */
	private String busExtension = "bus";
	private String routeExtension = "RI";
	private String routePointExtension = "RP";
	private String addressIndexExtension = "GGSIndex";

	private String tileModelExtension = "GMDX";
	private String temporalMetadataExtension = "TemporalMetadata";

	@Override
	public String[] getDataRoomNames() {
		return dataRoomNames;
	}

	@Override
	public String[] getDataSetNames(boolean onlyDiscrete) {
		return dataSetNames;
	}

	@Override
	public IDataRoom getDataRoom(String dataRoomName) {
		return dataRoomMap.get(dataRoomName);
	}

	@Override
	public IDataSet getDataSet(String dataRoomName, String dataSetName) {
		return null;
	}

	@Override
	public IDataSet getDataSet(DataSourceInfo dataSourceInfo) {
		// A new ShapeVectorDataSet is built on every call, even for an info passed before, and put
		// replaces any entry the map holds for an equal key.
		IDataSet ds = new ShapeVectorDataSet(super.getConnectionInfo(), dataSourceInfo);
		dataSetMap.put(dataSourceInfo, ds);
		return ds;
	}

	@Override
	public IDataSet createDataSet(DataSourceInfo dataSourceInfo,
			IDataSetInfo metaInfo) {
		return null;
	}

	@Override
	public IDataSet createDataSet(String dataRoomName,
			DataSourceInfo dataSourceInfo, IDataSetInfo metaInfo) {
		return null;
	}



	/**
	 * Writes the geometry through ShapefileWriter first, then the attribute table through
	 * DbaseFileWriter. A feature's getAttributes() must come in the same order as the columns
	 * built from the attribute info, since the dbf writer gets only values, not names.
	 */
	public void save(String fileName, IFeatureDataSet dataSet, IProgressListener listener)
			throws Exception {
		ShapeType shpType = null;
		IDataSetInfo dataSetInfo = dataSet.getDataInfo();
		VectorDataSetInfo vectorDataSetInfo = (VectorDataSetInfo) dataSetInfo;
		GeometryType geometryType = vectorDataSetInfo.getGeometryType();
		// LINE becomes ARC and POLYGON stays POLYGON; POINT, ANNOTATION, UNKNOWN and any other
		// value all map to POINT.
		switch (geometryType) {
		case POINT:
			shpType = ShapeType.POINT;
			break;
		case LINE:
			shpType = ShapeType.ARC;
			break;
		case POLYGON:
			shpType = ShapeType.POLYGON;
			break;
		case ANNOTATION:
			shpType = ShapeType.POINT;
			break;
		case UNKNOWN:
			shpType = ShapeType.POINT;
			break;
		default:
			shpType = ShapeType.POINT;
			break;
		}

		if (shpType == null) {
			return;
		}

		
		// open and prepare the shapefile for writing
		String shxs=fileName + ".shx";
		String dbfs=fileName + ".dbf";
		String shps=fileName + ".shp";
		File shp= new File(shps);
		File shx= new File(shxs);
		File dbf=new File(dbfs);
		// Each of the three files is created only if it is missing; an existing file is opened in
		// place in read-write mode.
		if(!shp.exists()&&!shp.createNewFile())
			throw new IOException("Cannot create file "+shp );

		RandomAccessFile rafshp = new RandomAccessFile(shp, "rw");
		
		if(!shx.exists()&&!shx.createNewFile())
			throw new IOException("Cannot create file "+shx );

		RandomAccessFile rafshx = new RandomAccessFile(shx, "rw");
		
		if(!dbf.exists()&&!dbf.createNewFile())
			throw new IOException("Cannot create file "+dbf );

		RandomAccessFile rafdbf = new RandomAccessFile(dbf, "rw");
		
		// The .shp and .shx channels go to one writer, which fills both from the same pass over
		// the features.
		ShapefileWriter writer = new ShapefileWriter(rafshp.getChannel(),rafshx.getChannel());

		// build the dbf column definitions from the attribute info
		DbaseFileHeader header = new DbaseFileHeader();
		AttributeInfo info = null;
		AttributeItem item = null;
		info = vectorDataSetInfo.getAttributeInfo();
		int attrnum = info.getAttributeNumber();
		// Maps each attribute type to a dbf column. Integers become 'N' width 16, float and double
		// 'N' width 33 with 16 decimals, date, time and timestamp 'D' width 8, boolean 'L' 1, and
		// char 'C' 1; any other type throws and stops the save after the geometry files are
		// opened.
		for (int i = 0; i < attrnum; i++) {
			item = info.getAttribute(i);
			int colType = item.getType();
			String colName = item.getName();
			if (colType == Constants.TYPE_INTEGER) {
				header.addColumn(colName, 'N', 16, 0);
			} else if (colType == Constants.TYPE_FLOAT || colType == Constants.TYPE_DOUBLE) {
				header.addColumn(colName, 'N', 33, 16);
			} else if (colType == Constants.TYPE_DATE || colType == Constants.TYPE_TIMESTAMP || colType == Constants.TYPE_TIME) {
				header.addColumn(colName, 'D', 8, 0);
			} else if (colType == Constants.TYPE_BOOLEAN) {
				header.addColumn(colName, 'L', 1, 0);
			} else if (colType == Constants.TYPE_CHAR) {
				header.addColumn(colName, 'C', 1, 0);
			} else if (colType == Constants.TYPE_STRING || colType == Types.NVARCHAR) {
				// A length of 0 is read as 255 and then clamped to 1..254, so 0 gives 254, 300
				// gives 254, and 40 stays 40.
				int len = item.getLength();
				if (len == 0)
					len = 255;
				header.addColumn(colName, 'C', Math.max(1, Math.min(254, len)),
						0);
			} else {
				throw new Exception("Unable to write : " + item.getName());
			}
		}
		
		List<AttributeItem> listItem = info.getAttributeItems();
		int size = listItem.size();
		String[] attrNames = new String[size];
		AttributeItem tempItem = null;
		for (int i = 0; i < size; i++) {
			tempItem = listItem.get(i);
			attrNames[i] = tempItem.getName();
		}

		// write the shapefile
		writer.write(dataSet,shpType);
		// set the record count in the dbf header
		FeatureFilter filter;
		// An empty filter counts every feature. The count has to be in the header before the
		// header is handed to DbaseFileWriter below.
		int size1=dataSet.queryHits(new FeatureFilter());
		header.setNumRecords(size1);
		// Integer division happens before the value becomes a double. With 1000 records scale is
		// 10.0, so progress fires at records 10, 20 and so on up to 1000, and j ends at 100. With
		// fewer than 100 records scale is 0.0, i % 0.0 is NaN, and only the final progress(100.0)
		// fires.
		double scale=size1/100;

		// write the dbf file
		DbaseFileWriter dbfWriter = new DbaseFileWriter(header, rafdbf.getChannel());
		IFeature feature=null;
		// An all-null filter is passed to query so the cursor walks every feature, giving one dbf
		// record per feature in cursor order.
		filter = new FeatureFilter(null, null, null, null);
		IFeatureCursor cursor = dataSet.query(filter);
		int i=0;
		int j = 0;
		while(cursor.hasNext()){
			i++;
			feature=cursor.getNext();
			dbfWriter.write(feature.getAttributes());
			if (i % scale == 0) 
				listener.progress(j++);
		}
		// The 100 call is skipped only when the loop has already counted j up to exactly 100.
		if (j != 100) {
			listener.progress(100.0);
		}
		dbfWriter.close();
		return ;

	}

	@Override
	public String getURLPrefix() {
		return "";
	}

	@Override
	public ICursor executeQuery(String sql) {
		return null;
	}

	@Override
	public void addDataSetType(String typeName, String className) {
		// A later registration under the same typeName replaces the earlier class name.
		dataSetTypeClassMap.put(typeName, className);
	}
	
	//收集数据源信息
	private List<DataSourceInfo> collectDataSourceInfos(String folderPath){
		// Only files directly inside the folder are read; subfolders are skipped, not searched.
		// Entries keep the order listFiles gives, and files that createDataSourceInfo rejects are
		// left out.
		List<DataSourceInfo> dataSourceInfoList = new ArrayList<DataSourceInfo>();
		File folderFile = new File(folderPath);
		// listFiles returns null when the path is not a readable directory. Both callers check
		// isDirectory before they reach this method.
		File[] files = folderFile.listFiles();
		for(File file : files){
			if(file.exists() && file.isFile()){
				String filePath = file.getPath();
				DataSourceInfo dataSourceInfo = createDataSourceInfo(filePath);
				if(dataSourceInfo != null){
					dataSourceInfoList.add(dataSourceInfo);
				}
			}
		}
		
		return dataSourceInfoList;
	}
	
	/**
	 * Every entry gets SHPFILE_SOURCE as its source type and the full file path as its connection
	 * address, whatever its extension.
	 */
	private DataSourceInfo createDataSourceInfo(String filePath){
		DataSourceInfo dataSourceInfo = new DataSourceInfo();
		ConnectionInfo connectionInfo = new ConnectionInfo();
		connectionInfo.setAddress(filePath);
		dataSourceInfo.setConnectionInfo(connectionInfo);
		
		// The name taken from the path can be replaced later by the name inside a temporal
		// metadata file.
		String dataName = extractDataName(filePath);
		dataSourceInfo.setSourceType(DataSourceType.SHPFILE_SOURCE);
		
		String fileCategory = "";
		// The extension is taken after the last dot of the file name. A file with an unlisted
		// extension still yields an entry, just with no data type set. Only a file name with no
		// dot returns null.
		if(filePath.lastIndexOf(".") > filePath.lastIndexOf(File.separator)){
			fileCategory = filePath.substring(filePath.lastIndexOf(".") + 1);
		}else {
			return null;
		}
		if(fileCategory.equalsIgnoreCase(busExtension)){
			dataSourceInfo.setDataType(DataType.TOPO_BUS);
		}else if(fileCategory.equalsIgnoreCase(routeExtension)){
			dataSourceInfo.setDataType(DataType.TOPO_ROUTE);
		}else if(fileCategory.equalsIgnoreCase(addressIndexExtension)){
			dataSourceInfo.setDataType(DataType.LUCENE_ADDRESS);
		}else if(fileCategory.equalsIgnoreCase(tileModelExtension)){
			dataSourceInfo.setDataType(DataType.TILE_MODEL);
		}else if(fileCategory.equalsIgnoreCase(temporalMetadataExtension)){
			// the first MetaData holds the dataset name, the second its type code
			Document doc = readXmlDocument(filePath);
			// If the XML cannot be read or has no MetaDatas element, the entry keeps its
			// file-derived name and has no data type.
			if(doc != null){
				Element root = doc.getRootElement();
				Element MetaDatasEle = root.element("MetaDatas");
				if(MetaDatasEle != null){
					// Expects at least two MetaData children. get throws IndexOutOfBoundsException
					// when there are fewer, and a missing Value child gives an empty string.
					List<Element> metaDataEles = MetaDatasEle.elements("MetaData");
					
					Element datasetNameEle = metaDataEles.get(0);
					dataName = getElementValue(datasetNameEle, "Value");
					
					Element datasetTypeEle = metaDataEles.get(1);
					String typeValue = getElementValue(datasetTypeEle, "Value");
					// Only the listed type codes set a data type; any other code leaves the data
					// type unset while the name from the XML is still used.
					if("1000".equals(typeValue)){	//影像
						dataSourceInfo.setDataType(DataType.TEMPORAL_IMAGE_TILE);
					}else if("1001".equals(typeValue)){	//dem
						dataSourceInfo.setDataType(DataType.TEMPORAL_DEM_TILE);
					}else if("1002".equals(typeValue)){	//模型
						dataSourceInfo.setDataType(DataType.TEMPORAL_MODEL_TILE);
					}else if("1003".equals(typeValue)){
						dataSourceInfo.setDataType(DataType.TEMPORAL_VECTOR_TILE);
					}else if("1006".equals(typeValue)){
						dataSourceInfo.setDataType(DataType.TEMPORAL_CHM_TILE);
					}
				}
			}
		}
		
		dataSourceInfo.setDataName(dataName);
		
		return dataSourceInfo;
	}
	
	
	/**
	 * 功能描述：读取xml文件<p>
	 * 
	 * @param path
	 * @return xml文档
	 */
	private Document readXmlDocument(String path){
		// Returns null on any parse or IO failure, since exceptions are swallowed. The finally
		// block closes the stream whether or not the parse succeeded.
		SAXReader saxreader = new SAXReader();
		FileInputStream in = null;
		Document doc =null;
		try {
			// do not resolve external entities or DTDs
			saxreader.setFeature("http://xml.org/sax/features/external-general-entities", false);
			saxreader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			saxreader.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			in = new FileInputStream(path);
			doc = saxreader.read(in);
		} catch (Exception e) {
			
		}finally{
			if(in != null){
				try {
					in.close();
				} catch (IOException e) {
					
				}
			}
		}
		return doc;
	}
	
	/**
	 * Gives an empty string rather than null when the named child is missing, so callers can use
	 * the result directly.
	 */
	private String getElementValue(Element element,String elementName){
		String value = "";
		Element ele = element.element(elementName);
		if(ele != null){
			value = ele.getText();
		}
		
		return value;
	}
	
	/**
	 * On a path with no '/' the backslash is used, e.g. "C:\data\roads.shp" gives "roads".
	 */
	private String extractDataName(String path){
		String name = "";
		int lastIndex = path.lastIndexOf(".");
		if(lastIndex > path.lastIndexOf(path.contains("/") ? "/" : "\\")){
			
		}else {
			lastIndex = path.length();
		}
		// Splits on '/' if the path has one, otherwise on '\'; the name runs from the last
		// separator to the last dot, e.g. "/data/roads.shp" gives "roads". With no dot it runs to
		// the end of the path, as it does when the only dots are in folder names.
		if(path.contains("/")){
			name = path.substring(path.lastIndexOf("/") + 1,lastIndex);
		}else {
			name = path.substring(path.lastIndexOf("\\") + 1,lastIndex);
		}
		
		return name;
	}

	@Override
	public void deleteDataSet(DataSourceInfo dataSourceInfo) {
		
	}

	@Override
	public List<DataSourceInfo> queryDataSourceInfo() {
		// Returns null, not an empty list, when there is no connection, the address is empty, or
		// it is not an existing directory. An existing folder with no files gives an empty list.
		ConnectionInfo conInfo = getConnectionInfo();
		if(conInfo == null) return null;
		String address = conInfo.getAddress();
		if(address == null || "".equals(address)) return null;
		File addressFile = new File(address);
		if(!addressFile.exists() || !addressFile.isDirectory()) return null;
		return collectDataSourceInfos(address);
	}

	@Override
	public boolean execute(String sql) throws SQLException {
		return false;
	}

	@Override
	public List<DataSourceInfo> queryDataSourceInfo(DataType dataType,
			String dataName) {
		// Has the same null cases as the no-argument overload, plus a null result when the folder
		// name does not contain dataName.
		ConnectionInfo conInfo = getConnectionInfo();
		if(conInfo == null) return null;
		String address = conInfo.getAddress();
		if(address == null || "".equals(address)) return null;
		int startIndex = address.lastIndexOf("/") + 1;
		int endIndex = address.length();
		File addressFile = new File(address);
		if(!addressFile.exists() || !addressFile.isDirectory()) return null;		
		// dataName is matched case-insensitively against the folder name, not against file names;
		// a null dataName matches every folder.
		if(dataName != null && !addressFile.getName().toUpperCase().contains(dataName.toUpperCase())) return null;
		List<DataSourceInfo> dataSourceInfoList = collectDataSourceInfos(address);
		// a null dataType keeps every entry, otherwise only the entries of that data type stay
		Iterator<DataSourceInfo> it = dataSourceInfoList.iterator();
		while(dataType != null && it.hasNext()){
			if(it.next().getDataType() != dataType) it.remove();
		}
		return dataSourceInfoList;
	}

}
