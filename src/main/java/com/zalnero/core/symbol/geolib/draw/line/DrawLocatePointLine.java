/*
 * Draws a locate-point line: for each point run of a multipoint or list-of-multipoint shape, it
 * stamps the configured multi-point symbol at the line's vertices, turned to follow the path.
 * render splits the shape into coordinate runs. renderSingle chooses which ends to decorate from
 * the end style and the direction style. drawLeftSymbol walks the vertices forward, and
 * drawRightSymbol walks them backward with a half-turn added. The component SimplePointSymbol
 * objects are shared state: the helpers overwrite their rotation at each vertex, so renderSingle
 * saves the rotations first and restores them after drawing.
 */
package com.zalnero.core.symbol.geolib.draw.line;

import android.graphics.Canvas;
import android.graphics.PointF;

import com.zalnero.core.dataset.GeometryType;
import com.zalnero.core.renderer.RenderShape;
import com.zalnero.core.symbol.geolib.draw.AbstractDrawLine;
import com.zalnero.core.symbol.geolib.draw.GraphicCanvas;
import com.zalnero.core.symbol.geolib.draw.point.DrawMultiPoint;
import com.zalnero.core.symbol.geolib.enumtype.EndStyleType;
import com.zalnero.core.symbol.geolib.enumtype.PointDirectionStyleType;
import com.zalnero.core.symbol.geolib.line.element.LocatePointLine;
import com.zalnero.core.symbol.geolib.point.MultiPointSymbol;
import com.zalnero.core.symbol.geolib.point.PointSymbol;
import com.zalnero.core.symbol.geolib.point.SimplePointSymbol;

import java.util.List;

/**
 * 定位点线符号绘制类
 */
public class DrawLocatePointLine extends AbstractDrawLine {

    /**
     * Supplies visibility, the point symbol, its color, line width, end style and direction style.
     * It is read on every render and is assigned only in the constructors.
     */
    private LocatePointLine locatePointLine;
    /**
     * Set only by the two-argument constructor; otherwise it stays 0.
     */
    private float symbolSize = 0;

