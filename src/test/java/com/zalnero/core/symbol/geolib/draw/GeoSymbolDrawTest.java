/*
 * Loads every symbol of /symbol/test.GSYMX by code before each test and draws chosen codes through
 * SymbolRendererFactory onto a new 100 × 100 bitmap with a canvas at scale 4. Pixels are then read
 * to check rotations, colours, gradient placement, inner rings and that random fills stay inside
 * the area. endsInTime wraps draws whose input leaves no work to do, to show that they return. Two
 * tests build a FrameLine and a SplitePath directly instead of loading them.
 */
package com.zalnero.core.symbol.geolib.draw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PointF;

import com.zalnero.core.common.InTime;
import com.zalnero.core.dataset.GeometryType;
import com.zalnero.core.renderer.RenderShape;
import com.zalnero.core.symbol.SymbolRendererFactory;
import com.zalnero.core.symbol.geolib.GeoSymbol;
import com.zalnero.core.symbol.geolib.area.MultiAreaSymbol;
import com.zalnero.core.symbol.geolib.area.element.PointArea;
import com.zalnero.core.symbol.geolib.draw.line.DrawFrameLine;
import com.zalnero.core.symbol.geolib.draw.line.SplitePath;
import com.zalnero.core.symbol.geolib.line.element.FrameLine;
import com.zalnero.core.symbol.geolib.point.SimplePointSymbol;
import com.zalnero.core.symbol.io.GeoLibSymbolReader;

