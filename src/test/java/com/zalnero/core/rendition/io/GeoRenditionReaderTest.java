/*
 * Feeds small XML fragments, parsed with dom4j, to GeoRenditionReader and GeoStyleReader and
 * checks the objects they return. The tests cover dispatch by element name, the name, visibility
 * and scale attributes, colour parsing, distinct-value rules, styles, and label renditions with
 * the ParseException codes for their required parts. TEXT, LINE and POLYGON are minimal renditions
 * reused inside larger documents. xml parses a string to its root element, and read hands that
 * element to a new GeoRenditionReader, so no reader state carries from one read to the next.
 */
package com.zalnero.core.rendition.io;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.zalnero.core.exception.ParseException;
import com.zalnero.core.rendition.AbstractRendition;
import com.zalnero.core.rendition.FontStyleType;
import com.zalnero.core.rendition.LineRendition;
import com.zalnero.core.rendition.PolygonRendition;
import com.zalnero.core.rendition.Style;
import com.zalnero.core.rendition.StyleSemanticType;
import com.zalnero.core.rendition.TextRendition;
import com.zalnero.core.rendition.UniqueValueRendition;
import com.zalnero.core.rendition.label.LineLabelDirectionType;
import com.zalnero.core.rendition.label.LineLabelPlacement;
import com.zalnero.core.rendition.label.LineLabelStartPositionType;
import com.zalnero.core.rendition.label.ShapeType;
import com.zalnero.core.rendition.label.SimpleLabelRendition;

