/*
 * Describes a basic drawing primitive by its BaseSymbolType and always reports the base-symbol
 * source, so SymbolRendererFactory routes it to the base-symbol factory.
 */
package com.zalnero.core.symbol.base;

import com.zalnero.core.symbol.ISymbol;
import com.zalnero.core.symbol.SymbolSourceType;

/**
 *@ClassName com.zalnero.core.symbol.base.BaseSymbol
 *@PackageName com.zalnero.core.symbol.base
 *@Description 基本图元属性 <br/>
 */
public class BaseSymbol implements ISymbol{
   
	private BaseSymbolType baseSymbolType;
 
	/**
	 * A null type finds no renderer, because the base factory's map has no null key.
	 */
	public BaseSymbol(BaseSymbolType baseSymbolType){
		 setBaseSymbolType(baseSymbolType);
	 };
	 
	 
  public void setBaseSymbolType(BaseSymbolType baseSymbolType) {
		this.baseSymbolType=baseSymbolType;
	}
  public BaseSymbolType getBaseSymbolType() {
		 return baseSymbolType;
	    }
  
	@Override
	public SymbolSourceType getSymbolSourceType() {
		return SymbolSourceType.SYMBOL_SOURCE_BASESYMBOL;
	}
}
