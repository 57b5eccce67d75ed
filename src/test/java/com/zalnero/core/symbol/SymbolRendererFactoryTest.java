/*
 * Draws library, base and picture symbols through SymbolRendererFactory onto a new, fully
 * transparent 100 × 100 bitmap, and checks exact pixels. assertBlankOutside also checks that
 * nothing landed outside the expected boxes. Library symbols come from the classpath file
 * /symbol/test.GSYMX by code, and SymbolReader builds each symbol from a Symbol element assembled
 * child by child. Each draw uses a new factory, and setUp gives every test its own bitmap and
 * canvas. has tolerates antialiased edges, while assertBlankOutside requires full transparency.
 */
package com.zalnero.core.symbol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import com.zalnero.core.dataset.GeometryType;
import com.zalnero.core.renderer.RenderShape;
import com.zalnero.core.symbol.base.BaseSymbol;
import com.zalnero.core.symbol.base.BaseSymbolType;
import com.zalnero.core.symbol.geolib.draw.GraphicCanvas;
import com.zalnero.core.symbol.io.SymbolReader;

import java.io.File;
import java.io.FileOutputStream;

import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Draws library, base and picture symbols the way the canvas renderers do: the symbol comes from
 * a rendition's Symbol element, the device is the GraphicCanvas that RenderParam wraps around the
 * caller's canvas (4 pixels per mm at 96 dpi).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SymbolRendererFactoryTest {

    /**
     * Opaque ARGB colours, compared exactly against getPixel.
     */
    private static final int RED = 0xFFFF0000;
    private static final int GREEN = 0xFF00FF00;
    private static final int BLUE = 0xFF0000FF;
    private static final int YELLOW = 0xFFFFFF00;
    private static final int MAGENTA = 0xFFFF00FF;
    private static final int CYAN = 0xFF00FFFF;

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private Bitmap bitmap;
    private GraphicCanvas canvas;

    @Before
    public void setUp() {
        // A new ARGB_8888 bitmap starts with every pixel 0, the transparent value that
        // assertBlankOutside expects.
        bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        canvas = new GraphicCanvas(new Canvas(bitmap));
        canvas.setScale(4);
    }

    /**
     * Arguments alternate child name, text. ("SourceType", "PictureRes", "Path", p) gives a Symbol
     * element with those two children. An odd count throws at i + 1.
     */
    private static ISymbol readSymbol(String... childAndText) {
        Element e = DocumentHelper.createElement("Symbol");
        for (int i = 0; i < childAndText.length; i += 2) {
            e.addElement(childAndText[i]).setText(childAndText[i + 1]);
        }
        return new SymbolReader().read(e);
    }

    private static ISymbol library(String code) throws Exception {
        // new File(URI) accepts only file: URIs, so the library must be a plain file on the test
        // classpath, not inside a jar.
        String path = new File(SymbolRendererFactoryTest.class.getResource("/symbol/test.GSYMX").toURI()).getPath();
        return readSymbol("SourceType", "SymbolLibrary", "Code", code, "Path", path);
    }

    private void draw(ISymbol symbol, float size, RenderShape shape, int color, int edgeColor) {
        // size, shape, fill colour and edge colour go unchanged to the renderer the factory
        // returns.
        new SymbolRendererFactory().getSymbol(symbol).render(canvas, size, shape, color, edgeColor);
    }

    private int px(int x, int y) {
        return bitmap.getPixel(x, y);
    }

    /** Some pixel in the box shows the colour, blended at least half over what lay below it. */
    private boolean has(int color, int left, int top, int right, int bottom) {
        for (int y = top; y <= bottom; y++) {
            for (int x = left; x <= right; x++) {
                int p = px(x, y);
                // Each channel must be within 0x3F and alpha at least 0x80. For example,
                // 0xC0FF2020 counts as RED: red differs by 0, green and blue by 0x20, and alpha is
                // 0xC0.
                if (Math.abs(Color.red(p) - Color.red(color)) < 0x40 && Math.abs(Color.green(p) - Color.green(color)) < 0x40
                        && Math.abs(Color.blue(p) - Color.blue(color)) < 0x40 && Color.alpha(p) >= 0x80) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Every pixel outside the boxes {left, top, right, bottom} (inclusive) is still transparent. */
    private void assertBlankOutside(int[]... boxes) {
        for (int y = 0; y < bitmap.getHeight(); y++) {
            for (int x = 0; x < bitmap.getWidth(); x++) {
                boolean inside = false;
                for (int[] b : boxes) {
                    // Box bounds are inclusive on both ends, and a pixel inside any box is exempt.
                    inside |= x >= b[0] && x <= b[2] && y >= b[1] && y <= b[3];
                }
                if (!inside) {
                    // Only exact zero passes, so even faint antialiasing outside the boxes fails.
                    assertEquals("pixel " + x + "," + y, Color.TRANSPARENT, px(x, y));
                }
            }
        }
    }

    private static int[] box(int left, int top, int right, int bottom) {
        return new int[] { left, top, right, bottom };
    }

    /**
     * A closed ring, its first point repeated: (min, min), (max, min), (max, max), (min, max),
     * back to (min, min).
     */
    private static RenderShape square(float min, float max) {
        return new RenderShape(new float[] { min, max, max, min, min },
                new float[] { min, min, max, max, min }, GeometryType.POLYGON);
    }

    @Test
    public void drawsLibraryPointSymbol() throws Exception {
        // 40 px for a 4-unit symbol: 10 px per unit around the point (50, 50)
        draw(library("P1"), 40, new RenderShape(50f, 50f, GeometryType.POINT), MAGENTA, 0);

        // At 10 px per unit, (41, 50) lies 0.9 unit left of the point and (36, 65) lies 1.4 left
        // and 1.5 below.
        assertEquals(RED, px(50, 50));
        assertEquals(RED, px(41, 50));
        assertEquals(BLUE, px(50, 65));
        assertEquals(BLUE, px(36, 65));
        assertTrue("no text pixel", has(GREEN, 40, 24, 60, 40));
        // The library point symbol keeps its own colours, so the caller's magenta must appear
        // nowhere.
        assertFalse(has(MAGENTA, 0, 0, 99, 99));
        assertBlankOutside(box(30, 20, 70, 70));
    }

    @Test
    public void drawsLibraryLineSymbol() throws Exception {
        RenderShape line = new RenderShape(new float[] { 10, 90 }, new float[] { 50, 50 }, GeometryType.LINE);
        draw(library("L1"), 4, line, MAGENTA, 0);

        // 4 px casing in the caller's colour, 2 px blue centre line on top of it
        assertEquals(MAGENTA, px(50, 48));
        // The casing spans rows 48 to 51 and the centre line rows 49 and 50 of the horizontal line
        // at y = 50.
        assertEquals(BLUE, px(50, 49));
        assertEquals(BLUE, px(50, 50));
        assertEquals(MAGENTA, px(50, 51));
        // Two pixels in from the start at x = 10, the centre line is already blue.
        assertEquals(BLUE, px(12, 50));
        // The allowed box reaches 4 px beyond each end and side of the line.
        assertBlankOutside(box(6, 46, 94, 54));
    }

    @Test
    public void drawsLibraryAreaSymbol() throws Exception {
        draw(library("A1"), 4, square(20, 80), YELLOW, MAGENTA);

        // fill in the caller's colour, blue hatch lines every 8 px, edge in the caller's edge colour
        assertEquals(YELLOW, px(50, 50));
        // Hatch lines may fall between pixel rows and blend. Any 9 consecutive rows include one
        // line when lines are 8 px apart, so the bluest of rows 40 to 48 must reach half
        // intensity.
        int bluest = 0;
        for (int y = 40; y <= 48; y++) {
            bluest = Math.max(bluest, Color.blue(px(50, y)));
        }
        assertTrue("no hatch line", bluest >= 0x7F);
        // The edge straddles the boundary at 20, so pixel 19, just outside the fill, shows the
        // edge colour.
        assertEquals(MAGENTA, px(19, 50));
        assertEquals(MAGENTA, px(50, 19));
        assertBlankOutside(box(17, 17, 83, 83));
    }

    @Test
    public void drawsBaseCircleAndDashLine() {
        // Size 20 gives radius 10 about (30, 30): (21, 30) is 9 px out and inside the circle, (30,
        // 18) is 12 px out and outside.
        draw(new BaseSymbol(BaseSymbolType.BASE_SYMBOL_CIRCLE), 20, new RenderShape(30f, 30f, GeometryType.POINT), RED, 0);
        RenderShape line = new RenderShape(new float[] { 10, 90 }, new float[] { 80, 80 }, GeometryType.LINE);
        draw(new BaseSymbol(BaseSymbolType.BASE_SYMBOL_DASHLINE), 2, line, BLUE, 0);

        // circle of radius 10; dashes of 8 px with 2 px gaps from x = 10
        assertEquals(RED, px(30, 30));
        assertEquals(RED, px(21, 30));
        assertEquals(Color.TRANSPARENT, px(30, 18));
        // With a 10 px period starting at x = 10, x 10 to 18 is dash and 18 to 20 is gap, so 14
        // and 24 are blue and 19 is empty.
        assertEquals(BLUE, px(14, 80));
        assertEquals(Color.TRANSPARENT, px(19, 80));
        assertEquals(BLUE, px(24, 80));
        assertBlankOutside(box(20, 20, 40, 40), box(10, 79, 90, 81));
    }

    @Test
    public void drawsPictureSymbol() throws Exception {
        Bitmap picture = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        picture.eraseColor(CYAN);
        File file = tmp.newFile("cyan.png");
        FileOutputStream out = new FileOutputStream(file);
        // The stream is closed before reading, so the PNG on disk is complete.
        picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();

        ISymbol symbol = readSymbol("SourceType", "PictureRes", "Path", file.getPath());
        // A picture symbol shows its own pixels; the red passed in does not appear.
        draw(symbol, 16, new RenderShape(50f, 50f, GeometryType.POINT), RED, 0);

        // the picture is stretched over a 16 x 16 square centred on the point
        assertEquals(CYAN, px(42, 42));
        assertEquals(CYAN, px(57, 57));
        assertBlankOutside(box(42, 42, 57, 57));
    }
}
