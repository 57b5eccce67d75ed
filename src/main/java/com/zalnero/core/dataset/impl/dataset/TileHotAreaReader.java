/*
 * Reads tiles and icon images from a named database table through connections that a shared
 * connection manager hands out by pool name. Every public method first checks the table name and
 * pool name, then builds SQL by appending the trimmed table name to a fixed prefix and a where
 * clause. getTiles hands its open result set and connection to a cursor that the caller must
 * close. getTile, getIconData and getAllIconData instead read everything at once and close their
 * resources before returning. getAllIconData packs each row's images into an in-memory zip archive
 * through writeZipEntry.
 */
package com.zalnero.core.dataset.impl.dataset;

import com.zalnero.core.common.jdbc.DBConnectionManager;
import com.zalnero.core.dataset.ITile;
import com.zalnero.core.dataset.ITileCursor;
import com.zalnero.core.dataset.Tile;
import com.zalnero.core.dataset.TileType;
import com.zalnero.core.dataset.filter.ITileFilter;
import com.zalnero.core.dataset.impl.dataset.cursor.ImageTileCursor;
import com.zalnero.core.dataset.impl.dataset.sqlite.AbstractSQLiteIMGTileDataSet;
import com.zalnero.core.exception.DataSetException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * 瓦片数据热区读取器
 */
public class TileHotAreaReader {
    //连接管理器
    private static DBConnectionManager connectionManager = null;
    //切片查询语句前缀
    private static final String tileSelectPrefix = "SELECT tilejson AS TileData, Level AS L, Row AS R, Col AS C  FROM ";
    //按行列范围查询切片的条件
    private static final String rangeWhereClause = " WHERE Level = ? and Row >= ? and Row <= ? and Col >= ? and Col <= ?";
    //精确查找切片的条件
    private static final String pointWhereClause = " WHERE Level = ? and Row = ? and Col = ?";
    //图标选择语句
    private static final String picSelectPrefix = "SELECT PicData FROM ";
    //反色图标选择语句
    private static final String antiSelectPrefix = "SELECT AntiData FROM ";
    //按图标ID查询的条件
    private static final String picIdWhereClause = " WHERE PicID = ?";
    //全部图标选择语句
    private static final String allDataSelectPrefix = "SELECT PicID, PicData, AntiData FROM ";


    static{
        // If the manager cannot be obtained it stays null. Every query method then fails inside
        // its try block and returns null.
        try{
            //读取到数据库连接管理器实例
            connectionManager = DBConnectionManager.getInstance();
        }
        catch(Exception e){
            //获取失败时连接管理器保持为空
        }

    }

    /**
     *
     * @param filter 切片过滤器
     * @param jndiName 数据源连接池
     * @param tileTableName 存储切片的表名
     * @return 切片游标，查询失败时为null
     * @throws DataSetException 过滤器为空时抛出
     */
    public static ITileCursor getTiles(ITileFilter filter, String jndiName, String tileTableName) throws DataSetException {
        // A null or blank table name or a null pool name returns null rather than throwing; a null
        // filter is the only input that raises DataSetException.
        if (tileTableName == null) {
            return null;
        }
        tileTableName = tileTableName.trim();
        if (tileTableName.length() == 0) {
            return null;
        }
        if(jndiName == null){
            return null;
        }
        if(filter == null){
            throw new DataSetException(AbstractSQLiteIMGTileDataSet.class, "EngineDataSet0006");
        }

        // Bounds are inclusive on both ends: level 8 with rows 10..12 and cols 5..6 selects up to
        // 3 x 2 = 6 tiles.
        int l = filter.getLevel();
        int maxc = filter.getMaxCol();
        int maxr = filter.getMaxRow();
        int minc = filter.getMinCol();
        int minr = filter.getMinRow();

        // Only the table name is appended as text, since SQL identifiers cannot be bound; all
        // filter values go through parameters.
        String selectsql = new StringBuilder(tileSelectPrefix).append(tileTableName).append(rangeWhereClause).toString();
        Connection conn = null;
        PreparedStatement prep = null;
        ImageTileCursor imgcur = null;
        ResultSet rs = null;

        try {

            conn = connectionManager.getConnection(jndiName);
            prep = conn.prepareStatement(selectsql);
            // Parameter positions follow rangeWhereClause: level, then min and max row, then min
            // and max column.
            prep.setInt(1, l);
            prep.setInt(2, minr);
            prep.setInt(3, maxr);
            prep.setInt(4, minc);
            prep.setInt(5, maxc);
            rs = prep.executeQuery();
            // 结果集与连接交由游标持有，成功时不在此关闭
            imgcur = new ImageTileCursor(rs, conn, TileType.TILE_VECTOR);
        } catch (Exception e) {
            // Each close has its own try so one failure does not skip the rest; imgcur stays null,
            // so any failure reaches the caller as a null cursor.
            try {
                if (rs != null) {
                    rs.close();
                }
            } catch (SQLException e1) {
            }
            try {
                if (prep != null) {
                    prep.close();
                }
            } catch (SQLException e1) {
            }
            try {
                if (conn != null) {
                    conn.close();
                }
            } catch (SQLException e1) {
            }
        }
        return imgcur;
    }

