/*
 * Strokes a plain line style over a shape with one paint built from the scaled width, the line
 * style and a colour. A single-part shape is drawn as a rectangle, rounded rectangle, oval or
 * polyline according to its shape subtype. Each part of a list shape is drawn as its own polyline.
 */
package com.zalnero.core.symbol.geolib.draw.line;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import com.zalnero.core.renderer.RenderShape;
import com.zalnero.core.symbol.PathUtil;
import com.zalnero.core.symbol.geolib.common.GeoSymbolHelper;
import com.zalnero.core.symbol.geolib.draw.AbstractDrawLine;
import com.zalnero.core.symbol.geolib.line.element.SimpleLine;

import java.util.List;

public class DrawSimpleLine extends AbstractDrawLine {
    private SimpleLine simpleLine;

    public DrawSimpleLine(SimpleLine simpleLine) {
        this.simpleLine = simpleLine;
    }

    @Override
    public void render(Canvas device, float symbolSize, RenderShape geometry,
                       int lineColor, int escapeColor) {
        if (!simpleLine.isVisible())
            return;
        
        // The width scales with the symbol size and never falls under 1 pixel; e.g. 0.3 at size 2
        // gives 0.6, which is drawn as 1.
        float width = simpleLine.getLineWidth() * symbolSize;
        if (width < 1) {
            width = 1;
        }
        // When no paint is built for the style, nothing is drawn.
        Paint paint = GeoSymbolHelper.lineModel(width, simpleLine.getLineStyle());
        if (paint == null)
            return;
        if (!simpleLine.isColorLock()) {
            // 非颜色锁定，采用外部传入颜色
            paint.setColor(lineColor);
        } else {
            // 颜色锁定，采用自己的颜色
            paint.setColor(simpleLine.getColor());
        }
        // Geometry of any type other than a single or list multipoint shape draws nothing.
        byte value = geometry.getType();
        // 1: 单线
        if (value == RenderShape.SHAPE_TYPE_MULTIPOINT) {
            float[] x2dPoint = geometry.getXPoints();
            float[] y2dPoint = geometry.getYPoints();
            if (x2dPoint == null || y2dPoint == null) {
                return;
            }
            Path pPoly = null;
            // The first two points act as opposite corners (left, top, right, bottom) of the box
            // used by the rectangle, rounded rectangle and oval cases.
            RectF oval = new RectF(x2dPoint[0], y2dPoint[0], x2dPoint[1],
                    y2dPoint[1]);
            byte shapType = geometry.getShapeType();
            switch (shapType) {
                case RenderShape.SHAPE_TYPE_ROUNDRECT:// 圆角矩形
                    // The corners use a fixed radius of 6 in both directions.
                    device.drawRoundRect(oval, 6, 6, paint);
                    break;
                case RenderShape.SHAPE_TYPE_RECTANGLE:// 矩形
                    device.drawRect(oval, paint);
                    break;
                case RenderShape.SHAPE_TYPE_OVAL:// 椭圆
                    device.drawOval(oval, paint);
                    break;
                default:
                    pPoly = PathUtil.buildLinePath(x2dPoint, y2dPoint);
                    if (pPoly != null) {
                        device.drawPath(pPoly, paint);
                    }
                    break;

            }
            return;
        }
        // 3: 多线
        if (value == RenderShape.SHAPE_TYPE_LISTMULTIPOINT) {
            List<float[]> x2dPointList = geometry.getXPointsList();
            List<float[]> y2dPointList = geometry.getYPointsList();
            if (x2dPointList == null || y2dPointList == null) {
                return;
            }

            Path pPoly = null;
            // Parts are paired by index up to the shorter list; a part for which buildLinePath
            // returns null is skipped.
            int num = Math.min(x2dPointList.size(), y2dPointList.size());
            for (int i = 0; i < num; i++) {
                float[] x2dPoint = x2dPointList.get(i);
                float[] y2dPoint = y2dPointList.get(i);
                pPoly = PathUtil.buildLinePath(x2dPoint, y2dPoint);
                if (pPoly != null) {
                    device.drawPath(pPoly, paint);
                }
            }

            return;
        }
    }
}
