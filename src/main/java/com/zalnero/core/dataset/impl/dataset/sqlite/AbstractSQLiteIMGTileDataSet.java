/*
 * Opens a SQLite tile file as a connection pool keyed by its file path, and reads the key/value
 * TileMeta table into the dataset info: name, alias, tile type, envelope, pyramid, coordinate
 * system and valid level range. From these it derives per-level resolutions. It then serves tile
 * reads through a cursor, tile inserts, updates and deletes, and index management on TileTable,
 * plus optional hot-area data from HotTileTable and HotTileSymbolTable. init must run first, with
 * dsInfo already assigned, because it sets dbcManager, poolName, pyramid, tileType and
 * hasSupplement, which every other method reads. Each method borrows a pooled connection and hands
 * it back through freeConnection in a finally block.
 */
package com.zalnero.core.dataset.impl.dataset.sqlite;

import com.zalnero.core.common.jdbc.DBConnectionManager;
import com.zalnero.core.dataset.AbstractTileImageDataSet;
import com.zalnero.core.dataset.AttributeValue;
import com.zalnero.core.dataset.ConnectionInfo;
import com.zalnero.core.dataset.Constants;
import com.zalnero.core.dataset.DataSourceInfo;
import com.zalnero.core.dataset.IFeature;
import com.zalnero.core.dataset.ISupplementDataReader;
import com.zalnero.core.dataset.ITile;
import com.zalnero.core.dataset.ITileCursor;
import com.zalnero.core.dataset.ITileWriter;
import com.zalnero.core.dataset.ImageTileCommonFunction;
import com.zalnero.core.dataset.IndexInfo;
import com.zalnero.core.dataset.IndexType;
import com.zalnero.core.dataset.Pyramid;
import com.zalnero.core.dataset.TileType;
import com.zalnero.core.dataset.filter.IRasterFilter;
import com.zalnero.core.dataset.filter.ITileFilter;
import com.zalnero.core.dataset.impl.BaseFeature;
import com.zalnero.core.dataset.impl.dataset.TileHotAreaReader;
import com.zalnero.core.dataset.impl.dataset.cursor.ImageTileCursor;
import com.zalnero.core.dataset.info.impl.TileImageDataSetInfo;
import com.zalnero.core.exception.DataSetException;
import com.zalnero.core.geom.GeoEnvelope;
import com.zalnero.core.renderer.IRasterData;
import com.zalnero.core.spatialreference.CoordRefParam;
import com.zalnero.core.spatialreference.CoordRefSystem;
import com.zalnero.core.spatialreference.ICoordRefSystem;
import com.zalnero.core.spatialreference.SpatialRefHelper;
import com.zalnero.core.spatialreference.SpatialRefUtil;

import java.io.File;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;

/**
 * SQLite数据集：影像瓦片数据集
 */
public abstract class AbstractSQLiteIMGTileDataSet extends AbstractTileImageDataSet implements ISupplementDataReader, ITileWriter{

	
	//高亮图标数据表名
	private static final String hotTileSymbolTableName = "HotTileSymbolTable";
	
	//数据源信息对象
	protected DataSourceInfo dsInfo = null;
	
	//数据集信息对象
	private TileImageDataSetInfo dataSetInfo = new TileImageDataSetInfo();
	
	//数据库连接管理对象
	protected DBConnectionManager dbcManager = null;
	
	//数据集文件路径-不同数据集对应使用不同后缀名
	private HashMap<String, String> fileSuffixes = new HashMap<String, String>();
	
	//连接池名、数据文件路径名等
	protected String poolName = null;
	
