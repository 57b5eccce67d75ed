/*
 * Checks that GeoLibSymbolReader turns a symbol library file on the test classpath into a map
 * keyed by symbol code, and that failures surface as ParseException. The two helpers resolve a
 * resource under /symbol/ to a file path and load the shared test.GSYMX library. The tests then
 * cast each entry to its concrete point, line or area type and inspect it. The error tests expect
 * an outer ParseException whose cause carries a more specific code.
 */
package com.zalnero.core.symbol.io;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.zalnero.core.exception.ParseException;
import com.zalnero.core.symbol.geolib.GeoSymbol;
import com.zalnero.core.symbol.geolib.area.MultiAreaSymbol;
import com.zalnero.core.symbol.geolib.area.element.LineArea;
import com.zalnero.core.symbol.geolib.area.element.PointArea;
import com.zalnero.core.symbol.geolib.area.element.SimpleArea;
import com.zalnero.core.symbol.geolib.enumtype.FillStyleType;
import com.zalnero.core.symbol.geolib.enumtype.LineStyleType;
import com.zalnero.core.symbol.geolib.line.MultiLineSymbol;
import com.zalnero.core.symbol.geolib.line.element.CartographicLine;
import com.zalnero.core.symbol.geolib.line.element.SimpleLine;
import com.zalnero.core.symbol.geolib.point.MultiPointSymbol;
import com.zalnero.core.symbol.geolib.point.element.LinePoint;
import com.zalnero.core.symbol.geolib.point.element.SimplePoint;
import com.zalnero.core.symbol.geolib.point.element.TextPoint;

import java.io.File;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GeoLibSymbolReaderTest {

    /**
     * The resource is resolved through the class loader and a URI so the reader receives a plain
     * file path. getResource returns null for a missing name, so an absent resource fails here and
     * not inside the reader.
     */
    static String resourcePath(String name) throws Exception {
        return new File(GeoLibSymbolReaderTest.class.getResource("/symbol/" + name).toURI()).getPath();
    }

    /**
     * A fresh reader is built on each call, so tests share only the library file and no reader
     * state.
     */
    private static Map<String, GeoSymbol> load() throws Exception {
        return new GeoLibSymbolReader().loadSymbols(resourcePath("test.GSYMX"));
    }

    @Test
    public void loadsPointLineAndAreaSymbolsByCode() throws Exception {
        Map<String, GeoSymbol> symbols = load();

        // Each cast fixes the expected kind for a code, so a wrong kind fails with
        // ClassCastException before any assertion. Elements are checked by index, so the order of
        // elements inside the library matters.
        MultiPointSymbol point = (MultiPointSymbol) symbols.get("P1");
        assertEquals(4f, point.getWidth(), 0f);
        assertEquals(3, point.getSymbols().size());
        SimplePoint dot = (SimplePoint) point.getSymbols().get(0);
        assertEquals(0xFFFF0000, dot.getColor());
        assertEquals(2f, dot.getDiameter(), 0f);
        LinePoint bar = (LinePoint) point.getSymbols().get(1);
        assertEquals(0xFF0000FF, bar.getColor());
        // A zero delta makes the float checks exact, which works because -1.5, 0.5 and 0.25 are
        // exactly representable.
        assertEquals(-1.5f, bar.getStartY(), 0f);
        TextPoint label = (TextPoint) point.getSymbols().get(2);
        assertEquals("A", label.getText());
        assertEquals(0xFF00FF00, label.getColor());
        assertTrue(label.getItalic());

        MultiLineSymbol line = (MultiLineSymbol) symbols.get("L1");
        assertEquals(2, line.getSymbols().size());
        SimpleLine casing = (SimpleLine) line.getSymbols().get(0);
        assertEquals(LineStyleType.SOLIDLine, casing.getLineStyle());
        assertEquals(1f, casing.getLineWidth(), 0f);
        CartographicLine centre = (CartographicLine) line.getSymbols().get(1);
        assertEquals(0xFF0000FF, centre.getColor());
        assertEquals(0.5f, centre.getLineWidth(), 0f);

        MultiAreaSymbol area = (MultiAreaSymbol) symbols.get("A1");
        assertEquals(2, area.getSymbols().size());
        SimpleArea lawn = (SimpleArea) area.getSymbols().get(0);
        assertEquals(FillStyleType.SOLID, lawn.getFillStyle());
        assertEquals(0xFFFFFF00, lawn.getFillColor());
        assertEquals(0xFFFF0000, lawn.getEdgeColor());
        // The fill area carries its own edge line symbol with one element, while the hatched area
        // at index 1 is expected to have no edge symbol at all.
        assertEquals(1, lawn.getEdgeSymbol().getSymbols().size());
        LineArea hatch = (LineArea) area.getSymbols().get(1);
        assertEquals(0xFF0000FF, hatch.getLineColor());
        assertEquals(0.25f, hatch.getLineSymbol().getSymbols().get(0).getLineWidth(), 0f);
        assertEquals(null, hatch.getEdgeSymbol());
    }

    @Test
    public void elementWithoutCodeFailsWithParseException() throws Exception {
        try {
            new GeoLibSymbolReader().loadSymbols(resourcePath("nocode.GSYMX"));
            fail("a symbol without code was accepted");
        } catch (ParseException ex) {
            // The load failure is expected to wrap the per-element failure: outer code
            // EngineParse0018, inner cause EngineParse0002 whose message mentions code. The cast
            // fails if the cause is not a ParseException.
            assertEquals("EngineParse0018", ex.getCode());
            ParseException cause = (ParseException) ex.getCause();
            assertEquals("EngineParse0002", cause.getCode());
            assertTrue(cause.getMessage(), cause.getMessage().contains("code"));
        }
    }

    @Test
    public void missingLibraryFileFailsWithParseException() throws Exception {
        try {
            // The path points into a directory that does not exist under the working directory, so
            // opening fails; the same outer code is expected with EngineParse0020 as the cause.
            new GeoLibSymbolReader().loadSymbols(new File("no-such-dir", "none.GSYMX").getPath());
            fail("a missing library was accepted");
        } catch (ParseException ex) {
            assertEquals("EngineParse0018", ex.getCode());
            assertEquals("EngineParse0020", ((ParseException) ex.getCause()).getCode());
        }
    }

    @Test
    public void pointAreaKeepsPointColourApartFromFillColour() throws Exception {
        Map<String, GeoSymbol> symbols = load();

        PointArea spot = (PointArea) ((MultiAreaSymbol) symbols.get("S1")).getSymbols().get(0);
        // Point colour and fill colour are separate properties of different types: the point
        // colour is an int, while the fill colour is an object whose getValue gives a hex string.
        assertEquals(0xFFFF0000, spot.getPointSymbolColor());
        assertEquals("#FFFFFF", spot.getFillColor().getValue());
    }
}
