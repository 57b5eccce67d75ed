/*
 * Base for renderers that hold the BaseSymbol they draw and a symbol size defaulting to 1.0, with
 * clone returning a field-by-field copy that shares the same BaseSymbol reference.
 */
package com.zalnero.core.symbol.base;

import com.zalnero.core.symbol.ISymbolRenderer;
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
	
	public AbstractBaseSymbolRenderer clone() {
		AbstractBaseSymbolRenderer clone = null;
		  try {  
			  clone = (AbstractBaseSymbolRenderer)super.clone();  
		   } catch (CloneNotSupportedException e) {  
			   // Object.clone only throws this when Cloneable is missing, and this class
			   // implements it.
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
}
