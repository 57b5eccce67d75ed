package com.zalnero.core.symbol.base.canvas;

/**
 *@ClassName  SolidFillSymbolRenderer
 *@PackageName com.zalnero.core.symbol.base.canvas
 *@Description 实心填充渲染
 */
public class SolidFillSymbolRenderer extends AbstractFillSymbolRenderer {

}
