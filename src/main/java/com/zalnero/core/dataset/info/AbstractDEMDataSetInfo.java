package com.zalnero.core.dataset.info;

/**
 * <h3>DEM数据集抽象类</h3>
 */

public abstract class AbstractDEMDataSetInfo implements IDataSetInfo {

    /**
     * 无效值(对于float类型数据)
     */
    private float invalidValue;

    /**
     * X方向上分辨率
     */
    private float resolutionX;

    /**
     * Y方向上分辨率
     */
    private float resolutionY;

    /**
     * 列数
     */
    private int colnum;

    /**
     * 行数
     */
    private int rownum;

    /**
     * 获取无效值
     */
    public float getInvalidValue() {
        // Stored as a float to match DEM cell values. It defaults to 0.0f until set.
        return invalidValue;
    }

    /**
     * 设置无效值
     *
     * @param invalidValue 无效值
     */
    public void setInvalidValue(float invalidValue) {
        this.invalidValue = invalidValue;
    }

    /**
     * 获取X方向上的分辨率
     *
     * @return X方向上的分辨率
     */
    public float getResolutionX() {
        return resolutionX;
    }

    /**
     * 设置X方向上的分辨率
     *
     * @param resolutionX X方向上的分辨率
     */
    public void setResolutionX(float resolutionX) {
        this.resolutionX = resolutionX;
    }

    /**
     * 获取Y方向上的分辨率
     *
     * @return Y方向上的分辨率
     */
    public float getResolutionY() {
        return resolutionY;
    }

    /**
     * 设置Y方向上的分辨率
     *
     * @param resolutionY Y方向上的分辨率
     */
    public void setResolutionY(float resolutionY) {
        this.resolutionY = resolutionY;
    }

    /**
     * 获取列数
     */
    public int getColnum() {
        return colnum;
    }

    /**
     * 设置列数
     *
     * @param colnum 列数
     */
    public void setColnum(int colnum) {
        // No range check is made: zero or negative counts are stored as given. Column and row
        // counts both default to 0, and resolutions default to 0.0f.
        this.colnum = colnum;
    }

    /**
     * 获取行数
     */
    public int getRownum() {
        return rownum;
    }

    /**
     * 设置行数
     *
     * @param rownum 行数
     */
    public void setRownum(int rownum) {
        this.rownum = rownum;
    }

}
