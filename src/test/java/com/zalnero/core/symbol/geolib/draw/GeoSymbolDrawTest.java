package com.zalnero.core.symbol.geolib.draw;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import com.zalnero.core.dataset.GeometryType;
import com.zalnero.core.renderer.RenderShape;
import com.zalnero.core.symbol.SymbolRendererFactory;
import com.zalnero.core.symbol.geolib.GeoSymbol;
import com.zalnero.core.symbol.geolib.area.MultiAreaSymbol;
import com.zalnero.core.symbol.geolib.area.element.PointArea;
import com.zalnero.core.symbol.geolib.point.SimplePointSymbol;
import com.zalnero.core.symbol.io.GeoLibSymbolReader;

import java.io.File;
import java.util.Map;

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
        new SymbolRendererFactory().getSymbol(symbols.get(code)).render(canvas, size, shape, color, 0);
    }

    private static RenderShape rectangle(float left, float top, float right, float bottom) {
        return new RenderShape(new float[] { left, right, right, left, left },
                new float[] { top, top, bottom, bottom, top }, GeometryType.POLYGON);
    }

    @Test
    public void ellipseAngleTurnsItByDegrees() {
        // 40 x 10 px ellipse at (50, 50) with Angle 90 stands upright
        draw("E1", 40, new RenderShape(50f, 50f, GeometryType.POINT), Color.BLACK);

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

        assertEquals(Color.TRANSPARENT, bitmap.getPixel(5, 10));
        assertEquals(Color.RED, bitmap.getPixel(22, 10));
        assertEquals(Color.BLUE, bitmap.getPixel(30, 10));
        assertEquals(Color.TRANSPARENT, bitmap.getPixel(55, 10));
    }

    @Test
    public void pointAreaDrawsInPointColourAndLeavesMemberRotation() {
        PointArea spot = (PointArea) ((MultiAreaSymbol) symbols.get("S1")).getSymbols().get(0);
        SimplePointSymbol dot = (SimplePointSymbol) spot.getPointSymbol().getSymbols().get(0);

        draw("S1", 4, rectangle(20, 20, 80, 80), Color.BLACK);
        draw("S1", 4, rectangle(20, 20, 80, 80), Color.BLACK);

        // one 8 px dot in the locked point colour at the centre of the area
        assertEquals(Color.RED, bitmap.getPixel(50, 50));
        assertEquals(Color.TRANSPARENT, bitmap.getPixel(50, 40));
        assertEquals(Math.toRadians(30), dot.getRotation(), 1e-9);
    }
}
