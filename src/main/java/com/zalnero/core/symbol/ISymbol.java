package com.zalnero.core.symbol;

/**
 *@ClassName: com.zalnero.core.symbol.ISymbol 
 *@Description: 渲染样式接口<br/> 
 */
public interface ISymbol {
	
	/**
	 * Tells SymbolRendererFactory which sub-factory builds the renderer for this symbol.
	 */
	SymbolSourceType getSymbolSourceType();

}
