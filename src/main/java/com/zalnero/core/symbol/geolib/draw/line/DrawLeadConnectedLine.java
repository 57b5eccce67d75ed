/*
 * Draws a lead connecting line. Each segment of the input line is pulled in by half the interval
 * at both ends, and what remains is drawn with the nested line symbol through DrawMultiLine. A
 * zero interval draws the whole line unchanged, and a negative one throws RenderException. render
 * checks the shape type and visibility, casts the canvas to GraphicCanvas and passes each
 * coordinate pair to renderSingle.
 */
package com.zalnero.core.symbol.geolib.draw.line;

import android.graphics.Canvas;

import com.zalnero.core.dataset.GeometryType;
import com.zalnero.core.exception.RenderException;
import com.zalnero.core.renderer.RenderShape;
import com.zalnero.core.symbol.geolib.draw.AbstractDrawLine;
import com.zalnero.core.symbol.geolib.draw.GraphicCanvas;
import com.zalnero.core.symbol.geolib.line.MultiLineSymbol;
import com.zalnero.core.symbol.geolib.line.element.LeadConnectedLine;

import java.util.List;

/**
 * <b>功能描述：引出连接线</b></p>
 */
public class DrawLeadConnectedLine extends AbstractDrawLine {


    /**
     * 引出连接线
     */
    private LeadConnectedLine leadConnectedLine;
    /**
     * 符号尺寸
     */
    private float symbolSize = 0F;

    public DrawLeadConnectedLine(LeadConnectedLine leadConnectedLine, float symbolSize) {
        this.leadConnectedLine = leadConnectedLine;
        this.symbolSize = symbolSize;
    }

    public DrawLeadConnectedLine(LeadConnectedLine leadConnectedLine) {
        this.leadConnectedLine = leadConnectedLine;
    }

    /**
     * 单根线的draw方法，每段线两端各缩进半个间隔后绘制
     *
     * @param g2d               页面
     * @param pointSymbolPageMM 符号尺寸
     * @param symShape          PS元素Shape
     * @param xcoords           x坐标
     * @param ycoords           y坐标
     * @param oColor            Color值
     * @param mapLegend         边线Color值
     */
    public void renderSingle(Canvas g2d, float pointSymbolPageMM, RenderShape symShape, float[] xcoords,
                             float[] ycoords, int oColor, int mapLegend) {
        // The shorter array sets the point count. symShape is not read here, since only the given
        // arrays are drawn.
        int traLength = Math.min(xcoords.length, ycoords.length);
        MultiLineSymbol parallelLineSymbol = leadConnectedLine.getLineSymbol();
        float symWidth = leadConnectedLine.getLineWidth() * pointSymbolPageMM * 1.0F;
        float lengthPageMM = leadConnectedLine.getInterval() * pointSymbolPageMM * 1.0F;
        if (lengthPageMM < 0) {
            throw new RenderException(DrawLeadConnectedLine.class, "EngineRenderer0011");
        }
        // Writes the scaled width into the symbol held by leadConnectedLine, so the value stays on
        // that symbol after this call.
        parallelLineSymbol.setSymbolSize(symWidth);
        // 创建DrawMultiLine
        DrawMultiLine mlRenderFactory = new DrawMultiLine(parallelLineSymbol);
        // With no gap to leave, the whole line goes to DrawMultiLine as one shape.
        if (lengthPageMM == 0) {
            mlRenderFactory.render(g2d, pointSymbolPageMM, new RenderShape(xcoords, ycoords, GeometryType.LINE),
                    oColor, mapLegend);
            return;
        }
        if (lengthPageMM > 0) {
            double leadConnectedLength = 0;
            double angle = 0;
            double addValueX = 0;
            double addValueY = 0;
            float[] xcoordsTemp = new float[2];
            float[] ycoordsTemp = new float[2];
            RenderShape shapeTemp = null;
            for (int i = 0; i < traLength - 1; i++) {
                leadConnectedLength = CalTools
                        .getLineDistance(xcoords[i], ycoords[i], xcoords[i + 1], ycoords[i + 1]);
                // A segment shorter than twice the interval is skipped entirely. This also drops
                // zero-length segments, so every segment that continues matches exactly one of the
                // eight direction branches below.
                if (leadConnectedLength < lengthPageMM * 2) {
                    continue;
                }
                angle = CalTools.LineRotateAngle(xcoords[i], ycoords[i], xcoords[i + 1], ycoords[i + 1]);
                // Both components are taken as absolute values, and each branch picks the signs
                // that move the ends toward each other. For example, (0,0) to (30,40) with
                // interval 10 gives offsets 3 and 4, and draws (3,4) to (27,36).
                addValueX = Math.abs((lengthPageMM / 2) * Math.cos(angle));
                addValueY = Math.abs((lengthPageMM / 2) * Math.sin(angle));
                if (xcoords[i] < xcoords[i + 1] && ycoords[i] < ycoords[i + 1]) {
                    xcoordsTemp[0] = (float) (xcoords[i] + addValueX);
                    ycoordsTemp[0] = (float) (ycoords[i] + addValueY);
                    xcoordsTemp[1] = (float) (xcoords[i + 1] - addValueX);
                    ycoordsTemp[1] = (float) (ycoords[i + 1] - addValueY);
                } else if (xcoords[i] > xcoords[i + 1] && ycoords[i] < ycoords[i + 1]) {
                    xcoordsTemp[0] = (float) (xcoords[i] - addValueX);
                    ycoordsTemp[0] = (float) (ycoords[i] + addValueY);
                    xcoordsTemp[1] = (float) (xcoords[i + 1] + addValueX);
                    ycoordsTemp[1] = (float) (ycoords[i + 1] - addValueY);
                } else if (xcoords[i] > xcoords[i + 1] && ycoords[i] > ycoords[i + 1]) {
                    xcoordsTemp[0] = (float) (xcoords[i] - addValueX);
                    ycoordsTemp[0] = (float) (ycoords[i] - addValueY);
                    xcoordsTemp[1] = (float) (xcoords[i + 1] + addValueX);
                    ycoordsTemp[1] = (float) (ycoords[i + 1] + addValueY);
                } else if (xcoords[i] < xcoords[i + 1] && ycoords[i] > ycoords[i + 1]) {
                    xcoordsTemp[0] = (float) (xcoords[i] + addValueX);
                    ycoordsTemp[0] = (float) (ycoords[i] - addValueY);
                    xcoordsTemp[1] = (float) (xcoords[i + 1] - addValueX);
                    ycoordsTemp[1] = (float) (ycoords[i + 1] + addValueY);
                } else if (xcoords[i] < xcoords[i + 1] && ycoords[i] == ycoords[i + 1]) {
                    xcoordsTemp[0] = (float) (xcoords[i] + addValueX);
                    ycoordsTemp[0] = ycoords[i];
                    xcoordsTemp[1] = (float) (xcoords[i + 1] - addValueX);
                    ycoordsTemp[1] = ycoords[i + 1];
                } else if (xcoords[i] > xcoords[i + 1] && ycoords[i] == ycoords[i + 1]) {
                    xcoordsTemp[0] = (float) (xcoords[i] - addValueX);
                    ycoordsTemp[0] = ycoords[i];
                    xcoordsTemp[1] = (float) (xcoords[i + 1] + addValueX);
                    ycoordsTemp[1] = ycoords[i + 1];
                } else if (xcoords[i] == xcoords[i + 1] && ycoords[i] > ycoords[i + 1]) {
                    xcoordsTemp[0] = xcoords[i];
                    ycoordsTemp[0] = (float) (ycoords[i] - addValueY);
                    xcoordsTemp[1] = xcoords[i + 1];
                    ycoordsTemp[1] = (float) (ycoords[i + 1] + addValueY);
                } else if (xcoords[i] == xcoords[i + 1] && ycoords[i] < ycoords[i + 1]) {
                    xcoordsTemp[0] = xcoords[i];
                    ycoordsTemp[0] = (float) (ycoords[i] + addValueY);
                    xcoordsTemp[1] = xcoords[i + 1];
                    ycoordsTemp[1] = (float) (ycoords[i + 1] - addValueY);
                }
                // The two temp arrays are refilled for each segment and wrapped in a new
                // RenderShape each time.
                shapeTemp = new RenderShape(xcoordsTemp, ycoordsTemp, GeometryType.LINE);
                mlRenderFactory.render(g2d, pointSymbolPageMM, shapeTemp, oColor, mapLegend);
            }
        }
    }

