package com.zalnero.core.dataset.info;

/**
 * <h3>瓦片DEM数据集信息抽象类</h3>
 */
public abstract class AbstractTileDEMDataSetInfo extends AbstractDEMDataSetInfo implements ITileDataSetInfo {
}
