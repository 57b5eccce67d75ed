/*
 * Enumerates where a symbol's style comes from, each constant carrying a numeric index and a
 * string name exposed through IObjectType.
 */
package com.zalnero.core.symbol;

import com.zalnero.core.map.IObjectType;

/**
 *@ClassName: com.zalnero.core.symbol.SymbolSourceType 
 *@Description: 符号来源类型<br/> 
 */
public enum SymbolSourceType implements IObjectType {
	 
	SYMBOL_SOURCE_BASESYMBOL(0 ,"BaseSymbol"  )       ,  //基本图元
	SYMBOL_SOURCE_SYMBOLLIBRARY( 1  , "SymbolLibrary"  ),//来自符号库
	SYMBOL_SOURCE_PICTURERES(2,"PictureRes") ,          //图片资源
	/**
	 * The animation and model entries carry an empty name and have no factory registered in
	 * SymbolRendererFactory.
	 */
	SYMBOL_SOURCE_ANIMATIONRES(3,"") ,                //动画
	SYMBOL_SOURCE_MODELRES(4,"");                     //模型
	
	private int index;
	private String value;
	@Override
	public int getIndex() {
		return index;
	}
	
	SymbolSourceType(  int Index, String value) {
		this.index=Index;
		this.value=value;
	}

	@Override
	public String getValue() {
		return value;
	}
	
}
