/*
 * Stores the integer invalid value for tiled image datasets and leaves the remaining tile and
 * dataset methods to subclasses.
 */
package com.zalnero.core.dataset.info;

/**
 * <h3>瓦片图片数据集信息抽象类</h3>
 */
public abstract class AbstractTileImageDataSetInfo implements ITileDataSetInfo {

    /**
     * 无效值
     */
    private int invalidValue;

    /**
     * 获取无效值
     *
     * @return 无效值
     */
    public int getInvalidValue() {
        return invalidValue;
    }

    /**
     * 设置无效值
     *
     * @param invalidValue 无效值
     */
    public void setInvalidValue(int invalidValue) {
        this.invalidValue = invalidValue;
    }
}
