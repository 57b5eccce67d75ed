package com.zalnero.core.dataset;

import com.zalnero.core.dataset.info.IDataSetInfo;

import java.sql.SQLException;
import java.util.List;

/**
 * <b>IDataBase（数据库）接口的中文描述</b> 
 * <ul>
 * <li>数据库接口</li>
 * </ul>
 * <br>
 * 
 */

public interface IDataBase {

	/**
	 * 获取DataRoom的名称数组
	 * 
	 * @return DataRoom的名称数组
	 */
	public String[] getDataRoomNames();

	/**
	 * 获取DataSet的名称数组
	 * 
	 * @param withRoom
	 *            是否去除DataRoom下的DataSet
	 * @return DataSet的名称数组
	 */
	public String[] getDataSetNames(boolean withRoom);

	/**
	 * 根据DataRoom名称获取DataRoom实例
	 * 
	 * @param dataRoomName
	 *            DataRoom名称
	 * @return DataRoom实例
	 */
	public IDataRoom getDataRoom(String dataRoomName);

	/**
	 * 根据名称获取DataSet实例<br>
	 * 参数dataRoomName为null时，表示获取数据库下的DataSet或DataRoom<br>
	 * 参数dataRoomName不为null时，表示获取DataRoom下的DataSet
	 * 
	 * @param dataRoomName
	 *            DataRoom名称
	 * @param dataSetName
	 *            DataSet或DataRoom名称
	 * @return DataSet实例
	 */
	public IDataSet getDataSet(String dataRoomName, String dataSetName);

	/**
	 * 获得DataSet实例
	 * @param info
	 *            DataSourceInfo对象
	 * @return 已打开的DataSet实例
	 */
	public IDataSet getDataSet(DataSourceInfo info);

	/**
	 * 创建DataSet或DataRoom
	 * 
	 * @param dsInfo
	 *            DataSourceInfo对象
	 * @param refInfo
	 *            数据源参考信息
	 * @return 创建好的DataSet实例
	 */
	public IDataSet createDataSet(DataSourceInfo dsInfo, IDataSetInfo refInfo);

	/**
	 * 
	 * 在DataRoom下创建DataSet
	 * 
	 * @param dataRoomName
	 *            DataRoom名称
	 * @param dsInfo
	 *            DataSourceInfo对象
	 * @param refInfo
	 *            数据源参考信息
	 * @return 创建好的DataSet实例
	 */
	public IDataSet createDataSet(String dataRoomName, DataSourceInfo dsInfo,
			IDataSetInfo refInfo);

	/**
	 * 获取URLPrefix
	 * 
	 * @return URLPrefix
	 */
	public String getURLPrefix();

	/**
	 * 删除数据源
	 * 
	 * @param dataSourceInfo
	 */
	public void deleteDataSet(DataSourceInfo dataSourceInfo);

	/**
	 * 查询所有DataSourceInfo
	 * 
	 * @return DataSourceInfo List
	 */
	public List<DataSourceInfo> queryDataSourceInfo();

	/**
	 * 根据dataType和keyword过滤DataSourceInfo
	 * 
	 * @param dataType
	 * @param keyword
	 * @return
	 */
	public List<DataSourceInfo> queryDataSourceInfo(DataType dataType,
			String keyword);

	/**
	 * Runs the given SQL text directly on this database. It is the only method here that reports
	 * failure as SQLException, and the meaning of the returned flag is left to implementations.
	 */
	public boolean execute(String sql) throws SQLException;

}
