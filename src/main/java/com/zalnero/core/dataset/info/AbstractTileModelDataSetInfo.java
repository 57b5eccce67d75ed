package com.zalnero.core.dataset.info;

/**
 * <h3>瓦片三维模型数据集信息抽象类</h3>
 */
public abstract class AbstractTileModelDataSetInfo implements ITileDataSetInfo {
}