import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GeoRenditionReaderTest {

    /**
     * The FontStyle text LeftShrug is expected to come back as FONT_STYLE_LEFT_SHRUG.
     */
    private static final String TEXT = "<TextRendition><FontName>serif</FontName><FontStyle>LeftShrug</FontStyle>"
            + "<Width>2</Width><Height>3</Height><VerticalAlign>BaseLine</VerticalAlign>"
            + "<HorizonAlign>Left</HorizonAlign></TextRendition>";

    private static final String LINE = "<LineRendition><Width>1</Width></LineRendition>";

    private static final String POLYGON = "<PolygonRendition><Width>1</Width></PolygonRendition>";

    /**
     * Malformed text makes parseText throw DocumentException, which the tests let propagate as a
     * failure.
     */
    private static Element xml(String text) throws Exception {
        return DocumentHelper.parseText(text).getRootElement();
    }

    private static AbstractRendition read(String text) throws Exception {
        return new GeoRenditionReader().read(xml(text));
    }

    @Test
    public void ruleRenditionsFindTextRenditions() throws Exception {
        UniqueValueRendition r = (UniqueValueRendition) read("<PropertyRendition><PropertyName>KIND</PropertyName>"
                + "<DefaultRendition>" + TEXT + "</DefaultRendition>"
                + "<DistinctValueRule><Value>a</Value>" + TEXT + "</DistinctValueRule></PropertyRendition>");

        // Only the DistinctValueRule enters getRendition. The default rendition is held apart, so
        // the list has one entry although TEXT appears twice.
        assertEquals(1, r.getRendition().size());
        TextRendition text = (TextRendition) r.getRendition().get(0);
        assertEquals(FontStyleType.FONT_STYLE_LEFT_SHRUG, text.getFontStyle());
        assertTrue(r.getDefaultRendition() instanceof TextRendition);
    }

    @Test
    public void dispatchSetsNameVisibilityAndScalesOrReturnsNullForUnknownElements() throws Exception {
        // MinScaleDenominator is given as 500. The missing maximum reads back as -1, and
        // isvisible="false" turns visibility off.
        LineRendition line = (LineRendition) read("<LineRendition name=\"roads\" isvisible=\"false\">"
                + "<MinScaleDenominator>500</MinScaleDenominator><Width>1</Width></LineRendition>");
        assertEquals("roads", line.getName());
        assertFalse(line.isVisible());
        assertEquals(500, line.getMinScaleDenominator(), 0);
        assertEquals(-1, line.getMaxScaleDenominator(), 0);

        // Without attributes a rendition is visible and has a null name.
        AbstractRendition plain = read(LINE);
        assertTrue(plain.isVisible());
        assertNull(plain.getName());

        // ArrowRendition is an element the reader does not dispatch, so it returns null instead of
        // throwing.
        assertNull(read("<ArrowRendition><Width>1</Width></ArrowRendition>"));
    }

    @Test
    public void readColorCombinesTransparencyWithLastSixHexDigits() throws Exception {
        GeoRenditionReader reader = new GeoRenditionReader();
        // Only the last six hex digits give RGB, and Transparent gives alpha. For "80FF8000" with
        // 16, the leading 80 is dropped and the result is 0x10FF8000. A leading '#' is accepted.
        assertEquals(0xFFFF8000, reader.readColor(xml("<Color><Value>#FF8000</Value><Transparent>255</Transparent></Color>")));
        assertEquals(0x10FF8000, reader.readColor(xml("<Color><Value>80FF8000</Value><Transparent>16</Transparent></Color>")));
        // A null element reads as colour 0.
        assertEquals(0, reader.readColor(null));
        try {
            // The value "green" is not hex, so parsing fails with code EngineParse0008.
            reader.readColor(xml("<FillColor><Value>green</Value><Transparent>255</Transparent></FillColor>"));
            fail("a colour that is not hex must not parse");
        } catch (ParseException e) {
            assertEquals("EngineParse0008", e.getCode());
        }
    }

    @Test
    public void styleKeepsOnlyTheRenditionsItCanRead() throws Exception {
        GeoStyleReader reader = new GeoStyleReader();
        // The ArrowRendition between the two readable renditions is dropped, and the rest keep
        // their document order.
        Style style = reader.read(xml("<GeoStyle name=\"s\" title=\"S\"><Type>line</Type><Renditions>" + LINE
                + "<ArrowRendition/>" + POLYGON + "</Renditions></GeoStyle>"));

        assertEquals("s", style.getName());
        // The Type text "line" maps to STYLE_SEMANTIC_LINE.
        assertEquals(StyleSemanticType.STYLE_SEMANTIC_LINE, style.getSemanticType());
        AbstractRendition[] r = style.getRenditions();
        assertEquals(2, r.length);
        assertTrue(r[0] instanceof LineRendition);
        assertTrue(r[1] instanceof PolygonRendition);

        // An empty Renditions element gives a null array, not an empty one.
        assertNull(reader.read(xml("<GeoStyle name=\"e\"><Type>Line</Type><Renditions/></GeoStyle>")).getRenditions());
    }

    @Test
    public void labelRenditionReadsPlacementAndBackgroundAndNeedsTextAndPlacement() throws Exception {
        // RotateWithLine is expected to map to DIRECTION_ALONG_BELOWLINE, and the unknown start
        // position "nowhere" falls back to DEFAULT. The Shape text roundrect gives
        // ShapeType.ROUNDRECT.
        SimpleLabelRendition label = (SimpleLabelRendition) read("<LabelRendition>" + TEXT
                + "<PropertyName>NAME</PropertyName>"
                + "<BackgroundRendition>" + POLYGON + "<Shape>roundrect</Shape></BackgroundRendition>"
                + "<LineLabelPlacement><Direction>RotateWithLine</Direction><Offset>-1</Offset>"
                + "<StartPosition>nowhere</StartPosition></LineLabelPlacement></LabelRendition>");
        assertSame(ShapeType.ROUNDRECT, label.getBackGroundRendition().getShapeType());
        LineLabelPlacement placement = (LineLabelPlacement) label.getPlacement();
        assertSame(LineLabelDirectionType.DIRECTION_ALONG_BELOWLINE, placement.getDirectionType());
        assertSame(LineLabelStartPositionType.DEFAULT, placement.getStartPositionType());

        // This label lacks both its text rendition and its placement, yet the code is
        // EngineParse0015, so the missing text is reported before the missing placement.
        try {
            read("<LabelRendition><PropertyName>NAME</PropertyName></LabelRendition>");
            fail("a label without text rendition must not parse");
        } catch (ParseException e) {
            assertEquals("EngineParse0015", e.getCode());
        }
        // With text present and no LineLabelPlacement, the reader fails with EngineParse0014.
        try {
            read("<LabelRendition>" + TEXT + "<PropertyName>NAME</PropertyName></LabelRendition>");
            fail("a label without placement must not parse");
        } catch (ParseException e) {
            assertEquals("EngineParse0014", e.getCode());
        }
    }
}
