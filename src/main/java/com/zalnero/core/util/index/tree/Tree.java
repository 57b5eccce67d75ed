package com.zalnero.core.util.index.tree;

import com.zalnero.core.geom.GeoEnvelope;

import java.io.Serializable;
import java.util.Iterator;

/**
 * 树定义对SpatialNode实例的线性化操作
 */
public interface Tree extends Serializable{

	/**
	 * 在树中查找与(边框)矩形相交的对象,交给访问者处理
	 * 
	 * @param searchNode
	 *            查找的矩形
	 * @param cursor
	 *            将收集所有结果的操作对象
	 * @return 访问者要求停止时返回 true
	 */
	boolean search(SpatialNode searchNode, NodeVisitor cursor);

	/**
	 * 如果在树中查找(边框)矩形,返回在矩形内的所有SpatialNode实例
	 * 
	 * @param searchNode
	 *            查找的矩形
	 * 
	 * @return 收集的结果的迭代器
	 */
	Iterator search(SpatialNode searchNode);

	/**
	 * 查找与指定的矩形重叠的所有矩形并将它们收集到迭代器
	 * 
	 * @param searchRect
	 *            将进行扫描的矩形
	 * @return 与矩形重叠的对象的迭代器
	 */
	Iterator search(GeoEnvelope searchRect);

	/**
	 * 查找所有包含指定的点的实例
	 * 
	 * @param x
	 *            横坐标
	 * @param y
	 *            纵坐标
	 * 
	 * @return 被找到的实例的迭代器
	 */
	Iterator search(double x, double y);

	/**
	 * 遍历树的所有节点
	 * 
	 * @param cursor
	 *            遍历的对象
	 */
	void traverse(NodeVisitor cursor);

	/**
	 * 将条目插入树叶
	 * 
	 * @param entry
	 *            条目
	 * */
	void insert(SpatialNode entry);

	/**
	 * 获得当前树的大小
	 * 
	 * @return 大小
	 */
	int getSize();

	/**
	 * 清除该实例的数据.
	 */
	void clear();

	/**
	 * 获取树的封闭区域
	 * 
	 * @return 封闭区域
	 */
	GeoEnvelope getEnvelope();
}
