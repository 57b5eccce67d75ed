package com.zalnero.core.util.listener;

/**
 * 进度监听器接口 用于监听任务执行进度的变化
 * */
public interface IProgressListener {
	/**
	 * 当进度更变时触发.
	 */
	public void progress(double p);
}
