/*
 * Draws a frame symbol along closed rectangular lines. render drops invisible symbols and shapes
 * that are not point lists, then passes each coordinate ring to renderSingle. renderSingle accepts
 * only a five-point ring that closes on its first point and has square corners. It sizes the
 * pictures from the line width or the picture ratios, puts a corner picture on each vertex and
 * lays a row of edge pictures along each side. Orientation for each corner and side comes from
 * frameLine's rotations array, turned into angles by getAngle. Each draw sits between a canvas
 * rotate and its inverse, so the canvas ends each step unrotated.
 */
package com.zalnero.core.symbol.geolib.draw.line;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.zalnero.core.exception.RenderException;
import com.zalnero.core.renderer.RenderShape;
import com.zalnero.core.symbol.geolib.draw.AbstractDrawLine;
import com.zalnero.core.symbol.geolib.line.element.FrameLine;

import java.util.List;

/**
 * <b>功能描述：边框线</b></p>
 */
public class DrawFrameLine extends AbstractDrawLine {
    /**
     * 边框线
     */
    private FrameLine frameLine;

    /**
     * Keeps the element whose pictures, width, ratios and rotations renderSingle reads again on
     * every call.
     */
    public DrawFrameLine(FrameLine frameLine) {
        this.frameLine = frameLine;
    }

