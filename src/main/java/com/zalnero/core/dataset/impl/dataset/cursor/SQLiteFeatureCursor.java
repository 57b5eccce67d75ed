/*
 * Turns the rows of a JDBC result set over a SQLite table into features. hasNext moves one row and
 * calls advanceToNextFeature, which builds a feature from the OID, the geometry bytes (decoded in
 * the given byte order) and the attribute columns, plus a text rendition for annotation datasets.
 * It moves on past rows whose geometry misses the query geometry when a precise test applies. The
 * attribute list is fixed in the constructor: the filter's names minus OID and GEOMETRY, or else
 * every column of the dataset schema. getNext returns what hasNext built. close releases the
 * result set, statement and connection, and getFeatureAll drains the cursor and then closes it.
 */
package com.zalnero.core.dataset.impl.dataset.cursor;

import com.zalnero.core.dataset.AttributeInfo;
import com.zalnero.core.dataset.AttributeItem;
import com.zalnero.core.dataset.AttributeValue;
import com.zalnero.core.dataset.Constants;
import com.zalnero.core.dataset.IFeature;
import com.zalnero.core.dataset.IFeatureCursor;
import com.zalnero.core.dataset.filter.IFeatureFilter;
import com.zalnero.core.dataset.filter.ISpatialFilter;
import com.zalnero.core.dataset.impl.AnnotationFeature;
import com.zalnero.core.dataset.impl.BaseFeature;
import com.zalnero.core.dataset.info.IDataSetInfo;
import com.zalnero.core.dataset.info.impl.VectorDataSetInfo;
import com.zalnero.core.geom.GeoByteReader;
import com.zalnero.core.geom.GeoGeometry;
import com.zalnero.core.rendition.FontStyleType;
import com.zalnero.core.rendition.HorizonAlignType;
import com.zalnero.core.rendition.TextRendition;
import com.zalnero.core.rendition.VerticalAlignType;
import com.zalnero.core.util.GeoGeometryUtils;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

/**
 * SQLiteDataSet中处理地物当前需要的游标
 * 
 */
public class SQLiteFeatureCursor implements IFeatureCursor {

	/**
	 * 操作的结果集
	 */
	private ResultSet resultSet = null;
	/**
	 * 游标操作时使用的SQL语句
	 */
	private PreparedStatement statement = null;
	/**
	 * 操作的数据库连接
	 */
	private Connection connection = null;
	/**
	 * 正在处理的数据集
	 */
	private VectorDataSetInfo dataInfo = null;
	/**
	 * 地物过滤器
	 */
	private IFeatureFilter filter = null;
	/**
	 * 游标返回的结果的地物的字节流存储字节序
	 */
	private int endian = 0;
	/**
	 * 查询结果属性字段信息
	 */	 
	
	private List<String> attributeNames = null;
	/**
	 * 根据字节流读取几何数据的读取器
	 */
	private GeoByteReader geoByteReader = new GeoByteReader();
	/**
	 * Built once by getAttributeInfo and cached; fillAttributes attaches this same object to every
	 * feature.
	 */
	private AttributeInfo attributeInfo = null;
	/**
	 * 记录是否遍历完成的标识
	 */
	private boolean ended = false;
	/**
	 * 是否需要精确查询
	 */
	private boolean preciseSearch = false;
	/**
	 * 查询几何区域，用于精确查询判断几何之间的关系
	 */
	private GeoGeometry queryGeometry = null;
	/**
	 * 数据集的空间列
	 */
	private String spatialColumn = "GEOMETRY";
	/**
	 * Comes from the filter. When false, non-annotation rows skip the geometry column, and the
	 * positional fallback in readAttributeValues starts one column earlier.
	 */
	private boolean needGeometry = true;

