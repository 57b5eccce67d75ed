package com.zalnero.core.dataset;

/**
 * <b>IDEMDataRoom（DEM数据集合）接口的中文描述</b> 
 *
 */

public interface IDEMDataRoom extends IDEMDataSet, IDataRoom {

}
