/*
 * Holds one label to place: its text, the SimpleLabelRendition that styles it and the geometry it
 * belongs to; AbstractLabelRenderer stores these in groups.
 */
package com.zalnero.core.renderer;

import com.zalnero.core.geom.GeoGeometry;
import com.zalnero.core.rendition.label.SimpleLabelRendition;

/**
 *标注对象定义
 */
public class LabelObject {
	private String text;
	private SimpleLabelRendition rendition;
	private GeoGeometry geometry;
	
	/**
	 * Leaves text, rendition and geometry null until they are set.
	 */
	public LabelObject(){
		
	}
	
	/**
	 * Assigns through the setters, so anything the setters do also applies here.
	 */
	public LabelObject(String text,SimpleLabelRendition rendition,GeoGeometry geometry){
		this.setText(text);
		this.setRendition(rendition);
		this.setGeometry(geometry);
	}

	public String getText() {
		return text;
	}


	public void setText(String text) {
		this.text = text;
	}


	public SimpleLabelRendition getRendition() {
		return rendition;
	}


	public void setRendition(SimpleLabelRendition rendition) {
		this.rendition = rendition;
	}


	public GeoGeometry getGeometry() {
		return geometry;
	}


	public void setGeometry(GeoGeometry geometry) {
		this.geometry = geometry;
	}
	
}
