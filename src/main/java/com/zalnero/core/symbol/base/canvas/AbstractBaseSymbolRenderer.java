/*
 * Holds the BaseSymbol and symbol size like the non-canvas base, and bridges the untyped render
 * device to an Android Canvas: the Object overload filters the device and forwards to an abstract
 * Canvas overload that each concrete renderer implements.
 */
package com.zalnero.core.symbol.base.canvas;

import android.graphics.Canvas;

import com.zalnero.core.exception.RenderException;
import com.zalnero.core.renderer.RenderShape;
import com.zalnero.core.symbol.ISymbolRenderer;
import com.zalnero.core.symbol.base.BaseSymbol;
import com.zalnero.core.util.Assertor;

public abstract class AbstractBaseSymbolRenderer implements ISymbolRenderer,Cloneable {
	private BaseSymbol baseSymbol;
	private float symbolSize=1.0f;
	/**
	 * @return the baseSymbol
	 */
	public BaseSymbol getBaseSymbol() {
		return baseSymbol;
	}
	/**
	 * @param baseSymbol the baseSymbol to set
	 */
	public void setBaseSymbol(BaseSymbol baseSymbol) {
		this.baseSymbol = baseSymbol;
	}
	
	/**
	 * Field copy; the factory then sets the BaseSymbol on the copy, leaving the prototype as it
	 * was.
	 */
	public AbstractBaseSymbolRenderer clone() {
		AbstractBaseSymbolRenderer clone = null;
		  try {  
			  clone = (AbstractBaseSymbolRenderer)super.clone();  
		   } catch (CloneNotSupportedException e) {  
			   Assertor.shouldNeverReachHere(e);
		   }
		return clone;
	}
	
	public float getSymbolSize(){
		return symbolSize;
	}
	
	/**
	 * @param symbolSize the symbolSize to set
	 */
	public void setSymbolSize(float symbolSize) {
		this.symbolSize = symbolSize;
	}
	
	@Override
	public void render(Object renderDevice, float symbolSize, RenderShape renderShape, int fillColorValue,
			int edgeColorValue) throws RenderException {
		Canvas canvas = null;
		// Anything other than a Canvas, including null, is ignored without raising
		// RenderException.
		if(renderDevice == null || !(renderDevice instanceof Canvas)){
			return;
		}
		canvas = (Canvas)renderDevice;
		if(canvas == null)
			return;
		// The size argument is forwarded; the stored symbolSize field is not read here.
		render(canvas, symbolSize, renderShape, fillColorValue, edgeColorValue);
	}
	
	public abstract void render(Canvas canvas, float symbolSize, RenderShape renderShape, int fillColorValue,
			int edgeColorValue) throws RenderException ;
}
