/*
 * Iterates tiles either from an in-memory list, tracked by position, or from a result set whose
 * connection it owns. The list mode is chosen by the list constructor, the result set mode by the
 * other two, and hasNext, skip, getNext and close branch on inMemory. In result set mode hasNext
 * advances a row and getNext reads it, so callers must alternate them.
 */
package com.zalnero.core.dataset.impl.dataset.cursor;

import com.zalnero.core.dataset.ITile;
import com.zalnero.core.dataset.ITileCursor;
import com.zalnero.core.dataset.Tile;
import com.zalnero.core.dataset.TileType;

import java.sql.Blob;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class ImageTileCursor implements ITileCursor {
    private ResultSet rs;
    private TileType tileType;
    private Connection conn;
    private boolean inMemory = false;
    private int position = 0;
    private List<ITile> tiles= new ArrayList<ITile>();

    /**
     * The list is stored as given, not copied, so close clears the caller's own list.
     */
    public ImageTileCursor(List<ITile> tileArray) {
        tiles = tileArray;
        inMemory = true;
    }

    public ImageTileCursor(ResultSet rs, Connection conn, TileType type) {
        this.rs = rs;
        this.conn = conn;
        tileType = type;
    }

    private boolean startAtSecondByte = false;

    public ImageTileCursor(ResultSet rs, Connection conn, TileType type, boolean startAtSecondByte) {
        this.rs = rs;
        this.conn = conn;
        tileType = type;
        this.startAtSecondByte = startAtSecondByte;
    }

    @Override
    public boolean hasNext() {
        // In memory, hasNext does not move position; only getNext and skip do.
        if (inMemory) {
            int size = tiles.size();
            if (size == 0 || position >= size)
                return false;
            else
                return true;
        } else {
            try {
                return rs.next();
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }
    }

    @Override
    public void close() {
        if (inMemory) {
            tiles.clear();
        } else {
            try {
                rs.close();
                conn.close();
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void skip(int i) {
        // Skips i tiles in either mode; over a result set, rows are advanced one at a time.
        if (inMemory) {
            // A position past the end makes hasNext false and getNext return null.
            position += i;
        } else {
            try {
                for (int k = 0; k < i; k++) {
                    if (!rs.next())
                        break;
                }
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public ITile getNext() {
        if (inMemory) {
            int size = tiles.size();
            if (position >= size)
                return null;
            ITile tileObj = tiles.get(position);
            position++;
            return tileObj;
        } else {
            try {
                ITile tileObj = null;
                // Blob positions start at 1, so position 2 skips the first byte: a 100-byte blob
                // yields bytes 2 to 100, which is 99 bytes.
                if (startAtSecondByte) {
                    // 跳过首字节读取切片数据
                    Blob tileDatas = rs.getBlob("TileData");
                    int tileSize = (int) tileDatas.length();
                    tileObj = new Tile(rs.getInt("L"), rs.getInt("C"), rs.getInt("R"), tileDatas.getBytes(2l, tileSize - 1), tileType);
                } else {
                    tileObj = new Tile(rs.getInt("L"), rs.getInt("C"), rs.getInt("R"), rs.getBytes("TileData"), tileType);
                }
                return tileObj;
            } catch (Exception e) {
                e.printStackTrace();
                // Read errors are rethrown unchecked rather than returned as null, unlike the
                // in-memory end-of-list case.
                throw new RuntimeException(e);
            }
        }

    }
}