    /**
     * Draws nothing when the symbol is hidden or the shape is neither kind of multipoint. The
     * device must be a GraphicCanvas, because it is cast without a check. Each run with a null x
     * or y array is skipped, so one bad run does not stop the others.
     */
    @Override
    public void render(Canvas device, float size, RenderShape shape, int color, int bgcolor) {
        boolean isVisible = locatePointLine.isVisible();
        if (isVisible) {
            byte type = shape.getType();
            // 1：线，3：多段线
            if (type == RenderShape.SHAPE_TYPE_MULTIPOINT || type == RenderShape.SHAPE_TYPE_LISTMULTIPOINT) {
                GraphicCanvas graphicCanvas = (GraphicCanvas) device;
                if (type == RenderShape.SHAPE_TYPE_MULTIPOINT) {
                    float[] xPoints = shape.getXPoints();
                    float[] yPoints = shape.getYPoints();
                    if (xPoints != null && yPoints != null) {
                        renderSingle(graphicCanvas, size, xPoints, yPoints, color,
                                bgcolor);
                    }
                } else if (type == RenderShape.SHAPE_TYPE_LISTMULTIPOINT) {
                    List<float[]> xList = shape.getXPointsList();
                    List<float[]> yList = shape.getYPointsList();
                    if (xList != null && yList != null) {
                        // Runs are paired by index up to the shorter list. For example, 3 x arrays
                        // and 2 y arrays draw only runs 0 and 1.
                        int listSize = Math.min(xList.size(), yList.size());
                        for (int index = 0; index < listSize; index++) {
                            float[] xPoints = xList.get(index);
                            float[] yPoints = yList.get(index);
                            if (xPoints != null && yPoints != null) {
                                renderSingle(graphicCanvas, size, xPoints, yPoints,
                                        color, bgcolor);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Draws one coordinate run. The point symbol is sized by its larger dimension times the canvas
     * scale; for example, width 4, height 6 and scale 2 give 12. Each component's own rotation is
     * kept in pointAngle, so the helpers can add the path angle to it instead of to an
     * already-changed value.
     */
    public void renderSingle(GraphicCanvas graphicCanvas, float size,
            float[] xcoords, float[] ycoords, int color, int bgcolor) {
        MultiPointSymbol multiPointSymbol = locatePointLine.getPointSymbol();

        DrawMultiPoint drawMultiPointFactory = new DrawMultiPoint(multiPointSymbol);
        int pointSymbolColor = locatePointLine.getPointSymbolColor();
        float pointSize = multiPointSymbol.getWidth() > multiPointSymbol.getHeight() ?
                multiPointSymbol.getWidth() :
                multiPointSymbol.getHeight();
        pointSize = pointSize * graphicCanvas.getScale();
        float lineWidth = locatePointLine.getLineWidth() * size * 1;
        EndStyleType endStyleType = locatePointLine.getEndStyle();
        PointDirectionStyleType directionStyleType = locatePointLine.getDirectionSytle();

        // Extra entries in the longer coordinate array are ignored when the path is built.
        int coordsLenght = Math.min(xcoords.length, ycoords.length);
        PointF[] pathP2D = new PointF[coordsLenght];
        for (int i = 0; i < coordsLenght; i++) {
            pathP2D[i] = new PointF(xcoords[i], ycoords[i]);
        }
        List<PointSymbol> listPointSymbol = multiPointSymbol.getSymbols();
        int sizePointSymbol = listPointSymbol.size();

        SimplePointSymbol simplePointSymbol = null;
        double[] pointAngle = new double[sizePointSymbol];
        for (int i = 0; i < sizePointSymbol; i++) {
            // Every entry must be a SimplePointSymbol, or this cast throws ClassCastException.
            simplePointSymbol = (SimplePointSymbol) listPointSymbol
                    .get(i);
            pointAngle[i] = simplePointSymbol.getRotation();
        }
        double[] rotateAng = CalTools.getPathRotateAngle(pathP2D);

        // The two if/else chains below match disjoint pairs of direction and end style, so at most
        // one branch draws per run, and a pair matched by neither draws nothing. Right-side calls
        // cover the last vertex back to index 1, and left-side calls cover index 0 up to the
        // second-last vertex. The flags decide whether that side's end vertex is included, whether
        // symbols stay unrotated (North), and whether the bisector angle is used.
        if (directionStyleType == PointDirectionStyleType.Left &&
                (endStyleType == EndStyleType.BOTH
                        || endStyleType == EndStyleType.TerminalOnly)) {

            drawRightSymbol(graphicCanvas, pointSize, xcoords, ycoords,
                    pointSymbolColor,
                    drawMultiPointFactory, rotateAng, pointAngle, sizePointSymbol,
                    listPointSymbol, simplePointSymbol, true, false, false);


        } else if (directionStyleType == PointDirectionStyleType.Right &&
                endStyleType == EndStyleType.TerminalOnly) {

            drawRightSymbol(graphicCanvas, pointSize, xcoords, ycoords,
                    pointSymbolColor,
                    drawMultiPointFactory, rotateAng, pointAngle, sizePointSymbol,
                    listPointSymbol, simplePointSymbol, false, false, false);


        } else if (directionStyleType == PointDirectionStyleType.Both &&
                endStyleType == EndStyleType.TerminalOnly) {

            drawLeftSymbol(graphicCanvas, pointSize, xcoords, ycoords,
                    pointSymbolColor,
                    drawMultiPointFactory, rotateAng, pointAngle, sizePointSymbol,
                    listPointSymbol, simplePointSymbol, false, false, false);

            drawRightSymbol(graphicCanvas, pointSize, xcoords, ycoords,
                    pointSymbolColor,
                    drawMultiPointFactory, rotateAng, pointAngle, sizePointSymbol,
                    listPointSymbol, simplePointSymbol, true, false, false);


        } else if (directionStyleType == PointDirectionStyleType.Right &&
                endStyleType == EndStyleType.StartOnly ||
                directionStyleType == PointDirectionStyleType.Right &&
                        endStyleType == EndStyleType.BOTH) {

            drawLeftSymbol(graphicCanvas, pointSize, xcoords, ycoords,
                    pointSymbolColor,
                    drawMultiPointFactory, rotateAng, pointAngle, sizePointSymbol,
                    listPointSymbol, simplePointSymbol, true, false, false);


        } else if (endStyleType == EndStyleType.StartOnly &&
                directionStyleType == PointDirectionStyleType.North) {

            drawLeftSymbol(graphicCanvas, pointSize, xcoords, ycoords,
                    pointSymbolColor,
                    drawMultiPointFactory, rotateAng, pointAngle, sizePointSymbol,
                    listPointSymbol, simplePointSymbol, true, true, false);
        }
        if (directionStyleType == PointDirectionStyleType.Left &&
                endStyleType == EndStyleType.StartOnly) {

            drawLeftSymbol(graphicCanvas, pointSize, xcoords, ycoords,
                    pointSymbolColor,
                    drawMultiPointFactory, rotateAng, pointAngle, sizePointSymbol,
                    listPointSymbol, simplePointSymbol, false, false, false);
        } else if (directionStyleType == PointDirectionStyleType.Both &&
                endStyleType == EndStyleType.StartOnly) {
            drawLeftSymbol(graphicCanvas, pointSize, xcoords, ycoords,
                    pointSymbolColor,
                    drawMultiPointFactory, rotateAng, pointAngle, sizePointSymbol,
                    listPointSymbol, simplePointSymbol, true, false, false);
            drawRightSymbol(graphicCanvas, pointSize, xcoords, ycoords,
                    pointSymbolColor,
                    drawMultiPointFactory, rotateAng, pointAngle, sizePointSymbol,
                    listPointSymbol, simplePointSymbol, false, false, false);
        } else if (directionStyleType == PointDirectionStyleType.Both &&
                endStyleType == EndStyleType.BOTH) {

            drawLeftSymbol(graphicCanvas, pointSize, xcoords, ycoords,
                    pointSymbolColor,
                    drawMultiPointFactory, rotateAng, pointAngle, sizePointSymbol,
                    listPointSymbol, simplePointSymbol, true, false, false);
            drawRightSymbol(graphicCanvas, pointSize, xcoords, ycoords,
                    pointSymbolColor,
                    drawMultiPointFactory, rotateAng, pointAngle, sizePointSymbol,
                    listPointSymbol, simplePointSymbol, true, false, false);

        } else if (directionStyleType == PointDirectionStyleType.North &&
                endStyleType == EndStyleType.TerminalOnly) {

            drawRightSymbol(graphicCanvas, pointSize, xcoords, ycoords,
                    pointSymbolColor,
                    drawMultiPointFactory, rotateAng, pointAngle, sizePointSymbol,
                    listPointSymbol, simplePointSymbol, true, true, false);

        } else if (directionStyleType == PointDirectionStyleType.North &&
                endStyleType == EndStyleType.BOTH) {

            drawRightSymbol(graphicCanvas, pointSize, xcoords, ycoords,
                    pointSymbolColor,
                    drawMultiPointFactory, rotateAng, pointAngle, sizePointSymbol,
                    listPointSymbol, simplePointSymbol, true, true, false);
            drawLeftSymbol(graphicCanvas, pointSize, xcoords, ycoords,
                    pointSymbolColor,
                    drawMultiPointFactory, rotateAng, pointAngle, sizePointSymbol,
                    listPointSymbol, simplePointSymbol, true, true, false);
        } else if (directionStyleType == PointDirectionStyleType.AngleBisector &&
                endStyleType == EndStyleType.StartOnly) {
            drawLeftSymbol(graphicCanvas, pointSize, xcoords, ycoords,
                    pointSymbolColor,
                    drawMultiPointFactory, rotateAng, pointAngle, sizePointSymbol,
                    listPointSymbol, simplePointSymbol, true, false, true);

        } else if (directionStyleType == PointDirectionStyleType.AngleBisector &&
                endStyleType == EndStyleType.TerminalOnly) {

            drawRightSymbol(graphicCanvas, pointSize, xcoords, ycoords,
                    pointSymbolColor,
                    drawMultiPointFactory, rotateAng, pointAngle, sizePointSymbol,
                    listPointSymbol, simplePointSymbol, true, false, true);

        } else if (directionStyleType == PointDirectionStyleType.AngleBisector &&
                endStyleType == EndStyleType.BOTH) {

            drawLeftSymbol(graphicCanvas, pointSize, xcoords, ycoords,
                    pointSymbolColor,
                    drawMultiPointFactory, rotateAng, pointAngle, sizePointSymbol,
                    listPointSymbol, simplePointSymbol, true, false, true);
            drawRightSymbol(graphicCanvas, pointSize, xcoords, ycoords,
                    pointSymbolColor,
                    drawMultiPointFactory, rotateAng, pointAngle, sizePointSymbol,
                    listPointSymbol, simplePointSymbol, true, false, true);

        }
        //back
        for (int i = 0; i < sizePointSymbol; i++) {
            // Restoring each saved rotation is required, because the helpers leave the last drawn
            // vertex's angle on the shared symbols. Without it, the next render would read that
            // angle as the base and add path angles on top of it.
            simplePointSymbol = (SimplePointSymbol) listPointSymbol
                    .get(i);
            simplePointSymbol.setRotation(pointAngle[i]);
        }
    }

    /**
     * 右侧画点状符号
     */
    private void drawRightSymbol(GraphicCanvas graphicCanvas, float size,
            float[] xcoords, float[] ycoords, int color,
            DrawMultiPoint drawMultiPointFactory, double[] rotateAng,
            double[] pointAngle, int sizePointSymbol,
            List<PointSymbol> listPointSymbol,
            SimplePointSymbol simplePointSymbol, boolean isRight, Boolean isNorth,
            boolean isAngle) {
        // The vertex count comes from rotateAng, so the coordinate arrays must be at least that
        // long. Unless isNorth, angle holds rotateAng reversed plus π. Since j counts up while i
        // counts down, j equals n-1-i even across skipped vertices, so vertex i gets rotateAng[i]
        // + π. For example, with n = 3, vertex 2 uses angle[0] = rotateAng[2] + π.
        int rotateLenght = rotateAng.length;
        double[] angle = new double[rotateLenght];
        if (!isNorth) {
            //逆序
            for (int i = 0; i < rotateLenght; i++) {
                angle[i] = rotateAng[rotateLenght - i - 1] + Math.PI;
            }
        }
        int coordsLenght = rotateLenght;
        RenderShape shapeTemp = null;
        float xcoordsTemp = 0F;
        float ycoordsTemp = 0F;
        // Walks from the last vertex down to index 1, so this method never draws index 0, and
        // fewer than two vertices draw nothing.
        for (int i = coordsLenght - 1, j = 0; i > 0; i--, j++) {
            // An interior vertex is skipped when both its x and its y equal those of the
            // previous vertex. The last vertex is always considered.
            if (i != coordsLenght - 1
                    && (xcoords[i] == xcoords[i - 1] && ycoords[i] == ycoords[i - 1])) {
                continue;
            }
            // With isRight false the last vertex is left out, so only interior vertices are drawn.
            if (!isRight && i == coordsLenght - 1) {
                continue;
            }
            xcoordsTemp = xcoords[i];
            ycoordsTemp = ycoords[i];
            if (!isNorth) {
                // Bisector mode overrides the reversed angle. The last vertex uses the previous
                // path angle minus π/2, and interior vertices use half the getRotation gap between
                // their two adjacent angles.
                if (isAngle) {
                    if (i == coordsLenght - 1) {
                        angle[j] = (rotateAng[i - 1] - Math.PI / 2);
                    } else {
                        angle[j] = getRotation(rotateAng[i - 1], rotateAng[i]) / 2;
                    }
                }
                for (int z = 0; z < sizePointSymbol; z++) {
                    simplePointSymbol = (SimplePointSymbol) listPointSymbol.get(z);
                    simplePointSymbol.setRotation(pointAngle[z] + angle[j]);
                }
            } else {
                // North mode draws every component at rotation 0, ignoring both the path and the
                // saved base rotation.
                for (int z = 0; z < sizePointSymbol; z++) {
                    simplePointSymbol = (SimplePointSymbol) listPointSymbol.get(z);
                    simplePointSymbol.setRotation(0);
                }
            }
            // Each vertex is rendered as its own single-point shape through the shared
            // DrawMultiPoint, with background color 0.
            shapeTemp = new RenderShape(xcoordsTemp, ycoordsTemp,
                    GeometryType.POINT);
            drawMultiPointFactory.render(graphicCanvas, size, shapeTemp, color, 0);

        }
    }

    /**
     * 左侧画点状符号
     */
    private void drawLeftSymbol(GraphicCanvas graphicCanvas, float size,
            float[] xcoords, float[] ycoords, int color,
            DrawMultiPoint drawMultiPointFactory, double[] rotateAng,
            double[] pointAngle, int sizePointSymbol,
            List<PointSymbol> listPointSymbol,
            SimplePointSymbol simplePointSymbol, boolean isLeft, Boolean isNorth,
            boolean isAngle) {
        // Walks from index 0 up to the second-last vertex, so the last one is never drawn here.
        // With isLeft false the first vertex is skipped, and with isNorth true symbols are drawn
        // unrotated. Otherwise each symbol turns by the rotateAng entry of its vertex, or by the
        // computed angle when isAngle is true.
        int coordsLenght = rotateAng.length;
        double[] angle = new double[rotateAng.length];
        RenderShape shapeTemp = null;
        float xcoordsTemp = 0F;
        float ycoordsTemp = 0F;
        for (int i = 0; i < coordsLenght; i++) {
            if (i == coordsLenght - 1) {
                continue;
            }
            // Bisector angles are computed before the duplicate check. Because angle is indexed by
            // i, a skipped vertex just leaves its slot unused. Index 0 uses rotateAng[0] minus
            // π/2.
            if (isAngle) {
                if (i == 0) {
                    angle[i] = (rotateAng[i] - Math.PI / 2);
                } else {
                    angle[i] = getRotation(rotateAng[i - 1], rotateAng[i]) / 2;
                }
            }
            // A vertex equal in x and y to the one before it is skipped, so stacked duplicates get
            // a single symbol.
            if (i != 0
                    && (xcoords[i - 1] == xcoords[i] && ycoords[i - 1] == ycoords[i])) {
                continue;
            }

            xcoordsTemp = xcoords[i];
            ycoordsTemp = ycoords[i];
            if (isLeft || i != 0) {
                if (!isNorth) {
                    for (int z = 0; z < sizePointSymbol; z++) {
                        simplePointSymbol = (SimplePointSymbol) listPointSymbol
                                .get(z);
                        // Unlike the backward walk, no half-turn is added here: the rotation is
                        // the base rotation plus the vertex's path or bisector angle, narrowed to
                        // float.
                        simplePointSymbol.setRotation((float) (pointAngle[z]
                                + (isAngle ? angle[i] : rotateAng[i])));
                    }
                } else {
                    for (int z = 0; z < sizePointSymbol; z++) {
                        simplePointSymbol = (SimplePointSymbol) listPointSymbol
                                .get(z);
                        simplePointSymbol.setRotation(0);
                    }
                }
                shapeTemp = new RenderShape(xcoordsTemp, ycoordsTemp,
                        GeometryType.POINT);
                drawMultiPointFactory.render(graphicCanvas, size, shapeTemp, color, 0);
            }
        }
    }
    /*
     * 求两个角的度数的差
     */

    private double getRotation(double angle1, double angle2) {
        // Works on magnitudes. Both inputs lose their sign and are reduced modulo 360 when they
        // are at least 360, and the non-negative gap is returned. For example, -30 and 400 become
        // 30 and 40, giving 10. Callers pass values from rotateAng and halve the result.
        angle1 = Math.abs(angle1);
        angle2 = Math.abs(angle2);
        if (angle1 >= 360) {
            angle1 = angle1 % 360;
        }
        if (angle2 >= 360) {
            angle2 = angle2 % 360;
        }
        double minR = Math.min(angle1, angle2);
        double maxR = Math.max(angle1, angle2);
        return (maxR - minR);
    }

    /**
     * Leaves symbolSize at 0.
     */
    public DrawLocatePointLine(
            LocatePointLine locatePointLine) {
        this.locatePointLine = locatePointLine;
    }

    /**
     * DrawMultiLine uses this constructor, passing either the composite's size or the component's
     * line width.
     */
    public DrawLocatePointLine(
            LocatePointLine locatePointLine, float symbolSize) {
        this.locatePointLine = locatePointLine;
        this.symbolSize = symbolSize;
    }
}