	/**
	 * 构造方法，用于创建SQLiteFeatureCursor
	 * 
	 * @param resultSet
	 *            当前游标的结果集对象
	 * @param dataInfo
	 *            当前游标对应的地理数据集信息
	 * @param filter
	 *            当前游标发起者提交的过滤器参数
	 * @param endian
	 *            处理几何时的字节序
	 */
	public SQLiteFeatureCursor(Connection connection, PreparedStatement statement, ResultSet resultSet,
			IDataSetInfo dataInfo, IFeatureFilter filter, int endian) {
		// From here the cursor owns the connection, statement and result set; close releases all
		// three.
		this.connection = connection;
		this.statement = statement;
		this.resultSet = resultSet;
		// dataInfo must be a VectorDataSetInfo or the cast throws ClassCastException; its spatial
		// column name replaces the default.
		this.dataInfo = (VectorDataSetInfo) dataInfo;
		this.filter = filter;
		this.endian = endian;
		this.spatialColumn = this.dataInfo.getSpatialColumnName();

		String[] attrArray = null;

        if (filter != null) {
        	this.needGeometry = filter.isQueryGeometry();
        	
			attrArray =filter.resultAttributeNames();

			// 	可能存在要查询的结果集中 有OID ,Geometry
			if (attrArray != null) {
				// Copied into a LinkedList because the list from Arrays.asList is fixed-size and
				// remove would throw UnsupportedOperationException.
				attributeNames = new LinkedList<String>(Arrays.asList(attrArray));

				// The matches are case-sensitive. OID is read on its own by readBaseFeature, and
				// geometry is read from the spatial column, so neither is treated as an attribute.
				if (attributeNames.contains("OID"))
					attributeNames.remove("OID");
				
				//系统默认包含该列
				if (attributeNames.contains("GEOMETRY"))
					attributeNames.remove("GEOMETRY");
			}

			if (filter instanceof ISpatialFilter) {
				ISpatialFilter sFilter = (ISpatialFilter) filter;

				// Geometries are requested in the dataset's coordinate reference, so they compare
				// directly with the stored geometries; only the first is used.
				List<GeoGeometry> geometries = sFilter.getGeometries(dataInfo.getCoordRef());

				if (geometries != null && geometries.size() > 0) {
					queryGeometry = geometries.get(0);
				}

				// preciseSearch stays false unless a query geometry exists, so the non-annotation
				// path never calls intersects on null.
				if (queryGeometry != null) {
					preciseSearch = sFilter.isPreciseSearch();
				}
			}
		}

		// Fills attributeNames from the full schema when the filter gave none, so
		// readAttributeValues has a list before the first row.
		if (attributeInfo == null)
			getAttributeInfo();
	}

	@Override
	public boolean hasNext() {
		// After close the result set is null, so iteration reports false.
		if (resultSet == null) {
			return false;
		}

		try {
			// Each call moves exactly one row before building; advanceToNextFeature may move
			// further past rejected rows. An SQLException ends iteration.
			ended = !resultSet.next();
		} catch (SQLException e) {
			ended = true;
		}
		

		if (ended)
			return false;
		
		// Cleared so that a row producing no feature makes hasNext return false rather than return
		// a stale feature.
		nextFeature = null;

		advanceToNextFeature();

		if(nextFeature == null)
			return false;
		
		return true;
	}

