/*
 * Turns a curve-line point element into an Android Path of cubic Bézier segments and strokes it on
 * a Canvas. prepare scales the element's coordinates, rotation and line width by the symbol size
 * and stores the path, angle and pivot in fields. render reads those fields, so it relies on an
 * earlier successful prepare. Every coordinate is offset from the scaled hot spot. Y values are
 * negated, so upward-positive symbol coordinates map to the canvas's downward-positive axis.
 */
package com.zalnero.core.symbol.geolib.draw.point;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import com.zalnero.core.symbol.geolib.draw.AbstractDrawPoint;
import com.zalnero.core.symbol.geolib.point.element.CurvelinePoint;

/**
 * 弧线点 绘制多个三次贝塞尔曲线
 */
public class DrawCurvelinePoint extends AbstractDrawPoint {
    private CurvelinePoint curvelinePoint = null;   //弧线点

    public DrawCurvelinePoint(CurvelinePoint curvelinepoint) {
        this.curvelinePoint = curvelinepoint;
    }

    /**
     * DrawMultiPoint uses this constructor to give each member the composite's shared hot spot and
     * size.
     */
    protected DrawCurvelinePoint(CurvelinePoint curvelinepoint, float hotSpotX, float hotSpotY, float symbolSize) {
        this.curvelinePoint = curvelinepoint;
        this.hotSpotX = hotSpotX;
        this.hotSpotY = hotSpotY;
        this.symbolSize = symbolSize;
    }

    private Path polyline = null;
    private float angle = 0.0f;      //角度
    private float centerX = 0.0f;    //xy中心坐标
    private float centerY = 0.0f;
    private float lineWidth = 1.0f; //线宽

    @Override
    public boolean prepare(float tmpSymbolSize) {
        if (null == curvelinePoint) {
            return false;
        }
        boolean visible = curvelinePoint.isVisible();
        if (!visible) {
            return false;
        }
        angle = (float) Math.toDegrees(curvelinePoint.getRotation());
        // The scaled hot spot is the origin of every point and is also the rotation pivot in
        // render.
        centerX = hotSpotX * tmpSymbolSize;
        centerY = hotSpotY * tmpSymbolSize;
        lineWidth = curvelinePoint.getLineWidth() * tmpSymbolSize;
        // Widths below one pixel, zero included, are raised to 1, so the curve always has a
        // visible stroke.
        if (lineWidth < 1.0f) {
            lineWidth = 1.0f;
        }
        int pointnum = curvelinePoint.getPointNum();//点总个数
        try {
            String coordinate = curvelinePoint.getPointCoordinate();
            // The coordinate string holds space-separated "x,y" pairs.
            String[] coordinates = coordinate.split(" ");//各点坐标
            // Each segment uses three points after the start point. For example, pointnum 7 gives
            // (7-1)/3 = 2 segments, and integer division drops any leftover points.
            int linenum = (pointnum - 1) / 3;   //曲线段数
            polyline = new Path();
            // The start point is read from index 1, so with 2 segments the loop reads entries 1
            // through 7.
            String[] coord = coordinates[1].split(",");
            float x = (float) (Double.parseDouble(coord[0]) * tmpSymbolSize + centerX);
            float y = (float) (-Double.parseDouble(coord[1]) * tmpSymbolSize + centerY);
            polyline.moveTo(x, y);
            // j moves through the array three entries per segment: first control point, second
            // control point, end point.
            int j = 2;
            for (int i = 0; i < linenum; i++) { //三次贝塞尔曲线
                coord = coordinates[j++].split(",");
                float x1 = (float) (Double.parseDouble(coord[0]) * tmpSymbolSize + centerX);
                float y1 = (float) (-Double.parseDouble(coord[1]) * tmpSymbolSize + centerY);
                coord = coordinates[j++].split(",");
                float x2 = (float) (Double.parseDouble(coord[0]) * tmpSymbolSize + centerX);
                float y2 = (float) (-Double.parseDouble(coord[1]) * tmpSymbolSize + centerY);
                coord = coordinates[j++].split(",");
                float x3 = (float) (Double.parseDouble(coord[0]) * tmpSymbolSize + centerX);
                float y3 = (float) (-Double.parseDouble(coord[1]) * tmpSymbolSize + centerY);
                polyline.cubicTo(x1, y1, x2, y2, x3, y3);
            }
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    @Override
    public void render(Canvas g2d, int penRGB, int penRGBOutline) {
        //旋转度
        if (angle != 0f) {
            // The rotation is converted from radians to degrees in prepare and applied negated
            // about the hot spot.
            g2d.rotate(-angle, centerX, centerY);
        }

        int color = penRGB;
        Paint paint = new Paint();
        // When the colour is locked, the element's own colour replaces the pen colour the renderer
        // passes in.
        boolean colorLock = curvelinePoint.isColorLock();
        if (!colorLock) {
            //使用渲染颜色可动态修改颜色
            color = penRGB;
        } else {
            //使用自身颜色锁定颜色
            color = curvelinePoint.getColor();
        }
        paint.setStrokeWidth(lineWidth);                        //设置线宽
        paint.setColor(color);                                  //设置颜色 
        paint.setStyle(Paint.Style.STROKE);                 //设置空心
        // A square cap extends each open end by half the stroke width.
        paint.setStrokeCap(Paint.Cap.SQUARE);          //线端头笔型
        g2d.drawPath(polyline, paint);

        // Rotating back by the same angle restores the shared canvas for whatever is drawn after
        // this element.
        if (angle != 0f) {
            //恢复旋转
            g2d.rotate(angle, centerX, centerY);
        }
    }


}
