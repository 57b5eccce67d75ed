/*
 * Extends tiled image dataset info with per-version descriptions and sub-version table infos, both
 * kept as arrays supplied by callers.
 */
package com.zalnero.core.dataset.info;

/**
 * <h3>版本类型数据集抽象基类</h3>
 */
public abstract class AbstractVersionDataSetInfo extends AbstractTileImageDataSetInfo {

    /**
     * 版本数据信息集
     */
    private IVersionInfo[] versionInfos;

    /**
     * 子版本数据集信息集
     */
    private ITileDataSetInfo[] subversionTableinfo;

    /**
     * 获取版本数据信息集
     *
     * @return 返回版本数据信息集
     */
    public IVersionInfo[] getVersionInfos() {
        // Returns the stored array itself, so a caller's changes to it show up here; it is null
        // until set.
        return versionInfos;
    }

    /**
     * 设置版本数据信息集
     *
     * @param versionInfos 版本数据信息集
     */
    public void setVersionInfos(IVersionInfo[] versionInfos) {
        this.versionInfos = versionInfos;
    }

    /**
     * 获取历史（子）版本数据信息集
     */
    public IDataSetInfo[] getSubversionTableinfo() {
        // The array is returned as IDataSetInfo[] but holds ITileDataSetInfo elements, so storing
        // a non-tile info into it throws ArrayStoreException.
        return subversionTableinfo;
    }

    /**
     * 设置（子）版本数据信息集
     *
     * @param subversionTableinfo
     */
    public void setSubversionTableinfo(ITileDataSetInfo[] subversionTableinfo) {
        this.subversionTableinfo = subversionTableinfo;
    }
}
