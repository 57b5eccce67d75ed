/*
 * Reads image tiles from a SQLite tile store and decodes them into Android bitmaps. The
 * constructor stores the data source description and then calls init(). getImageData relies on the
 * inherited dbcManager, poolName and selectSql. It borrows a pooled connection, runs the tile
 * query and decodes the first row's blob. Its finally block releases the statement, result set and
 * connection before the bitmap, or null, is returned.
 */
package com.zalnero.core.dataset.impl.dataset.sqlite;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.zalnero.core.dataset.DataSourceInfo;
import com.zalnero.core.dataset.ITileWriter;

import java.io.ByteArrayInputStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * SQLite影像库类
 *
 *
 */
public class SQLiteIMGTileDataSet extends AbstractSQLiteIMGTileDataSet implements ITileWriter {
    /**
     * dsInfo is assigned before init() is called, so setup runs with the source description
     * already in place.
     */
    public SQLiteIMGTileDataSet(DataSourceInfo dsInfo){
        this.dsInfo = dsInfo;
        init();
    }

    @Override
    public Bitmap getImageData(int level, int x, int y){
        /**
         * 获取数据库连接
         */
        Connection con = null;
        PreparedStatement prestmt = null;
        ResultSet resultset = null;
        ByteArrayInputStream bi = null;
        Bitmap img = null;
        byte[] tileData = null;

        try {
            con = dbcManager.getConnection(poolName);
            prestmt = con.prepareStatement(selectSql);
            // Parameters are bound as level, then y, then x, so the placeholders in selectSql must
            // appear in that order; swapping x and y here would fetch the wrong tile.
            prestmt.setInt(1, level);
            prestmt.setInt(2, y);
            prestmt.setInt(3, x);

            resultset = prestmt.executeQuery();

            if (resultset == null) {
                throw new Exception("元表查询返回空结果集！");
            }
            /**
             * 取出对应位置的图块数据
             */
            if (resultset.next()) {
                tileData = resultset.getBytes(1);
            }

           /**
             * 将图块数据打开
             */
            if (tileData != null) {
                bi = new ByteArrayInputStream(tileData);
                // decodeByteArray returns null when the bytes are not a decodable image, so an
                // undecodable tile also yields null.
                img = BitmapFactory.decodeByteArray(tileData, 0, tileData.length);
            }
        } catch (Exception e) {
            // Any failure, SQL or otherwise, is printed here and not rethrown; callers see only a
            // null result.
            e.printStackTrace();
        } finally {
            tileData = null;

            if (bi != null) {
                try {
                    bi.close();
                } catch (Exception e) {}
            }

            if (resultset != null) {
                try {
                    resultset.close();
                } catch (SQLException e) {}
            }

            if (prestmt != null) {
                try {
                    prestmt.close();
                } catch (SQLException e) {}
            }

            // The connection is handed back through freeConnection rather than closed directly,
            // and this runs on both the success and failure paths.
            if (con != null) {
                try {
                    this.freeConnection(con);
                } catch (SQLException e) {}
            }
        }

        return img;
    }
    @Override
    public DataSourceInfo getDataSourceInfo() {
        return dsInfo;
    }
}
