package com.zalnero.core.dataset.info;

import com.zalnero.core.dataset.Pyramid;
import com.zalnero.core.dataset.TileType;

/**
 * <h3>瓦片数据集接口</h3>
 */
public interface ITileDataSetInfo extends IDataSetInfo {

    /**
     * 获取金字塔配置
     *
     * @return 返回金字塔配置
     */
    Pyramid getPyramid();

    /**
     * 最顶层
     */
    int getTopLevel();

    /**
     * 最底层
     */
    int getBottomLevel();

    /**
     * 根据指定级别获取该级别栅格的行列号范围
     * @param level 级别
     * @return level的行列号范围
     */
    int[] getColRowRange(int level);

    /**
     * 获取瓦片类型
     */
    TileType getTileType();

}