    /**
     *
     * @param level 级别
     * @param col 列号
     * @param row 行号
     * @param jndiName 数据源连接池
     * @param tileTableName 存储切片的表名
     * @return 切片，未找到或查询失败时为null
     * @throws DataSetException
     */
    public static ITile getTile(int level, int col, int row, String jndiName, String tileTableName) throws DataSetException {
        // Uses the same guards as getTiles but returns a single Tile, taken from the first
        // matching row only.
        if (tileTableName == null) {
            return null;
        }
        tileTableName = tileTableName.trim();
        if (tileTableName.length() == 0) {
            return null;
        }
        if(jndiName == null){
            return null;
        }

        String selectsql = new StringBuilder(tileSelectPrefix).append(tileTableName).append(pointWhereClause).toString();
        Connection conn = null;
        PreparedStatement prep = null;
        ResultSet rs = null;
        Tile tile = null;

        try {
            conn = connectionManager.getConnection(jndiName);
            prep = conn.prepareStatement(selectsql);
            prep.setInt(1, level);
            // The method takes col before row, but row is bound at position 2 and col at 3 to
            // match pointWhereClause: getTile(5, 12, 7, ...) looks up Level 5, Row 7, Col 12.
            prep.setInt(2, row);
            prep.setInt(3, col);
            rs = prep.executeQuery();
            if(rs.next()){
                int tileLevel = rs.getInt("L");
                int tileCol = rs.getInt("C");
                int tileRow = rs.getInt("R");
                byte[] tileData = rs.getBytes("TileData");
                // Unlike tiles from getTiles, which are typed TILE_VECTOR, this tile is built with
                // a null type.
                tile = new Tile(tileLevel, tileCol, tileRow, tileData, null);
            }

        } catch (Exception e) {
        } finally {
            // Query errors are swallowed above, so a null result means either no such row or a
            // failed query; the caller cannot tell which.
            try {
                if (rs != null) {
                    rs.close();
                }
            } catch (SQLException e) {
            }
            try {
                if (prep != null) {
                    prep.close();
                }
            } catch (SQLException e) {
            }
            try {
                if (conn != null) {
                    conn.close();
                }
            } catch (SQLException e) {
            }
        }
        return tile;
    }

