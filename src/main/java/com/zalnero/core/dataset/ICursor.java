package com.zalnero.core.dataset;

/**
 * <b>ICursor（游标）接口的中文描述</b> 
 * <ul>
 * <li>游标接口，顺序获取集合中的元素</li>
 * </ul>
 * <br>
 * 
 */

public interface ICursor<E> {

	/**
	 * 是否拥有下一个元素。
	 * 
	 * @return 返回true表示尚有元素，返回false表示已无元素。
	 */

	public boolean hasNext();

	/**
	 * 关闭ICursor
	 */

	public void close();

	/**
	 * 顺序跳过specialCount个元素
	 * 
	 * @param specialCount
	 */

	public void skip(int specialCount);

	/**
	 * 根据条件过滤出来的下一个要素
	 * 
	 * @return
	 */

	public E getNext();

}
