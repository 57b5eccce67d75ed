package com.zalnero.core.dataset.info;

/**
 * <h3>图片类型数据集抽象基类</h3>
 *
 */
public abstract class AbstractImageDataSetInfo implements IDataSetInfo {

    /**
     * 无效值(对于int类型数据)
     */
    private int invalidValue;

    /**
     * X方向上分辨率
     */
    private float resolutionX;

    /**
     * Y方向上分辨率
     */
    private float resolutionY;

    /**
     * 波段个数
     */
    private int bandNumber;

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
    public int getInvalidValue() {
        // Stored as an int, unlike the float no-data value of DEM data. It defaults to 0 until
        // set.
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
     * 获取波段数
     */
    public int getBandNumber() {
        return bandNumber;
    }

    /**
     * 设置波段数
     *
     * @param bandNumber
     */
    public void setBandNumber(int bandNumber) {
        // No range check is made: band, column and row counts of zero or below are stored as
        // given.
        this.bandNumber = bandNumber;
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
