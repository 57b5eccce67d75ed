/*
 * Exposes one SQLite vector data file as a feature dataset that can be queried and written. The
 * constructor derives the file path from the connection address, the data name and a suffix chosen
 * by data type, with ".fc" as a fallback. It then registers a JDBC pool under that path and runs
 * init, which loads the name/value metatable, the feature table's columns and the spatial
 * reference into the shared VectorDataSetInfo. Queries select from the feature table (alias d),
 * join dataindex (alias i) for spatial filters and pass connection, statement and result set to a
 * SQLiteFeatureCursor. Writes bind attributes in groups of 25 columns and keep the dataindex boxes
 * and metatable extent in step.
 */
package com.zalnero.core.dataset.impl.dataset.sqlite;

import com.zalnero.core.common.jdbc.DBConnectionManager;
import com.zalnero.core.dataset.AttributeInfo;
import com.zalnero.core.dataset.AttributeItem;
import com.zalnero.core.dataset.AttributeValue;
import com.zalnero.core.dataset.ConnectionInfo;
import com.zalnero.core.dataset.Constants;
import com.zalnero.core.dataset.DataSourceInfo;
import com.zalnero.core.dataset.GeometryType;
import com.zalnero.core.dataset.IFeature;
import com.zalnero.core.dataset.IFeatureCursor;
import com.zalnero.core.dataset.IFeatureDataSet;
import com.zalnero.core.dataset.IFeatureWriter;
import com.zalnero.core.dataset.ITableDataSet;
import com.zalnero.core.dataset.IndexInfo;
import com.zalnero.core.dataset.IndexType;
import com.zalnero.core.dataset.filter.FeatureFilter;
import com.zalnero.core.dataset.filter.IFeatureFilter;
import com.zalnero.core.dataset.filter.ISpatialFilter;
import com.zalnero.core.dataset.filter.SpatialFeatureFilter;
import com.zalnero.core.dataset.filter.SpatialRelationType;
import com.zalnero.core.dataset.impl.BaseFeature;
import com.zalnero.core.dataset.impl.dataset.DataSetStatisticUtil;
import com.zalnero.core.dataset.impl.dataset.FeatureDataLoader;
import com.zalnero.core.dataset.impl.dataset.StatisticInfo;
import com.zalnero.core.dataset.impl.dataset.cursor.SQLiteFeatureCursor;
import com.zalnero.core.dataset.info.impl.VectorDataSetInfo;
import com.zalnero.core.exception.DataSetException;
import com.zalnero.core.geom.GeoByteWriter;
import com.zalnero.core.geom.GeoEnvelope;
import com.zalnero.core.geom.GeoGeometry;
import com.zalnero.core.spatialreference.CoordRefParam;
import com.zalnero.core.spatialreference.CoordRefSystem;
import com.zalnero.core.spatialreference.ICoordRefSystem;
import com.zalnero.core.spatialreference.SpatialRefHelper;
import com.zalnero.core.spatialreference.SpatialRefUtil;
import com.zalnero.core.util.ObjectCloser;

import java.io.File;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 获取SQLite数据源的具体实现类
 */
public class GeoSQLiteVectorDataSet implements IFeatureDataSet, IFeatureWriter, ITableDataSet {

    // 当前的数据集属性
    private DataSourceInfo dataSourceInfo = null;

    // 数据库连接管理者
    private DBConnectionManager connectionManager = null;

    // 不同类型的数据组织有不同的扩展名
    private HashMap<String, String> suffixByType = new HashMap<String, String>();

    /**
     * Absolute path of the data file, set once in the constructor to either the suffixed path or
     * the ".fc" fallback; it is also the key under which the pool is created and from which
     * methods take connections.
     */
    private String dataPath = null;

    /**
     * Filled by init and loadAttributeInfo and handed to every cursor and to the preloader;
     * insertFeature widens its envelope in place when a new geometry lies outside it.
     */
    private VectorDataSetInfo dataSetInfo = new VectorDataSetInfo();

    // 0为大端，1为小端，默认为大端
    private int endian = 0;

    /**
     * Feature table name; it stays "datatable" unless loadPoiTableName finds a WTFSMetaTable. The
     * SQL builders in this class concatenate it without quoting.
     */
    private String tableName = "datatable";

    /**
     * Kept only in memory by setMetaInfo/getMetaInfo; nothing here writes it to the file.
     */
    private String metaInfo = "";

    /**
     * Feature table column names in metadata order, with OID and Geometry excluded;
     * alignAttributes indexes it in parallel with the dataset AttributeInfo, so both must come
     * from the same loadAttributeInfo call.
     */
    private String[] attrNames = null;

    /**
     * Shared geometry encoder; insert and update pick big- or little-endian output from the endian
     * field read out of the metatable.
     */
    private GeoByteWriter geoWriter = new GeoByteWriter();

    /**
     * 名称
     */
    public static final String META_KEY_NAME = "Name";
    /**
     * 别名
     */
    public static final String META_KEY_ALIASNAME = "AliasName";
    /**
     * 字节序
     */
    public static final String META_KEY_ENDIAN = "Endian";
    /**
     * EPSG号
     */
    public static final String META_KEY_EPSG = "EPSG";
    /**
     * 空间参考系统
     */
    public static final String META_KEY_SPATIALREFERENCE = "SpatialReference";
    /**
     * 要素类型
     */
    public static final String META_KEY_FEATURETYPE = "FeatureType";
    /**
     * 几何类型
     */
    public static final String META_KEY_GEOMETRYTYPE = "GeometryType";
    /**
     * 比例尺分母
     */
    public static final String META_KEY_SCALE = "Scale";
    /**
     * xmin
     */
    public static final String META_KEY_XMIN = "XMin";
    /**
     * xmax
     */
    public static final String META_KEY_XMAX = "XMax";
    /**
     * ymin
     */
    public static final String META_KEY_YMIN = "YMin";
    /**
     * ymax
     */
    public static final String META_KEY_YMAX = "YMax";
    /**
     * x方向容差
     */
    public static final String META_KEY_XTOLERANCE = "XTolerance";
    /**
     * y方向容差
     */
    public static final String META_KEY_YTOLERANCE = "YTolerance";

    /**
     * 创建一个实例
     *
     * @param connInfo 数据源的连接信息
     * @param dsInfo   数据源的元数据信息
     * @throws DataSetException 构造异常
     */
    public GeoSQLiteVectorDataSet(ConnectionInfo connInfo, DataSourceInfo dsInfo) throws DataSetException {
        // The source info is stored before init runs, because init reads its properties to decide
        // on preloading.
        dataSourceInfo = dsInfo;

        // 初始化连接管理池
        try {
            // Any failure getting the shared manager is rethrown as DataSetException, so
            // construction stops before a path or pool is built.
            connectionManager = DBConnectionManager.getInstance();
        } catch (Exception e) {
            throw new DataSetException(GeoSQLiteVectorDataSet.class, e);
        }
        // 初始化类型后缀映射表
        suffixByType.put("POI", ".fcs");
        // All vector, POI and topology types map to ".fcs" and only "TILEPLN" maps to ".tfg"; a
        // type missing from the map gives a null suffix, so the path ends in "null" and the ".fc"
        // fallback below decides.
        suffixByType.put("VECTOR", ".fcs");
        suffixByType.put("VECTORPOINT", ".fcs");
        suffixByType.put("VECTORLINE", ".fcs");
        suffixByType.put("VECTORPOLYGON", ".fcs");
        suffixByType.put("VECTORANNOTATION", ".fcs");
        suffixByType.put("TOPOROUTE", ".fcs");
        suffixByType.put("TOPOBUS", ".fcs");
        suffixByType.put("TILEPLN", ".tfg");

        // 构造数据文件地址
        String path = connInfo.getAddress();
        String fileName = dsInfo.getDataName();
        String dataType = dsInfo.getDataType().getValue();
        String suffix = suffixByType.get(dataType);

        // A separator is appended only when the address lacks one; for example address "/data",
        // name "roads" and type VECTOR give "/data" + separator + "roads.fcs".
        if (!path.endsWith(File.separator)) {
            path = path + Constants.fileSeparator;
        }

        dataPath = path + fileName + suffix;

        // 添加fcpool结尾兼容
        File file = new File(dataPath);
        // When the suffixed file is absent, name + ".fc" in the same folder is tried; if that is
        // absent too, the exception carries the suffixed path, not the ".fc" one.
        if (file == null || !file.exists()) {
            String fcpoolName = path + fileName + ".fc";
            file = new File(fcpoolName);
            if (file == null || !file.exists()) {
                Object[] args = {dataPath};
                throw new DataSetException(GeoSQLiteVectorDataSet.class, "EngineDataSet0015", args);
            }

            // dataPath is switched to the file that exists, so the pool and every later connection
            // use it.
            dataPath = fcpoolName;
        }

        String pwd = connInfo.getPassword();

        Map<String, String> map = connInfo.getProperties();
        // The pool has to exist before init, because init and every later call take their
        // connection by dataPath.
        createConnectionPool(dataPath, pwd, map);
        init();
    }

    /**
     * 创建数据库连接池
     *
     * @param filePath 数据文件的路径
     * @param pwd      密码
     * @param map      连接池参数
     */
    private void createConnectionPool(String filePath, String pwd, Map<String, String> map) {
        // Pool sizing comes from connection properties: "PreConnectionNum" defaults to 50,
        // "MaxConnectionNum" to 100, and "TimeOut" to 60 seconds. A non-numeric value throws
        // NumberFormatException out of the constructor.
        String prepConnNumStr = map.get("PreConnectionNum");
        String maxConnNumStr = map.get("MaxConnectionNum");
        String timeOutStr = map.get("TimeOut");

        int preConnNum = (prepConnNumStr == null) ? 50 : Integer.valueOf(prepConnNumStr);
        int maxConnNum = (maxConnNumStr == null) ? 100 : Integer.valueOf(maxConnNumStr);
        long timeOut = (timeOutStr == null) ? 60 : Long.valueOf(timeOutStr);

        try {
            // The first driver class is tried with a "jdbc:sqlite:" URL; if it is not on the
            // classpath, the second class is tried with "jdbc:jsqlite:" and an extra false flag.
            // If neither loads, both stack traces are printed and no pool is created for this
            // path. The timeout is passed in milliseconds, so 60 becomes 60000.
            Class.forName("org.sqlite.JDBC");
            connectionManager.createPool(filePath, "MapStore", "jdbc:sqlite:" + filePath, null, pwd, maxConnNum, preConnNum, timeOut * 1000);
        } catch (ClassNotFoundException e) {
            try {
                Class.forName("jsqlite.JDBCDriver");
                connectionManager.createPool(filePath, "MapStore", "jdbc:jsqlite:" + filePath, null, pwd, maxConnNum, preConnNum, timeOut * 1000, false);
            } catch (ClassNotFoundException e2) {
                e.printStackTrace();
                e2.printStackTrace();
            }
        }
    }

