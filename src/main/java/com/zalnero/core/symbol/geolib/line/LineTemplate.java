/*
 * Holds a sampling interval and the ordered float array that forms a line pattern, with plain
 * getters and setters.
 */
package com.zalnero.core.symbol.geolib.line;

/**
 * 线模板
 */
public class LineTemplate {
	// 采样间隔
	private float interval;
	// 采样顺序构成的模板
	private float[] template;

	public float getInterval() {
		return interval;
	}

	public void setInterval(float interval) {
		this.interval = interval;
	}

	public float[] getTemplate() {
		return template;
	}

	public void setTemplate(float[] template) {
		this.template = template;
	}
}