import java.io.File;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.Executors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Rotations and colours of library symbols as they land on the canvas.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GeoSymbolDrawTest {

    /**
     * Symbols by code. The map is reloaded in setUp, so a symbol changed by one test's draw starts
     * fresh in the next.
     */
    private Map<String, GeoSymbol> symbols;
    private Bitmap bitmap;
    private GraphicCanvas canvas;

    @Before
    public void setUp() throws Exception {
        String path = new File(GeoSymbolDrawTest.class.getResource("/symbol/test.GSYMX").toURI()).getPath();
        symbols = new GeoLibSymbolReader().loadSymbols(path);
        bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        canvas = new GraphicCanvas(new Canvas(bitmap));
        canvas.setScale(4);
    }

    private void draw(String code, float size, RenderShape shape, int color) {
        // Edge colour is always 0 here, and the caller's colour is passed as given.
        new SymbolRendererFactory().getSymbol(symbols.get(code)).render(canvas, size, shape, color, 0);
    }

    /** Runs the draw on a thread of its own and fails if it has not returned within ten seconds. */
    private static void endsInTime(Runnable draw) throws Exception {
        // Executors.callable turns the Runnable into a Callable that returns null, the form
        // InTime.call takes.
        InTime.call(Executors.callable(draw));
    }

    /**
     * A closed ring (left, top), (right, top), (right, bottom), (left, bottom), back to (left,
     * top).
     */
    private static RenderShape rectangle(float left, float top, float right, float bottom) {
        return new RenderShape(new float[] { left, right, right, left, left },
                new float[] { top, top, bottom, bottom, top }, GeometryType.POLYGON);
    }

    @Test
    public void ellipseAngleTurnsItByDegrees() {
        // 40 x 10 px ellipse at (50, 50) with Angle 90 stands upright
        draw("E1", 40, new RenderShape(50f, 50f, GeometryType.POINT), Color.BLACK);

        // Upright, the 40 px long axis reaches y = 33 and y = 66, while the 10 px short axis
        // leaves x = 35 and x = 65, each 15 px off centre, empty.
        assertEquals(Color.BLACK, bitmap.getPixel(50, 50));
        assertEquals(Color.BLACK, bitmap.getPixel(50, 33));
        assertEquals(Color.BLACK, bitmap.getPixel(50, 66));
        assertEquals(Color.TRANSPARENT, bitmap.getPixel(35, 50));
        assertEquals(Color.TRANSPARENT, bitmap.getPixel(65, 50));
    }

    @Test
    public void squareGradientRotationTurnsItsBandsByDegrees() {
        // the 60 x 20 band picture turned by 90 degrees covers only x 20..40
        draw("G1", 4, rectangle(0, 0, 60, 20), Color.BLACK);

        // The 60 × 20 rectangle is centred on (30, 10). Turned 90 degrees its picture is 20 wide,
        // so it spans x = 30 ± 10, and x = 5 and x = 55 stay empty.
        assertEquals(Color.TRANSPARENT, bitmap.getPixel(5, 10));
        assertEquals(Color.RED, bitmap.getPixel(22, 10));
        assertEquals(Color.BLUE, bitmap.getPixel(30, 10));
        assertEquals(Color.TRANSPARENT, bitmap.getPixel(55, 10));
    }

    @Test
    public void pointAreaDrawsInPointColourAndLeavesMemberRotation() {
        // Reaches the first point symbol of the area's first member, to read its rotation after
        // drawing.
        PointArea spot = (PointArea) ((MultiAreaSymbol) symbols.get("S1")).getSymbols().get(0);
        SimplePointSymbol dot = (SimplePointSymbol) spot.getPointSymbol().getSymbols().get(0);

        // Drawn twice, so any rotation a draw left on the member would show in the second pass and
        // in the stored value.
        draw("S1", 4, rectangle(20, 20, 80, 80), Color.BLACK);
        draw("S1", 4, rectangle(20, 20, 80, 80), Color.BLACK);

        // one 8 px dot in the locked point colour at the centre of the area
        assertEquals(Color.RED, bitmap.getPixel(50, 50));
        assertEquals(Color.TRANSPARENT, bitmap.getPixel(50, 40));
        // After two draws the member still holds 30 degrees, as radians.
        assertEquals(Math.toRadians(30), dot.getRotation(), 1e-9);
    }

    @Test
    public void squareGradientCentresItsBandsOnTheShape() {
        // 60 x 40 area away from the origin: blue inner half around its centre (70, 40), red rim
        RenderShape awayFromOrigin = rectangle(40, 20, 100, 60);
        draw("G2", 4, awayFromOrigin, Color.BLACK);

        // The centre is ((40 + 100) / 2, (20 + 60) / 2) = (70, 40). Pixels 2 to 3 px inside
        // opposite corners lie in the red rim.
        assertEquals(Color.BLUE, bitmap.getPixel(70, 40));
        assertEquals(Color.RED, bitmap.getPixel(42, 22));
        assertEquals(Color.RED, bitmap.getPixel(97, 57));
    }

    @Test
    public void simpleAreaLeavesItsInnerRingOpen() {
        // The first list holds the x arrays and the second the y arrays, both by ring: the outer
        // square 10 to 90, then the inner ring x 40 to 60, y 40 to 60.
        RenderShape withHole = new RenderShape(
                Arrays.asList(new float[] { 10, 90, 90, 10, 10 }, new float[] { 40, 60, 60, 40, 40 }),
                Arrays.asList(new float[] { 10, 10, 90, 90, 10 }, new float[] { 40, 40, 60, 60, 40 }),
                GeometryType.POLYGON);

        draw("Y1", 4, withHole, Color.BLACK);

        // (20, 20) lies in the outer ring only, and (50, 50) inside the hole stays transparent.
        assertEquals(Color.YELLOW, bitmap.getPixel(20, 20));
        assertEquals(Color.TRANSPARENT, bitmap.getPixel(50, 50));
    }

    @Test
    public void randomPointFillStaysInsideTheArea() {
        // triangle over the lower left half of the canvas, filled five times over
        RenderShape triangle = new RenderShape(new float[] { 0, 100, 0, 0 }, new float[] { 0, 0, 100, 0 },
                GeometryType.POLYGON);
        for (int i = 0; i < 5; i++) {
            draw("R1", 4, triangle, Color.BLACK);
        }

        // Pixels with x + y ≥ 101 lie beyond the hypotenuse. Repeating the random fill five times
        // raises the chance that a stray point shows.
        for (int x = 0; x < 100; x++) {
            for (int y = 101 - x; y < 100; y++) {
                assertEquals("pixel " + x + "," + y, Color.TRANSPARENT, bitmap.getPixel(x, y));
            }
        }
    }

    @Test
    public void randomPointFillOfAFlatAreaEnds() throws Exception {
        // bounds of no height hold no candidate point
        endsInTime(() -> draw("R1", 4, rectangle(10, 50, 90, 50), Color.BLACK));
    }

    @Test
    public void pointLineWithOneTemplateEntryEnds() throws Exception {
        // A line from (0, 50) to (100, 50) whose template has a single entry must still return.
        endsInTime(() -> draw("B1", 4, new RenderShape(new float[] { 0, 100 }, new float[] { 50, 50 },
                GeometryType.LINE), Color.BLACK));

        // a dot every 10 px
        assertEquals(Color.RED, bitmap.getPixel(10, 50));
        assertEquals(Color.TRANSPARENT, bitmap.getPixel(15, 50));
        assertEquals(Color.RED, bitmap.getPixel(90, 50));
    }

    @Test
    public void frameLineDrawsARectangleTurnedBy30Degrees() {
        // a 40 x 20 rectangle about (50, 50), its corners rounded to float, framed by a red 4 px line
        float[] x = new float[5];
        float[] y = new float[5];
        double[][] corners = { { -20, -10 }, { 20, -10 }, { 20, 10 }, { -20, 10 }, { -20, -10 } };
        double cos = Math.cos(Math.toRadians(30));
        double sin = Math.sin(Math.toRadians(30));
        // Turns each corner by 30 degrees about (50, 50). The first corner (−20, −10) goes to (50
        // − 17.32 + 5, 50 − 10 − 8.66) ≈ (37.68, 31.34), checked at pixel (38, 31).
        for (int i = 0; i < 5; i++) {
            x[i] = (float) (50 + corners[i][0] * cos - corners[i][1] * sin);
            y[i] = (float) (50 + corners[i][0] * sin + corners[i][1] * cos);
        }
        // A 4 × 4 red picture serves as both edge and corner picture.
        Bitmap red = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        FrameLine frame = new FrameLine();
        frame.setVisible(true);
        frame.setLineWidth(1);
        frame.setEdgePicture(red);
        frame.setCornerPicture(red);
        frame.setRotations(new int[] { 1, 1, 1, 1, 1, 1, 1, 1 });

        // DrawFrameLine is used directly with size 4, bypassing the factory.
        new DrawFrameLine(frame).render(canvas, 4, new RenderShape(x, y, GeometryType.LINE), Color.BLACK, 0);

        // the first corner, turned from (30, 40)
        assertEquals(Color.RED, bitmap.getPixel(Math.round(x[0]), Math.round(y[0])));
    }

    @Test
    public void splitPathOfAZeroTemplateEnds() throws Exception {
        // Two points 100 px apart with a template of zero length: getNextSplit must return false,
        // and must return at all.
        SplitePath path = new SplitePath();
        path.setSplitPath(new PointF[] { new PointF(0, 0), new PointF(100, 0) });
        path.setTemplateArray(new double[] { 0 });

        endsInTime(() -> assertFalse(path.getNextSplit()));
    }
}
