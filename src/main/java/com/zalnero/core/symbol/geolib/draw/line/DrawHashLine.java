/*
 * Draws a hatched line. Each input line is shifted sideways by the offset and passed through
 * CalTools.clearMP. SplitePath then walks it at distances built from the line template. At each
 * stop a segment one symbol width long is drawn through DrawMultiLine with the nested line symbol.
 * render drops invisible symbols and shapes that are not point lists, then hands each coordinate
 * pair to renderSingle.
 */
package com.zalnero.core.symbol.geolib.draw.line;

import android.graphics.Canvas;
import android.graphics.PointF;

import com.zalnero.core.dataset.GeometryType;
import com.zalnero.core.exception.RenderException;
import com.zalnero.core.renderer.RenderShape;
import com.zalnero.core.symbol.geolib.draw.AbstractDrawLine;
import com.zalnero.core.symbol.geolib.draw.GraphicCanvas;
import com.zalnero.core.symbol.geolib.line.LineTemplate;
import com.zalnero.core.symbol.geolib.line.MultiLineSymbol;
import com.zalnero.core.symbol.geolib.line.element.HashLine;

import java.util.List;

/**
 * <b>功能描述：道路中心线</b></p>
 */
public class DrawHashLine extends AbstractDrawLine {
    /**
     * hashLine图形
     */
    private HashLine hashLine;
    /**
     * 符号尺寸
     */
    private float symbolSize = 0F;

    public DrawHashLine(HashLine hashLine, float symbolSize) {
        this.hashLine = hashLine;
        this.symbolSize = symbolSize;
    }

    public DrawHashLine(HashLine hashLine) {
        this.hashLine = hashLine;
    }

    @Override
    public void render(Canvas g2d, float symbolSize, RenderShape symShape, int oColor, int lColor) {
        // 符号不可见直接返回
        boolean isVisible = hashLine.isVisible();
        if (!isVisible) {
            return;
        }
        // 非line(1)或multiline(3)返回
        byte shapetype = symShape.getType();
        // Shapes other than a single or multiple point list are ignored.
        if (shapetype != RenderShape.SHAPE_TYPE_MULTIPOINT && shapetype != RenderShape.SHAPE_TYPE_LISTMULTIPOINT) {
            return;
        }
        // 单线draw
        if (shapetype == RenderShape.SHAPE_TYPE_MULTIPOINT) {
            float[] xcoords = symShape.getXPoints();
            float[] ycoords = symShape.getYPoints();
            if (xcoords == null || ycoords == null) {
                return;
            }
            renderSingle(g2d, symbolSize, symShape, xcoords, ycoords, oColor, lColor);
        } // 多线draw
        else if (shapetype == RenderShape.SHAPE_TYPE_LISTMULTIPOINT) {
            List<float[]> allxcoords = symShape.getXPointsList();
            List<float[]> allycoords = symShape.getYPointsList();
            if (allxcoords == null || allycoords == null) {
                return;
            }
            // Pairs arrays by index up to the shorter list and skips pairs that hold a null.
            int size = Math.min(allxcoords.size(), allycoords.size());
            for (int i = 0; i < size; i++) {
                float[] xcoords = allxcoords.get(i);
                float[] ycoords = allycoords.get(i);
                if (xcoords == null || ycoords == null) {
                    continue;
                }
                renderSingle(g2d, symbolSize, symShape, xcoords, ycoords, oColor, lColor);
            }
        }
    }

