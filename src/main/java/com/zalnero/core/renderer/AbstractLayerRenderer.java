/*
 * Base for layer renderers: it keeps the render driver that subclasses use to get feature and
 * raster renderers, and it throttles progress listeners. registerListener wraps each listener, and
 * update() passes one timestamped event to every wrapper, which forwards it only once its interval
 * has passed. begin and end go straight through to the wrapped listener.
 */
package com.zalnero.core.renderer;

import com.zalnero.core.util.Assertor;

/**
 * 功能：图层渲染类的抽象类
 * 子类型;FeatureLayerRenderer，ImageLayerRenderer，DEMLayerRenderer
 *
 */
public abstract class AbstractLayerRenderer implements ILayerRenderer,Cloneable {

	private RenderDriver renderDriver;

	public RenderDriver getRenderDriver() {
		return renderDriver;
	}

	public void setRenderDriver(RenderDriver renderDriver) {
		this.renderDriver = renderDriver;
	}

	/**
	 * Shallow copy through Object.clone, so the copy shares the driver and the listener array with
	 * its source.
	 */
	public AbstractLayerRenderer clone() {
		try {
			return (AbstractLayerRenderer)super.clone();
		} catch (CloneNotSupportedException e) {
			Assertor.shouldNeverReachHere(e);
		}
		return null;
	}
	
	WrapRenderEventListener[] listeners = null;
	
	/**
	 * 功能：注册多个监听器
	 * @param renderListeners
	 */
	public void registerListener(RenderEventListener[] renderListeners){
		if(renderListeners==null)
			return;
		int len = renderListeners.length;
		// Replaces any earlier listeners; null entries stay null and update() skips them, while a
		// null argument keeps the old array.
		this.listeners = new WrapRenderEventListener[len];
		for(int i = 0;i<len;i++){
			if(renderListeners[i]==null){
				continue;
			}
			listeners[i] = new WrapRenderEventListener(renderListeners[i]);
		}
	}
	
	/**
	 * 功能：更新监听器信息
	 */
	public void update(){
		if(listeners==null)
			return;
		long current = System.currentTimeMillis();
		int len = listeners.length;
		for(int i = 0;i<len;i++){
			if(listeners[i]!=null)
				listeners[i].update(current, new RenderEventListener.RenderEvent());
		}
	}
	
	/**
	 * 功能：对监听器的调用进行拦截
	 */
	 class WrapRenderEventListener implements RenderEventListener{
		RenderEventListener innerListener ;
		WrapRenderEventListener(RenderEventListener listener){
			this.innerListener = listener;
		}
		long lastUpdateTime = 0;
		/**
		 * Milliseconds, since update() compares it against System.currentTimeMillis(); it stays
		 * 1000 until getNotificationInterval() is called on the wrapper, which copies the inner
		 * listener's value.
		 */
		int interval = 1000;
		public void begin(RenderEvent e) {
			innerListener.begin(e);	
		}
		public void update(RenderEvent e) {
			innerListener.update(e);
		}
		public void end(RenderEvent e) {
			innerListener.end(e);
		}
		public int getNotificationInterval() {
			interval = innerListener.getNotificationInterval();
			return interval;
		}
		
		/**
		 * Forwards only when more than interval ms have passed since the last forward; after a
		 * forward at time t, calls up to t+1000 are dropped.
		 */
		public void update(long current,RenderEvent e){
			long tmp = lastUpdateTime+interval;
			if(current>tmp){
				lastUpdateTime = current;
				update(e);
				}
		}
	}
}
