/*
 * Polygon styling with fill colour, edge colour, edge width and symbol. createRendition builds a
 * solid-fill rendition with width 0.1, both scale denominators 0, a black edge and the next
 * palette colour as fill.
 */
package com.zalnero.core.rendition;

import com.zalnero.core.symbol.ISymbol;
import com.zalnero.core.symbol.base.BaseSymbol;
import com.zalnero.core.symbol.base.BaseSymbolType;

// 面要素渲染方式
public class PolygonRendition extends AbstractGeometryRendition {
    private int fillColor;   //填充颜色
    private int edgeColor;//边界线颜色
    private double  width;// 边界线宽度
    private ISymbol symbol;// 默认符号
    public int getFillColor() {
        return fillColor;
    }
    public void setFillColor(int color) {
        this.fillColor = color;
    }
    public int getEdgeColor() {
        return edgeColor;
    }
    public void setEdgeColor(int edgeColor) {
        this.edgeColor = edgeColor;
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

    @Override
    public RenditionType getRenditionType() {
        return RenditionType.RENDITION_TYPE_POLYGON;
    }
    
    /**
     * 带默认参数的实例生成
     */ 
    public static PolygonRendition createRendition() {
        PolygonRendition polygonRendition = new PolygonRendition();
        polygonRendition.setMaxScaleDenominator(0);
        polygonRendition.setMinScaleDenominator(0);
        polygonRendition.setWidth(0.1);
        BaseSymbol symbol = new BaseSymbol(BaseSymbolType.BASE_SYMBOL_SOLIDFILL);
        // Same wrap as in LineRendition and the same shared cursor: with 31 colours, index 30
        // resets to -1, so the next fill uses index 0.
        if(schemeColorI==schemeColor.length-1)
        {
            schemeColorI=-1;
        }
        polygonRendition.setFillColor(schemeColor[++schemeColorI]);
        // 0xFF000000 is opaque black in Android's ARGB int form.
        polygonRendition.setEdgeColor(0xFF000000);
        polygonRendition.setSymbol(symbol);
        return polygonRendition;
    }
}
