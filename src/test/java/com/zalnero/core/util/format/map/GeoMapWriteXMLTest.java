/*
 * Tests GeoMapWriteXML by reading a map document from the test resources with GeoMapReader,
 * wrapping it in a GeoMapFile with its connections and data source list, writing it into a
 * temporary folder and reading the result back. assertSameAsDocument holds the expected contents
 * of roundtrip.GMAPX. It is reused both for the writer round trip and for GeoMap.save followed by
 * GeoMap.load. Before a written map is read back, the symbol library symbols.GSYMX is copied
 * beside it under the map's base name. The test whose document has renditions without symbols
 * copies none. Other tests change one thing in the read map and then check the output text, the
 * thrown message, or that no target file was created.
 */
package com.zalnero.core.util.format.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.zalnero.core.dataset.ConnectionInfo;
import com.zalnero.core.dataset.DataSourceInfo;
import com.zalnero.core.dataset.info.IDataSetInfo;
import com.zalnero.core.map.AbstractLayer;
import com.zalnero.core.map.BaseMapLayer;
import com.zalnero.core.map.FeatureLayer;
import com.zalnero.core.map.GeoMap;
import com.zalnero.core.map.LayerType;
import com.zalnero.core.map.io.GeoMapReader;
import com.zalnero.core.rendition.AbstractRendition;
import com.zalnero.core.rendition.FilterRendition;
import com.zalnero.core.rendition.LineRendition;
import com.zalnero.core.rendition.PointRendition;
import com.zalnero.core.rendition.PolygonRendition;
import com.zalnero.core.rendition.RangeValueRendition;
import com.zalnero.core.rendition.RasterRendition;
import com.zalnero.core.rendition.RenditionType;
import com.zalnero.core.rendition.StyleGroup;
import com.zalnero.core.rendition.TextRendition;
import com.zalnero.core.rendition.UniqueValueRendition;
import com.zalnero.core.rendition.label.PointLabelPlacement;
import com.zalnero.core.rendition.label.ShapeType;
import com.zalnero.core.rendition.label.SimpleLabelRendition;
import com.zalnero.core.spatialreference.CoordRefSystem;
import com.zalnero.core.symbol.base.BaseSymbol;
import com.zalnero.core.symbol.base.BaseSymbolType;
import com.zalnero.core.symbol.geolib.GeoSymbol;
import com.zalnero.core.symbol.img.PictureSymbol;
import com.zalnero.core.util.format.map.impl.GeoMapWriteXML;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GeoMapWriteXMLTest {

    /**
     * Each test gets a fresh folder that is deleted afterwards, so the fixed names out.GMAPX and
     * saved.GMAPX never clash between tests.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    static File resource(String name) throws Exception {
        // Resolves the name under /map/ on the test classpath; a missing resource makes
        // getResource return null and the toURI call then throws NullPointerException.
        return new File(GeoMapWriteXMLTest.class.getResource("/map/" + name).toURI());
    }

    /** The map read from the test document, with its connections and its one data source. */
    static GeoMapFile readMapFile(File file) throws Exception {
        // Builds the GeoMapFile the writer takes: the map itself, every connection the map knows,
        // and a data source list with one entry.
        GeoMap map = new GeoMapReader().read(file);
        GeoMapFile mapFile = new GeoMapFile();
        mapFile.setGeoMap(map);
        // The connection order follows the iteration order of the map's connection info map.
        mapFile.setConInfoList(new ArrayList<ConnectionInfo>(map.getConnctionInfo().values()));
        List<DataSourceInfo> dsInfoList = new ArrayList<DataSourceInfo>();
        // Only the first feature layer's source is listed; both feature layers in roundtrip.GMAPX
        // use "points", so this one entry serves both, and tests that add or replace sources edit
        // this list.
        dsInfoList.add(featureLayer(map, 0).getDataSet().getDataSourceInfo());
        mapFile.setDsInfoList(dsInfoList);
        return mapFile;
    }

    /** A data source named "other" on the same connection and types as the document's one source. */
    static DataSourceInfo otherSource(GeoMapFile mapFile, String dataName) {
        // Copies the source type, data type and connection of the list's first entry, so the new
        // source differs from "points" only in its name and DataName.
        DataSourceInfo points = mapFile.getDsInfoList().get(0);
        DataSourceInfo other = new DataSourceInfo();
        other.setName("other");
        other.setDataName(dataName);
        other.setSourceType(points.getSourceType());
        other.setDataType(points.getDataType());
        other.setConnectionInfo(points.getConnectionInfo());
        return other;
    }

    static FeatureLayer featureLayer(GeoMap map, int i) {
        // Assumes the map's first layer is a BaseMapLayer whose sublayer at index i is a
        // FeatureLayer; any other structure fails with ClassCastException.
        return (FeatureLayer) ((BaseMapLayer) map.getLayers().get(0)).getSubLayers().get(i);
    }

    static String text(File file) throws Exception {
        // Reads the whole file as UTF-8 so the written XML can be compared or searched as a
        // string.
        return new String(Files.readAllBytes(file.toPath()), "UTF-8");
    }

    @Test
    public void writtenMapReadsBackToTheSameMap() throws Exception {
        File out = new File(tmp.getRoot(), "out.GMAPX");
        new GeoMapWriteXML().write(readMapFile(resource("roundtrip.GMAPX")), out.getPath());
        // The symbol file takes the written map's base name, giving out.GSYMX beside out.GMAPX
        // before the read-back.
        Files.copy(resource("symbols.GSYMX").toPath(), new File(tmp.getRoot(), "out.GSYMX").toPath());

        GeoMap back = new GeoMapReader().read(out);
        // The read-back map must match the resource document in every asserted value, so nothing
        // the assertions cover is lost in writing.
        assertSameAsDocument(back);

        // writing the read-back map again gives the same document (an empty element may be
        // written either way)
        File again = new File(tmp.getRoot(), "again.GMAPX");
        // The second write starts from the first written file, so it checks that the writer's own
        // output reads back into an equal GeoMapFile; again.GMAPX is only compared as text, so no
        // symbol file is copied for it.
        new GeoMapWriteXML().write(readMapFile(out), again.getPath());
        // Any mention of the first file's name is replaced, and on both sides an empty element
        // pair such as <Title></Title> becomes <Title/>. The backreference \1 only collapses a
        // pair whose closing tag matches its opening one, and only for names made of word
        // characters without attributes.
        assertEquals(text(out).replace("out.GMAPX", "again.GMAPX").replaceAll("<(\\w+)></\\1>", "<$1/>"),
                text(again).replaceAll("<(\\w+)></\\1>", "<$1/>"));
    }

    @Test
    public void aProjectedSystemIsWrittenWithTypeProj() throws Exception {
        GeoMapFile mapFile = readMapFile(resource("roundtrip.GMAPX"));
        // EPSG 3857 is a projected system, so the writer has to mark it as projected rather than
        // geographic; only that element is checked, not the rest of the output.
        mapFile.getGeoMap().setCoordRef(CoordRefSystem.newInstance(3857));
        File out = new File(tmp.getRoot(), "out.GMAPX");
        new GeoMapWriteXML().write(mapFile, out.getPath());

        assertTrue(text(out).contains("<Type>PROJ</Type>"));
    }

    @Test
    public void saveWritesTheLoadedMap() throws Exception {
        GeoMap map = new GeoMap();
        map.load(resource("roundtrip.GMAPX").getPath(), true);
        File out = new File(tmp.getRoot(), "saved.GMAPX");
        // The symbol library must be beside saved.GMAPX before save and the later load.
        Files.copy(resource("symbols.GSYMX").toPath(), new File(tmp.getRoot(), "saved.GSYMX").toPath());
        // save goes through GeoMap's own path rather than calling GeoMapWriteXML directly, so the
        // read-back has to equal the same document as in the direct write.
        map.save(out.getPath());

        GeoMap back = new GeoMap();
        back.load(out.getPath(), true);
        assertSameAsDocument(back);
    }

    @Test
    public void savedMapKeepsDefaultRenditionsLayerIndexesFiltersAndViewResolution() throws Exception {
        // renditions without a Symbol, default renditions, a rule label, a layer with a filter and
        // one without, a map without a coordinate system
        GeoMap map = new GeoMap();
        // defaults.GMAPX has no symbols, so no symbol file is copied in this test.
        map.load(resource("defaults.GMAPX").getPath(), true);
        File out = new File(tmp.getRoot(), "saved.GMAPX");
        map.save(out.getPath());

        GeoMap back = new GeoMap();
        back.load(out.getPath(), true);
        // A delta of 0 works here because 0.25 is exact in binary floating point.
        assertEquals(0.25, back.getViewResolution(), 0);
        FeatureLayer big = (FeatureLayer) back.getLayers().get(0);
        FeatureLayer all = (FeatureLayer) back.getLayers().get(1);
        // Both top-level layers keep the layer indexes the document gives them.
        assertEquals(1, big.getLayerIndex());
        assertEquals(2, all.getLayerIndex());
        assertEquals("POP > 15", big.getDataFilter().getPreparedWhereCause());
        // A layer saved without a filter must load with a null filter, not an empty one.
        assertNull(all.getDataFilter());
        AbstractRendition[] r = back.getCurrentStyleGroup().get("s").getRenditions();
        PointRendition uniqueDefault = (PointRendition) ((UniqueValueRendition) r[0]).getDefaultRendition();
        assertEquals(0xFF808080, uniqueDefault.getColor());
        // A default rendition with no Symbol must stay without one after saving.
        assertNull(uniqueDefault.getSymbol());
        assertEquals(0.5, ((LineRendition) ((RangeValueRendition) r[1]).getDefaultRendition()).getWidth(), 0);
        // The unique value rendition's second child is a label that keeps its property name
        // "TITLE".
        assertEquals("TITLE", ((SimpleLabelRendition) ((UniqueValueRendition) r[0]).getRendition().get(1)).getPropertyName());
        assertEquals(0.75, ((LineRendition) ((FilterRendition) r[2]).getDefaultRendition()).getWidth(), 0);
        // A map without a coordinate system must not gain one on save.
        assertNull(back.getCoordRef());
    }

    @Test
    public void aLayerOfAKindNotWrittenLeavesTheLayerBeforeAsItWas() throws Exception {
        GeoMapFile mapFile = readMapFile(resource("roundtrip.GMAPX"));
        ((BaseMapLayer) mapFile.getGeoMap().getLayers().get(0)).addLayer(new AbstractLayer() {
            public LayerType getLayerType() { return LayerType.ANIMATION_LAYER; }
            public void updateStyle(StyleGroup styleGroup) { }
            public boolean isMutiLayer() { return false; }
            public IDataSetInfo getDataInfo() { return null; }
            { setName("animation"); }
        });
        File out = new File(tmp.getRoot(), "out.GMAPX");
        new GeoMapWriteXML().write(mapFile, out.getPath());
        Files.copy(resource("symbols.GSYMX").toPath(), new File(tmp.getRoot(), "out.GSYMX").toPath());

        // Neither the layer nor its name may appear anywhere in the output.
        assertFalse(text(out).contains("animation"));
        GeoMap back = new GeoMapReader().read(out);
        // Only the two feature layers come back.
        assertEquals(2, ((BaseMapLayer) back.getLayers().get(0)).getSubLayers().size());
        // The sublayer written just before the skipped one keeps both its name and its hidden
        // state.
        assertEquals("bigCities", featureLayer(back, 1).getName());
        assertFalse(featureLayer(back, 1).isVisible());
    }

    @Test
    public void aLayerIsWrittenWithTheSourceItsDataSetCameFrom() throws Exception {
        // an earlier data source whose DataName is the name of the layer "cities"
        GeoMapFile mapFile = readMapFile(resource("roundtrip.GMAPX"));
        // The inserted source's DataName equals the layer name "cities". The writer must take the
        // source from the layer's data set, "points", rather than match a DataName against the
        // layer's name.
        mapFile.getDsInfoList().add(0, otherSource(mapFile, "cities"));
        File out = new File(tmp.getRoot(), "out.GMAPX");
        new GeoMapWriteXML().write(mapFile, out.getPath());
        Files.copy(resource("symbols.GSYMX").toPath(), new File(tmp.getRoot(), "out.GSYMX").toPath());

        GeoMap back = new GeoMapReader().read(out);
        assertEquals("cities", featureLayer(back, 0).getName());
        assertEquals("points", featureLayer(back, 0).getDataSet().getDataSourceInfo().getName());
    }

    @Test
    public void aWriteThatFailsLeavesTheTargetUntouched() throws Exception {
        File out = new File(tmp.getRoot(), "out.GMAPX");

        // a data layer whose data source is not in the list
        GeoMapFile mapFile = readMapFile(resource("roundtrip.GMAPX"));
        // The only listed source is replaced by "other", so the layers' source "points" is absent
        // from the list and the writer has to throw.
        mapFile.getDsInfoList().set(0, otherSource(mapFile, "other"));
        try {
            new GeoMapWriteXML().write(mapFile, out.getPath());
            fail();
        } catch (Exception e) {
            // The exact message the writer throws for a layer whose data source is not listed.
            assertEquals("dataSourceName为空!", e.getMessage());
        }
        // A failing write must not create the target file, not even a partial one.
        assertFalse(out.exists());

        // a rendition kind without a writer
        mapFile = readMapFile(resource("roundtrip.GMAPX"));
        // The "all" style's renditions become a single anonymous rendition that only reports a
        // thematic type, so the writer has no way to write it.
        mapFile.getGeoMap().getStyleGroups().get("day").get("all").setRendition(new AbstractRendition[] {
            new AbstractRendition() {
                public RenditionType getRenditionType() { return RenditionType.RENDITION_TYPE_THEMATIC; }
            } });
        try {
            new GeoMapWriteXML().write(mapFile, out.getPath());
            fail();
        } catch (Exception e) {
            // The actual message is passed as the assertion message, so a failure shows what was
            // thrown; only its ending is fixed.
            assertTrue(e.getMessage(), e.getMessage().endsWith("画法!"));
        }
        assertFalse(out.exists());
    }

    /** Checks a map against what roundtrip.GMAPX holds. */
    static void assertSameAsDocument(GeoMap map) throws Exception {
        // Each expected value here must match roundtrip.GMAPX, so changing that resource means
        // changing these assertions.
        assertEquals("roundtrip", map.getName());
        assertEquals("Round trip", map.getTitle());
        assertEquals("tests", map.getMapProperties().get("owner"));
        assertEquals(4326, map.getCoordRef().getEPSG());
        assertEquals(1.5, map.getViewLocation().getX(), 0);
        assertEquals("P1", map.getBasePyramid().getPyramidID());
        assertEquals(5, map.getBasePyramid().getBottomLevelIndex());
        assertEquals(256, map.getBasePyramid().getTileSizeX());
        // The same absolute path is expected both for the resource document and for maps written
        // into the temporary folder, so a written address does not depend on where the map file is
        // written.
        assertEquals(resource("data").getAbsolutePath(), map.getConnctionInfo().get("folder").getAddress());

        // layers: a logic layer holding two feature layers over the data source "points"
        List<AbstractLayer> layers = map.getLayers();
        assertEquals(1, layers.size());
        assertEquals("group", layers.get(0).getName());
        // The logic layer "group" holds exactly the two feature layers checked below.
        assertEquals(2, ((BaseMapLayer) layers.get(0)).getSubLayers().size());
        FeatureLayer cities = featureLayer(map, 0);
        FeatureLayer big = featureLayer(map, 1);
        assertEquals("cities", cities.getName());
        assertEquals("Cities", cities.getTitle());
        // The float scale denominator compares with delta 0, which works because 200000 is exact
        // as a float.
        assertEquals(200000f, cities.getMaxScaleDenominator(), 0);
        assertEquals(200, cities.getTransparency());
        assertTrue(cities.isQueryable());
        assertEquals("points", cities.getDataSet().getDataSourceInfo().getName());
        assertEquals("points", cities.getDataSet().getDataSourceInfo().getDataName());
        assertEquals("bigCities", big.getName());
        assertFalse(big.isVisible());
        assertFalse(big.isQueryable());
        assertEquals("POP > 15", big.getDataFilter().getPreparedWhereCause());
        // The filter keeps its result attribute list, whose first name is checked.
        assertEquals("NAME", big.getDataFilter().resultAttributeNames()[0]);
        assertEquals("all", big.getStyle().getName());

        // styles and renditions
        AbstractRendition[] r = map.getStyleGroups().get("day").get("all").getRenditions();
        // All nine renditions of style "all" in group "day" come back, in document order, one per
        // rendition kind checked below.
        assertEquals(9, r.length);
        for (int i = 0; i < r.length; i++) {
            // The expected names are indexed by i, so both the order and the count of the
            // renditions are checked.
            assertEquals(new String[] { "dots", "edges", "areas", "text", "names", "heights", "big", "byName", "byPop" }[i], r[i].getName());
        }

        PointRendition point = (PointRendition) r[0];
        assertEquals(0x8000FF00, point.getColor());
        assertEquals(45, point.getRotation(), 0);
        assertEquals(50000, point.getMaxScaleDenominator(), 0);
        assertEquals(-1, point.getMinScaleDenominator(), 0);
        // Each of the first three renditions carries a different kind of symbol: a library code
        // here, a base symbol type next, then a picture path.
        assertEquals("P001", ((GeoSymbol) point.getSymbol()).getCode());

        LineRendition line = (LineRendition) r[1];
        assertFalse(line.isVisible());
        assertEquals(0.5, line.getWidth(), 0);
        assertEquals(BaseSymbolType.BASE_SYMBOL_DASHLINE, ((BaseSymbol) line.getSymbol()).getBaseSymbolType());

        PolygonRendition polygon = (PolygonRendition) r[2];
        assertEquals(1000, polygon.getMinScaleDenominator(), 0);
        assertEquals(0xC8FFFF00, polygon.getFillColor());
        assertEquals(0xFF102030, polygon.getEdgeColor());
        // The picture path stays relative, exactly as it is written in the document.
        assertEquals("marker.png", ((PictureSymbol) polygon.getSymbol()).getPath());

        TextRendition text = (TextRendition) r[3];
        assertTrue(text.isStrikeOutLine());
        assertTrue(text.isBold());
        assertEquals(0x0AFFFFFF, text.getBgColor());
        assertEquals(10, text.getRotation(), 0);
        // Font style is compared by its value string.
        assertEquals("RightItalic", text.getFontStyle().getValue());

        SimpleLabelRendition label = (SimpleLabelRendition) r[4];
        assertEquals("NAME", label.getPropertyName());
        assertEquals("sans", label.getTextRendition().getFontName());
        // The label checks cover its index, interval, barrier set, view filter, background shape
        // and color, placement and line wrapping, so each must be written.
        assertEquals(2, label.getLabelIndex());
        assertEquals(20, label.getInterval(), 0);
        assertEquals("barriers", label.getBarrierSetName());
        assertEquals("POP > 1", label.getViewFilter());
        assertEquals(ShapeType.ROUNDRECT, label.getBackGroundRendition().getShapeType());
        assertEquals(0xFFFFFFFF, label.getBackGroundRendition().getRendition().getFillColor());
        PointLabelPlacement placement = (PointLabelPlacement) label.getPlacement();
        assertEquals(1.5, placement.getOffsetX(), 0);
        // The placement keeps all three types in order; the third one is "Center".
        assertEquals(3, placement.getPlacementType().length);
        assertEquals("Center", placement.getPlacementType()[2].getValue());
        assertEquals(8, label.getMaxCharactersPerLine());
        assertTrue(label.isMaxCharactersPerLineEnable());
        assertEquals("|", label.getWrapSeparator());
        // The wrap separator is kept even though it is disabled.
        assertFalse(label.isWrapSeparatorEnable());

        RasterRendition raster = (RasterRendition) r[5];
        assertTrue(raster.isBrightnessOnly());
        assertEquals(2.5, raster.getReliefFactor(), 0);
        // The raster color map has one entry whose top value, bottom inclusion and color must
        // survive.
        assertEquals(1, raster.getColorMap().length);
        assertEquals(100, raster.getColorMap()[0].getTopValue(), 0);
        assertTrue(raster.getColorMap()[0].isIncludeBottom());
        assertEquals(0xFF336699, raster.getColorMap()[0].getColor());

        FilterRendition filter = (FilterRendition) r[6];
        // The filter rendition pairs its first filter clause with a point rendition drawn as a
        // circle.
        assertEquals("POP > 15", filter.getFilter()[0].getPreparedWhereCause());
        assertEquals(6, ((PointRendition) filter.getRendition()[0]).getSize(), 0);
        assertEquals(BaseSymbolType.BASE_SYMBOL_CIRCLE, ((BaseSymbol) ((PointRendition) filter.getRendition()[0]).getSymbol()).getBaseSymbolType());

        UniqueValueRendition unique = (UniqueValueRendition) r[7];
        assertEquals("NAME", unique.getPropertyName());
        assertEquals("A", unique.getValues().get(0).getString());
        // The cast throws ClassCastException unless the first unique value child is a
        // LineRendition, so this line checks its type and not just that it is present.
        assertNotNull((LineRendition) unique.getRendition().get(0));

        RangeValueRendition range = (RangeValueRendition) r[8];
        assertEquals("POP", range.getPropertyName());
        // Range bounds are compared as strings: the bottom is included and the top is not.
        assertEquals("0.5", range.getRanges().get(0).getBottomValue().getString());
        assertEquals("20.5", range.getRanges().get(0).getTopValue().getString());
        assertTrue(range.getRanges().get(0).isIncludeBottom());
        assertFalse(range.getRanges().get(0).isIncludeTop());
        assertEquals(0xFFFFFF00, ((PolygonRendition) range.getRendition().get(0)).getFillColor());
    }
}