	//查询元表SQL
	private String metaQuerySql = "select "+
			"max(case when itemname = 'DataSetName' then itemdata else null end) as DataSetName,"+
			"max(case when itemname = 'AliasName' then itemdata else null end) as AliasName,"+
			"max(case when itemname = 'DataSetType' then itemdata else null end) as DataSetType,"+
			"max(case when itemname = 'West' then itemdata else null end) as West," +
			"max(case when itemname = 'East' then itemdata else null end) as East ," +
			"max(case when itemname = 'South' then itemdata else null end) as South ," +
			"max(case when itemname = 'North' then itemdata else null end) as North," +
			"max(case when itemname = 'Pyramid' then itemdata else null end) as Pyramid," +
			"max(case when itemname = 'GeographyReference' then itemdata else null end) as GeographyReference," +
			"max(case when itemname = 'ValidTopLevel' then itemdata else null end) as ValidTopLevel," +
			"max(case when itemname = 'ValidBottomLevel' then itemdata else null end) as ValidBottomLevel," +
			"max(case when itemname = 'InvalidValue' then itemdata else null end) as InvalidValue," +
			"max(case when itemname = 'DEMValueType' then itemdata else null end) as DEMValueType," + 
			"max(case when itemname = 'PixelNums' then itemdata else null end) as PixelNums " +
			"from TileMeta";
	//金字塔
	private Pyramid pyramid = null;
	/**
	 * Multiplies the top-level resolution to give maxresx/maxresy in computeResolutions; for
	 * example, a top resolution of 10 gives a maximum of 15.
	 */
	private double resolutionFactor = 1.5; //分辨率扩展因子
	/**
	 * Set by init from the envelope's numbers; selects the degree-to-metre conversion in
	 * calcResolution.
	 */
	private boolean isGeographic = true;
	/**
	 * Replaced in init from the DataSetType code, and becomes null for codes that the switch does
	 * not list.
	 */
	private TileType tileType = TileType.TILE_DOM;
	
	
	/**
	 * 初始化：创建连接池并读取元表信息
	 */
	@Override
	public void init(){
		//获得数据库连接管理类实例
		try {
			// A failure here is only printed, and init carries on; the pool creation below relies
			// on dbcManager having been set.
			dbcManager = DBConnectionManager.getInstance();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		//按数据类型配置数据文件后缀名
		fileSuffixes.put("VECTORTILE", ".tile");
		fileSuffixes.put("IMAGETILE", ".tile");
		fileSuffixes.put("DEMTILE", ".tile");
		fileSuffixes.put("MODELTILE", ".tile");
		
		fileSuffixes.put("RASTER", ".tile");
		fileSuffixes.put("RASTERIMAGE", ".tile");
		fileSuffixes.put("RASTERDEM", ".tile");
		fileSuffixes.put("MODEL", ".tile");
		fileSuffixes.put("TOPO", ".tile");
		
		// dsInfo must be assigned before init is called. Missing connection info stops init with
		// EngineDataSet0022.
		ConnectionInfo connInfo = dsInfo.getConnectionInfo();
		if(connInfo == null){
			//请设置连接信息connectionInfo
			Object[] args ={"ConnectionInfo"};
			throw new DataSetException(AbstractSQLiteIMGTileDataSet.class, "EngineDataSet0022", args);
			
		}
		String tmppath = connInfo.getAddress();
		
		//瓦片文件存放路径-通过ConnectionInfo信息获得，并拼接上对应的文件名
		String fileName = dsInfo.getDataName();																//不带后缀名
		String dataType = dsInfo.getDataType().getValue();
		String suffix = fileSuffixes.get(dataType);
		// Makes sure a separator sits between the directory and the file name, e.g. "/data" +
		// "roads" + ".tile" becomes "/data/roads.tile".
		if (!tmppath.endsWith(File.separator)) {
			tmppath += Constants.fileSeparator;
		}
		// poolName is both the pool key and the database file path; every later getConnection call
		// uses it.
		poolName = tmppath + fileName + suffix;
		
		//判断数据集存不存在
		File file = new File(poolName);
		// A missing file is rejected with EngineDataSet0015 before any pool exists. Opening a
		// missing path with SQLite would otherwise create a new empty database.
		if(file == null || !file.exists()){
			
			Object[] args = {poolName};
			throw new DataSetException(AbstractSQLiteIMGTileDataSet.class, "EngineDataSet0015", args);
		}
		
		//创建数据库连接池
		String pwd = connInfo.getPassword();
		// Pool sizes and timeout come from the connection properties, with the defaults set in
		// createConnectionPool.
		createConnectionPool(poolName, pwd, connInfo.getProperties());
		
		Connection conn = null;
		PreparedStatement pyps=null;
		ResultSet pyrs = null;
		/*****将元表中数据读进来，主要是获得金字塔到内存******/
		try{
			conn = dbcManager.getConnection(poolName);
			if(conn == null){
				Object[] args ={poolName};
				throw new DataSetException(AbstractSQLiteIMGTileDataSet.class, "EngineDataSet0017", args);
			}
			String dbURL = conn.getMetaData().getURL();
			// Removing the JDBC prefix leaves the database file path, from which a sibling ".xml"
			// path is built, e.g. ".../roads.tile" becomes ".../roads.xml".
			String dbFilePath = dbURL.replace("jdbc:sqlite:", "");
			//元数据XML文件路径，当前未使用
			
			if(!"".equals(dbFilePath) || "memory".equals(dbFilePath) == false) {
				int fileSeparatorLast = dbFilePath.lastIndexOf(Constants.fileSeparator);
				String path = dbFilePath.substring(0, fileSeparatorLast + 1);
				String dbFileName = dbFilePath.substring(fileSeparatorLast + 1);
				String metaDataFilePath = path + dbFileName.replace(".tile", ".xml");
				try {
					file = new File(metaDataFilePath);
				}catch(Exception ex) {
					
				}
			}
			
			// TileMeta holds one row per itemname/itemdata pair. The max(case ...) query pivots
			// those rows into a single row with one column per key, so a key with no row comes
			// back as SQL NULL.
			pyps = conn.prepareStatement(metaQuerySql);
			pyrs = pyps.executeQuery();
			if(pyrs == null){
				throw new  Exception("元表查询返回空结果集！");
			}
			// An aggregate query with no GROUP BY yields exactly one row, so this branch is taken
			// even when TileMeta is empty.
			if(pyrs.next()){
				String dataSetName = pyrs.getString("DataSetName");
				// A null, empty or "Empty" name (compared without case) falls back to the file
				// name without its suffix; the alias below follows the same rule.
				if(dataSetName == null 
						|| "".equalsIgnoreCase(dataSetName)
						|| dataSetName.equalsIgnoreCase("Empty")
						){
					dataSetName = fileName;
				}
				dataSetInfo.setDataName(dataSetName);
				
				String aliasName = pyrs.getString("AliasName");
				if(aliasName == null 
						|| "".equalsIgnoreCase(aliasName)
						|| aliasName.equalsIgnoreCase("Empty")
						){
					aliasName = fileName;
				}
				dataSetInfo.setDataAliasName(aliasName);

				// getInt returns 0 for SQL NULL, so a missing DataSetType maps to TILE_DOM. Codes
				// 2, 5 and any other unlisted value leave tileType null.
				int dataSetType = pyrs.getInt("DataSetType");
				switch(dataSetType){
				case 0:
					tileType = TileType.TILE_DOM;
					break;
				case 1:
					tileType = TileType.TILE_DEM;
					break;
				case 3:
				case 4:
					tileType = TileType.TILE_VECTOR;
					break;
				case 6:
					tileType = TileType.TILE_CHM;
					break;
				default:
					tileType = null;
				}
				dataSetInfo.setTileType(tileType);
				
				double minx = pyrs.getDouble("West");
				double maxx = pyrs.getDouble("East");
				double miny = pyrs.getDouble("South");
				double maxy = pyrs.getDouble("North");
				// Swaps reversed bounds so that min is never greater than max, e.g. West 120 and
				// East 100 give minx 100 and maxx 120; the same is done for south and north.
				if(minx > maxx ){
					double x = minx;
					minx = maxx;
					maxx = x;
				}
				if(miny > maxy ){
					double y = miny;
					miny = maxy;
					maxy = y;
				}
				
				//图层金字塔
				String pyramidStr = pyrs.getString("Pyramid");
				// If the pyramid XML cannot be read, the catch below fails init with EngineDataSet0014.
				pyramid = new Pyramid();
				Document doc = null;
				try {
					doc = DocumentHelper.parseText(pyramidStr);
				} catch (DocumentException e2) {
					e2.printStackTrace();
				}
				Element pyramidEle = doc.getRootElement();
				// A pyramid that cannot be read from the XML raises an exception, which is
				// reported below as EngineDataSet0014.
				boolean readPyramid = pyramid.fromXmlNode(pyramidEle);
				if(!readPyramid){
					throw new Exception("当前图层金字塔信息读取失败！");
				}
				dataSetInfo.setPyramid(pyramid);
				
				//获取地理坐标系
				String wktStr = pyrs.getString("GeographyReference");
				pyramid.getTileSizeX();
				pyramid.getTileSizeY();
				
				GeoEnvelope env = new GeoEnvelope(minx,maxx,miny,maxy);
				// The inherited box array is ordered minx, miny, maxx, maxy. This differs from the
				// GeoEnvelope constructor above, which takes minx, maxx, miny, maxy.
				box[0] = minx;
				box[1] = miny;
				box[2] = maxx;
				box[3] = maxy;
				dataSetInfo.setEnvelope(env);

				// Whether the data is geographic is judged from the envelope's values, not from
				// the WKT read above.
				isGeographic = ImageTileCommonFunction.isCoordinates(minx, miny, maxx, maxy);
				
				if(wktStr!=null&&wktStr.length()>0){
					/* 根据wkt串，获得具体坐标系 */
					CoordRefParam param = null;
					int epsg = -1;
					String wkt = null;
					try {
						// A parse failure is swallowed, and the raw string is then treated
						// directly as WKT for the EPSG lookup.
						param = SpatialRefHelper.parserSpatialRef(wktStr);
					} catch (Exception e) {
					}
				
					// Without parsed parameters the raw WKT is used. With them, a WKT is
					// regenerated from the parameters, and both the EPSG code and the stored WKT
					// come from that regenerated text.
					if(param == null){
						epsg = SpatialRefUtil.getInstance().WKTToEPSG(wktStr);
						wkt = wktStr;
					}else{
						String wkt1 = SpatialRefUtil.getInstance().paramToWKT(param);
						epsg = SpatialRefUtil.getInstance().WKTToEPSG(wkt1);
						wkt = wkt1;
					}
					ICoordRefSystem coordRef = new CoordRefSystem(epsg, wkt, param);
					dataSetInfo.setCoordRef(coordRef);
				}
				
				//获得最大和最小级别
				int top = 0;
				// A null or non-numeric level text makes parseInt throw; the exception is caught
				// and the level stays 0. A stored -1 is also mapped to 0 below.
				String topStr = pyrs.getString("ValidTopLevel");
				try{
					top  = Integer.parseInt(topStr);
				}catch(Exception ex){
					
				}
				int bottom = 0;
				String bottomStr = pyrs.getString("ValidBottomLevel");
				try{
					bottom  = Integer.parseInt(bottomStr);
				}catch(Exception ex){
					
				}
				if(top == -1){
					top = 0;
				}
				if(bottom == -1){
					bottom = 0;
				}
				dataSetInfo.setTopLevel(top);
				dataSetInfo.setBottomLevel(bottom);
				// Must run after the pyramid is set above, because it reads tile spans and tile
				// sizes from it.
				computeResolutions(top, bottom);
				
			}
						
		}catch(DataSetException ex){
			// DataSetExceptions pass through unchanged so that their own codes are not wrapped
			// into EngineDataSet0014.
			throw ex;
		}catch(Exception ex){
			throw new DataSetException(AbstractSQLiteIMGTileDataSet.class, "EngineDataSet0014", null, ex);
		}finally{
			
			if(pyrs!=null){
				try {
					pyrs.close();
				} catch (SQLException e) {
				}
			}
			if(pyps!=null){
				try {
					pyps.close();
				} catch (SQLException e) {
				}
			}
			try {
				// Runs on success and failure alike, so the metadata read never keeps a pooled
				// connection.
				this.freeConnection(conn);
			} catch (SQLException e) {
			}
		}

		/*****检查补充数据是否存在******/
		conn = null;
		pyps=null;
		pyrs = null;
		try{
			// A second connection probes HotTileTable. A missing table (an SQL error) or an empty
			// table leaves hasSupplement false, and neither case stops init.
			conn = dbcManager.getConnection(poolName);
			if(conn == null){
				Object[] args ={poolName};
				throw new DataSetException(AbstractSQLiteIMGTileDataSet.class, "EngineDataSet0017", args);
			}
			pyps = conn.prepareStatement(hotTileCheckSql);
			pyrs = pyps.executeQuery();
			if(pyrs.next()){
				hasSupplement = true;
			}
		}catch(Exception e){
			hasSupplement = false;
			e.printStackTrace();
		}finally{
			
			if(pyrs!=null){
				try {
					pyrs.close();
				} catch (SQLException e) {
				}
			}
			if(pyps!=null){
				try {
					pyps.close();
				} catch (SQLException e) {
				}
			}
			try {
				this.freeConnection(conn);
			} catch (SQLException e) {
			}
		}
		
		
	}
	
	private void createConnectionPool(String filePath,String pwd,Map<String, String> map){
		
		// Defaults are 50 pre-created connections, 100 maximum connections and a 60-second
		// timeout, converted to milliseconds (60 becomes 60000). A non-numeric value throws
		// NumberFormatException out of init, since these lines are outside the try.
		String prepConnNumStr = map.get("PreConnectionNum");
		String maxConnNumStr = map.get("MaxConnectionNum");
		String timeOutStr = map.get("TimeOut");
		int preConnNum = prepConnNumStr == null ? 50 : Integer.valueOf(prepConnNumStr);
		int maxConnNum = maxConnNumStr == null ? 100 : Integer.valueOf(maxConnNumStr);
		long timeOut = timeOutStr == null ? 60 : Long.valueOf(timeOutStr);
		
		try {
			// Tries the org.sqlite driver with a jdbc:sqlite URL first, then the jsqlite driver
			// with a jdbc:jsqlite URL and an extra false argument. If neither driver class loads,
			// both errors are printed and no pool is created.
			Class.forName("org.sqlite.JDBC");
			dbcManager.createPool(filePath, "ZalneRo", 
					"jdbc:sqlite:" + filePath, null, pwd, maxConnNum, preConnNum,
					timeOut * 1000);
		} catch (ClassNotFoundException e) {
			try {
				Class.forName("jsqlite.JDBCDriver");
				dbcManager.createPool(filePath, "ZalneRo", 
						"jdbc:jsqlite:" + filePath, null, pwd, maxConnNum, preConnNum,
						timeOut * 1000, false);
			}catch(ClassNotFoundException e1) {
				e.printStackTrace();
				e1.printStackTrace();
			}
		}
	}
	
	/**
	 * 获得影像
	 * @param filter 传入过滤条件
	 * @return 影像数据
	 */
	@Override
	public IRasterData getImage(IRasterFilter filter){
		// Delegates to the raster builder from the base class, passing this dataset as the tile
		// source.
		return this.getRasterBuilder().build(this,filter);
	}
	@Override
	public byte[] getImage(ITileFilter filter)
			throws DataSetException {
		// Always returns null; tile bytes are read through getTiles instead.
		return null;
	}
	
	/**
	 * 获得影像数据集信息
	 * @return 影像数据集信息
	 */
	@Override
	public TileImageDataSetInfo getDataInfo() {
		
		return dataSetInfo;
	}

	/**
	 * 是否进了数据库磁盘
	 * @return 是否进了数据库磁盘
	 */
	@Override
	public boolean isDataRoom() {
		// Always false for this file-based dataset.
		return false;
	}
	
		/**
		 * Needs at least one attribute name, otherwise EngineDataSet0004. Statement.execute
		 * returns false for DDL, which produces no result set, so the negated flag reports true on
		 * success.
		 */
		@Override
	public boolean createIndex(IndexInfo indexInfo) throws com.zalnero.core.exception.DataSetException {
		//判断参数合法性
		String[] attrNames = indexInfo.getAttributeNames();
		if(attrNames == null || attrNames.length == 0){
			throw new DataSetException(AbstractSQLiteIMGTileDataSet.class, "EngineDataSet0004");
		}
		
		//组合建立属性索引的SQL
		indexInfo.getIndexParams();			//读取索引建立方式，目前不启用
		String indexName = indexInfo.getName();
		IndexType type = indexInfo.getType();
		String sql = buildIndexSql(0, indexName, attrNames, type);
		//建立数据连接
		Connection conn = dbcManager.getConnection(poolName);
		try {
			Statement stm = conn.createStatement();
			boolean flag = stm.execute(sql);
			stm.close();
			stm = null;
			// Closing and nulling conn here means freeConnection in the finally block receives
			// null and does nothing. If an SQLException occurs first, the finally block returns
			// the still-open connection instead.
			conn.close();
			conn = null;
			return !flag;
		} catch (SQLException e) {
			throw new DataSetException(AbstractSQLiteIMGTileDataSet.class, "EngineDataSet0001", e);
		}finally{
			try {
				freeConnection(conn);
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Uses DROP INDEX IF EXISTS, so naming an index that does not exist still returns true. A null
	 * or empty name is rejected with EngineDataSet0005.
	 */
	@Override
	public boolean removeIndex(String indexName) throws com.zalnero.core.exception.DataSetException {
		//判断参数合法性
		if(indexName == null || "".equals(indexName)){
			throw new DataSetException(AbstractSQLiteIMGTileDataSet.class, "EngineDataSet0005");
		}
		
		String sql = buildIndexSql(1, indexName, null, null);
		//建立数据连接
		Connection conn = dbcManager.getConnection(poolName);
		try {
			Statement stm = conn.createStatement();
			boolean flag = stm.execute(sql);
			stm.close();
			stm = null;
			conn.close();
			conn = null;
			return !flag;
		} catch (SQLException e) {
			throw new DataSetException(AbstractSQLiteIMGTileDataSet.class, "EngineDataSet0001", e);
		}finally{
			try {
				freeConnection(conn);
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Issues REINDEX for the named index, with the same validation and connection handling as
	 * removeIndex.
	 */
	@Override
	public boolean rebuildIndex(String indexName) throws com.zalnero.core.exception.DataSetException {
		//判断参数合法性
		if(indexName == null || "".equals(indexName)){
			throw new DataSetException(AbstractSQLiteIMGTileDataSet.class, "EngineDataSet0005");
		}
		
		String sql = buildIndexSql(2, indexName, null, null);
		//建立数据连接
		Connection conn = dbcManager.getConnection(poolName);
		try {
			Statement stm = conn.createStatement();
			boolean flag = stm.execute(sql);
			stm.close();
			stm = null;
			conn.close();
			conn = null;
			return !flag;
		} catch (SQLException e) {
			throw new DataSetException(AbstractSQLiteIMGTileDataSet.class, "EngineDataSet0001", e);
		}finally{
			try {
				freeConnection(conn);
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Lists every index in sqlite_master, not only those on TileTable. Automatically created
	 * indexes have a null sql column and are reported as NORMAL. An SQL error is printed, and the
	 * indexes collected so far are still returned, possibly as an empty array.
	 */
	@Override
	public IndexInfo[] getIndexInfos() {
		String sql = "select * from sqlite_master where type = 'index' ";
		Connection conn = dbcManager.getConnection(poolName);
		List<IndexInfo> indexList = new ArrayList<IndexInfo>();
		try {
			Statement stm = conn.createStatement();
			ResultSet rs = stm.executeQuery(sql);
			while(rs.next()){
				IndexInfo indexInfo = new IndexInfo();
				String indexName = rs.getString("name");
				indexInfo.setName(indexName);
				String csql = rs.getString("sql");
				if(csql == null || "".equals(csql)){
					indexInfo.setType(IndexType.NORMAL_INDEX);
				}else{
					// The type is decided by substring match on "UNIQUE" or "unique" only; mixed
					// case such as "Unique" counts as a normal index.
					if(csql.contains("UNIQUE") || csql.contains("unique")){
						indexInfo.setType(IndexType.UNIQUE_INDEX);
					}else{
						indexInfo.setType(IndexType.NORMAL_INDEX);
					}
				}
				indexList.add(indexInfo);
			}
			
			stm.close();
			stm = null;
		} catch (SQLException e) {
			e.printStackTrace();
		}finally{
			try {
				freeConnection(conn);
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
		IndexInfo[] infos = new IndexInfo[indexList.size()];
		return indexList.toArray(infos);
	}
	
	/**
	 * 根据索引建立情况组合SQL语句
	 * @param createType 是新建还是删除或是再建 0 创建 1删除 2 重建
	 * @param indexName 索引名
	 * @param attrNames 属性名组
	 * @param type 索引类型
	 * @return 建立索引的SQL语句
	 */
	private String buildIndexSql(int createType, String indexName, String[] attrNames, IndexType type){
		// Example: createType 0, name idx, attributes {"Level","Row"} and UNIQUE_INDEX give CREATE
		// UNIQUE INDEX "idx" ON TileTable ("Level","Row"). An unknown createType returns an empty
		// string.
		StringBuffer buffer = new StringBuffer();
		switch(createType){
		case 0:	//建立索引
			if(type == IndexType.UNIQUE_INDEX){
				buffer.append("CREATE UNIQUE INDEX ");
			}else{
				buffer.append("CREATE INDEX ");
			}
			buffer.append(quoteIdentifier(indexName));
			buffer.append(" ON ");
			buffer.append("TileTable");
			buffer.append(" (");
			int size = attrNames.length;
			
			for(int index=0; index<size; index++){
				String attr = attrNames[index];
				buffer.append(quoteIdentifier(attr));
				if(index<size-1){
					buffer.append(",");
				}
			}
			buffer.append(")");
			break;
		case 1:	//删除索引
			buffer.append(" DROP INDEX IF EXISTS ");
			buffer.append(quoteIdentifier(indexName));
			break;
		case 2:	//重设索引
			buffer.append("REINDEX ");
			buffer.append(quoteIdentifier(indexName));
			break;
		default:
			break;
		}
		
		return buffer.toString();
	}

	/**
	 * 将名称作为SQLite标识符加双引号，内部双引号转义
	 * @param name 标识符名称
	 * @return 加引号后的标识符
	 */
	private static String quoteIdentifier(String name){
		// Doubles any embedded double quote so that the name stays one identifier, e.g. a"b
		// becomes "a""b". A null name throws NullPointerException.
		return "\"" + name.replace("\"", "\"\"") + "\"";
	}


	@Override
	public void setMetaInfo(String metaInfo) {
		// Kept in memory only; nothing here writes it to TileMeta.
		this.metaInfo = metaInfo;
	}

	/**
	 * 元标签信息
	 */
	private String metaInfo = "";
	
	/**
	 * 获取元标签信息
	 */
	@Override
	public String getMetaInfo() {
		return metaInfo;
	}

	/**
	 * These constants name the TileMeta itemname keys that metaQuerySql reads and that the update
	 * statements write.
	 */
	public static final String META_KEY_NAME="DataSetName";      //meta内key值
	public static final String META_KEY_TYPE="DataSetType";      //meta内key值
	public static final String META_KEY_WEST="West";             //meta内key值
	public static final String META_KEY_EAST="East";             //meta内key值
	public static final String META_KEY_SOUTH="South";           //meta内key值
	public static final String META_KEY_NORTH="North";           //meta内key值
	public static final String META_KEY_TOPLEVEL="ValidTopLevel";            //meta内key值
	public static final String META_KEY_BOTTOMLEVEL="ValidBottomLevel";         //meta内key值
	public static final String META_KEY_PYRAMID="Pyramid";       //meta内key值
	public static final String META_KEY_SRS="GeographyReference";//meta内key值
	public static final String META_KEY_PIXELNUMBERS="PixelNums";//meta内key值
	public static final String META_KEY_DEMVALUETYPE = "DEMValueType"; // meta内key值
	public static final String META_KEY_INVALIDValue = "InvalidValue";

	@Override
	public TileType getTileType() {
		return tileType;
	}
	@Override
	public ITileCursor getTiles(ITileFilter filter) throws DataSetException {
		// A null filter is rejected with EngineDataSet0006.
		if (filter == null) {
			throw new DataSetException(AbstractSQLiteIMGTileDataSet.class, "EngineDataSet0006");
		}
		int level = filter.getLevel();
		int maxCol = filter.getMaxCol();
		int maxRow = filter.getMaxRow();
		int minCol = filter.getMinCol();
		int minRow = filter.getMinRow();
		//建立数据连接
		Connection conn = dbcManager.getConnection(poolName);
		ImageTileCursor imgCursor = null;
		PreparedStatement prep = null;
		try {
			// Row and column ranges are inclusive. For example, level 4, rows 2..3 and column 5..5
			// match at most two tiles.
			String selectSql = "select tiledata, tilesize, Level AS L, Row AS R, Col AS C from TileTable where Level = ? and (Row >= ? and Row <= ?) and (Col >= ? and Col <= ?)";
			prep = conn.prepareStatement(selectSql);
			prep.setInt(1, level);
			prep.setInt(2, minRow);
			prep.setInt(3, maxRow);
			prep.setInt(4, minCol);
			prep.setInt(5, maxCol);
			ResultSet rs = prep.executeQuery();
			// On success neither the statement nor the connection is released here; the result set
			// and connection go to the cursor. On failure both are released and null is returned.
			imgCursor = new ImageTileCursor(rs,conn,tileType);
		} catch(Exception e){
			e.printStackTrace();
			try {
				if(prep != null) {
					prep.close();
				}
				freeConnection(conn);
			} catch (SQLException e1) {
				e1.printStackTrace();
			}
		}
		
		return imgCursor;
	}
	
	//瓦片读写SQL
	protected String selectSql = "select tiledata, tilesize from TileTable where Level = ? and Row = ? and Col = ?";
	private String insertTileSql = "insert into TileTable(Level,Row,Col,tiledata,tilesize) values(?,?,?,?,?)";
	private String deleteTileSql = "delete from TileTable where Level = ? and Row = ? and Col = ?";
	private String updateTileSql = "update TileTable set tiledata = ?,tilesize = ? where Level = ? and Row = ? and Col = ?";
	@Override
	public boolean insertTile(ITile tile) throws DataSetException {
		if(tile == null){
			throw new DataSetException(AbstractSQLiteIMGTileDataSet.class, "EngineDataSet0007");
		}
		int level = tile.getLevel();
		int col = tile.getCol();
		int row = tile.getRow();
		byte[] data = tile.getTileData();
		// Null tile data returns false without opening a connection, whereas a null tile throws
		// EngineDataSet0007.
		if(data == null){
			return false;
		}

		int toplevel = dataSetInfo.getTopLevel();
		int bottomlevel = dataSetInfo.getBottomLevel();
		
		Connection conn = dbcManager.getConnection(poolName);
		PreparedStatement prep = null;
		try {
			//关闭自动提交
			int count1 = 1;
			int count2 = 2;
			int count3 = 3;
			// Turning off auto-commit makes the insert and the TileMeta level updates one
			// transaction.
			conn.setAutoCommit(false);
			prep = conn.prepareStatement(insertTileSql);
			prep.setInt(1, level);
			prep.setInt(2, row);
			prep.setInt(3, col);
			prep.setBytes(4, data);
			prep.setInt(5, data.length);
			count1 = prep.executeUpdate();
			//更新级别范围
			if(level < dataSetInfo.getTopLevel()){
				//更新高级别
				toplevel = level;
				// level is an int, so concatenation can only produce a numeric literal here.
				String updateSQL = "update TileMeta set itemdata = " + level + " where itemname = 'ValidTopLevel'";
				prep.close();
				prep = conn.prepareStatement(updateSQL);
				count2 =  prep.executeUpdate();
			}
			if(level > dataSetInfo.getBottomLevel()){
				//更新低级别
				bottomlevel = level;
				String updateSQL = "update TileMeta set itemdata = " + level + " where itemname = 'ValidBottomLevel'";
				prep.close();
				prep = conn.prepareStatement(updateSQL);
				count3 =  prep.executeUpdate();
			}
		
			//提交事务
			if((count1 > 0) && (count2 > 0) && (count3 > 0)){
				// The in-memory levels change only after a successful commit, so a rollback or
				// exception leaves them as they were.
				conn.commit();
				dataSetInfo.setTopLevel(toplevel);
				dataSetInfo.setBottomLevel(bottomlevel);
				return true;
			}else{
				conn.rollback();
			}
		} catch (Exception e) {
			Object[] args = {insertTileSql};
			throw new DataSetException(AbstractSQLiteIMGTileDataSet.class, "EngineDataSet0008", args, e);
		}finally{
			try {
				 if(prep != null) {
					prep.close();
					prep = null;
				}
				freeConnection(conn);
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
		return false;
	}
	
	@Override
	public int insertTiles(ITile[] tiles){
		if(tiles == null){
			return 0;
		}
		//遍历所有的
		int count = 0;
		Connection conn = dbcManager.getConnection(poolName);
		PreparedStatement prep = null;
		try {
			//关闭自动提交
			conn.setAutoCommit(false);
			prep = conn.prepareStatement(insertTileSql);
			
			//批处理
			for(ITile tile : tiles){
				if(tile == null){
					throw new DataSetException(this.getClass(), "EngineDataSet0007");
				}
				int level = tile.getLevel();
				int col = tile.getCol();
				int row = tile.getRow();
				byte[] data = tile.getTileData();
				if(data != null){
					prep.setInt(1, level);
					prep.setInt(2, row);
					prep.setInt(3, col);
					prep.setBytes(4, data);
					prep.setInt(5, data.length);
					prep.addBatch();
				}
			}

			//提交数据更新
			int[] counts = prep.executeBatch();
			count = counts.length;
			
			conn.commit();
			
		} catch (Exception e) {
			Object[] args = {insertTileSql};
			throw new DataSetException(this.getClass(), "EngineDataSet0008", args, e);
		}finally{
			try {
				if(prep != null) {
					prep.close();
					prep = null;
				}
				freeConnection(conn);
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
		
		return count;
	}
	
	@Override
	public boolean deleteTile(ITile tile) throws DataSetException {
		if(tile == null){
			throw new DataSetException(AbstractSQLiteIMGTileDataSet.class, "EngineDataSet0007");
		}
		int level = tile.getLevel();
		int col = tile.getCol();
		int row = tile.getRow();
		
		boolean success = true;
		Connection conn = dbcManager.getConnection(poolName);
		PreparedStatement prep = null;
		try {
			prep = conn.prepareStatement(deleteTileSql);
			prep.setInt(1, level);
			prep.setInt(2, row);
			prep.setInt(3, col);
			//提交数据更新
			success = prep.executeUpdate() > 0;
			prep.close();
			prep = null;
		} catch (Exception e) {
			e.printStackTrace();
			Object[] args = {deleteTileSql};
			throw new DataSetException(AbstractSQLiteIMGTileDataSet.class, "EngineDataSet0009", args, e);
		}finally{
			try {
				if(prep != null) {
					prep.close();
					prep = null;
				}
				freeConnection(conn);
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
		
		return success;
	}

	@Override
	public int deleteTiles(ITile[] tiles){
		if(tiles == null){
			return 0;
		}
		//遍历所有的
		int count = 0;
		Connection conn = dbcManager.getConnection(poolName);
		try {
			conn.setAutoCommit(false);

			PreparedStatement prep = conn.prepareStatement(deleteTileSql);
			//批处理
			for(ITile tile : tiles){
				int level = tile.getLevel();
				int col = tile.getCol();
				int row = tile.getRow();
				prep.setInt(1, level);
				prep.setInt(2, row);
				prep.setInt(3, col);
				prep.addBatch();
			}
			
			//提交数据更新
			int[] batch = prep.executeBatch();
			count = batch.length;
			conn.commit();
			prep.close();
			prep = null;
		} catch (Exception e) {
			Object[] args = {deleteTileSql};
			throw new DataSetException(AbstractSQLiteIMGTileDataSet.class, "EngineDataSet0009", args, e);
		}finally{
			
			try {
				freeConnection(conn);
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
		
		return count;
	}
	
	@Override
	public boolean updateTile(ITile tile) throws DataSetException {
		if(tile == null){
			throw new DataSetException(AbstractSQLiteIMGTileDataSet.class, "EngineDataSet0007");
		}
		int level = tile.getLevel();
		int col = tile.getCol();
		int row = tile.getRow();
		byte[] data = tile.getTileData();
		if(data == null){
			return false;
		}
		boolean success = true;
		Connection conn = dbcManager.getConnection(poolName);
		PreparedStatement prep = null;
		try {
			prep = conn.prepareStatement(updateTileSql);
			prep.setBytes(1, data);
			prep.setInt(2, data.length);
			prep.setInt(3, level);
			prep.setInt(4, row);
			prep.setInt(5, col);
			//提交数据更新
			success = prep.executeUpdate() > 0;
			
			prep.close();
			prep = null;
		} catch (Exception e) {
			Object[] args = {updateTileSql};
			throw new DataSetException(AbstractSQLiteIMGTileDataSet.class, "EngineDataSet0010", args, e);
		}finally{
			try {
				if(prep != null) {
					prep.close();
					prep = null;
				}
				freeConnection(conn);
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
		
		return success;
	}
	
	@Override
	public int updateTiles(ITile[] tiles){
		if(tiles == null){
			return 0;
		}
		int count = 0;
		//遍历更新
		for(ITile tile : tiles){
			try {
				boolean flag = updateTile(tile);
				if(flag){
					count++;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return count;
	}
	
	@Override
	public void updateSpatialMetaData(int top,int bottom,GeoEnvelope envelope) throws DataSetException{
		Connection conn = dbcManager.getConnection(poolName);
		String[]sql = new String[]{"UPDATE TileMeta SET itemdata=? where itemname='ValidTopLevel'",
				"UPDATE TileMeta SET itemdata=? where itemname='ValidBottomLevel'",
				"UPDATE TileMeta SET itemdata=? where itemname='West'",
				"UPDATE TileMeta SET itemdata=? where itemname='South'",
				"UPDATE TileMeta SET itemdata=? where itemname='East'",
				"UPDATE TileMeta SET itemdata=? where itemname='North'"};
		PreparedStatement prep=null;
		try{
			prep = conn.prepareStatement(sql[0]);
			prep.setInt(1, top);
			prep.executeUpdate();
			
			prep.close();
			prep = conn.prepareStatement(sql[1]);
			prep.setInt(1, bottom);
			prep.executeUpdate();
			
			prep.close();
			prep = conn.prepareStatement(sql[2]);
			prep.setDouble(1, envelope.getMinX());
			prep.executeUpdate();
			
			prep.close();
			prep = conn.prepareStatement(sql[3]);
			prep.setDouble(1, envelope.getMinY());
			prep.executeUpdate();
			
			prep.close();
			prep = conn.prepareStatement(sql[4]);
			prep.setDouble(1, envelope.getMaxX());
			prep.executeUpdate();
			
			prep.close();
			prep = conn.prepareStatement(sql[5]);
			prep.setDouble(1, envelope.getMaxY());
			prep.executeUpdate();
			
		}catch(SQLException ex){
			throw new DataSetException(this.getClass(), ex);
		}finally{
			try {
				if(prep != null){
					prep.close();
				}
				if(conn != null){
					conn.close();
				}
			} catch (Exception e2) {
				e2.printStackTrace();
			}
			
		}
	}
	
	/*********** 分辨率计算*************************/
	//支持将层级的分辨率信息进行扩展
	private double calcResolution(int level){
		double resolutionx = 0.0;
		// Uses the span of tile (0,0) at the given level as the span of every tile at that level.
		double tileSpanX = pyramid.tileSpanX(level, 0, 0);  //某一级的瓦片跨度
		if(isGeographic){
			// Converts degrees to metres along the equator: 2π·6378137/360 is about 111319.49 m
			// per degree. For example, a span of 1.40625° over 256 pixels gives about 611.5 m per
			// pixel.
			resolutionx = 2 * pyramid.pi * 6378137 * Math.abs(tileSpanX )/360/ pyramid.getTileSizeX(); 
		}else{
			resolutionx = Math.abs(tileSpanX) / pyramid.getTileSizeX();
		}
		return resolutionx;
	}
	
	/**
	 * Unlike calcResolution, this applies no metre conversion, so the resolutions stay in the
	 * pyramid's own units. For example, a top span of 90 over 256 pixels gives topresx 0.3515625
	 * and maxresx 0.52734375.
	 */
	private void computeResolutions(int top,int bottom){
		//顶级的分辨率
		double topsizex = pyramid.tileSpanX(top, 0, 0);
		double topsizey = pyramid.tileSpanY(top, 0, 0);
		topresx = Math.abs(topsizex)/ pyramid.getTileSizeX();
		topresy = Math.abs(topsizey)/ pyramid.getTileSizeY();
		
		//允许的最大分辨率
		maxresx = topresx * resolutionFactor;
		maxresy = topresy * resolutionFactor;
		
		//底级的分辨率
		double bottomsizex = pyramid.tileSpanX(bottom, 0, 0);
		double bottomsizey = pyramid.tileSpanY(bottom, 0, 0);
		bottomresx = Math.abs(bottomsizex)/ pyramid.getTileSizeX();
		bottomresy = Math.abs(bottomsizey)/ pyramid.getTileSizeY();
	}
	
	/**
	 * 释放connection给数据库连接池
	 * @param connection JDBC连接
	 * @throws SQLException JDBC异常
	 */
	protected void freeConnection(Connection connection) throws SQLException {
		// Null is ignored, so finally blocks can call this after a connection has already been
		// closed and set to null.
		if (connection != null) {
			connection.close();
		}
	}
	
	/****************** 补充数据*****************************/
	private boolean hasSupplement = false;
	private static final String hotTileTableName = "HotTileTable";
	private static final String hotTileCheckSql = "select 1 from "+hotTileTableName;
	
	@Override
	public boolean hasSupplementData() {
		return hasSupplement;
	}

	@Override
	public ITile getTile(int level, int col, int row) throws DataSetException {
		if(hasSupplement){
			// Reads from HotTileTable only when init found a row there; otherwise returns null.
			return TileHotAreaReader.getTile(level, col, row, poolName, hotTileTableName);
		}
		return null;
	}
	
	@Override
	public IFeature getFeature(HashMap<String, Object> paramMap) throws DataSetException{
		 
		byte[] data = null;
		//ICON ID
		long id = 0;
		// With a numeric ICONID one icon is fetched, and a Boolean ICONSTATUS selects its variant;
		// ICONSTATUS is only read when ICONID is present. Without ICONID, all icon data is fetched
		// and the feature's OID stays 0.
		if(hasSupplement){
			boolean isAnti = false;
			Number idNumber=null;
			if(paramMap!=null){
				Object obj= paramMap.get("ICONID");
				if(obj!=null&&obj instanceof Number){
					idNumber = ((Number)obj);
					id = idNumber.longValue();
					obj = paramMap.get("ICONSTATUS");
					if(obj!=null&&obj instanceof Boolean){
						Boolean flag = (Boolean)obj;
						isAnti = flag.booleanValue();
					}
				}
			}
			if(idNumber!=null){
				data = TileHotAreaReader.getIconData(id, isAnti,poolName, hotTileSymbolTableName);
			}else{
				data = TileHotAreaReader.getAllIconData(poolName, hotTileSymbolTableName);
			}
		}
		 if(data!=null){
			BaseFeature feature= new BaseFeature();
			feature.setOID(id);
			AttributeValue[] values = new AttributeValue[1];
			// The feature carries a single BLOB attribute holding the raw icon bytes; without
			// supplement data, or when the reader returns nothing, null is returned instead.
			values[0] = new AttributeValue(data,Types.BLOB);		//图形数据
			feature.setAttributes(values);
			return feature;
		 }else {
			return null;
		 }
	}
	
}