    /**
     * 单根闭合矩形线的draw方法，四个角点绘制角点符号，四条边绘制边框符号
     *
     * @param canvas     页面
     * @param symbolSize 符号尺寸
     * @param xcoords    x坐标
     * @param ycoords    y坐标
     * @param oColor     Color值
     * @param lColor     边线Color值
     */
    public void renderSingle(Canvas canvas, float symbolSize, float[] xcoords, float[] ycoords,
                             int oColor, int lColor) {
        // 若不满足形成闭合的矩形条件，则返回
        int coordsSize = Math.min(xcoords.length, ycoords.length);
        // A closed rectangle needs exactly four corners plus the repeated start point. Since the
        // shorter array sets the count, both arrays must hold at least five points and the shorter
        // must hold exactly five.
        if (coordsSize != 5) {
            return;
        }
        // Closure is tested with exact float equality, so a ring whose end differs from its start
        // by rounding is not drawn.
        if (xcoords[0] != xcoords[coordsSize - 1]) {
            return;
        }
        if (ycoords[0] != ycoords[coordsSize - 1]) {
            return;
        }
        // The turn at each corner is reduced modulo 90°, and all four results must lie within
        // 0.001 rad of zero or of 90°, to allow for the rounding of float coordinates. So a
        // rectangle at any rotation passes. For example, edges at 0 and π/2 give π/2 % π/2 = 0.
        double angle1 = Math.abs(CalTools.LineRotateAngle(xcoords[0], ycoords[0], xcoords[1], ycoords[1])
                - CalTools.LineRotateAngle(xcoords[1], ycoords[1], xcoords[2], ycoords[2])) % (Math.PI / 2);
        double angle2 = Math.abs(CalTools.LineRotateAngle(xcoords[1], ycoords[1], xcoords[2], ycoords[2])
                - CalTools.LineRotateAngle(xcoords[2], ycoords[2], xcoords[3], ycoords[3])) % (Math.PI / 2);
        double angle3 = Math.abs(CalTools.LineRotateAngle(xcoords[2], ycoords[2], xcoords[3], ycoords[3])
                - CalTools.LineRotateAngle(xcoords[3], ycoords[3], xcoords[4], ycoords[4])) % (Math.PI / 2);
        double angle4 = Math.abs(CalTools.LineRotateAngle(xcoords[3], ycoords[3], xcoords[4], ycoords[4])
                - CalTools.LineRotateAngle(xcoords[0], ycoords[0], xcoords[1], ycoords[1])) % (Math.PI / 2);
        double tolerance = 1E-3;
        // min(a, π/2 − a) is the distance to the nearest right angle. For example, a = 1.5705
        // gives min(1.5705, 0.0003) = 0.0003, which passes.
        if ((Math.min(angle1, Math.PI / 2 - angle1) > tolerance)
                || (Math.min(angle2, Math.PI / 2 - angle2) > tolerance)
                || (Math.min(angle3, Math.PI / 2 - angle3) > tolerance)
                || (Math.min(angle4, Math.PI / 2 - angle4) > tolerance)) {
            return;
        }
        // 获取边框位图和角点位图
        Bitmap edge = null;
        // Pictures come back as Object, and anything that is not a Bitmap counts as absent.
        // instanceof is already false for null.
        Object tempEdge = frameLine.getEdgePicture();
        if (tempEdge != null && tempEdge instanceof Bitmap) {
            edge = (Bitmap) tempEdge;
        }
        Bitmap corner = null;
        Object tempCorner = frameLine.getCornerPicture();
        if (tempCorner != null && tempCorner instanceof Bitmap) {
            corner = (Bitmap) tempCorner;
        }
        // 边框符号宽度比例和角点符号直径比例
        float frWidth = frameLine.getLineWidth() * symbolSize;
        // With no edge picture and no positive width there is no size to draw at. A missing corner
        // picture alone does not stop drawing.
        if (edge == null && frWidth <= 0) {
            return;
        }
        // frameY is the thickness across the line: the corner square's size and the drawn width of
        // each edge picture. frameX is added to frameY to give the length of one slot along a
        // side.
        float frameX = edge == null ? 0F : frameLine.getWidthRatio() * edge.getWidth();
        float frameY = edge == null ? 0F : frameLine.getHeightRatio() * edge.getHeight();
        // 若存在线宽，优先以线宽渲染
        if (frWidth > 0) {
            // A positive width replaces both ratios. For example, width 2 at symbolSize 3 gives
            // frameX = frameY = 6.
            frameX = frWidth;
            frameY = frWidth;
        }
        // 获取角点符号旋转
        int[] rotations = frameLine.getRotations();
        int currentRotation = 0;
        double rotationAngle = 0;
        int rotIndex = 0;
        // 渲染线的四个角点符号，取rotations的偶数下标
        for (int i = 0; i < coordsSize - 1; i++) {
            // Corner i uses rotations[2i], so rotations must hold at least eight entries: indices
            // 0, 2, 4 and 6 for the corners and 1, 3, 5 and 7 for the sides.
            currentRotation = rotations[rotIndex];
            rotationAngle = CalTools.LineRotateAngle(xcoords[i], ycoords[i], xcoords[i + 1], ycoords[i + 1]);
            // getAngle works in radians, and Canvas.rotate takes degrees.
            rotationAngle = Math.toDegrees(getAngle(currentRotation, rotationAngle));
            canvas.rotate((float) (-rotationAngle), xcoords[i], ycoords[i]);
            if (corner != null) {
                // The corner picture is a frameY square centred on the vertex.
                drawBitmap(canvas, corner, xcoords[i] - frameY / 2, ycoords[i] - frameY / 2, frameY, frameY);
            }
            // Undoes the rotation above so the next corner starts from an unrotated canvas. The
            // two calls must stay paired.
            canvas.rotate((float) rotationAngle, xcoords[i], ycoords[i]);
            rotIndex += 2;
        }
        // 渲染线的边框符号，取rotations的奇数下标
        double lineLength = 0;
        int frCount = 0;
        float abX = 0.0F;
        float abY = 0.0F;
        float dnx = 0.0F;
        float dny = 0.0F;
        float edgeRemain = 0.0F;
        float symDrawHeight = 0.0F;
        rotIndex = 1;
        for (int i = 0; i < coordsSize - 1; i++) {
            lineLength = CalTools.getLineDistance(xcoords[i], ycoords[i], xcoords[i + 1], ycoords[i + 1]);
            // Worked example: a side of length 50 with frameY 6 and frameX 4 gives lineLength 44
            // and frCount 4. edgeRemain is (44 % 10) / 4 = 1, so each picture spans 6 + 1 + 4 = 11
            // and the four pictures fill the 44 exactly.
            lineLength = lineLength - frameY; // 线段长度减去角点符号高度
            frCount = (int) (lineLength / (frameY + frameX)); // 重新计算边框数量
            if (frCount != 0) {
                edgeRemain = (float) (lineLength % (frameY + frameX) / frCount);
                symDrawHeight = frameY + edgeRemain + frameX;
                symDrawHeight = symDrawHeight > lineLength ? (float) lineLength : symDrawHeight;
            } else { // 若边框数量为0，按1个边框渲染，渲染长度=线段长度
                frCount = 1;
                symDrawHeight = (float) lineLength;
            }
            currentRotation = rotations[rotIndex];
            rotationAngle = CalTools.LineRotateAngle(xcoords[i], ycoords[i], xcoords[i + 1], ycoords[i + 1]);
            rotationAngle = Math.toDegrees(getAngle(currentRotation, rotationAngle));
            // 根据二维向量求边框的渲染点
            if (xcoords[i + 1] == xcoords[i]) { // 若线段为垂直方向
                abX = xcoords[i];
                dnx = 0F;
            } else { // 若为倾斜或水平方向
                if (frCount == 1) {
                    // 只有一个边框时，渲染点取线段中点
                    abX = (xcoords[i + 1] + xcoords[i]) / 2.0F;
                    dnx = 0F;
                } else {
                    if (xcoords[i + 1] > xcoords[i]) {
                        // Example: x from 0 to 50 with frameY 6 and frCount 4 gives dnx = 11 and
                        // abX = 0 + 5.5 + 3 = 8.5. The centres are 8.5, 19.5, 30.5 and 41.5, and
                        // the last picture ends at 47 = 50 − 3.
                        dnx = (xcoords[i + 1] - xcoords[i] - frameY) / frCount;
                        abX = xcoords[i] + dnx / 2 + frameY / 2;
                    } else {
                        // When x decreases, the corner allowance is added, so dnx comes out
                        // negative and the centres move toward the end vertex.
                        dnx = (xcoords[i + 1] - xcoords[i] + frameY) / frCount;
                        abX = xcoords[i] + dnx / 2 - frameY / 2;
                    }
                }
            }
            if (ycoords[i + 1] == ycoords[i]) { // 若线段为水平方向
                abY = ycoords[i];
                dny = 0F;
            } else { // 若为倾斜或垂直方向
                if (frCount == 1) {
                    // 只有一个边框时，渲染点取线段中点
                    abY = (ycoords[i + 1] + ycoords[i]) / 2.0F;
                    dnx = 0F;
                } else {
                    if (ycoords[i + 1] > ycoords[i]) {
                        // The same stepping as for x, applied to y.
                        dny = (ycoords[i + 1] - ycoords[i] - frameY) / frCount;
                        abY = ycoords[i] + dny / 2 + frameY / 2;
                    } else {
                        dny = (ycoords[i + 1] - ycoords[i] + frameY) / frCount;
                        abY = ycoords[i] + dny / 2 - frameY / 2;
                    }
                }
            }
            // 渲染多个边框符号
            float relativeX = 0.0F;
            float relativeY = 0.0F;
            for (int j = 0; j < frCount; j++) {
                relativeX = abX + dnx * j;
                relativeY = abY + dny * j;
                // Each edge picture is turned about its own centre. The turn here is the positive
                // angle, where the corner loop used the negative.
                canvas.rotate((float) rotationAngle, relativeX, relativeY);
                if (edge != null) {
                    // Centred on the slot point: frameY wide across the line and symDrawHeight
                    // long along it.
                    drawBitmap(canvas, edge, relativeX - frameY / 2, relativeY - symDrawHeight / 2, frameY,
                            symDrawHeight);
                }
                canvas.rotate(-(float) rotationAngle, relativeX, relativeY);
            }
            // Moves to the next odd index, the next side's rotation code.
            rotIndex += 2;
        }
    }

