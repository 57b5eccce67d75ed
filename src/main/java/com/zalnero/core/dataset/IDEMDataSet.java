/*
 * Adds to IDataSet a single filtered DEM read whose result type implementations choose.
 */
package com.zalnero.core.dataset;

import com.zalnero.core.dataset.filter.IRasterFilter;
import com.zalnero.core.exception.DataSetException;

public interface IDEMDataSet extends IDataSet{

	/**
	 * 根据filter获取相应的dem数据,filter为空时返回整个模型的数据
	 * 
	 * @return dem文件的路径
	 */
	public Object getDEMData(IRasterFilter filter) throws DataSetException;
}