    /**
     * 初始化
     */
    @Override
    public void init() throws DataSetException {
        // Reads dataset metadata on a pooled connection, closes that connection in finally, and
        // only then sets up optional preloading.
        Connection conn = null;
        Statement prestmt = null;
        ResultSet resultset = null;

        try {
            // 从连接池获取数据库连接
            conn = connectionManager.getConnection(dataPath);
            // A missing pooled connection is reported with the data path as the message argument.
            if (conn == null) {
                Object[] args = {dataPath};
                throw new DataSetException(GeoSQLiteVectorDataSet.class, "EngineDataSet0017", args);
            }

            // 从"metatable"中读取元数据
            String sql = " SELECT * FROM metatable";
            // The metatable holds one name/value row per key; a repeated name keeps its last value
            // in the map.
            prestmt = conn.createStatement();
            resultset = prestmt.executeQuery(sql);
            if (resultset == null) {
                throw new Exception("元表查询返回空结果集！");
            }

            // 元数据数组
            HashMap<String, String> metainfo = new HashMap<String, String>();

            // 将元数据加载到数组中
            while (resultset.next()) {
                // Columns are read by the labels "name" and "value", so the metatable must use
                // those column names.
                String metaName = resultset.getString("name");
                String metaValue = resultset.getString("value");

                metainfo.put(metaName, metaValue);
            }

            // 设置数据信息
            String dataName = String.valueOf(metainfo.get(META_KEY_NAME));
            // String.valueOf turns a missing key into the text "null" for name, alias, EPSG and
            // spatial reference. Endian, FeatureType and GeometryType below have no default: a
            // missing or non-numeric value throws, and the catch rethrows it as DataSetException.
            String dataAliasName = String.valueOf(metainfo.get(META_KEY_ALIASNAME));
            endian = Integer.valueOf(metainfo.get(META_KEY_ENDIAN));
            String epsgNumber = String.valueOf(metainfo.get(META_KEY_EPSG));
            String wktTemp = String.valueOf(metainfo.get(META_KEY_SPATIALREFERENCE));
            int featureType = Integer.valueOf(metainfo.get(META_KEY_FEATURETYPE));
            // FeatureType 1 marks an annotation dataset; any other value marks a normal one.
            boolean isAnnotation = featureType == 1 ? true : false;
            int gType = Integer.valueOf(metainfo.get(META_KEY_GEOMETRYTYPE));
            String tmps = metainfo.get(META_KEY_SCALE);
            // Scale and the four extent values fall back to defaults when missing or unparsable:
            // scale 10000, X -180..180, Y -90..90. For example "XMin" = "abc" leaves minX at -180.
            int scale = 10000;
            if (tmps != null) {
                try {
                    scale = Integer.valueOf(tmps);
                } catch (Exception ex) {
                    scale = 10000;
                }
            }

            tmps = metainfo.get(META_KEY_XMIN);
            double minX = -180;
            if (tmps != null) {
                try {
                    minX = Double.parseDouble(tmps);
                } catch (Exception ex) {
                    minX = -180;
                }
            }

            tmps = metainfo.get(META_KEY_XMAX);
            double maxX = 180;
            if (tmps != null) {
                try {
                    maxX = Double.parseDouble(tmps);
                } catch (Exception ex) {
                    maxX = 180;
                }
            }

            tmps = metainfo.get(META_KEY_YMIN);
            double minY = -90;
            if (tmps != null) {
                try {
                    minY = Double.parseDouble(tmps);
                } catch (Exception ex) {
                    minY = -90;
                }
            }

            tmps = metainfo.get(META_KEY_YMAX);
            double maxY = 90;
            if (tmps != null) {
                try {
                    maxY = Double.parseDouble(tmps);
                } catch (Exception ex) {
                    maxY = 90;
                }
            }

            GeometryType geometryType;
            // Geometry codes: 1 point, 2 and 6 line, 3 polygon, 7 annotation; anything else, such
            // as 4 or 5, becomes UNKNOWN.
            switch (gType) {
                case 1: // 点
                    geometryType = GeometryType.POINT;
                    break;
                case 2: // 线
                case 6:
                    geometryType = GeometryType.LINE;
                    break;
                case 3: // 面
                    geometryType = GeometryType.POLYGON;
                    break;
                case 7: // 注记
                    geometryType = GeometryType.ANNOTATION;
                    break;
                default:
                    geometryType = GeometryType.UNKNOWN;
            }

            // 封装数据集信息
            this.dataSetInfo.setDataName(dataName);
            this.dataSetInfo.setDataAliasName(dataAliasName);
            this.dataSetInfo.setScaleDenominator(scale);
            this.dataSetInfo.setIsAnnotation(isAnnotation);

            float bounds[] = new float[4];
            bounds[0] = (float) minX;
            bounds[1] = (float) minY;
            bounds[2] = (float) maxX;
            bounds[3] = (float) maxY;

            // The GeoEnvelope constructor takes minX, maxX, minY, maxY in that order, unlike the
            // bounds array above.
            GeoEnvelope env=new GeoEnvelope(minX,maxX,minY,maxY);
            this.dataSetInfo.setEnvelope(env);

            // Fixed column names; appendSelectClause and buildSelectAllSql read them back to build
            // "d.OID as OID" and "d.GEOMETRY as GEOMETRY".
            this.dataSetInfo.setSpatialColumnName("GEOMETRY");
            this.dataSetInfo.setIdColumnName("OID");

            this.dataSetInfo.setGeometryType(geometryType);

            // 加载Poi数据集名称
            loadPoiTableName(conn);

            // 加载属性信息
            loadAttributeInfo(conn);

            // Spatial reference resolution. If the text parses into a parameter set, it is turned
            // into WKT and then an EPSG code. A positive code swaps in that code's WKT, otherwise
            // the generated WKT is kept. If parsing fails, the raw text is kept as WKT and the
            // EPSG code comes from it. Both lookups run only when SpatialRefUtil reports success.
            CoordRefParam param = null;
            int epsg = -1;
            String wkt = null;

            // 初始化空间参考
            try {
                param = SpatialRefHelper.parserSpatialRef(wktTemp);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // When SpatialRefUtil reports no success, epsg stays -1 and the metatable EPSG value
            // is used below.
            boolean isSuccess = SpatialRefUtil.getInstance().isSuccess();
            if (param == null) {
                if (isSuccess)
                    epsg = SpatialRefUtil.getInstance().WKTToEPSG(wktTemp);
                wkt = wktTemp;
            } else {
                String wkt1 = null;
                if (isSuccess) {
                    wkt1 = SpatialRefUtil.getInstance().paramToWKT(param);
                    epsg = SpatialRefUtil.getInstance().WKTToEPSG(wkt1);
                }
                if (epsg > 0) {
                    wkt = SpatialRefUtil.getInstance().epsgToWKT(epsg);
                } else {
                    wkt = wkt1;
                }
            }
            // Fallback to the stored EPSG number; the text "null" from a missing key makes
            // parseInt throw, which fails init.
            if (epsg < 0)
                epsg = Integer.parseInt(epsgNumber);
            // The coordinate system gets the resolved EPSG, WKT and the parsed parameters, which
            // stay null when parsing failed.
            ICoordRefSystem coordRef = new CoordRefSystem(epsg, wkt, param);
            this.dataSetInfo.setCoordRef(coordRef);

            // Statement and result set are closed only on the success path; the connection is
            // closed in finally in either case.
            prestmt.close();
            prestmt = null;
            resultset.close();
            resultset = null;
        } catch (Exception e) {
            // Any failure in metadata loading, including number parsing and attribute loading,
            // becomes a DataSetException.
            throw new DataSetException(GeoSQLiteVectorDataSet.class, e);
        } finally {
            ObjectCloser.close(conn);
        }

        // 以下为预加载方法
        Map<String, String> properties = dataSourceInfo.getProperties();

        // Preloading is optional: it needs a properties map with a "PreLoadable" entry that
        // Boolean.parseBoolean reads as true ("true" in any letter case).
        if (properties == null) {
            return;
        }

        String preloadStr = properties.get("PreLoadable");
        if (preloadStr == null) {
            return;
        }

        boolean preload = Boolean.parseBoolean(preloadStr);
        if (!preload) {
            return;
        }

        // The loader gets the finished dataset info, the column names and this dataset; once it
        // reports hasLoaded, query and queryHits answer from it instead of SQL.
        featureLoader = new FeatureDataLoader(dataSourceInfo, this.dataSetInfo, attrNames, this);
        featureLoader.init();
    }

    /**
     * 加载Poi数据集名称
     *
     * @param conn
     */
    private void loadPoiTableName(Connection conn) {
        // Replaces tableName with the POI dataset name when the file has a table named
        // WTFSMetaTable; any error is printed and ignored, leaving the previous name in place.
        Statement stmt = null;
        ResultSet rs = null;
        try {
            // sqlite_master lists the file's schema objects, so a row here means the table exists.
            String sql = "select * from sqlite_master where type = 'table' and tbl_name = 'WTFSMetaTable'";
            stmt = conn.createStatement();
            rs = stmt.executeQuery(sql);
            // Only the first row's WTFS_POIDATASETNAME is used; the second query runs on the same
            // Statement, which under JDBC closes the first result set.
            if (rs.next()) {
                String sql2 = "select WTFS_POIDATASETNAME from WTFSMetaTable";
                ResultSet rs2 = stmt.executeQuery(sql2);
                if (rs2.next()) {
                    tableName = rs2.getString(1);
                }
                if (rs2 != null) rs2.close();
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (stmt != null) {
                    stmt.close();
                    stmt = null;
                }

                if (rs != null) {
                    rs.close();
                    rs = null;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 加载属性信息
     *
     * @param con
     * @throws Exception
     */
    private void loadAttributeInfo(Connection con) throws Exception {
        // Rebuilds the attribute schema from JDBC column metadata of tableName, so
        // loadPoiTableName must run first; addAttributeItem calls it again to pick up a new
        // column.
        Statement stmt = null;
        ResultSet rs = null;
        try {

            DatabaseMetaData md = con.getMetaData();
            // A null column pattern returns all columns of the table in their metadata order,
            // which becomes the attribute order used elsewhere.
            rs = md.getColumns(con.getCatalog(), null, tableName, null);

            String columnName = null;
            ArrayList<String> attrs = new ArrayList<String>();
            AttributeInfo attrInfo = new AttributeInfo();
            while (rs.next()) {
                columnName = rs.getString("COLUMN_NAME");
                // OID and Geometry are skipped case-insensitively, so neither appears in attrNames
                // or the AttributeInfo.
                if (columnName.equalsIgnoreCase("OID")
                        || columnName.equalsIgnoreCase("Geometry")) {
                    continue;
                }

                AttributeItem item = new AttributeItem();
                item.setName(columnName);
                item.setLength(rs.getInt("COLUMN_SIZE"));
                // Scale is passed as 0, so a NUMERIC column always maps to INTEGER here.
                int type = mapSqlType(rs.getInt("DATA_TYPE"), 0);
                item.setType(type);
                attrInfo.add(item);
                attrs.add(columnName);
            }

            // The array keeps the list order, matching item positions in attrInfo; a table with
            // only OID and Geometry gives an empty array, not null.
            attrNames = new String[attrs.size()];
            for (int i = 0; i < attrNames.length; i++) {
                attrNames[i] = attrs.get(i);
            }

            // A new AttributeInfo replaces the previous one, so items added by earlier calls do
            // not pile up.
            this.dataSetInfo.setAttributeInfo(attrInfo);

        } catch (Exception ex) {
            throw ex;
        } finally {
            try {
                if (stmt != null) {
                    stmt.close();
                    stmt = null;
                }

                if (rs != null) {
                    rs.close();
                    rs = null;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Normalizes JDBC type codes for the write paths. TINYINT, DECIMAL and INTEGER become INTEGER;
     * NULL, CHAR and VARCHAR become VARCHAR; BLOB and CLOB become the codes 104 and 105 checked by
     * insert and update. Other codes, such as BIGINT or DATE, pass through unchanged.
     */
    private int mapSqlType(int sqltype, int scale) {
        int type = sqltype;
        switch (sqltype) {
            case Types.TINYINT:
            case Types.DECIMAL:
            case Types.INTEGER:
                type = Types.INTEGER;
                break;

            case Types.NULL:
            case Types.CHAR:
            case Types.VARCHAR:
                type = Types.VARCHAR;
                break;

            case Types.NUMERIC:
                // NUMERIC maps to INTEGER when scale is 0 and DOUBLE otherwise.
                type = (scale == 0) ? Types.INTEGER : Types.DOUBLE;
                break;

            case Types.FLOAT:
                type = Types.FLOAT;
                break;

            case Types.DOUBLE:
                type = Types.DOUBLE;
                break;

            case Types.BOOLEAN: // 16
                type = Types.BOOLEAN;
                break;
            case Types.BLOB: // 2004
                type = 104;
                break;
            case Types.CLOB: // 2005
                type = 105;
                break;
        }

        return type;
    }

    /**
     * 获取数据集信息
     *
     * @return 数据集信息
     */
    @Override
    public VectorDataSetInfo getDataInfo() {
        return this.dataSetInfo;
    }

    /**
     * 是否是数据仓库
     *
     * @return true表示是数据仓库, false表示否
     */
    @Override
    public boolean isDataRoom() {
        // Always false for this dataset type.
        return false;
    }

    /**
     * 创建数据集的索引
     *
     * @param indexInfo 索引
     * @return true,创建索引成功;false,创建索引失败
     * @throws DataSetException 数据集异常
     */
    @Override
    public boolean createIndex(IndexInfo indexInfo) throws DataSetException {
        String[] attNames = indexInfo.getAttributeNames();
        if (attNames != null) {
            int length = attNames.length;
        }

        indexInfo.getIndexParams();

        // A null or blank index name returns false before any SQL runs.
        String indexName = indexInfo.getName();
        if (null == indexName || "".equals(indexName.trim())) {
            return false;
        }

        IndexType type = indexInfo.getType();

        // Builds the CREATE statement; the attribute name array has to be non-null, because
        // buildIndexSql reads its length.
        String sql = buildIndexSql(0, indexName, attNames, type);
        Connection conn = connectionManager.getConnection(dataPath);
        try {
            Statement stm = conn.createStatement();
            // Statement.execute returns false when no result set is produced, so !flag is true for
            // successful DDL; unlike removeIndex and rebuildIndex, an SQLException here yields
            // false instead of an exception.
            boolean flag = stm.execute(sql);
            stm.close();
            stm = null;
            conn.close();
            conn = null;

            return !flag;
        } catch (SQLException e) {
            return false;
        } finally {
            ObjectCloser.close(conn);
        }
    }

    /**
     * 移除索引
     *
     * @param indexName 索引名称
     * @return 是否移除成功
     * @throws DataSetException 数据集异常
     */
    @Override
    public boolean removeIndex(String indexName) throws DataSetException {
        // Uses DROP INDEX IF EXISTS, so naming an index that does not exist still counts as
        // success.
        if (null == indexName || "".equals(indexName.trim())) {
            return false;
        }

        String sql = buildIndexSql(1, indexName, null, null);
        Connection conn = connectionManager.getConnection(dataPath);
        try {
            Statement stm = conn.createStatement();
            boolean flag = stm.execute(sql);
            stm.close();
            stm = null;
            conn.close();
            conn = null;

            return !flag;
        } catch (SQLException e) {
            Object[] args = {sql};
            throw new DataSetException(GeoSQLiteVectorDataSet.class, "EngineDataSet0012", args, e);
        } finally {
            ObjectCloser.close(conn);
        }
    }

    /**
     * 重建索引
     *
     * @param indexName 索引名称
     * @return true, 重建索引成功;false,重建索引失败
     * @throws DataSetException 数据集异常
     */
    @Override
    public boolean rebuildIndex(String indexName) throws DataSetException {
        if (null == indexName || "".equals(indexName.trim())) {
            return false;
        }

        // REINDEX rebuilds the named index in place; an unknown name raises SQLException, which
        // becomes a DataSetException carrying the SQL.
        String sql = buildIndexSql(2, indexName, null, null);
        Connection conn = connectionManager.getConnection(dataPath);
        try {
            Statement stm = conn.createStatement();
            boolean flag = stm.execute(sql);
            stm.close();
            stm = null;
            conn.close();
            conn = null;

            return !flag;
        } catch (SQLException e) {
            Object[] args = {sql};
            throw new DataSetException(GeoSQLiteVectorDataSet.class, "EngineDataSet0011", args, e);
        } finally {
            ObjectCloser.close(conn);
        }
    }

    /**
     * 创建/删除/重建SQL语句
     *
     * @param createType 语句类型（0创建，1删除，2重建）
     * @param indexName  索引名称
     * @param attrNames  属性名称集合
     * @param type       索引类型
     * @return SQL语句
     */
    private String buildIndexSql(int createType, String indexName, String[] attrNames, IndexType type) {
        // Mode 0 builds, for example, CREATE UNIQUE INDEX "idx" ON datatable ("NAME","CODE"); mode
        // 1 builds DROP INDEX IF EXISTS "idx"; mode 2 builds REINDEX "idx". Index and column names
        // are quoted but the table name is not. Any other mode returns an empty string.
        StringBuffer buffer = new StringBuffer();
        switch (createType) {
            case 0: {
                if (type == IndexType.UNIQUE_INDEX)
                    buffer.append("CREATE UNIQUE INDEX ");
                else
                    buffer.append("CREATE INDEX ");

                buffer.append(quoteIdentifier(indexName));
                buffer.append(" ON ");
                buffer.append(tableName);
                buffer.append(" (");
                // With zero attribute names the column list becomes "()".
                int size = attrNames.length;
                for (int i = 0; i < size; i++) {
                    String attr = attrNames[i];
                    buffer.append(quoteIdentifier(attr));
                    if (i < size - 1) {
                        buffer.append(",");
                    }
                }
                buffer.append(")");
                break;
            }
            case 1: {
                buffer.append(" DROP INDEX IF EXISTS ");
                buffer.append(quoteIdentifier(indexName));
                break;
            }
            case 2: {
                buffer.append("REINDEX ");
                buffer.append(quoteIdentifier(indexName));
                break;
            }
        }

        return buffer.toString();
    }

    /**
     * 获取所有的索引信息
     *
     * @return 索引信息集合
     */
    @Override
    public IndexInfo[] getIndexInfos() {
        // Lists every index in the file, not only those on the feature table; names and types are
        // filled in, attribute names are not.
        String sql = "select * from sqlite_master where type = 'index' ";

        Connection conn = connectionManager.getConnection(dataPath);
        List<IndexInfo> indexList = new ArrayList<IndexInfo>();
        try {
            Statement stm = conn.createStatement();
            ResultSet rs = stm.executeQuery(sql);
            while (rs.next()) {
                IndexInfo indexInfo = new IndexInfo();
                String indexName = rs.getString("name");
                indexInfo.setName(indexName);
                String csql = rs.getString("sql");
                // An index counts as unique when its stored CREATE text contains "UNIQUE" or
                // "unique"; SQLite stores null SQL for automatically created indexes, and those
                // are reported as normal.
                if (csql != null && !"".equals(csql)) {
                    if (csql.contains("UNIQUE") || csql.contains("unique"))
                        indexInfo.setType(IndexType.UNIQUE_INDEX);
                    else
                        indexInfo.setType(IndexType.NORMAL_INDEX);
                } else {
                    indexInfo.setType(IndexType.NORMAL_INDEX);
                }
                indexList.add(indexInfo);
            }
            stm.close();
            stm = null;
            conn.close();
            conn = null;
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            ObjectCloser.close(conn);
        }

        IndexInfo[] infos = new IndexInfo[indexList.size()];

        return indexList.toArray(infos);
    }

    /**
     * 设置元数据信息
     */
    @Override
    public void setMetaInfo(String metaInfo) {
        // Stored only on this object; nothing here persists it to the file.
        this.metaInfo = metaInfo;
    }

    /**
     * 获取元数据信息
     *
     * @return 元数据信息
     */
    @Override
    public String getMetaInfo() {
        return this.metaInfo;
    }

    /**
     * Returns any IFeature that is not a BaseFeature unchanged; otherwise attaches the dataset's
     * AttributeInfo, or a name-only one built from attrNames when the dataset has none, plus a
     * value array of matching size.
     */
    private IFeature prepareFeature(IFeature feature) {
        if (!(feature instanceof BaseFeature)) {
            return feature;
        }

        BaseFeature baseFeature = (BaseFeature) feature;
        // 如果要素不带属性信息的话，会存在baseFeature的attributeInfo被设置为空
        AttributeInfo attrInfo = this.dataSetInfo.getAttributeInfo();
        if (attrInfo == null) {
            attrInfo = new AttributeInfo();
            for (String att : attrNames) {
                AttributeItem item = new AttributeItem(att);
                attrInfo.add(item);
            }
        }

        baseFeature.setAttributeInfo(attrInfo);

        int size = attrInfo.size();
        AttributeValue[] attrValues = new AttributeValue[size];
        for (int i = 0; i < size; i++) {
            AttributeItem item = attrInfo.get(i);
            if (!item.isNullable()) {
                attrValues[i].set(item.getDefaultValue());
            }
        }
        baseFeature.setAttributes(attrValues);
        return baseFeature;
    }

    /**
     * 与数据集中的属性信息进行对齐
     *
     * @param feature 一个BaseFeature对象
     */
    private boolean alignAttributes(BaseFeature feature) {
        // Puts a BaseFeature's values in dataset column order before SQL is built. Insert and
        // update rely on it: on false they return null without writing.
        AttributeInfo featureAttrInfo = feature.getAttributeInfo();
        AttributeValue[] featureAttrValue = feature.getAttributes();

        AttributeInfo attributeInfo = this.dataSetInfo.getAttributeInfo();

        // 无属性字段
        if (featureAttrValue == null) {
            // A feature without values gets the dataset schema and an all-null array, so insert
            // writes only OID and geometry and update only the geometry.
            feature.setAttributeInfo(attributeInfo);
            featureAttrValue = new AttributeValue[attributeInfo.getAttributeNumber()];
            feature.setAttributes(featureAttrValue);
            return true;
        }

        int attrValueNum = featureAttrValue.length;
        int attrNum = featureAttrInfo.getAttributeNumber();
        // Values that do not match the feature's own item count are rejected outright.
        if (attrNum != attrValueNum) {
            return false;
        }

        int dataAttrNum = attributeInfo.getAttributeNumber();

        AttributeValue[] attrValue = null;

        // When counts differ from the dataset, a new array is built by name: each dataset column
        // takes the matching feature value (case-insensitive), unmatched columns stay null and are
        // skipped later, and extra feature attributes are dropped.
        if (attrValueNum != dataAttrNum) {
            // 数据不一致，之后继续修正属性值
            attrValue = new AttributeValue[dataAttrNum];

            // 重新构造attrValue和featureAttrInfo
            for (int i = 0; i < dataAttrNum; i++) {
                String dataAttrName = attrNames[i];
                for (int j = 0; j < attrValueNum; j++) {
                    if (dataAttrName.equalsIgnoreCase(featureAttrInfo.getAttribute(j).getName())) {
                        attrValue[i] = featureAttrValue[j];
                        break;
                    }
                }
            }
        } else {
            // Equal counts are reordered in place. Example: dataset [A,B,C] and feature [B,A,C];
            // at i=0, A is found at j=1, so values and items 0 and 1 swap to [A,B,C]; at i=1, B is
            // found at j=1 and nothing moves.
            attrValue = featureAttrValue;
            for (int i = 0; i < dataAttrNum; i++) {
                String dataAttrName = attrNames[i];
                AttributeItem itemi = featureAttrInfo.getAttribute(i);
                for (int j = i; j < attrValueNum; j++) {
                    AttributeItem itemj = featureAttrInfo.getAttribute(j);
                    if (dataAttrName.equalsIgnoreCase(itemj.getName())) {
                        if (i < j) {
                            // 交换
                            AttributeValue tmp = attrValue[i];
                            attrValue[i] = attrValue[j];
                            attrValue[j] = tmp;
                            // 这里主要是为设置要素的属性信息
                            featureAttrInfo.remove(j);
                            // Item j is removed before item i so that removing i does not shift j;
                            // the items are then re-added crosswise to mirror the value swap.
                            featureAttrInfo.remove(i);
                            featureAttrInfo.add(i, itemj);
                            featureAttrInfo.add(j, itemi);
                        }
                        break;
                    }
                }
            }
        }

        // 设置feature属性值
        feature.setAttributeInfo(attributeInfo);
        // After alignment the feature carries the dataset's AttributeInfo, so insert and update
        // take column names and types from the dataset, not from the caller.
        feature.setAttributes(attrValue);

        return true;
    }

    /**
     * 插入一个要素
     *
     * @param feature 要素对象
     * @return 改变之后的要素（OID有可能会改变）
     * @throws DataSetException 数据集异常
     */
    @Override
    public IFeature insertFeature(IFeature feature) throws DataSetException {
        // A null feature throws, a feature without geometry returns null without writing, and the
        // cast below throws ClassCastException for any IFeature that is not a BaseFeature.
        if (feature == null) {
            throw new DataSetException(GeoSQLiteVectorDataSet.class, "EngineDataSet0002");
        }

        GeoGeometry geometry = feature.getGeometry();
        if (geometry == null) {
            return null;
        }

        // 对齐属性字段
        if (!alignAttributes((BaseFeature) feature)) {
            return null;
        }

        // Only non-null values are written, kept in three parallel lists of name, value and type;
        // a null value leaves that column out of the INSERT or UPDATE.
        AttributeInfo attrInfo = feature.getAttributeInfo();
        AttributeValue attrValues[] = feature.getAttributes();
        List<String> reqAttrName = new ArrayList<String>();
        List<AttributeValue> reqAttrValue = new ArrayList<AttributeValue>();
        List<Integer> attrType = new ArrayList<Integer>();

        // 有可能并不是全部插入
        int i = 0;
        int attrnum = attrInfo.getAttributeNumber();
        for (; i < attrnum; i++) {
            AttributeValue attrValue = attrValues[i];
            if (attrValue == null) {
                continue;
            }
            reqAttrName.add(attrInfo.get(i).getName());
            reqAttrValue.add(attrValue);
            attrType.add(attrInfo.get(i).getType());
        }

        // 生成插入语句集
        ArrayList<String> sqlList = buildSqlList(0, reqAttrName, null);

        // buildSqlList(0) yields one INSERT for OID, GEOMETRY and up to 25 attributes, then one
        // UPDATE ... WHERE OID=? for each further group of up to 25.
        Connection conn = connectionManager.getConnection(dataPath);

        PreparedStatement oidps = null;
        PreparedStatement ps = null;
        ResultSet rowidSet = null;
        try {
            // 获取插入时的OID值
            oidps = conn.prepareStatement("select max(oid) from " + tableName);
            // The new OID is max(oid) + 1; on an empty table max is SQL NULL, getInt returns 0,
            // and the first OID is 1.
            rowidSet = oidps.executeQuery();
            int oid = -1;
            if (rowidSet.next()) {
                oid = rowidSet.getInt(1);
            }
            oid++;

            // 第一条语句插入OID、几何及前25个属性
            int sqlsize = sqlList.size();
            // More than one statement means more than 25 values, so the INSERT binds exactly 25;
            // otherwise it binds them all. For example 60 values give 3 statements, and the INSERT
            // binds 25.
            ps = conn.prepareStatement(sqlList.get(0));

            byte[] geoBytes = null;
            // Geometry bytes follow the file's byte order from the metatable: 0 big-endian,
            // anything else little-endian.
            if (endian == 0) {
                geoBytes = geoWriter.writeByBigEndian(geometry);
            } else {
                geoBytes = geoWriter.writeByLittleEndian(geometry);
            }

            // Parameters 1 and 2 are OID and geometry, so attribute parameters start at 3.
            ps.setInt(1, oid);
            ps.setBytes(2, geoBytes);

            int paramIndex = 3;
            int reqAttrNum = reqAttrName.size();

            int columnCount = 0;
            if (sqlsize > 1) {
                columnCount = 25;
            } else {
                columnCount = reqAttrNum;
            }

            int attrIndex = 0;
            while (attrIndex < columnCount) {
                AttributeValue value = reqAttrValue.get(attrIndex);

                // Binding by type: SMALLINT and INTEGER as int, FLOAT and DOUBLE as double, CHAR
                // and VARCHAR as string, BIGINT as long, and 104 as bytes or null. Any other type
                // code, such as 105, leaves its parameter unbound.
                switch (attrType.get(attrIndex)) {
                    case java.sql.Types.SMALLINT:
                        ps.setInt(paramIndex, value.getInt());
                        break;
                    case java.sql.Types.INTEGER:
                        ps.setInt(paramIndex, value.getInt());
                        break;
                    case java.sql.Types.FLOAT:
                    case java.sql.Types.DOUBLE:
                        ps.setDouble(paramIndex, value.getDouble());
                        break;
                    case java.sql.Types.DATE:
                    case java.sql.Types.TIME:
                    case java.sql.Types.TIMESTAMP:
                        // A date value of 0 ms is written as the current time; any other value is
                        // read as epoch milliseconds.
                        if (0 == value.getLong()) {
                            GregorianCalendar nowDate = new GregorianCalendar();
                            ps.setDate(paramIndex, new Date(nowDate.getTimeInMillis()));
                        } else {
                            ps.setDate(paramIndex, new Date(value.getLong()));
                        }

                        break;
                    case java.sql.Types.CHAR:
                    case java.sql.Types.VARCHAR:
                        ps.setString(paramIndex, value.getString());
                        break;
                    case java.sql.Types.BOOLEAN:
                        // Booleans are stored as the text "T" or "F", not as 0/1.
                        String s = (value.getBoolean()) ? "T" : "F";
                        ps.setString(paramIndex, s);
                        break;
                    case java.sql.Types.BIGINT:
                        ps.setLong(paramIndex, value.getLong());
                        break;
                    // 映射后的BLOB类型
                    case 104:
                        ps.setBytes(paramIndex, value.isNull() ? null : value.getBytes());
                        break;
                    default:
                        // do nothing
                        break;
                }

                attrIndex++;
                paramIndex++;
            }

            // A zero row count rolls back and returns null, so the feature gets no OID.
            int count = ps.executeUpdate();
            if (count <= 0) {
                // 执行失败，尝试回滚所有操作
                conn.rollback();
                return null;
            }

            // 其余属性按OID逐组更新
            for (i = 1; i < sqlsize; i++) {
                // Each further group re-prepares a statement on the same connection; the previous
                // statement is closed first.
                ObjectCloser.close(ps);
                ps = conn.prepareStatement(sqlList.get(i));
                paramIndex = 1;
                // columnCount is one past the last attribute parameter. With 60 values: at i=1 it
                // is 1+min(25,35)=26, binding values 25..49 to parameters 1..25 and the OID at 26;
                // at i=2 it is 1+min(25,10)=11, binding values 50..59 to parameters 1..10 and the
                // OID at 11.
                columnCount = 1 + Math.min(25, reqAttrNum - i * 25);
                int valueIndex = i * 25;
                while (paramIndex < columnCount) {
                    AttributeValue value = reqAttrValue.get(valueIndex);

                    switch (attrType.get(valueIndex)) {
                        case java.sql.Types.SMALLINT:
                            ps.setInt(paramIndex, value.getInt());
                            break;
                        case java.sql.Types.INTEGER:
                            ps.setInt(paramIndex, value.getInt());
                            break;
                        case java.sql.Types.FLOAT:
                        case java.sql.Types.DOUBLE:
                            ps.setDouble(paramIndex, value.getDouble());
                            break;
                        case java.sql.Types.DATE:
                        case java.sql.Types.TIME:
                        case java.sql.Types.TIMESTAMP:
                            if (0 == value.getLong()) {
                                GregorianCalendar nowDate = new GregorianCalendar();
                                ps.setDate(paramIndex, new Date(nowDate.getTimeInMillis()));
                            } else {
                                ps.setDate(paramIndex, new Date(value.getLong()));
                            }
                            break;
                        case java.sql.Types.CHAR:
                        case java.sql.Types.VARCHAR:
                            ps.setString(paramIndex, value.getString());
                            break;
                        case java.sql.Types.BOOLEAN:
                            String s = (value.getBoolean()) ? "T" : "F";
                            ps.setString(paramIndex, s);
                            break;
                        case java.sql.Types.BIGINT:
                            ps.setLong(paramIndex, value.getLong());
                            break;
                        // 映射后的BLOB类型
                        case 104:
                            ps.setBytes(paramIndex, value.isNull() ? null : value.getBytes());
                            break;
                        default:
                            // do nothing
                            break;
                    }

                    paramIndex++;
                    valueIndex++;
                }

                ps.setLong(paramIndex, oid);

                count = ps.executeUpdate();
                if (count <= 0) {
                    // 执行失败，尝试回滚所有操作
                    conn.rollback();
                    return null;
                }
            }

            // 更新数据索引表RTREE部分
            GeoEnvelope env = geometry.getEnvelopeInternal();
            // The dataindex box is the geometry's envelope; the statement is an UPDATE, so it
            // changes a row only if one with this OID already exists, and zero rows rolls back and
            // returns null.
            double minX = env.getMinX();
            double minY = env.getMinY();
            double maxX = env.getMaxX();
            double maxY = env.getMaxY();

            // Coordinates and OID are concatenated into the SQL as numbers, not bound as
            // parameters.
            String updateSQL = "update dataindex set xmin = " + minX + " ,ymin = " + minY
                    + " ,xmax = " + maxX + ",ymax = " + maxY + " where oid = " + oid;
            ObjectCloser.close(ps);
            ps = conn.prepareStatement(updateSQL);
            count = ps.executeUpdate();
            if (count <= 0) {
                // 如果执行失败，按照往常的做法一般是回滚所有操作。
                conn.rollback();
                return null;
            }
            // 判断是否需要更新快速管理的环境信息
            env = dataSetInfo.getEnvelope();
            // The metatable extent is only widened: one batched update per side the new envelope
            // exceeds. Example: dataset X -180..180 and geometry minX -190 add only an "XMin" =
            // -190 entry. If no side exceeds, the batch is empty.
            GeoEnvelope genv = geometry.getEnvelopeInternal();
            ObjectCloser.close(ps);
            ps = conn.prepareStatement("update metatable set value = ? where name = ? ");
            if (genv.getMinX() < env.getMinX()) {
                ps.setDouble(1, genv.getMinX());
                ps.setString(2, "XMin");
                ps.addBatch();
            }
            if (genv.getMinY() < env.getMinY()) {
                ps.setDouble(1, genv.getMinY());
                ps.setString(2, "YMin");
                ps.addBatch();
            }
            if (genv.getMaxX() > env.getMaxX()) {
                ps.setDouble(1, genv.getMaxX());
                ps.setString(2, "XMax");
                ps.addBatch();
            }
            if (genv.getMaxY() > env.getMaxY()) {
                ps.setDouble(1, genv.getMaxY());
                ps.setString(2, "YMax");
                ps.addBatch();
            }
            ps.executeBatch();
            // The in-memory envelope is widened to match what was just written to the metatable.
            env.expandToInclude(genv);

            // 更新要素的OID
            if (feature instanceof BaseFeature) {
                ((BaseFeature) feature).setOID(oid);
            }

            // The same object is returned, now carrying the assigned OID.
            return feature;
        } catch (SQLException ex) {
            ex.printStackTrace();
            throw new DataSetException(GeoSQLiteVectorDataSet.class, "EngineDataSet0001", ex);
        } finally {
            // Result set and statements are closed before the connection; all four are closed on
            // every exit path, including the early returns.
            ObjectCloser.close(rowidSet);
            ObjectCloser.close(oidps);
            ObjectCloser.close(ps);
            ObjectCloser.close(conn);
        }
    }

    /**
     * 生成SQL语句集（0插入，1更新，2删除），每条语句最多25个属性
     */
    private ArrayList<String> buildSqlList(int type, List<String> attrNames, GeoGeometry geometry) {
        // Builds statements that bind at most 25 attributes each; column names are appended
        // without quoting, so they must be plain identifiers.
        ArrayList<String> sqlList = new ArrayList<String>();
        int attrnum = 0;
        StringBuffer sql = new StringBuffer();

        switch (type) {
            case 0:
                attrnum = attrNames.size();
                int i = 0;
                // Integer division gives the count of follow-up UPDATEs: 30 names give (29)/25 =
                // 1, 25 names give 0, and 0 names give -1/25 = 0 in Java, so only the INSERT with
                // OID and GEOMETRY is produced.
                int num = (attrnum - 1) / 25;
                sql.append("INSERT INTO ");
                sql.append(tableName);
                sql.append(" ( OID,GEOMETRY");
                // The INSERT covers names 0..24 (or fewer) with one "?" each, after the two fixed
                // OID and GEOMETRY placeholders.
                int columnCount = Math.min(25, attrnum);
                for (i = 0; i < columnCount; i++) {
                    sql.append(", ");
                    sql.append(attrNames.get(i));
                }
                sql.append(") VALUES(?,?");
                for (i = 0; i < columnCount; i++) {
                    sql.append(",?");
                }

                sql.append(")");
                sqlList.add(sql.toString());

                // Each follow-up statement covers names groupIndex*25 up to 25 further names,
                // stopping at the end of the list; with 30 names it is "UPDATE t SET n25=?, ...,
                // n29=? WHERE OID=?".
                for (int groupIndex = 1; groupIndex <= num; groupIndex++) {
                    sql = new StringBuffer();
                    sql.append("UPDATE ");
                    sql.append(tableName);
                    sql.append(" SET ");
                    int itemIndex = 0;
                    for (i = groupIndex * 25; itemIndex < 25 && i != attrnum; i++, itemIndex++) {
                        if (itemIndex != 0) sql.append(", ");
                        sql.append(attrNames.get(i));
                        sql.append("=?");
                    }

                    sql.append(" WHERE OID=?");
                    sqlList.add(sql.toString());
                }

                break;
            case 1:
                attrnum = attrNames.size();
                num = (attrnum - 1) / 25;

                // Update mode: the first statement sets GEOMETRY only when a geometry is given,
                // then up to 25 names, with the OID last; follow-up groups are built the same way
                // as in insert mode.
                columnCount = Math.min(25, attrnum);
                sql.append("UPDATE ");
                sql.append(tableName);
                sql.append(" SET ");

                if (geometry != null) {
                    sql.append("GEOMETRY");
                    sql.append("=?");
                }

                for (i = 0; i < columnCount; i++) {
                    // A comma goes before every name except the very first item of the SET list,
                    // which is the first name only when there is no geometry.
                    if (geometry != null || i != 0) sql.append(", ");
                    sql.append(attrNames.get(i));
                    sql.append("=?");
                }

                sql.append(" WHERE OID=?");
                sqlList.add(sql.toString());

                for (int groupIndex = 1; groupIndex <= num; groupIndex++) {
                    sql = new StringBuffer();
                    sql.append("UPDATE ");
                    sql.append(tableName);
                    sql.append(" SET ");
                    int itemIndex = 0;

                    for (i = groupIndex * 25; itemIndex < 25 && i != attrnum; i++, itemIndex++) {
                        if (itemIndex != 0) sql.append(", ");
                        sql.append(attrNames.get(i));
                        sql.append("=?");
                    }

                    sql.append(" WHERE OID=?");
                    sqlList.add(sql.toString());
                }

                break;
            case 2:
                // Delete mode ignores names and geometry and yields one parameterized DELETE by
                // OID.
                sql.append("DELETE FROM ");
                sql.append(tableName);
                sql.append(" WHERE OID=?");
                sqlList.add(sql.toString());
                break;
        }

        return sqlList;
    }

    /**
     * 插入一组要素
     *
     * @param features 要素集合
     * @return 插入成功的要素列表
     */
    @Override
    public List<IFeature> insertFeatures(List<IFeature> features) {
        // A null list returns null. Features are inserted one by one; a null element throws
        // partway, after earlier features are already written.
        if (features == null) {
            return null;
        }

        // 目前仅仅使用循环逐一插入
        List<IFeature> list = new ArrayList<IFeature>();
        for (IFeature feature : features) {
            if (feature == null) {
                throw new DataSetException(GeoSQLiteVectorDataSet.class, "EngineDataSet0002");
            }

            // A null result from insertFeature (no geometry, misaligned values or zero rows) is
            // still added, so the returned list keeps the input positions.
            feature = insertFeature(feature);
            list.add(feature);
        }

        return list;
    }

    /**
     * 删除一个要素
     *
     * @param feature 要素对象
     * @return 删除的要素
     * @throws DataSetException 数据集异常
     */
    @Override
    public IFeature deleteFeature(IFeature feature) throws DataSetException {
        // Deletes by the feature's OID and returns the same object whether or not any row matched;
        // a null feature returns null without SQL.
        if (feature != null) {
            long featureId = feature.getOID();
            deleteFeature(featureId);
        }

        return feature;
    }

    /**
     * 删除一组要素
     *
     * @param features 要素集合
     * @return 删除的要素列表
     */
    @Override
    public List<IFeature> deleteFeatures(List<IFeature> features) {
        if (features == null) {
            return null;
        }

        // Each delete failure is caught and skipped, so the result holds only features whose
        // delete ran without an exception.
        List<IFeature> list = new ArrayList<IFeature>();
        for (IFeature feature : features) {
            try {
                IFeature f = deleteFeature(feature);
                if (f != null) {
                    list.add(f);
                }
            } catch (Exception e) {
                continue;
            }
        }

        return list;
    }

    /**
     * 更新单个要素
     *
     * @param feature 要素对象
     * @return 更新成功之后的要素（OID不会改变）
     * @throws DataSetException 数据集异常
     */
    @Override
    public IFeature updateFeature(IFeature feature) throws DataSetException {
        // Same alignment and grouping as insertFeature, but the OID is not changed and a null
        // geometry is allowed: then only attributes are updated and dataindex is left alone.
        if (feature == null) {
            throw new DataSetException(GeoSQLiteVectorDataSet.class, "EngineDataSet0002");
        }

        // 对齐属性字段
        if (!alignAttributes((BaseFeature) feature)) {
            return null;
        }

        AttributeInfo attrInfo = feature.getAttributeInfo();
        AttributeValue attrValues[] = feature.getAttributes();
        GeoGeometry geometry = feature.getGeometry();
        List<String> reqAttrName = new ArrayList<String>();
        List<AttributeValue> reqAttrValue = new ArrayList<AttributeValue>();
        List<Integer> attrType = new ArrayList<Integer>();

        int i = 0;
        int attrnum = attrInfo.getAttributeNumber();
        for (; i < attrnum; i++) {
            AttributeValue attrValue = attrValues[i];
            if (attrValue == null) {
                continue;
            }
            reqAttrName.add(attrInfo.get(i).getName());
            reqAttrValue.add(attrValue);
            attrType.add(attrInfo.get(i).getType());
        }

        // Update mode puts the optional GEOMETRY first, then the first 25 attributes, with the OID
        // as the last parameter of every statement.
        ArrayList<String> sqlList = buildSqlList(1, reqAttrName, geometry);
        Connection conn = connectionManager.getConnection(dataPath);
        PreparedStatement ps = null;

        try {
            // 第一条语句更新几何及前25个属性
            int paramIndex = 1;
            // paramIndex starts at 1, or at 2 when the geometry takes parameter 1.
            ps = conn.prepareStatement(sqlList.get(0));
            int count = 0;
            boolean isok = true;

            if (geometry != null) {
                byte[] geoBytes = null;
                if (endian == 0) {
                    geoBytes = geoWriter.writeByBigEndian(geometry);
                } else {
                    geoBytes = geoWriter.writeByLittleEndian(geometry);
                }

                // The geometry is bound with setObject as a byte array.
                paramIndex = 2;
                ps.setObject(1, geoBytes);
            }

            int sqlsize = sqlList.size();
            int attrIndex = 0;
            int reqAttrNum = reqAttrName.size();

            // As in insert, the first statement binds 25 values when more statements follow,
            // otherwise all of them.
            int columnCount = 0;
            if (sqlsize > 1) {
                columnCount = 25;
            } else {
                columnCount = reqAttrNum;
            }

            while (attrIndex < columnCount) {
                AttributeValue value = reqAttrValue.get(attrIndex);

                switch (attrType.get(attrIndex)) {
                    case java.sql.Types.SMALLINT:
                        ps.setInt(paramIndex, value.getInt());
                        break;
                    case java.sql.Types.INTEGER:
                        ps.setInt(paramIndex, value.getInt());
                        break;
                    case java.sql.Types.FLOAT:
                    case java.sql.Types.DOUBLE:
                        ps.setDouble(paramIndex, value.getDouble());
                        break;
                    case java.sql.Types.DATE:
                    case java.sql.Types.TIME:
                    case java.sql.Types.TIMESTAMP:
                        if (0 == value.getLong()) {
                            GregorianCalendar nowDate = new GregorianCalendar();
                            ps.setDate(paramIndex, new Date(nowDate.getTimeInMillis()));
                        } else {
                            ps.setDate(paramIndex, new Date(value.getLong()));
                        }
                        break;
                    case java.sql.Types.CHAR:
                    case java.sql.Types.VARCHAR:
                        ps.setString(paramIndex, value.getString());
                        break;
                    case java.sql.Types.BOOLEAN:
                        String s = (value.getBoolean()) ? "T" : "F";
                        ps.setString(paramIndex, s);
                        break;
                    case java.sql.Types.BIGINT:
                        ps.setLong(paramIndex, value.getLong());
                        break;
                    // 映射后的BLOB类型
                    case 104:
                        ps.setBytes(paramIndex, value.isNull() ? null : value.getBytes());
                        break;
                    default:
                        // do nothing
                        break;
                }

                attrIndex++;
                paramIndex++;
            }

            // The OID follows the last attribute; with a geometry and 3 values, parameter 1 is the
            // geometry, 2..4 are values and 5 is the OID.
            if (isok) {
                ps.setLong(paramIndex, feature.getOID());
            }

            count = ps.executeUpdate();
            if (count <= 0) {
                // 如果执行失败，按照往常的做法一般是回滚所有操作。
                conn.rollback();
                return null;
            }

            // Further groups use the same arithmetic as insertFeature, with the feature's existing
            // OID in the WHERE.
            for (i = 1; i < sqlsize; i++) {
                ObjectCloser.close(ps);
                ps = conn.prepareStatement(sqlList.get(i));
                paramIndex = 1;
                columnCount = 1 + Math.min(25, reqAttrNum - i * 25);
                int valueIndex = i * 25;

                while (paramIndex < columnCount) {
                    AttributeValue value = reqAttrValue.get(valueIndex);

                    switch (attrType.get(valueIndex)) {
                        case java.sql.Types.SMALLINT:
                            ps.setInt(paramIndex, value.getInt());
                            break;
                        case java.sql.Types.INTEGER:
                            ps.setInt(paramIndex, value.getInt());
                            break;
                        case java.sql.Types.FLOAT:
                        case java.sql.Types.DOUBLE:
                            ps.setDouble(paramIndex, value.getDouble());
                            break;
                        case java.sql.Types.DATE:
                        case java.sql.Types.TIME:
                        case java.sql.Types.TIMESTAMP:
                            if (0 == value.getLong()) {
                                GregorianCalendar nowDate = new GregorianCalendar();
                                ps.setDate(paramIndex, new Date(nowDate.getTimeInMillis()));
                            } else {
                                ps.setDate(paramIndex, new Date(value.getLong()));
                            }
                            break;
                        case java.sql.Types.CHAR:
                        case java.sql.Types.VARCHAR:
                            ps.setString(paramIndex, value.getString());
                            break;
                        case java.sql.Types.BOOLEAN:
                            String s = (value.getBoolean()) ? "T" : "F";
                            ps.setString(paramIndex, s);
                            break;
                        case java.sql.Types.BIGINT:
                            ps.setLong(paramIndex, value.getLong());
                            break;
                        // 映射后的BLOB类型
                        case 104:
                            ps.setBytes(paramIndex, value.isNull() ? null : value.getBytes());
                            break;
                        default:
                            // do nothing
                            break;
                    }

                    paramIndex++;
                    valueIndex++;
                }

                ps.setLong(paramIndex, feature.getOID());

                count = ps.executeUpdate();
                if (count <= 0) {
                    // 如果执行失败，按照往常的做法一般是回滚所有操作。
                    conn.rollback();
                    return null;
                }
            }

            // 更新数据索引表RTREE部分
            if (geometry != null) {
                // Only the dataindex box is refreshed here; unlike insert, the metatable extent is
                // not widened on update.
                GeoEnvelope env = geometry.getEnvelopeInternal();
                double minX = env.getMinX();
                double minY = env.getMinY();
                double maxX = env.getMaxX();
                double maxY = env.getMaxY();
                String updateSQL = "update dataindex set xmin = " + minX + " ,ymin = " + minY
                        + " ,xmax = " + maxX + ",ymax = " + maxY + " where oid = " + feature.getOID();
                ObjectCloser.close(ps);
                ps = conn.prepareStatement(updateSQL);
                count = ps.executeUpdate();
                if (count <= 0) {
                    // 如果执行失败，按照往常的做法一般是回滚所有操作。
                    conn.rollback();
                    return null;
                }
            }
            return feature;
        } catch (SQLException ex) {
            ex.printStackTrace();
            throw new DataSetException(GeoSQLiteVectorDataSet.class, "EngineDataSet0001", ex);
        } finally {
            ObjectCloser.close(ps);
            ObjectCloser.close(conn);
        }
    }

    /**
     * 更新一组要素
     *
     * @param features 要素集合
     * @return 更新成功的要素列表
     */
    @Override
    public List<IFeature> updateFeatures(List<IFeature> features) {
        // A null list returns null; failed or null updates are skipped, so the result may be
        // shorter than the input.
        if (features == null) {
            return null;
        }

        List<IFeature> list = new ArrayList<IFeature>();
        for (IFeature feature : features) {
            try {
                IFeature f = updateFeature(feature);
                if (f != null) {
                    list.add(f);
                }
            } catch (Exception e) {
                continue;
            }
        }

        return list;
    }

    /**
     * 增加一个属性项
     * 如果属性类型不受支持，抛出DataSetException异常
     *
     * @param att 属性项
     * @return true 增加成功，false 增加失败
     * @throws DataSetException 数据集异常
     */
    @Override
    public boolean addAttributeItem(AttributeItem att) throws DataSetException {
        // Adds one column with ALTER TABLE and then reloads the schema on the same connection, so
        // later inserts and queries see the new column.
        int attType = att.getType();

        // An empty type string from columnDefinition, such as for BIGINT or BOOLEAN, raises
        // DataSetException with the type code before any SQL runs.
        String[] columnCharacters = columnDefinition(att);

        // 构造 ADD 字段的语句
        String columnCharacter = columnCharacters[0];
        String columnDefValue = columnCharacters[1];
        if (columnCharacter == null || "".equals(columnCharacter)) {
            throw new DataSetException(getClass(), "EngineDataSet0028", new String[]{String.valueOf(attType)});
        }

        // 操作结果
        boolean result = false;

        // 构造SQL语句
        String dataName = tableName;
        // Nullability is written out explicitly; a non-nullable column relies on the default
        // clause from columnDefinition.
        String isNullable = att.isNullable() ? "null" : "not null";
        // The column name is upper-cased and quoted, for example ALTER TABLE datatable ADD "NAME"
        // VARCHAR(50)  default 'x'  not null.
        String sql = "ALTER TABLE " + dataName + " ADD " + quoteIdentifier(att.getName().toUpperCase()) + " "
                + columnCharacter + " " + columnDefValue + " " + isNullable;

        Connection conn = connectionManager.getConnection(dataPath);
        Statement stmt = null;

        try {
            stmt = conn.createStatement();

            // 执行ADD词句, 并获得影响的行数
            int count = stmt.executeUpdate(sql);
            // DDL reports 0 affected rows, so any non-negative count counts as success.
            result = (count >= 0);
            // Reloading rebuilds attrNames and the AttributeInfo, so alignAttributes and the
            // select builders include the new column.
            loadAttributeInfo(conn);
        } catch (Exception e) {
            throw new DataSetException(getClass(), "EngineDataSet0029", new String[]{sql}, e);
        } finally {
            closeQuietly(null, stmt, null, conn);
        }

        return result;
    }

    /**
     * 删除一个属性项（不支持）
     *
     * @param name 属性名
     * @return 始终返回false
     * @throws DataSetException 数据集异常
     */
    @Override
    public boolean deleteAttributeItem(String name) throws DataSetException {
        // Unsupported: returns false without touching the file.
        return false;
    }

    /**
     * 更新一个属性项（不支持）
     *
     * @param att 属性项
     * @return 始终返回false
     * @throws DataSetException 数据集异常
     */
    @Override
    public boolean updateAttributeItem(AttributeItem att) throws DataSetException {
        // Unsupported: returns false without touching the file.
        return false;
    }

    /**
     * 根据过滤条件进行查询
     *
     * @param filter 过滤对象
     * @return 结果要素游标对象
     * @throws DataSetException 数据集异常
     */
    @Override
    public IFeatureCursor query(IFeatureFilter filter) throws DataSetException {
        // A null filter throws. On success the returned cursor owns the connection, statement and
        // result set, so the caller must close the cursor to release them.
        if (filter == null) {
            throw new DataSetException(GeoSQLiteVectorDataSet.class, "EngineDataSet0006");
        }

        // 从预加载器中进行查询
        if (null != featureLoader && featureLoader.hasLoaded()) {
            // Once the preloader has finished loading, it answers without touching the database.
            return featureLoader.query(filter);
        }

        // Builds the full select statement, with "?" placeholders from the filter's prepared where
        // clause.
        String sql = buildQuerySql(filter, false);
        Connection conn = null;

        // 从连接池获取数据库连接
        conn = connectionManager.getConnection(dataPath);

        SQLiteFeatureCursor cursor = null;
        ResultSet rs = null;
        PreparedStatement ps = null;
        try {
            ps = conn.prepareStatement(sql);

            // Prepared objects are bound in list order to parameters 1..n, so their order must
            // match the placeholders.
            List<?> preparedObjs = filter.getPreparedObjects();
            if (preparedObjs != null && !preparedObjs.isEmpty()) {
                int size = preparedObjs.size();
                for (int i = 0; i < size; i++) {
                    ps.setObject(i + 1, preparedObjs.get(i));
                }
            }

            rs = ps.executeQuery();

            // The cursor gets the byte order so it can decode geometry bytes the same way they
            // were written.
            cursor = new SQLiteFeatureCursor(conn, ps, rs,
                    this.dataSetInfo, filter, endian);
        } catch (SQLException e) {
            Object[] args = {sql};
            throw new DataSetException(GeoSQLiteVectorDataSet.class, "EngineDataSet0001", args, e);
        } finally {
            // 游标创建成功时由游标负责关闭资源
            if (cursor == null) {
                ObjectCloser.close(rs);
                ObjectCloser.close(ps);
                ObjectCloser.close(conn);
            }
        }

        return cursor;
    }

    /**
     * 根据过滤条件进行查询,返回满足过滤条件的要素个数
     *
     * @param filter 过滤对象
     * @return 满足过滤条件的要素个数
     * @throws DataSetException 数据集异常
     */
    @Override
    public int queryHits(IFeatureFilter filter) throws DataSetException {
        // Same routing and binding as query, but the SQL selects count(*) and the connection is
        // closed before returning.
        if (filter == null) {
            throw new DataSetException(GeoSQLiteVectorDataSet.class, "EngineDataSet0006");
        }

        // 从预加载器中进行查询
        if (null != featureLoader && featureLoader.hasLoaded()) {
            return featureLoader.queryHits(filter);
        }

        // Passing true makes appendSelectClause emit count(*) instead of the column list.
        String sql = buildQuerySql(filter, true);
        Connection conn = null;

        // 从连接池获取数据库连接
        conn = connectionManager.getConnection(dataPath);

        int count = 0;

        try {
            PreparedStatement ps = conn.prepareStatement(sql);
            List<?> preparedObjs = filter.getPreparedObjects();
            if (preparedObjs != null && !preparedObjs.isEmpty()) {
                int size = preparedObjs.size();
                for (int i = 0; i < size; i++) {
                    ps.setObject(i + 1, preparedObjs.get(i));
                }
            }

            ResultSet rs = ps.executeQuery();
            // The count is read from the first row; an empty result leaves 0.
            if (rs.next()) {
                count = rs.getInt(1);
            }
            ObjectCloser.close(rs);
            ObjectCloser.close(ps);

        } catch (SQLException e) {
            Object[] args = {sql};
            throw new DataSetException(GeoSQLiteVectorDataSet.class, "EngineDataSet0001", args, e);
        } finally {
            ObjectCloser.close(conn);
        }

        return count;
    }

    /**
     * 构建查询语句
     *
     * @param filter    查询过滤器
     * @param queryHits 是否是查询个数
     * @return 查询String
     */
    private String buildQuerySql(IFeatureFilter filter, boolean queryHits) {
        // Always uses the filter's prepared where clause; an empty or null clause becomes "1=1".
        boolean isPrepared = true;

        String whereStr = null;
        if (isPrepared) whereStr = filter.getPreparedWhereCause();

        if (null == whereStr || "".equalsIgnoreCase(whereStr)) {
            whereStr = "1=1";
        } else {
            String tmp = whereStr.trim().toLowerCase();
            // 只有一个group by
            if (tmp.startsWith("group ")) {
                // A clause holding only GROUP BY gets a "1=1" prefix so "where" is followed by a
                // condition. Example: "GROUP BY kind" gives " 1=1 GROUP BY kind"; substring(5)
                // drops "group" before checking for "by ".
                tmp = tmp.substring(5).trim();
                if (tmp.startsWith("by ")) {
                    whereStr = " 1=1 " + whereStr;
                }
            }
        }

        // The order clause is qualified with "d." later in appendWhereOrder.
        String orderStr = filter.orderCause();

        StringBuffer buffer = new StringBuffer();

        // Without explicit result names, every column in attrNames is selected.
        String[] queryAttributes = filter.resultAttributeNames();
        if (queryAttributes == null)
            queryAttributes = attrNames;
        // When false, the geometry column is left out of the select list.
        boolean queryGeometry = filter.isQueryGeometry();

        // Plain filters qualify attribute names with "d."; spatial filters are cast to
        // SpatialFeatureFilter, so other ISpatialFilter implementations throw ClassCastException.
        if (filter instanceof FeatureFilter) {
            appendSelectClause(buffer, queryAttributes, queryHits, false, queryGeometry);
            whereStr = qualifyWhereFields(whereStr);
            appendWhereOrder(buffer, whereStr, orderStr);
        } else if (filter instanceof ISpatialFilter) {
            SpatialFeatureFilter sFilter = (SpatialFeatureFilter) filter;
            // Filter geometries are requested in the dataset's coordinate system, so the box test
            // compares like with like.
            List<GeoGeometry> listGeoGeometry = sFilter.getGeometries(dataSetInfo.getCoordRef());
            // A spatial filter without geometries is built exactly like a plain filter, with no
            // dataindex join.
            if (listGeoGeometry == null || listGeoGeometry.size() == 0) {
                // 没有几何对象时按普通查询处理
                appendSelectClause(buffer, queryAttributes, queryHits, false, queryGeometry);
                whereStr = qualifyWhereFields(whereStr);
                appendWhereOrder(buffer, whereStr, orderStr);
            } else {
                // The spatial branch joins dataindex; the next line rewrites each standalone OID
                // word outside single-quoted text to d.OID (the lookahead needs an even number of
                // quotes after it), e.g. "OID > 5 and NAME = 'OID'" becomes "d.OID > 5 and NAME =
                // 'OID'". Other attribute names are not prefixed in this branch.
                appendSelectClause(buffer, queryAttributes, queryHits, true, queryGeometry);
                // 查询条件中可能会带有OID查询,datatable表也有OID,需要统一,否则有歧义
                whereStr = whereStr.replaceAll("(?i)\\bOID\\b(?=(?:[^']*'[^']*')*[^']*$)", "d.OID");
                whereStr = appendSpatialWhere(listGeoGeometry, sFilter, whereStr);
                appendWhereOrder(buffer, whereStr, orderStr);
            }
        }


        return buffer.toString();
    }


    /**
     * Builds the select list and the from clause. The feature table is always aliased d, and
     * dataindex is added as i only for spatial queries.
     */
    private void appendSelectClause(StringBuffer buffer, String[] attrArray,
                                    boolean queryHits, boolean queryBySpatial, boolean queryGeometry) {
        buffer.append("select ");
        if (queryHits) {

            // Count queries ignore the attribute list and the geometry flag.
            buffer.append("count(*)");

        } else {
            // 对于OID和Geometry使用别名
            GeometryType type = dataSetInfo.getGeometryType();
            // Annotation datasets select every column with "*", with no aliases or attribute
            // filtering.
            if (type == GeometryType.ANNOTATION) {
                buffer.append("*");
            } else {
                // Id and geometry columns are aliased to OID and GEOMETRY, and matching names in
                // the attribute list are skipped so they are not selected twice.
                String oidFiled = dataSetInfo.getIdColumnName();
                String geometryFiled = dataSetInfo.getSpatialColumnName();

                int size = 0;
                buffer.append("d.");
                buffer.append(oidFiled);
                buffer.append(" as OID");

                if (queryGeometry) {
                    buffer.append(",d.");
                    buffer.append(geometryFiled);
                    buffer.append(" as GEOMETRY");
                }

                if (attrArray != null) {
                    size = attrArray.length;
                }

                for (int i = 0; i < size; i++) {
                    String attr = attrArray[i];
                    if (attr.equalsIgnoreCase(oidFiled)
                            || attr.equalsIgnoreCase(geometryFiled)) {
                        continue;
                    }
                    if (i < size)
                        buffer.append(",");

                    // An opening parenthesis after the first character marks an aggregate
                    // expression such as "max(AREA)".
                    int idx = attr.indexOf("(");

                    // 对聚集函数
                    if (idx > 0) {
                        // An aggregate is aliased to its function name plus its list position,
                        // e.g. "max(AREA)" at index 2 becomes "max(AREA) as max2"; plain names
                        // become "d.NAME as NAME".
                        buffer.append(attr);
                        buffer.append(" as ");
                        buffer.append(attr.substring(0, idx) + i);
                    } else {
                        buffer.append("d.");
                        buffer.append(attr);
                        buffer.append(" as ");
                        buffer.append(attr);
                    }
                }
            }
        }

        // The table name is appended without quoting, followed by the alias d.
        buffer.append(" from ");
        buffer.append(tableName);
        // 目前查询涉及两个表，需要指定别名
        buffer.append(" d");

        // The comma join is completed by the "d.oid = i.oid" condition that appendSpatialWhere
        // adds.
        if (queryBySpatial) {
            buffer.append(" ,dataindex i ");
        }
    }

    /**
     * Empty where or order strings are left out; the order clause gets the same "d." qualification
     * as plain where clauses.
     */
    private void appendWhereOrder(StringBuffer buffer, String whereStr, String orderStr) {
        if (whereStr != null && !"".equals(whereStr)) {
            buffer.append(" where ");
            buffer.append(whereStr);
        }

        if (orderStr != null && !"".equals(orderStr)) {
            // Order fields are qualified only when surrounded by spaces, which qualifyWhereFields
            // supplies by adding a leading space.
            orderStr = qualifyWhereFields(orderStr);
            buffer.append(" order by ");
            buffer.append(orderStr);
        }
    }

    /**
     * Adds one bounding-box overlap test against dataindex per non-null filter geometry, then the
     * join condition; relation types are read by the same index, so the list must have an entry
     * for each geometry.
     */
    private String appendSpatialWhere(List<GeoGeometry> listGeoGeometry, SpatialFeatureFilter sFilter,
                                      String whereStr) {
        if (listGeoGeometry == null) {
            return whereStr;
        }

        List<SpatialRelationType> relationTypes = sFilter.getSpatialRelations();
        double distance = sFilter.getDistance();
        // The projection ID decides the distance unit: 1, which is also used when the filter has
        // no coordinate parameters, is treated as geographic.
        ICoordRefSystem _coordRefSystem = sFilter.getCoordRef();

        // 投影id，用于判断是否需要经纬度转换，缺省为地理坐标(1)
        int projectionID = (_coordRefSystem != null && _coordRefSystem.getCoordRefParam() != null) ?
                sFilter.getCoordRef().getCoordRefParam().getProjectionID() :
                1;

        // The tolerance widens boxes only for point geometries.
        float tolerance = sFilter.getTolerance();
        StringBuilder sb = new StringBuilder();

        // 处理距离缓冲区问题, 返回新的缓冲区几何对象
        List<GeoGeometry> geoms = new ArrayList<GeoGeometry>();

        int size = listGeoGeometry.size();
        for (int i = 0; i < size; i++) {

            GeoGeometry geometry = listGeoGeometry.get(i);
            if (geometry == null) {
                continue;
            }

            // DWITHIN with a positive distance buffers the geometry and uses the buffered box. The
            // buffered geometries are collected, and if there are any they replace the filter's
            // geometry list after the loop.
            SpatialRelationType spatialRelationType = relationTypes.get(i);
            if (SpatialRelationType.SPATIAL_RELATION_DWITHIN.equals(spatialRelationType)
                    && 0d < distance) {
                // 如果投影id==1则认为是地理坐标，需要把距离换算为度
                if (1 == projectionID) {
                    // For geographic coordinates the distance is multiplied by this fixed factor
                    // before buffering, as the existing comment describes; for other projections
                    // it is used unscaled.
                    double degree = 8.990678913636288e-06;
                    geometry = geometry.buffer(distance * degree);
                } else {
                    geometry = geometry.buffer(distance);
                }

                // 回写几何信息
                geoms.add(geometry);
            }

            // Only the envelope is used, so the SQL test is box overlap, not exact geometry
            // intersection.
            GeoEnvelope env = geometry.getEnvelopeInternal();
            double minx, maxx, miny, maxy;
            minx = env.getMinX();
            miny = env.getMinY();
            maxx = env.getMaxX();
            maxy = env.getMaxY();

            // 点要素作为特殊处理
            String geomtetryType = geometry.getGeometryType();
            // A point becomes a square of half-width tolerance; e.g. point (10,20) with tolerance
            // 0.5 gives x 9.5..10.5 and y 19.5..20.5.
            if ("Point".equals(geomtetryType)) {
                double x = env.getMinX();
                double y = env.getMinY();

                minx = x - tolerance;
                maxx = x + tolerance;

                miny = y - tolerance;
                maxy = y + tolerance;
            }

            // Standard overlap test: query box max >= index min and query box min <= index max on
            // both axes.
            String where = "(" + maxx + " >= i.xmin and " + minx + "  <= i.xmax and " + maxy
                    + " >= i.ymin and " + miny + " <= i.ymax" + ")";

            // 拼接范围条件，优先替换占位符"&&&"
            if (whereStr == null) {
                whereStr = where;
            } else {
                // Each box replaces the first "&&&" placeholder if one remains; otherwise it is
                // ANDed, so several geometries without placeholders require a row to overlap all
                // of the boxes.
                if (whereStr.indexOf("&&&") >= 0) {
                    whereStr = whereStr.replaceFirst("&&&", where);
                } else {
                    whereStr = "(" + whereStr + ") AND " + where;
                }
            }

        }

        // 设置几何对象
        if (geoms != null && geoms.size() > 0)
            sFilter.setGeometries(geoms);

        sb.append("(").append(whereStr).append(")");

        // The join condition sits outside the parentheses, so it binds every box test to the
        // matching feature row.
        sb.append(" and d.oid = i.oid ");

        return sb.toString();
    }

    /**
     * Prefixes attribute names with "d." by plain text replacement: a leading space is added, then
     * each " NAME " becomes " d.NAME ". E.g. "NAME = 'x'" becomes " d.NAME = 'x'", while
     * "NAME='x'" or a name at the very end stays unchanged. Matching is case-sensitive and also
     * applies inside quoted text.
     */
    private String qualifyWhereFields(String whereStr) {
        if (whereStr != null && !"".equals(whereStr)) {
            // 判断whereStr中是否包含属性字段，如果有，则前面加d.,
            // 条件中字段按“字段 = 条件”处理
            whereStr = " " + whereStr;
            int size = attrNames.length;
            for (int i = 0; i < size; i++) {
                String filed = attrNames[i];
                if (whereStr.contains(" " + filed + " ")) {
                    whereStr = whereStr.replace(" " + filed + " ", " d." + filed + " ");
                }
            }
        }

        return whereStr;
    }

    /**
     * 返回所有的要素结果集
     *
     * @return 结果要素游标对象
     * @throws DataSetException 数据集异常
     */
    @Override
    public IFeatureCursor getAllFeatures() throws DataSetException {
        // Selects every row with OID, geometry and all columns; on success the cursor owns the
        // resources and the caller must close it.
        StringBuffer buffer = buildSelectAllSql();
        String sql = buffer.toString();

        Connection conn = null;

        // 从连接池获取数据库连接
        conn = connectionManager.getConnection(dataPath);

        SQLiteFeatureCursor cursor = null;
        ResultSet rs = null;
        PreparedStatement ps = null;

        try {
            ps = conn.prepareStatement(sql);
            rs = ps.executeQuery();
            // The synthetic filter lists all column names so the cursor knows the column set of
            // this unfiltered select.
            FeatureFilter filter = new FeatureFilter();
            filter.setResultAttributeNames(attrNames);
            cursor = new SQLiteFeatureCursor(conn, ps, rs,
                    this.dataSetInfo, filter, endian);
        } catch (SQLException e) {
            Object[] args = {sql};
            throw new DataSetException(GeoSQLiteVectorDataSet.class, "EngineDataSet0001", args, e);
        } finally {
            if (cursor == null) {
                ObjectCloser.close(rs);
                ObjectCloser.close(ps);
                ObjectCloser.close(conn);
            }
        }

        return cursor;
    }

    /**
     * Always selects OID, GEOMETRY and every column in attrNames, e.g. "select d.OID as
     * OID,d.GEOMETRY as GEOMETRY,d.NAME as NAME from datatable d ".
     */
    private StringBuffer buildSelectAllSql() {
        StringBuffer buffer = new StringBuffer();

        buffer.append("select ");

        String oidFiled = dataSetInfo.getIdColumnName();
        String geometryFiled = dataSetInfo.getSpatialColumnName();

        int size = 0;

        buffer.append("d.");
        buffer.append(oidFiled);
        buffer.append(" as OID,");

        buffer.append("d.");
        buffer.append(geometryFiled);
        buffer.append(" as GEOMETRY");

        if (attrNames != null) {
            size = attrNames.length;
        }

        for (int i = 0; i < size; i++) {
            String attr = attrNames[i];
            if (attr.equalsIgnoreCase(oidFiled)
                    || attr.equalsIgnoreCase(geometryFiled)) {
                continue;
            }
            if (i < size)
                buffer.append(",");

            buffer.append("d.");
            buffer.append(attr);
            buffer.append(" as ");
            buffer.append(attr);
        }

        buffer.append(" from ");

        buffer.append(tableName);

        // The trailing space lets callers append "where ..." directly.
        buffer.append(" d ");

        return buffer;
    }

    /**
     * Produces an unconditional "delete  from <table>"; deleteFeatures appends its own where
     * clause.
     */
    private StringBuffer buildDeleteSql() {
        StringBuffer buffer = new StringBuffer();
        buffer.append("delete ");

        buffer.append(" from ");

        buffer.append(tableName);

        return buffer;
    }

    /**
     * 获取一个要素
     *
     * @param oid 要素的OID
     * @return 要素对象，如果根据OID不能找到要素，则会返回空
     * @throws DataSetException 数据集异常
     */
    @Override
    public IFeature getFeature(long oid) throws DataSetException {
        // Runs the select-all SQL limited to one OID, reads at most one feature, and closes the
        // cursor (and with it the connection) before returning.
        StringBuffer buffer = buildSelectAllSql();

        buffer.append("where oid=?");
        String sql = buffer.toString();

        Connection conn = null;

        // 从连接池获取数据库连接
        conn = connectionManager.getConnection(dataPath);

        SQLiteFeatureCursor cursor = null;
        ResultSet rs = null;
        PreparedStatement ps = null;

        try {
            ps = conn.prepareStatement(sql);
            ps.setLong(1, oid);
            rs = ps.executeQuery();
            // A null filter is passed because the SQL already fixes the column set.
            cursor = new SQLiteFeatureCursor(conn, ps, rs,
                    this.dataSetInfo, null, endian);

            if (cursor == null || !cursor.hasNext()) {
                return null;
            }

            // Only the first row is read; OID is expected to be unique.
            IFeature feature = cursor.getNext();

            return feature;
        } catch (SQLException e) {
            Object[] args = {sql};
            throw new DataSetException(GeoSQLiteVectorDataSet.class, "EngineDataSet0001", args, e);
        } finally {
            // Resources are released by the cursor when it exists and directly otherwise, so the
            // early null return also frees the connection.
            if (cursor == null) {
                ObjectCloser.close(rs);
                ObjectCloser.close(ps);
                ObjectCloser.close(conn);
            } else {
                cursor.close();
            }
        }
    }

    /**
     * 获取多个要素
     *
     * @param oids 要素OID数组
     * @return 要素游标，如果根据OID不能找到要素，则找不到的要素项为空
     * @throws DataSetException 数据集异常
     */
    @Override
    public IFeatureCursor getFeatures(long... oids) throws DataSetException {
        // A null or empty array returns null instead of an empty cursor.
        if (oids == null) {
            return null;
        }

        int len = oids.length;
        if (len == 0) {
            return null;
        }

        StringBuffer buffer = buildSelectAllSql();

        // OIDs are written into an IN list as numeric literals; since they are longs, no quoting
        // is needed.
        buffer.append("where oid in (");
        buffer.append(oids[0]);
        for (int i = 1; i < len; i++) {
            buffer.append(",");
            buffer.append(oids[i]);
        }

        buffer.append(")");

        String sql = buffer.toString();

        Connection conn = null;

        // 从连接池获取数据库连接
        conn = connectionManager.getConnection(dataPath);

        SQLiteFeatureCursor cursor = null;
        ResultSet rs = null;
        PreparedStatement ps = null;

        try {
            ps = conn.prepareStatement(sql);
            rs = ps.executeQuery();
            cursor = new SQLiteFeatureCursor(conn, ps, rs,
                    this.dataSetInfo, null, endian);
        } catch (SQLException e) {
            Object[] args = {sql};
            throw new DataSetException(GeoSQLiteVectorDataSet.class, "EngineDataSet0001", args, e);
        } finally {
            if (cursor == null) {
                ObjectCloser.close(rs);
                ObjectCloser.close(ps);
                ObjectCloser.close(conn);
            }
        }

        return cursor;
    }

    /**
     * 删除所有的要素
     *
     * @throws DataSetException 数据集异常
     */
    @Override
    public void deleteAllFeatures() throws DataSetException {
        // Deletes every row of the feature table; dataindex and the metatable extent are not
        // changed here.
        StringBuffer buffer = buildDeleteSql();
        String sql = buffer.toString();

        Connection conn = connectionManager.getConnection(dataPath);

        PreparedStatement ps = null;

        try {
            ps = conn.prepareStatement(sql);
            // An empty table affects 0 rows, which takes the rollback path and returns quietly.
            int count = ps.executeUpdate();
            if (count <= 0) {
                // 如果执行失败，按照往常的做法一般是回滚所有操作。
                conn.rollback();
                return;
            }

            ps.close();
        } catch (SQLException ex) {
            Object[] args = {sql};
            throw new DataSetException(GeoSQLiteVectorDataSet.class, "EngineDataSet0009", args, ex);
        } finally {
            ObjectCloser.close(conn);
        }
    }

    /**
     * 删除单个要素
     *
     * @param oid 要素的OID
     * @throws DataSetException 数据集异常
     */
    @Override
    public void deleteFeature(long oid) throws DataSetException {
        // Deletes the feature row and then its dataindex row by OID; a missing OID affects no rows
        // and is not reported.
        Connection conn = connectionManager.getConnection(dataPath);

        ArrayList<String> sqlList = buildSqlList(2, null, null);
        String sql = sqlList.get(0);
        PreparedStatement ps = null;

        try {
            // The single delete runs as a one-entry batch.
            ps = conn.prepareStatement(sql);
            ps.setLong(1, oid);
            ps.addBatch();
            ps.executeBatch();

            // 同时删除扩展数据库中的数据索引信息
            String updateSQL = "delete from dataindex where OID = " + oid;
            // The dataindex delete concatenates the OID into the SQL rather than binding it.
            ObjectCloser.close(ps);
            ps = conn.prepareStatement(updateSQL);
            ps.executeUpdate();

            ps.close();
        } catch (SQLException ex) {
            Object[] args = {sql};
            throw new DataSetException(GeoSQLiteVectorDataSet.class, "EngineDataSet0009", args, ex);
        } finally {
            ObjectCloser.close(ps);
            ObjectCloser.close(conn);
        }
    }

    /**
     * 删除多个要素
     *
     * @param oids 要素OID集合
     * @throws DataSetException 数据集异常
     */
    @Override
    public void deleteFeatures(long... oids) throws DataSetException {
        // A null or empty array returns without SQL; the same IN list is used for the feature
        // table and dataindex.
        if (oids == null) {
            return;
        }

        int len = oids.length;
        if (len == 0) {
            return;
        }

        StringBuffer buffer = new StringBuffer();
        buffer.append(" where oid in (");
        buffer.append(oids[0]);
        for (int i = 1; i < len; i++) {
            buffer.append(",");
            buffer.append(oids[i]);
        }

        buffer.append(")");

        String wherestr = buffer.toString();

        buffer = buildDeleteSql();
        String sql = buffer.append(wherestr).toString();

        Connection conn = connectionManager.getConnection(dataPath);

        PreparedStatement ps = null;

        try {
            ps = conn.prepareStatement(sql);
            ps.addBatch();
            ps.executeBatch();

            // 同时删除扩展数据库中的数据索引信息
            String updateSQL = "delete from dataindex" + wherestr;
            ObjectCloser.close(ps);
            ps = conn.prepareStatement(updateSQL);
            // Zero dataindex rows removed takes the rollback path, even if feature rows were
            // deleted above.
            int count = ps.executeUpdate();
            if (count <= 0) {
                // 如果执行失败，按照往常的做法一般是回滚所有操作。
                conn.rollback();
                return;
            }

            ps.close();
        } catch (SQLException ex) {
            Object[] args = {sql};
            throw new DataSetException(GeoSQLiteVectorDataSet.class, "EngineDataSet0009", args, ex);
        } finally {
            ObjectCloser.close(ps);
            ObjectCloser.close(conn);
        }
    }

    /**
     * 获取数据集要素对象的总数
     *
     * @return 数据集要素对象总数
     * @throws DataSetException 数据集异常
     */
    @Override
    public int getTotalNumber() throws DataSetException {
        // Counts rows in the feature table directly, without consulting the preloader.
        String sql = "select count(*) from " + tableName;
        Connection conn = connectionManager.getConnection(dataPath);
        PreparedStatement ps = null;
        ResultSet rs = null;
        int count = 0;
        try {
            ps = conn.prepareStatement(sql);
            rs = ps.executeQuery();
            if (rs.next()) {
                count = rs.getInt(1);
            }

            ObjectCloser.close(rs);
            ObjectCloser.close(ps);

        } catch (SQLException e) {
            Object[] args = {sql};
            throw new DataSetException(GeoSQLiteVectorDataSet.class, "EngineDataSet0001", args, e);
        } finally {
            ObjectCloser.close(conn);
        }

        return count;
    }

    /**
     * 关闭资源
     *
     * @param rs
     * @param stmt
     * @param pstmt
     * @param conn
     */
    private void closeQuietly(ResultSet rs, Statement stmt, PreparedStatement pstmt, Connection conn) {
        // Closes each non-null resource in the order result set, statement, prepared statement,
        // connection, and ignores close errors so every later close still runs.
        if (rs != null) {
            try {
                rs.close();
            } catch (SQLException e) {
            }
        }
        if (stmt != null) {
            try {
                stmt.close();
            } catch (SQLException e) {
            }
        }
        if (pstmt != null) {
            try {
                pstmt.close();
            } catch (SQLException e) {
            }
        }
        if (conn != null) {
            try {
                conn.close();
            } catch (SQLException e) {
            }
        }
    }

    /**
     * Wraps a name in double quotes and doubles embedded ones, e.g. my"col becomes "my""col".
     */
    private static String quoteIdentifier(String name) {
        return "\"" + name.replace("\"", "\"\"") + "\"";
    }

    /**
     * Wraps text in single quotes and doubles embedded ones, e.g. O'Brien becomes 'O''Brien'; a
     * null value becomes the quoted text 'null'.
     */
    private static String stringLiteral(String value) {
        return "'" + String.valueOf(value).replace("'", "''") + "'";
    }

    /**
     * Null becomes SQL null; text that parses as a double is emitted trimmed and unquoted (" 3.5 "
     * gives 3.5); anything else falls back to a quoted string.
     */
    private static String numericLiteral(String value) {
        if (value == null) {
            return "null";
        }
        try {
            Double.parseDouble(value.trim());
            return value.trim();
        } catch (NumberFormatException e) {
            return stringLiteral(value);
        }
    }

    /**
     * Returns {column type, default clause} for addAttributeItem; an unlisted type code leaves the
     * type empty, which the caller rejects.
     */
    public static String[] columnDefinition(AttributeItem att) {
        String columnType = "";
        String columnDef = "";
        int length = att.getLength();
        String defValue = att.getDefaultValue();
        // SQLite adds a not-null column only with a default, so only a nullable text column goes without one
        String textDefault = defValue == null && att.isNullable() ? "null" : stringLiteral(defValue);

        // Example: VARCHAR with length 0 and default "abc" gives {"VARCHAR(2048)", " default 'abc'
        // "}; a null default on a non-nullable text column is written as the quoted text 'null'.
        switch (att.getType()) {
            case Types.INTEGER:
                columnType = "INTEGER";
                columnDef = " default " + numericLiteral(defValue) + " ";
                break;
            case Types.FLOAT:
                columnType = "FLOAT";
                if (length != 0) {
                    columnType = columnType + "(" + String.valueOf(length) + ")";
                }
                columnDef = " default " + numericLiteral(defValue) + " ";
                break;
            case Types.DOUBLE:
                columnType = "DOUBLE";
                columnDef = " default " + numericLiteral(defValue) + " ";
                break;
            case Types.VARCHAR:
                columnType = "VARCHAR";
                // VARCHAR always gets a length, 2048 when none is given; FLOAT and CHAR get one
                // only when it is non-zero.
                if (length == 0) {
                    columnType = columnType + "(2048)";
                } else {
                    columnType = columnType + "(" + String.valueOf(length) + ")";
                }
                columnDef = " default " + textDefault + " ";
                break;
            case Types.CHAR:
                columnType = "CHAR";
                if (length != 0) {
                    columnType = columnType + "(" + String.valueOf(length) + ")";
                }
                columnDef = " default " + textDefault + " ";
                break;
            case Types.DATE:
                columnType = "DATE";
                columnDef = " default " + textDefault + " ";
                break;
            // BLOB columns get no default clause.
            case Types.BLOB:
                columnType = "BLOB";
                break;
        }

        return new String[]{columnType, columnDef};
    }

    /**
     * Stays null unless init finds preloading enabled; once it reports hasLoaded, query and
     * queryHits use it instead of the database.
     */
    private FeatureDataLoader featureLoader = null;

    /**
     * 获取数据源信息
     *
     * @return 数据源信息
     */
    @Override
    public DataSourceInfo getDataSourceInfo() {
        // Sets the connection info's pool name to dataPath, the key createConnectionPool used,
        // before returning the shared source info.
        dataSourceInfo.getConnectionInfo().setPoolName(dataPath);

        return dataSourceInfo;
    }

    /**
     * Overwrites all four metatable extent values with the given envelope, whether it shrinks or
     * grows the extent; unlike insertFeature, the in-memory envelope in dataSetInfo is not
     * changed.
     */
    public void updateSpatialMetaData(GeoEnvelope envelope) {
        Connection conn = connectionManager.getConnection(dataPath);

        PreparedStatement ps = null;
        try {
            ps = conn.prepareStatement("update metatable set value = ? where name = ?");
            ps.setDouble(1, envelope.getMinX());
            ps.setString(2, "XMin");
            ps.addBatch();

            ps.setDouble(1, envelope.getMinY());
            ps.setString(2, "YMin");
            ps.addBatch();

            ps.setDouble(1, envelope.getMaxX());
            ps.setString(2, "XMax");
            ps.addBatch();

            ps.setDouble(1, envelope.getMaxY());
            ps.setString(2, "YMax");
            ps.addBatch();

            // The four updates run as one batch on a single connection; an SQLException becomes a
            // DataSetException.
            ps.executeBatch();
        } catch (SQLException ex) {
            throw new DataSetException(GeoSQLiteVectorDataSet.class, "EngineDataSet0001", ex);
        } finally {
            ObjectCloser.close(ps);
            ObjectCloser.close(conn);
        }
    }

    /**
     * 获取列的统计信息
     *
     * @param attrName 列名
     * @return 统计值集合
     * @throws DataSetException
     */
    @Override
    public StatisticInfo getColumnStatisValue(String attrName) throws DataSetException {
        // Delegates with no extra where condition.
        return getColumnStatisValue(attrName, null);
    }

    /**
     * 获取行统计信息
     *
     * @param attrNames 列名集合
     * @return 统计值集合
     */
    @Override
    public StatisticInfo getRowStatisValue(String[] attrNames) throws DataSetException {
        // Delegates with no extra where condition.
        return getRowStatisValue(attrNames, null);
    }

    /**
     * 获取行的含过滤条件的统计信息
     *
     * @param attrNames 列名集合
     * @param addSQLWhere 附加的查询条件
     * @return 统计值集合
     */
    @Override
    public StatisticInfo getRowStatisValue(String[] attrNames, String addSQLWhere) throws DataSetException {
        // Statistics are computed by DataSetStatisticUtil from the table name and pool path; the
        // preloader is not consulted.
        return DataSetStatisticUtil.getRowStatisValue(tableName, dataPath, attrNames, addSQLWhere);
    }
    
    /**
     * 获取列的含过滤条件的统计信息
     *
     * @param attrName 列名
     * @param addSQLWhere 附加的查询条件
     * @return 统计值集合
     */
    @Override
    public StatisticInfo getColumnStatisValue(String attrName, String addSQLWhere)
        throws DataSetException {
        // Column statistics take the same route, with the optional where text passed through
        // unchanged.
        return DataSetStatisticUtil.getColumnStatisValue(tableName, dataPath, attrName, addSQLWhere);
    }
}
