/*
 * Scans the shape file record by record, numbering from 1, and returns the records whose dbf row
 * and geometry pass the where clause; with no where clause every record is returned. No spatial
 * predicate is applied, because the short superclass constructor leaves querytype at ALL_QUERY and
 * isFull false. hasNext positions the reader with seek for each record and fills feature, which
 * getNext then returns.
 */
package com.zalnero.core.dataset.impl.dataset.cursor;

import com.zalnero.core.dataset.AttributeInfo;
import com.zalnero.core.dataset.AttributeValue;
import com.zalnero.core.dataset.IFeature;
import com.zalnero.core.dataset.impl.BaseFeature;
import com.zalnero.core.dataset.impl.dataset.shape.ShapeFileReader;
import com.zalnero.core.dataset.impl.dataset.shape.dbf.ReadDbfFile;
import com.zalnero.core.dataset.impl.sql.WhereClauseExecutor;
import com.zalnero.core.geom.GeoGeometry;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 说明：根据属性条件where查询shape文件
 *       遍历查询
 */
public class ShapeQueryAttributeCursor extends ShapeReadCursor{


    
    //专门用于把where commons 条件都在该类里进行测试
    private WhereClauseExecutor whereExecutor=null;
    /**
     * Next record number to examine, starting at 1. It moves past each rejected record and past
     * each returned match.
     */
    private int recordNumber=1;

    public ShapeQueryAttributeCursor(ShapeFileReader shpReader, ReadDbfFile readDbf,
                                     AttributeInfo geoAttributeInfo, String[] querryAttr,
                                     boolean isquerygeometry, boolean isqueryattr,
                                     WhereClauseExecutor ex, int dpcode) {
        super(shpReader, readDbf, geoAttributeInfo, querryAttr, isquerygeometry,
                isqueryattr, dpcode);

        this.whereExecutor=ex;

    }

    public boolean hasNext() {
        try {
            AttributeValue attrRec[];
            GeoGeometry geometry = null;
            while(true)
            {
                //检查是否结束条件为记录数
                if(recordNumber > shpReader.getNumRecs()){
                    // Record numbers run from 1 to getNumRecs inclusive, so a file with 3 records
                    // tests 1, 2 and 3 and stops at 4.
                    return false;
                }

                //读入数据
                attrRec = null;
                // The record is also read when only a where clause needs it for the test.
                if(isqueryattr || whereExecutor!=null){
                    attrRec = readDbf.getRecord(recordNumber);
                }

                // The feature is created before the test; a rejected record's feature is replaced
                // on the next pass.
                feature=new BaseFeature();
                //测试Where是否符合
                if(whereExecutor==null)//没有where查询所有属性
                    break;
                // The record's geometry is read for the test, so spatial predicates can match.
                shpReader.seek(recordNumber);
                geometry = shpReader.readGeometry();
                if(whereExecutor.testCompare(attrRec,geometry))
                    break;

                // Only a rejected record reaches this step; a match leaves the loop by break
                // without incrementing.
                recordNumber++;
            }



            if (isquerygeometry) {
                // With a where clause the geometry read for the test serves; without one the
                // reader is positioned on the matching record and its geometry is read here.
                if(whereExecutor==null){
                    shpReader.seek(recordNumber);
                    geometry = shpReader.readGeometry();
                }
                feature.setGeometry(geometry);
            }

            if(isqueryattr){

                AttributeValue[] attrs = new AttributeValue[querryAttr.length];

                // Result slot k takes the dbf value at the schema position whose name equals
                // querryAttr[k], ignoring case, or stays null when no name matches.
                for (int k = 0; k < querryAttr.length; k++) {
                    int attrnum = geoAttributeInfo.getAttributeNumber();
                    for (int j = 0; j < attrnum; j++) {
                        if (geoAttributeInfo.getAttribute(j).getName().equalsIgnoreCase(querryAttr[k])) {
                            attrs[k] = attrRec[j];
                            break;
                        }
                    }
                }
                feature.setAttributes(attrs);
                feature.setAttributeInfo(getAttributeInfo());
            }
            // The OID is the 1-based record number. The increment after it makes the next hasNext
            // start at the following record.
            feature.setOID(recordNumber);
            recordNumber++;

            return true;

        }catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Collects every remaining feature, then closes the shape and dbf readers, so the cursor
     * cannot be read again.
     */
    public IFeature[] getFeatureAll() {
        List<IFeature> resultList = new ArrayList<IFeature>();

        while (hasNext()) {
            resultList.add(getNext());
        }

        close();

        IFeature[] featureArray = new BaseFeature[resultList.size()];
        return resultList.toArray(featureArray);
    }
}