    @Override
    public void render(Canvas g2d, float pointSymbolPageMM, RenderShape symShape, int oColor,
                       int mapLegend) throws RenderException {
        byte shapetype = symShape.getType();
        // Unlike the other line drawers, the type is checked before visibility; either failing
        // check returns without drawing.
        if (shapetype != RenderShape.SHAPE_TYPE_MULTIPOINT && shapetype != RenderShape.SHAPE_TYPE_LISTMULTIPOINT) {
            return;
        }
        boolean isVisible = leadConnectedLine.isVisible();
        if (!isVisible) {
            return;
        }
        // The canvas passed in must be a GraphicCanvas, or this cast throws ClassCastException.
        GraphicCanvas device = (GraphicCanvas) g2d;
        if (shapetype == RenderShape.SHAPE_TYPE_MULTIPOINT) {
            float[] xcoords = symShape.getXPoints();
            float[] ycoords = symShape.getYPoints();
            if (xcoords == null || ycoords == null) {
                return;
            }
            // 调用单线渲染方法
            renderSingle(device, pointSymbolPageMM, symShape, xcoords, ycoords, oColor, mapLegend);
        } else if (shapetype == RenderShape.SHAPE_TYPE_LISTMULTIPOINT) {
            List<float[]> allxcoords = symShape.getXPointsList();
            List<float[]> allycoords = symShape.getYPointsList();
            if (allxcoords == null || allycoords == null) {
                return;
            }
            // Pairs arrays by index up to the shorter list and skips any pair that holds a null.
            int size = Math.min(allxcoords.size(), allycoords.size());
            for (int i = 0; i < size; i++) {
                float[] xcoords = allxcoords.get(i);
                float[] ycoords = allycoords.get(i);
                if (xcoords == null || ycoords == null) {
                    continue;
                }
                renderSingle(device, pointSymbolPageMM, symShape, xcoords, ycoords, oColor, mapLegend);
            }
        }
    }
}