    /**
     *
     * @param picId 图标ID
     * @param isanti 是否读取反色图标
     * @param jndiName 数据源连接池
     * @param tileTableName 存储切片的表名
     * @return 图标数据，未找到或查询失败时为null
     * @throws DataSetException
     */
    public static byte[] getIconData(long picId, boolean isanti, String jndiName, String tileTableName) throws DataSetException {
        if (tileTableName == null) {
            return null;
        }
        tileTableName = tileTableName.trim();
        if (tileTableName.length() == 0) {
            return null;
        }
        if(jndiName == null){
            return null;
        }

        String selectsql = null;
        // The flag only chooses which image column is read; both variants filter on the same
        // PicID.
        if(isanti){
             selectsql = antiSelectPrefix;
        }else{
             selectsql = picSelectPrefix;
        }
        selectsql = new StringBuilder(selectsql).append(tileTableName).append(picIdWhereClause).toString();
        Connection conn = null;
        PreparedStatement prep = null;
        ResultSet rs = null;
        byte[] data = null ;
        try {
            conn = connectionManager.getConnection(jndiName);
            prep = conn.prepareStatement(selectsql);
            prep.setLong(1, picId);

            rs = prep.executeQuery();
            // Only column 1 of the first row is read; data stays null when no row matches or the
            // stored value is SQL NULL.
            if(rs.next()){
                data = (rs.getBytes(1));
            }

        } catch (Exception e) {
        } finally {
            try {
                if (rs != null) {
                    rs.close();
                }
            } catch (SQLException e) {
            }
            try {
                if (prep != null) {
                    prep.close();
                }
            } catch (SQLException e) {
            }
            try {
                if (conn != null) {
                    conn.close();
                }
            } catch (SQLException e) {
            }
        }
        return data;
    }

    /**
     *
     * @param jndiName 数据源连接池
     * @param tileTableName 存储切片的表名
     * @return 打包全部图标的zip数据
     * @throws DataSetException
     */
    public static byte[] getAllIconData(String jndiName, String tileTableName) throws DataSetException {
        // Uses the same guards as the other readers; a failure during the query yields null.
        if (tileTableName == null) {
            return null;
        }
        tileTableName = tileTableName.trim();
        if (tileTableName.length() == 0) {
            return null;
        }
        if(jndiName == null){
            return null;
        }

        // There is no where clause, so every row of the table is read.
        String selectsql = allDataSelectPrefix + tileTableName;
        Connection conn = null;
        PreparedStatement prep = null;
        ResultSet rs = null;
        long id = 0;
        byte[] data = null ;
        byte[] picdata = null ;
        byte[] antidata = null ;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The archive is built in a ByteArrayOutputStream, so the whole zip is held in memory
        // before it is returned.
        ZipOutputStream zos = new ZipOutputStream(out);
        try {
            conn = connectionManager.getConnection(jndiName);
            prep = conn.prepareStatement(selectsql);

            rs = prep.executeQuery();
            while(rs.next()){
                id = rs.getLong(1);
                picdata = (rs.getBytes(2));
                antidata = (rs.getBytes(3));

                // Entry names encode the id and the variant: id 42 with both images gives
                // "42-0.png" and "42-1.png". A null or zero-length image is skipped, so a row with
                // neither adds no entry.
                if(picdata!=null&&picdata.length>0){
                    writeZipEntry(zos, id+"-0.png", picdata);
                }
                if(antidata!=null&&antidata.length>0){
                    writeZipEntry(zos, id+"-1.png", antidata);
                }

            }

        } catch (Exception e) {
            // The finally block still runs before this null is returned, so the resources and the
            // zip stream are closed either way.
            return null;
        } finally {
            try {
                if (rs != null) {
                    rs.close();
                }
            } catch (SQLException e) {
            }
            try {
                if (prep != null) {
                    prep.close();
                }
            } catch (SQLException e) {
            }
            try {
                if (conn != null) {
                    conn.close();
                }
            } catch (SQLException e) {
            }
            try {

                // The zip must be closed before toByteArray so the end records are written. If the
                // query fails, even partway, null is returned instead of a partial
                // archive. An empty table yields an empty archive, never null.
                zos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                out.close();
            } catch (IOException e) {
                e.printStackTrace();
            }

        }
        // Reached only when the query loop completed; a ByteArrayOutputStream keeps its bytes
        // after close, so toByteArray still returns the finished archive.
        data = out.toByteArray();
        return data;
    }

    private static void writeZipEntry(ZipOutputStream zos, String fileName, byte[] data){
        // An IOException is printed and swallowed, so the caller's loop goes on to the next entry.
        // A duplicate id would make putNextEntry throw a ZipException, which is handled here the
        // same way.
        ZipEntry entry = new ZipEntry(fileName );
        try {
            zos.putNextEntry(entry);
            zos.write(data);
            zos.closeEntry();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
