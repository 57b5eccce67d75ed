/*
 * Iterates features from a result set opened elsewhere, together with its statement and
 * connection, which it owns and releases in close. The constructor builds the attribute schema
 * once from the requested column names and the dataset info. Callers alternate hasNext, which
 * advances one row and records whether rows remain in exhausted, with getNext, which reads the
 * current row. getNext reads that row through createFeature for the id and readAttributeValues for
 * one value per requested column. getFeatureAll drives this loop to the end and then closes the
 * cursor.
 */
package com.zalnero.core.dataset.impl.dataset.cursor;

import com.zalnero.core.dataset.AttributeInfo;
import com.zalnero.core.dataset.AttributeItem;
import com.zalnero.core.dataset.AttributeValue;
import com.zalnero.core.dataset.Constants;
import com.zalnero.core.dataset.IFeature;
import com.zalnero.core.dataset.IFeatureCursor;
import com.zalnero.core.dataset.impl.BaseFeature;
import com.zalnero.core.dataset.info.IDataSetInfo;
import com.zalnero.core.dataset.info.impl.VectorDataSetInfo;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class GeoTableCursor implements IFeatureCursor {
    /**
     * The result set, statement and connection are released together in close and set to null,
     * which makes the cursor report no more rows.
     */
    private ResultSet rs  = null;
    private PreparedStatement ps = null;
    private Connection conn = null;
    private VectorDataSetInfo datainfo = null;

    @SuppressWarnings("UnusedDeclaration")
    public ResultSet getRs() {
        return rs;
    }

    public void setRs(ResultSet rs) {
        this.rs = rs;
    }

    @SuppressWarnings("UnusedDeclaration")
    public PreparedStatement getPs() {
        return ps;
    }

    public void setPs(PreparedStatement ps) {
        this.ps = ps;
    }

    public Connection getConn() {
        return conn;
    }

    public void setConn(Connection conn) {
        this.conn = conn;
    }

    @SuppressWarnings("UnusedDeclaration")
    public VectorDataSetInfo getDataInfo() {
        return datainfo;
    }

    public void setDataInfo(VectorDataSetInfo dataInfo) {
        this.datainfo = dataInfo;
    }

    private AttributeInfo attributeInfo = null;
    private String[] attrArray = null;
    /**
     * Set by hasNext and skip whenever next reports no row or fails; once true, getNext returns
     * null.
     */
    private boolean exhausted = false;
    /**
     * A null or empty value makes createFeature read the id from a column named OID instead.
     */
    private String idColumnName = null;


    public GeoTableCursor(Connection conn, PreparedStatement ps ,ResultSet rs,IDataSetInfo datainfo, String idColumnName, String[] attrarray){
        this.conn = conn;
        this.ps = ps;
        this.rs=rs;
        this.datainfo = (VectorDataSetInfo)datainfo;
        this.idColumnName=idColumnName;
        this.attrArray = attrarray;
        // Builds the schema here once, so every feature read later shares the same AttributeInfo
        // instance.
        getAttributeInfo();
    }

    @Override
    public boolean hasNext() {
        // Each call moves the result set forward one row, so calling hasNext twice without getNext
        // skips a row.
        if (rs == null) return false;
        try {
            exhausted = !rs.next();
        }
        catch(SQLException e) {
            exhausted = true;
            // The cursor is marked exhausted before the unchecked exception, so a caller that
            // catches it sees no further rows.
            throw new IllegalStateException("Failed to advance to the next row", e);
        }
        return !exhausted;
    }

    @Override
    public void close() {
        // Each resource is closed in its own try, so a failure on one still lets the others close;
        // after close, hasNext returns false and getNext returns null.
        try {
            if (rs != null)
            {
                rs.close();
                rs = null;
            }
        }
        catch(Exception e) {
            e.printStackTrace();
        }
        try {
            if (ps != null)
            {
                ps.close();
                ps= null;
            }
        }
        catch(Exception e) {
            e.printStackTrace();
        }

        if (conn != null)
        {
            try {
                conn.close();
            } catch (SQLException e) {
                e.printStackTrace();
            }
            conn = null;
        }
    }

    @Override
    public void skip(int i) {
        if (rs != null) {
            try {
                // Moves i rows on from here by calling next, which forward-only result sets allow:
                // skip(3) passes three rows and the next hasNext reads the one after them.
                for (int n = 0; n < i && !exhausted; n++) {
                    exhausted = !rs.next();
                }
            } catch (SQLException e) {
                exhausted = true;
                e.printStackTrace();
            }
        }
    }

    /**
     * 获取下一个要素
     */
    @Override
    public IFeature getNext() {
        // Reads the row the last hasNext or skip moved to; it does not advance the result set
        // itself.
        if (rs == null) return null;
        try {
            if (exhausted)
                return null;
            BaseFeature fea= readFeature();
            return fea;
        }
        catch(OutOfMemoryError e)
        {
            System.gc();
            return null;
        }
        catch(SQLException  e)
        {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public IFeature[] getFeatureAll() {
        List<IFeature> resultList = new ArrayList<IFeature>();
        // Closes the cursor once the rows run out, so it cannot be used again; with no rows the
        // result is an empty array.
        while(hasNext()) {
            resultList.add(getNext());
        }
        this.close();
        IFeature []fealist = new IFeature[resultList.size()];
        return resultList.toArray(fealist);
    }

    //解析要素的属性信息
    @Override
    public AttributeInfo getAttributeInfo() {
        // Items follow the order of attrArray. A name matched case-insensitively takes the
        // dataset's spelling, type and length, and an unknown name gets a name-only item. For
        // example, with {"name", "pop"} and a dataset that holds only NAME, the items are NAME
        // with its type, then pop alone. A null attrArray gives an empty AttributeInfo.
        AttributeInfo attrinfo = new AttributeInfo();
        AttributeInfo attrinfo2 = this.datainfo.getAttributeInfo();
        int num = attrinfo2.getAttributeNumber();
        if(attrArray != null)
        {
            for(int i=0,size=attrArray.length; i<size; i++)
            {
                boolean hasfind = false;
                for (int j=0; j< num; j++)
                {
                    if (attrinfo2.get(j).getName().equalsIgnoreCase(attrArray[i]))
                    {
                        AttributeItem item = new AttributeItem(attrinfo2.get(j).getName(), attrinfo2.get(j).getType());
                        item.setLength(attrinfo2.get(j).getLength());
                        attrinfo.add(item);
                        hasfind = true;
                        break;
                    }
                }
                if (!hasfind)
                {
                    AttributeItem item = new AttributeItem(attrArray[i]);
                    attrinfo.add(item);
                }
            }
        }
        this.attributeInfo = attrinfo;
        return attrinfo;
    }



    /**
     * 创建要素
     */
    private BaseFeature createFeature() throws SQLException {
        long oid = 0;
        // A missing OID column leaves the id at 0, whereas an error on a named id column
        // propagates and makes getNext return null.
        if(idColumnName==null||"".equals(idColumnName)){
            try{
                oid = rs.getLong("OID");
            }catch(SQLException e){

            }
        }else{
            oid = rs.getLong(idColumnName);
        }

        BaseFeature feature = new BaseFeature();

        feature.setOID(oid);

        return feature;
    }

    /**
     * 填充要素
     */
    private void fillFeature(BaseFeature feature) throws SQLException {

        AttributeValue[] attrs = readAttributeValues(); // 读取属性值
        feature.setAttributes(attrs);
        // Normally set by the constructor; this rebuilds it only if it is still null.
        if (attributeInfo == null){
            getAttributeInfo();
        }
        feature.setAttributeInfo(attributeInfo);// 设置Feature属性信息
    }

    /**
     * 获取要素属性值
     */
    private AttributeValue[] readAttributeValues()  throws SQLException {
        AttributeValue[] attributeValues = null;

        String attrValueurl = null;

        // When attrArray is empty, attributeValues stays null rather than an empty array.
        int num = attrArray.length;
        if (num > 0) {
            attributeValues = new AttributeValue[num];
        }

        int i = 0;
        String item = null;
        int iType = 0;
        int attrIndex = 0;
        int columnIndex = -1;
        for (i = 0; i < num; i++) {
            try {
                item = attrArray[i];
                // Slot i lines up with item i of attributeInfo, because both follow the order of
                // attrArray.
                attributeValues[i] = null;
                // findColumn throws for a name the result set lacks; that is caught below and
                // leaves a null in this slot.
                columnIndex = rs.findColumn(item);
                if(columnIndex>0){
                    attrIndex = datainfo.getAttrIndex(item);
                    iType = datainfo.getAttrType(attrIndex);
                    // LONGVARCHAR is folded into VARCHAR here, so it reaches the final branch and
                    // is read as a string.
                    if (iType == java.sql.Types.LONGVARCHAR)
                        iType = java.sql.Types.VARCHAR;

                    // 104、105 为数据集自定义的二进制与大文本类型
                    if (iType == Constants.TYPE_BLOB || iType == java.sql.Types.BINARY
                            || iType == java.sql.Types.LONGVARBINARY) {
                        byte[] buf = rs.getBytes(item);
                        attributeValues[i] = new AttributeValue(buf,
                                Constants.TYPE_BLOB);
                    }

                    else if (iType == Constants.TYPE_CLOB) {
                        // CLOB columns are read as strings and tagged VARCHAR, so callers never
                        // see the CLOB type on values.
                        attrValueurl = rs.getString(item);
                        attributeValues[i] = new AttributeValue(attrValueurl,
                                java.sql.Types.VARCHAR);
                    }else if (iType == java.sql.Types.DATE) {

                        attributeValues[i] = new AttributeValue(rs.getDate(item),
                                iType);
                    }else if (iType == java.sql.Types.TIME) {
                        attrValueurl = rs.getString(item);
                        attributeValues[i] = new AttributeValue(rs.getTime(item),
                                iType);
                    }else if (iType == java.sql.Types.TIMESTAMP) {
                        attributeValues[i] = new AttributeValue(rs.getTimestamp(item),
                                iType);
                    }else{
                        attrValueurl = rs.getString(item);
                        attributeValues[i] = new AttributeValue(attrValueurl,
                                iType);
                    }

                }
            } catch (ArrayIndexOutOfBoundsException e) {
                // Failures are caught for each column, so one bad column leaves a null at its
                // index while the rest are still read.
                System.out.println("value=" + attrValueurl + " , attrType="
                        + iType);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return attributeValues;
    }

    /**
     * 获取RS中的要素信息
     */
    private BaseFeature readFeature() throws SQLException {

        BaseFeature feature =createFeature();
        fillFeature(feature);
        return feature;
    }
}
