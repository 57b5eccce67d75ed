/*
 * Base for label renderers: it gathers LabelObjects into numbered groups for the subclass's
 * render(), and holds one minimum label spacing in millimetres that every instance shares.
 */
package com.zalnero.core.renderer;

import java.util.ArrayList;

/**
 *渲染Label
 */
public abstract class AbstractLabelRenderer implements IFeatureRenderer {
	protected RenderParam param;
	protected ArrayList<ArrayList<LabelObject>> labelContents;
	/**
	 * 地图的最小标注间距（毫米），由地图属性minLabelInterval设置。
	 */
	protected static float mapLabelInterval;

	/**
	 * Static, so setting it changes the spacing for all label renderers at once.
	 */
	public static void setMapLabelInterval(float intervalmm) {
		mapLabelInterval = intervalmm;
	}

	public void interrupt() throws com.zalnero.core.exception.RenderException {

	}

	public void addLabel(LabelObject label) {
		addLabel(label, 0);
	}

	public void addLabel(LabelObject label, int index) {
		if (labelContents == null) {
			labelContents = new ArrayList<ArrayList<LabelObject>>();
		}
		// A negative index drops the label, though the outer list has already been created by
		// then.
		if (index < 0) {
			return;
		}
		// 补齐到index位置，使下面的get(index)可用
		int size = labelContents.size();
		// For example, size 3 and index 5 add nulls at positions 3, 4 and 5, while an index below
		// the size adds none.
		for (int k = size - 1; k < index; k++) {
			labelContents.add(null);
		}
		ArrayList<LabelObject> list = labelContents.get(index);
		if (list == null) {
			list = new ArrayList<LabelObject>();
			labelContents.set(index, list);
		}
		list.add(label);
	}

	public abstract void render() throws com.zalnero.core.exception.RenderException;

	public RenderParam getParam() {
		return param;
	}

	public void setParam(RenderParam param) {
		this.param = param;
	}

	public ArrayList<ArrayList<LabelObject>> getLabelContents() {
		return labelContents;
	}
	

}
