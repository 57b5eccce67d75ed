/*
 * A logic layer whose isBaseMapLayer always answers true; it keeps the sub-layer list from
 * AbstractMutiLayer and stores its own data set info, which stays null until setDataInfo is
 * called.
 */
package com.zalnero.core.map;

import com.zalnero.core.dataset.info.IDataSetInfo;

public class BaseMapLayer extends AbstractMutiLayer {
	/** serialVersionUID */
	private static final long serialVersionUID = -1443376022237688067L;

	public BaseMapLayer() {

	}

	/**
	 * Base map information
	 * 底图信息
	 */
	private IDataSetInfo dataInfo;

	/**
	 * @return 底图信息
	 */
	public IDataSetInfo getDataInfo() {
		return dataInfo;
	}

	/**
	 * 设置底图数据信息
	 * @param dataInfo
	 */
	public void setDataInfo(IDataSetInfo dataInfo) {
		this.dataInfo = dataInfo;
	}

	public boolean isBaseMapLayer() {
		return true;
	}
}