	@Override
	public void close() {
		// Closes the result set, then the statement, then the connection in finally, so the
		// connection closes even if an earlier close throws. Nulling the fields makes a second
		// close do nothing.
		try {
			if (resultSet != null) {
				resultSet.close();
				resultSet = null;
			}
			
			if (statement != null) {
				statement.close();
				statement = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {		
			if (connection != null) {
				try {
					connection.close();
				} catch (SQLException e) {
					e.printStackTrace();
				}	
				connection = null;
			}		
		}
	}

	/**
	 * Moves i rows on from here by calling next, which forward-only result sets allow. Skipped
	 * rows bypass the precise test. An SQLException ends iteration and is printed.
	 */
	@Override
	public void skip(int i) {
		if (resultSet != null) {
			try {
				for (int n = 0; n < i && !ended; n++) {
					ended = !resultSet.next();
				}
			} catch (SQLException e) {
				ended = true;
				e.printStackTrace();
			}
		}
	}

	private BaseFeature nextFeature = null;

	@Override
	public IFeature getNext() {
		// Returns the feature built by the last hasNext; skip does not change it.
		return nextFeature;
	}	

	/**
	 * 执行下一次迭代，以取得正确过滤后的地物
	 */
	private void advanceToNextFeature(){
		// Works from the current row. On acceptance nextFeature is set and the method returns;
		// otherwise nextFeature is cleared and the next row fetched until the rows run out. An
		// OutOfMemoryError or SQLException ends the search silently.
		try {
			BaseFeature feature=null;
			byte[] geoBytes=null;					
			while (!ended) {
				if (!dataInfo.isAnnotation()) {
					feature = readBaseFeature();
					geoBytes=null;											
					// Without needGeometry geoBytes stays null, so the row goes to the
					// attribute-only branch below.
					if (needGeometry)
					  geoBytes = resultSet.getBytes(spatialColumn);
							
					if (geoBytes != null) {
						// ////读取几何
						GeoGeometry sdo_geom = null;
					
						// An endian of 0 decodes big-endian; any other value decodes
						// little-endian.
						if (endian == 0)
							sdo_geom = geoByteReader.readByBigEndian(geoBytes);
						else
							sdo_geom = geoByteReader.readByLittleEndian(geoBytes);
						
						if (sdo_geom != null) {
							feature.setGeometry(sdo_geom);
						}
						// ////读取属性
						fillAttributes(feature);
						// ////是否需要进行精细检索
						if (sdo_geom == null || !preciseSearch) {
							sdo_geom = GeoGeometryUtils.geometryTransform(dataInfo.getCoordRef(), (filter == null?dataInfo.getCoordRef():filter.getCoordRef()), sdo_geom, true);
							
							nextFeature = feature;
							
							return;
						}
						
						// With precise search only intersecting rows are returned; the others fall
						// through to the row advance at the end of the loop.
						if (queryGeometry.intersects(sdo_geom)){
							sdo_geom = GeoGeometryUtils.geometryTransform(dataInfo.getCoordRef(), (filter == null?dataInfo.getCoordRef():filter.getCoordRef()), sdo_geom, true);
							
							nextFeature = feature;
							
							return;
						}
					} else {
						// The row is read again as a new feature with OID and attributes but no
						// geometry; readFeatureWithAttributes never returns null, so such rows are
						// always accepted.
						feature= readFeatureWithAttributes();
						if (feature != null){
							nextFeature = feature;
							
							return;
						}
					}
				}else{//注记数据集				
					// Annotation rows take their text and rendition from fixed columns and always
					// read the geometry column, whatever needGeometry says.
					feature=new AnnotationFeature();
					
					TextRendition rendition=readTextRendition();
					((AnnotationFeature)feature).setRendition(rendition);
					((AnnotationFeature)feature).setText(resultSet.getString("TEXT"));
					nextFeature=feature;
					
					geoBytes = resultSet.getBytes(spatialColumn);
					if (geoBytes == null) {
						fillAttributes(feature);
						nextFeature = feature;
						return;
					}
																
					if (geoBytes != null){
						///// 读取几何
						GeoGeometry sdo_geom = null;
						
						if (endian == 0){
							sdo_geom = geoByteReader.readByBigEndian(geoBytes);
						}else{
							sdo_geom = geoByteReader.readByLittleEndian(geoBytes);
						}
						
						
						if (sdo_geom != null){
							feature.setGeometry(sdo_geom);
						}
						// 读取属性
						fillAttributes(feature);
						// 是否需要进行精细检索
						if (sdo_geom == null || queryGeometry == null){
							nextFeature = feature;
							
							return;
						}
						
						
						if (queryGeometry.intersects(sdo_geom)){
							sdo_geom = GeoGeometryUtils.geometryTransform(dataInfo.getCoordRef(), (filter == null?dataInfo.getCoordRef():filter.getCoordRef()), sdo_geom, true);						
														
							nextFeature = feature;
							
							return;
						}
						
						
					}
				}
								
				// The row was rejected: clear the candidate and advance; the end of the results
				// stops the loop with nextFeature null.
				nextFeature = null;
				ended = !resultSet.next();
			}
		} catch(OutOfMemoryError error){
			System.gc();
		} catch (SQLException e) {
		}
	}
 	
	@Override
	public IFeature[] getFeatureAll() {
		// Drains the rows that remain and closes, so the cursor cannot be used afterwards; every
		// collected feature must fit the BaseFeature array.
		List<IFeature> resultList = new ArrayList<IFeature>();
		while (hasNext()) {
			resultList.add(getNext());
		}
		close();
		BaseFeature[] featureArray = new BaseFeature[resultList.size()];
		return resultList.toArray(featureArray);
	}

	@Override
	public AttributeInfo getAttributeInfo() {	
		// Cached after the first call, which the constructor makes, so later calls return the same
		// object.
		if (this.attributeInfo != null)
			return this.attributeInfo;
					
		AttributeInfo attrinfo = new AttributeInfo();
		AttributeInfo attrinfo2 = dataInfo.getAttributeInfo();
		int num = attrinfo2.getAttributeNumber();		
		// The result follows attributeNames order, matching case-insensitively and copying only
		// name and type into new items.
		if (attributeNames != null) {
			int size = attributeNames.size();
		 
			for(int i =0;i<size;i++){
				for(int j = 0;j<num;j++){
		           if(attrinfo2.get(j).getName().equalsIgnoreCase(attributeNames.get(i))){
		        	    
		        	    AttributeItem item=new AttributeItem(attrinfo2.get(j).getName(),attrinfo2.get(j).getType());
		        	    attrinfo.add(item);
		        	    break;		        	    
		           }
				}
			}
			
		} else {
			// With no names from the filter, every schema column in schema order becomes both the
			// reported info and the list read for each row.
			attributeNames = new ArrayList<String>();
			for (int j = 0; j < num; j++) {
				String attrName = attrinfo2.get(j).getName();
				AttributeItem item = new AttributeItem(attrName, attrinfo2.get(j).getType());

				attrinfo.add(item);
				attributeNames.add(attrName);
			}

		}
		attributeInfo = attrinfo;
		return attrinfo;
	}

	/**
	 * 从ResultSet中读取获取基本地物信息，包括OID。
	 */
	private BaseFeature readBaseFeature() throws SQLException {
		// The OID column must exist; by JDBC rules getLong returns 0 for SQL NULL.
		long oid = resultSet.getLong("OID");
		
		BaseFeature feature = new BaseFeature();
		
		feature.setOID(oid);
		
		return feature;
	}

	/**
	 * 设置feature的属性信息
	 */
	private void fillAttributes(BaseFeature feature)throws SQLException{
		AttributeValue[] attributes = readAttributeValues();
		
		feature.setAttributes(attributes);

		if (attributeInfo == null)
			getAttributeInfo();
	
		feature.setAttributeInfo(attributeInfo);
	}
	
	private AttributeValue[] readAttributeValues() throws SQLException {
		AttributeValue[] attributeValues = null;
		// attributeNames is never null here because the constructor fills it; an empty list leaves
		// the feature's attributes null.
		int num = attributeNames.size();

		if (num > 0) {
			attributeValues = new AttributeValue[num];
			String item = null;
			String value = null;
			int attrType = 0, index = 0;
			int indexInTable = -1;
			ResultSetMetaData md = resultSet.getMetaData();
			for (int i = 0; i < num; i++) {
				try {
					item = attributeNames.get(i);
					attributeValues[i] = null;
					indexInTable = -1;
					
					try {
						// findColumn throws when the name is absent; the swallowed exception
						// leaves -1 and selects the positional fallback below.
						indexInTable = resultSet.findColumn(item);
					} catch (Exception e) {						
					}
					if (indexInTable > 0) {
						// In this branch the type comes from the dataset schema by name, not from
						// the result metadata.
						index = dataInfo.getAttrIndex(item);
						attrType = dataInfo.getAttrType(index);

						// BLOB values keep their raw bytes, while CLOB values are read as strings
						// and tagged VARCHAR.
						if (attrType == Constants.TYPE_BLOB) {
							byte[] buf = resultSet.getBytes(item);

							attributeValues[i] = new AttributeValue(buf, Constants.TYPE_BLOB);
						} else if (attrType == Constants.TYPE_CLOB) {
							value = resultSet.getString(item);
							attributeValues[i] = new AttributeValue(value, Types.VARCHAR);
						} else {
							value = resultSet.getString(item);
							// 数据类型为数值类时，如果返回的字符串为空白或NULL，赋值为0
							if ((attrType == Types.INTEGER ||
									attrType == Types.FLOAT || 
									attrType == Types.REAL || 
									attrType == Types.DOUBLE
									||attrType == Types.BIGINT) && ("".equalsIgnoreCase(value)||value== null||" ".equalsIgnoreCase(value)))
								value = "0";
							attributeValues[i] = new AttributeValue(value, attrType);
						}
					} else {   //自定义语句查询
						// Columns are 1-based; column 1 is skipped, and column 2 as well when
						// geometry is requested, so attribute 0 is read from column 3 with
						// geometry and column 2 without.
						int idx = 2+i;

						if(this.needGeometry)
						   idx = idx+1;						
						// The positional fallback takes the type from the result metadata.
						attrType = md.getColumnType(idx);
						
						value = resultSet.getString(idx);
						//数据类型为数值类时，如果返回的字符串为空白或NULL，赋值为0
						if(( attrType==Types.INTEGER || 
								attrType==Types.FLOAT || 
								attrType==Types.REAL||
								attrType==Types.DOUBLE ||
								attrType==Types.BIGINT) && 
								("".equalsIgnoreCase(value)||value==null||" ".equalsIgnoreCase(value)))
									value="0";
						
						attributeValues[i] = new AttributeValue(value, attrType);
						
					}
				} catch (ArrayIndexOutOfBoundsException e) {
					// A failure leaves that attribute's slot null and moves on to the next name.
					System.out.println("value=" + value + " , attrType=" + attrType);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			return attributeValues;
		}

		return attributeValues;
	}

	private BaseFeature readFeatureWithAttributes() throws SQLException {
		BaseFeature feature = readBaseFeature();
		
		fillAttributes(feature);
		
		return feature;
	}

	/**
	 * Reads a fixed set of column names; an SQLException is printed, and the fields set before it
	 * keep their values.
	 */
	private TextRendition readTextRendition() {
		TextRendition rendition = new TextRendition();

		try {
			rendition.setFontName(resultSet.getString("FONT"));
			rendition.setColor(resultSet.getInt("COLOR"));
			rendition.setBgColor(resultSet.getInt("BACKCOLOR"));
		    int fontStyle=resultSet.getInt("STYLE");
		    // Style codes 0 to 4 map to the listed styles; any other code falls back to normal.
		    switch(fontStyle){	
			   case 0: rendition.setFontStyle(FontStyleType.FONT_STYLE_NORMAL);    break;
			   case 1: rendition.setFontStyle(FontStyleType.FONT_STYLE_LEFT_ITALIC);break;
			   case 2: rendition.setFontStyle(FontStyleType.FONT_STYLE_RIGHT_ITALIC);break;
			   case 3: rendition.setFontStyle(FontStyleType.FONT_STYLE_LEFT_SHRUG);break;
			   case 4: rendition.setFontStyle(FontStyleType.FONT_STYLE_RIGHT_SHRUG);break;
			   default: rendition.setFontStyle(FontStyleType.FONT_STYLE_NORMAL);
		    }
			rendition.setFontStyleAngle(resultSet.getDouble("STYLEANGLE"));
			rendition.setOffsetX(resultSet.getDouble("OFFSETX"));
			rendition.setOffsetY(resultSet.getDouble("OFFSETY"));

			
			rendition.setBold(false);
			
			// Flag columns count any nonzero value as true, but TRANSPARENT counts only -1, so a
			// value of 1 gives an opaque background.
			short info = resultSet.getShort("UNDERLINE");

			rendition.setUnderLine(info == 0 ? false : true);
			
			info = resultSet.getShort("STRIKEOUT");
			rendition.setStrikeOutLine(info == 0 ? false : true);
			
			info = resultSet.getShort("TRANSPARENT");
			rendition.setBgTransparent(info == -1 ? true : false);
			
			info = resultSet.getShort("HOLLOW");
			rendition.setHollow(info == 0 ? false : true);
			
			info = resultSet.getShort("SHADOW");
			rendition.setShadow(info == 0 ? false : true);
			rendition.setShadowColor(resultSet.getInt("SHADOWCOLOR"));

			rendition.setShadowOffsetX(resultSet.getDouble("SHADOWOFFSETX"));
			rendition.setShadowOffsetY(resultSet.getDouble("SHADOWOFFSETY"));
			
			rendition.setWidth(resultSet.getDouble("WIDTH"));
			rendition.setHeight(resultSet.getDouble("HEIGTH"));

			rendition.setHorizontalSpacing(resultSet.getDouble("HORIZONEXTRA"));
			rendition.setVerticalSpacing(resultSet.getDouble("VERTICALEXTRA"));

			rendition.setRotation(resultSet.getDouble("ANGLE"));


			int verticalAlign = resultSet.getInt("VERTICALALIGN");
			
			// Codes 0 to 3 select the vertical alignment; any other value defaults to the
			// descender line.
			switch (verticalAlign) {
			case 0:
				rendition.setVerticalAlign(VerticalAlignType.VERTICAL_ALIGN_DESCENDERLINE);
				break;
			case 1:
				rendition.setVerticalAlign(VerticalAlignType.VERTICAL_ALIGN_BASELINE);
				break;
			case 2:
				rendition.setVerticalAlign(VerticalAlignType.VERTICAL_ALIGN_CENTERLINE);
				break;
			case 3:
				rendition.setVerticalAlign(VerticalAlignType.VERTICAL_ALIGN_TOPLINE);
				break;
			default:
				rendition.setVerticalAlign(VerticalAlignType.VERTICAL_ALIGN_DESCENDERLINE);
				break;
			}

			int horizonAlign = resultSet.getInt("HORIZONALIGN");
			// Codes 0 to 2 select left, center or right; any other value defaults to left.
			switch (horizonAlign) {
			case 0:
				rendition.setHorizonAlign(HorizonAlignType.HORIZON_ALIGN_LEFT);
				break;
			case 1:
				rendition.setHorizonAlign(HorizonAlignType.HORIZON_ALIGN_CENTER);
				break;
			case 2:
				rendition.setHorizonAlign(HorizonAlignType.HORIZON_ALIGN_RIGHT);
				break;
			default:
				rendition.setHorizonAlign(HorizonAlignType.HORIZON_ALIGN_LEFT);
				break;
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}

		return rendition;
	}
}
