/*
 * Line styling with colour, width and symbol. createRendition builds a solid-line rendition with
 * width 0.1, both scale denominators 0 and the next palette colour.
 */
package com.zalnero.core.rendition;

import com.zalnero.core.symbol.ISymbol;
import com.zalnero.core.symbol.base.BaseSymbol;
import com.zalnero.core.symbol.base.BaseSymbolType;

// 曲线渲染
public class LineRendition extends AbstractGeometryRendition {
    private int color;   // 颜色
    private double  width;   // 线宽
    private ISymbol symbol;  // 默认符号
    
    @Override
    public RenditionType getRenditionType() {
        return RenditionType.RENDITION_TYPE_LINE;
    }
    
    public int getColor() {
        return color;
    }
    
    public void setColor(int color) {
        this.color = color;
    }
    
    public double getWidth() {
        return width;
    }
    
    public void setWidth(double width) {
        this.width = width;
    }
    
    public ISymbol getSymbol() {
        return symbol;
    }
    
    public void setSymbol(ISymbol symbol) {
        this.symbol = symbol;
    }
    /**
     * 带默认参数的实例生成
     */ 
    public static LineRendition createRendition() {
        LineRendition lineRendition = new LineRendition();
        lineRendition.setMaxScaleDenominator(0);
        lineRendition.setMinScaleDenominator(0);
        lineRendition.setWidth(0.1);
        BaseSymbol symbol = new BaseSymbol(BaseSymbolType.BASE_SYMBOL_SOLIDLINE);
        // The cursor is set to -1 at the last index so the pre-increment wraps to 0. Because the
        // cursor starts at 0, the very first rendition gets index 1. The cursor is shared with
        // PolygonRendition, so mixed calls interleave colours.
        if(schemeColorI==schemeColor.length-1)
        {
            schemeColorI=-1;
        }
        lineRendition.setColor(schemeColor[++schemeColorI]);
        lineRendition.setSymbol(symbol);
        return lineRendition;
    }
}