    /**
     * 计算渲染角度
     *
     * @param currentDegree 线符号旋转方向
     * @param angle         线段与x轴的角度(弧度)
     * @return 渲染角度(弧度)
     */
    public double getAngle(int currentDegree, double angle) {
        double newA = 0;
        // Codes 1 and 2 add a quarter turn to the segment angle, and codes 3 and 4 subtract one.
        // For example, a horizontal segment at 0 rad with code 3 gives −π/2. Any other code throws
        // RenderException, so every rotations entry that is read must be 1 to 4.
        switch (currentDegree) {
            case 1:
                newA = angle + Math.PI / 2;
                break;
            case 2:
                newA = angle + Math.PI / 2;
                break;
            case 3:
                newA = angle - Math.PI / 2;
                break;
            case 4:
                newA = angle - Math.PI / 2;
                break;
            default:
                throw new RenderException(DrawFrameLine.class, "EngineRenderer0009");
        }
        return newA;
    }

    @Override
    public void render(Canvas canvas, float symbolSize, RenderShape shape, int oColor, int lColor) {
        // 符号不可见直接返回
        boolean isVisible = frameLine.isVisible();
        if (!isVisible) {
            return;
        }
        // 非line(1)或multiline(3)返回
        byte shapetype = shape.getType();
        // Only single or multiple point-list shapes are drawn; any other type returns without
        // drawing.
        if (shapetype != RenderShape.SHAPE_TYPE_MULTIPOINT && shapetype != RenderShape.SHAPE_TYPE_LISTMULTIPOINT) {
            return;
        }
        // 单线draw
        if (shapetype == RenderShape.SHAPE_TYPE_MULTIPOINT) {
            float[] xcoords = shape.getXPoints();
            float[] ycoords = shape.getYPoints();
            if (xcoords == null || ycoords == null) {
                return;
            }
            renderSingle(canvas, symbolSize, xcoords, ycoords, oColor, lColor);
        } // 多线draw
        else if (shapetype == RenderShape.SHAPE_TYPE_LISTMULTIPOINT) {
            List<float[]> allxcoords = shape.getXPointsList();
            List<float[]> allycoords = shape.getYPointsList();
            if (allxcoords == null || allycoords == null) {
                return;
            }
            // Pairs x and y arrays by index up to the shorter list. A pair with a null side is
            // skipped and the rest are still drawn.
            int size = Math.min(allxcoords.size(), allycoords.size());
            for (int i = 0; i < size; i++) {
                float[] xcoords = allxcoords.get(i);
                float[] ycoords = allycoords.get(i);
                if (xcoords == null || ycoords == null) {
                    continue;
                }
                renderSingle(canvas, symbolSize, xcoords, ycoords, oColor, lColor);
            }
        }
    }
}
