/*
 * Renders a composite line symbol by drawing each of its component line symbols in list order, all
 * on the same shape, size and colors. For each component it reads the line type, builds the
 * matching renderer, and calls its render at once. Point line, lead-connected line and
 * locate-point line components also get a symbol size. That size comes from the composite, or from
 * the component's own line width when the composite size is 0.
 */
package com.zalnero.core.symbol.geolib.draw.line;

import com.zalnero.core.renderer.RenderShape;
import com.zalnero.core.symbol.ISymbolRenderer;
import com.zalnero.core.symbol.geolib.enumtype.LineType;
import com.zalnero.core.symbol.geolib.line.LineSymbol;
import com.zalnero.core.symbol.geolib.line.MultiLineSymbol;
import com.zalnero.core.symbol.geolib.line.SimpleLineSymbol;
import com.zalnero.core.symbol.geolib.line.element.CartographicLine;
import com.zalnero.core.symbol.geolib.line.element.FrameLine;
import com.zalnero.core.symbol.geolib.line.element.HashLine;
import com.zalnero.core.symbol.geolib.line.element.LeadConnectedLine;
import com.zalnero.core.symbol.geolib.line.element.LocatePointLine;
import com.zalnero.core.symbol.geolib.line.element.PointLine;
import com.zalnero.core.symbol.geolib.line.element.SimpleLine;

import java.util.List;

/**
 * 复合线符号绘制类
 */
public class DrawMultiLine implements ISymbolRenderer {

    /**
     * Public and not final, so callers can replace the composite between renders. render reads its
     * list and size on each call.
     */
    public MultiLineSymbol multiLineSymbol;

    public DrawMultiLine(MultiLineSymbol multiLineSymbol) {
        this.multiLineSymbol = multiLineSymbol;
    }

    @Override
    public void render(Object device, float size, RenderShape shape, int color, int bgcolor) {

        ISymbolRenderer s = null;
        SimpleLineSymbol symbol = null;
        // Every component must be a SimpleLineSymbol, since each one is cast before its type is
        // read.
        List<LineSymbol> listSymbol = multiLineSymbol.getSymbols();
        float symbolSize = 0;

        for (LineSymbol lineSymbol : listSymbol) {
            symbol = (SimpleLineSymbol) lineSymbol;
            LineType type = symbol.getLineType();
            // Re-read on every pass, so a line-width fallback chosen for one component does not
            // carry into the next. For example, with composite size 0, a point line of width 2
            // gets 2 for that component only.
            symbolSize = multiLineSymbol.getSymbolSize();//原始符号尺寸
            switch (type) {
                case SimpleLine:
                    s = new DrawSimpleLine((SimpleLine) symbol);
                    break;
                case CartographicLine:
                    s = new DrawCartographicLine((CartographicLine) symbol);
                    break;
                case PointLine:
                    if (symbolSize == 0) {
                        symbolSize = ((PointLine) symbol).getLineWidth();
                    }
                    s = new DrawPointLine((PointLine) symbol, symbolSize);
                    break;
                case HashLine:
                    s = new DrawHashLine((HashLine) symbol);
                    break;
                case LeadConnectedLine:
                    if (symbolSize == 0) {
                        symbolSize = ((LeadConnectedLine) symbol).getLineWidth();
                    }
                    s = new DrawLeadConnectedLine((LeadConnectedLine) symbol, symbolSize);
                    break;
                case LocatePointLine:
                    if (symbolSize == 0) {
                        symbolSize = ((LocatePointLine) symbol).getLineWidth();
                    }
                    s = new DrawLocatePointLine((LocatePointLine) symbol, symbolSize);
                    break;
                case FrameLine:
                    s = new DrawFrameLine((FrameLine) symbol);
                    break;
                default:
                    System.out.println("其他");
            }
            // A new renderer is built for each component on every call; none is cached between
            // calls.
            s.render(device, size, shape, color, bgcolor);
        }
    }

}
