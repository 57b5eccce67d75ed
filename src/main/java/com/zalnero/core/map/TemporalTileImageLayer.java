package com.zalnero.core.map;

import com.zalnero.core.dataset.AbstractTileImageDataSet;
import com.zalnero.core.dataset.IDataSet;
import com.zalnero.core.dataset.ITileCursor;
import com.zalnero.core.dataset.IVersionTileDataSet;
import com.zalnero.core.dataset.filter.IRasterFilter;
import com.zalnero.core.dataset.filter.ITileFilter;
import com.zalnero.core.dataset.info.AbstractVersionDataSetInfo;
import com.zalnero.core.dataset.info.IDataSetInfo;
import com.zalnero.core.dataset.info.IVersionInfo;
import com.zalnero.core.dataset.info.impl.VersionTileInfo;
import com.zalnero.core.exception.DataSetException;
import com.zalnero.core.renderer.IRasterData;

import java.util.HashMap;
import java.util.List;

/**
 * Layer over a versioned tile image dataset; most methods pass straight through to that dataset.
 */
public class TemporalTileImageLayer extends AbstractDataLayer{
	private static final long serialVersionUID = -6646458849651888441L;
	/**
	 * 影像切片数据集
	 */
	private IVersionTileDataSet dataSet;
	/**
	 * 影像数据集信息
	 */
	private AbstractVersionDataSetInfo dataInfo;
	
	public TemporalTileImageLayer(IVersionTileDataSet dataSet){
		this.dataSet=dataSet;
		
		// The dataset must be non-null and its info must be an AbstractVersionDataSetInfo, or the
		// constructor throws here.
		this.dataInfo=(AbstractVersionDataSetInfo)dataSet.getDataInfo();
		
		// Name, title and description are read as they stand after the parent is built; each one
		// that is null or empty is set from the dataset info.
		String name=this.getName();
		String tile=this.getTitle();
		String description=this.getDescription();
		if(name==null || "".equalsIgnoreCase(name)){
			super.setName(this.dataInfo.getDataName());
		}
		
		if(tile==null || "".equalsIgnoreCase(tile)){
			super.setTitle(this.dataInfo.getDataAliasName());
		}
		
		if(description==null || "".equalsIgnoreCase(description)){
			super.setDescription(this.dataInfo.getDataName());
		}
	}
	
	public IDataSet getDataSet(){
		// Returns the same dataset object as the versioned field, viewed as IDataSet.
		return (IDataSet)this.dataSet;
	}
	
	public IDataSetInfo getDataInfo(){
		return this.dataInfo;
	}
	
	/**
	 * Always reports TEMPORAL_TILE_IMAGE_LAYER, whatever the dataset holds.
	 */
	public LayerType getLayerType(){
		return LayerType.TEMPORAL_TILE_IMAGE_LAYER;
	}
	
	/**
	 * 根据过滤条件获取影像切片
	 * @param filter 切片过滤条件
	 * @return  切片结果集游标
	 * @throws DataSetException 数据集异常
	 */
	public ITileCursor getTiles(ITileFilter filter) throws DataSetException{
		// getTiles and getImage cast the dataset to AbstractTileImageDataSet, so a dataset of any
		// other class throws ClassCastException.
		return ((AbstractTileImageDataSet)dataSet).getTiles(filter);
	}
	
	/**
	 * 根据过滤条件获取影像数据
	 * @param filter 栅格过滤器
	 * @return  栅格图像数据
	 */
	public IRasterData getImage(IRasterFilter filter){
		return ((AbstractTileImageDataSet)dataSet).getImage(filter);
	}
	
	/**
	 * 获取所有的版本以及对应的xyz对象集合
	 * @return  xyz对象集合
	 */
	public HashMap<Long,List<VersionTileInfo>> getVersionInfos() {
		return dataSet.getVersionInfos();
	}

	/**
	 * 获取指定版本所对应的数据集
	 * @param versionInfo 版本过滤参数
	 * @return  数据集
	 */
	public IDataSet getDataSet(IVersionInfo versionInfo) {
		return dataSet.getDataSet(versionInfo);
	}

	/**
	 * Passes the version straight to the dataset and returns its bytes unchanged.
	 */
	public byte[] getIndex(IVersionInfo versionInfo) {
		return dataSet.getIndex(versionInfo);
	}

	/**
	 * 获取指定版本和范围的对象集合
	 * @param filter 切片过滤条件
	 * @return  xyz对象集合
	 */
	public List<VersionTileInfo> getVersionInfos(ITileFilter filter) {
		// All version queries below delegate directly, with no null or range checks on their
		// arguments.
		return dataSet.getVersionInfos(filter);
	}
	
	/**
	 * 获取指定版本和范围的切片对象集合
	 * @param level 指定切片等级
	 * @param tileBox  切片范围数组
	 * @return  切片对象集合
	 */
	public HashMap<Long,List<VersionTileInfo>> getVersionInfos(int level, int[] tileBox) {
		return dataSet.getVersionInfos(level, tileBox);
	}
	
	/**
	 * 获取指定等级、版本和切片的对象集合
	 * @param level
	 * @param col
	 * @param row
	 * @param versionName
	 * @return
	 */
	public VersionTileInfo getVersionInfo(int level, int col, int row, String versionName) {
		return dataSet.getVersionInfo(level, col, row, versionName);
	}

	/**
	 * 获取指定版本的对象集合
	 * @param versionNames 版本名称数组
	 * @return
	 */
	public HashMap<Long,List<VersionTileInfo>> getVersionInfos(String[] versionNames) {
		return dataSet.getVersionInfos(versionNames);
	}
}