    /**
     * 单根线的draw方法，沿线按模板间隔绘制垂直短线
     *
     * @param g2d       页面
     * @param psSize    符号尺寸
     * @param symShape  PS元素Shape
     * @param xcoords   x坐标
     * @param ycoords   y坐标
     * @param oColor    Color值
     * @param mapLegend 边线Color值
     */
    public void renderSingle(Canvas g2d, float psSize, RenderShape symShape, float[] xcoords,
                             float[] ycoords, int oColor, int mapLegend) {
        // 数据预处理
        MultiLineSymbol hashMultiLine = hashLine.getLineSymbol();
        // Width and offset are both scaled by psSize. The offset is negated before
        // CalTools.pathParaPt shifts the path.
        float symbolWidth = hashLine.getLineWidth() * psSize * 1.0F;//线的宽度
        float symbolPaddingX = -hashLine.getOffSet() * psSize * 1.0F;//偏移量
        LineTemplate lineTemplate = hashLine.getLineTemplate();//线模板
        double interval = lineTemplate.getInterval();
        // Only a GraphicCanvas scales the template interval by its scale factor. Any other Canvas
        // uses the raw interval.
        if (g2d instanceof GraphicCanvas) {
            // 屏幕显示时,需要再乘以比例尺
            interval = interval * ((GraphicCanvas) g2d).getScale();
        }
        float[] templateArray = lineTemplate.getTemplate();
        double symbolRotation = hashLine.getRotation();
        int size = Math.min(xcoords.length, ycoords.length);
        PointF[] pathP2D = new PointF[size];
        for (int n = 0; n < size; n++) {
            pathP2D[n] = new PointF(xcoords[n], ycoords[n]);
        }
        pathP2D = CalTools.pathParaPt(pathP2D, symbolPaddingX);//获取偏移线的坐标串
        DrawMultiLine mlRenderFactory = null;
        mlRenderFactory = new DrawMultiLine(hashMultiLine);
        float[] xcoordTemp = new float[2];
        float[] ycoordTemp = new float[2];
        // xcoordTemp and ycoordTemp are refilled at every stop and wrapped in a new RenderShape
        // each time.
        double drawAngle, dx, dy;
        double halfWidth = symbolWidth / 2f;
        // 若道路中心线线模板为null 抛异常
        if (templateArray != null) {
            int templateArraySize = templateArray.length;
            // An empty template draws nothing. A null template throws RenderException in the else
            // branch below.
            if (templateArraySize == 0) return; // 若线模板为空，不绘制道路中心线
            // Worked example: template [2, 4, 2, 4] with interval 1 gives three distances: 2/2 =
            // 1, then 2/2 + 4 = 5, then 4. An odd-length template such as [2, 4, 2] gives 1 and 4.
            double[] templateArra = new double[templateArraySize / 2 + 1];
            pathP2D = CalTools.clearMP(pathP2D, 0.0001);
            // If fewer than two points survive clearMP there is no segment to walk.
            if (pathP2D.length < 2) {
                return;
            }
            for (int i = 0; i < templateArra.length; i++) {
                if (i == 0) {
                    templateArra[i] = templateArray[i] * interval / 2f;
                } else if (i == templateArra.length - 1) {
                    templateArra[i] = templateArray[i * 2 - 1] * interval;
                } else {
                    templateArra[i] = (templateArray[i * 2] / 2f + templateArray[i * 2 - 1]) * interval;
                }
            }
            SplitePath splitePath = new SplitePath();
            splitePath.setSplitPath(pathP2D);
            splitePath.setTemplateArray(templateArra);
            RenderShape shapeTemp = null;
            while (splitePath.getNextSplit()) {
                PointF point = splitePath.getCurrentPoint();
                // The segment is centred on the split point and turned by the split angle less the
                // symbol's rotation. Its ends lie halfWidth away on either side.
                drawAngle = splitePath.getCurAngle() - symbolRotation;
                dx = Math.cos(drawAngle) * halfWidth;
                dy = Math.sin(drawAngle) * halfWidth;
                xcoordTemp[0] = (float) (point.x + dx);
                xcoordTemp[1] = (float) (point.x - dx);
                ycoordTemp[0] = (float) (point.y + dy);
                ycoordTemp[1] = (float) (point.y - dy);
                shapeTemp = new RenderShape(xcoordTemp, ycoordTemp, GeometryType.LINE);
                mlRenderFactory.render(g2d, psSize, shapeTemp, oColor, mapLegend);
            }
        } else {
            throw new RenderException(DrawHashLine.class, "EngineRenderer0012");
        }
    }
}
