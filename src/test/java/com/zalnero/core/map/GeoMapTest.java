/*
 * Checks that loading the city.GMAPX test document fills a GeoMap with its name, properties, view,
 * connections, layer tree, shared styles, renditions and datasets. It also checks that reordering
 * layers, switching the style group and loading a document without a GeoMap element behave as
 * expected. resource resolves files under /map on the classpath, and loadCityMap builds a fresh
 * GeoMap for each test. Because every test loads its own map, a test that reorders layers or
 * changes the style group leaves nothing behind for the others.
 */
package com.zalnero.core.map;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.zalnero.core.exception.ParseException;
import com.zalnero.core.rendition.AbstractRendition;
import com.zalnero.core.rendition.FilterRendition;
import com.zalnero.core.rendition.FontStyleType;
import com.zalnero.core.rendition.HorizonAlignType;
import com.zalnero.core.rendition.LineRendition;
import com.zalnero.core.rendition.PointRendition;
import com.zalnero.core.rendition.PolygonRendition;
import com.zalnero.core.rendition.RangeValueRendition;
import com.zalnero.core.rendition.Style;
import com.zalnero.core.rendition.StyleGroup;
import com.zalnero.core.rendition.StyleSemanticType;
import com.zalnero.core.rendition.TextRendition;
import com.zalnero.core.rendition.UniqueValueRendition;
import com.zalnero.core.rendition.VerticalAlignType;
import com.zalnero.core.rendition.io.GeoStyleGroupReader;
import com.zalnero.core.rendition.label.PointLabelPlacement;
import com.zalnero.core.rendition.label.PointLabelPlacementType;
import com.zalnero.core.rendition.label.SimpleLabelRendition;
import com.zalnero.core.symbol.base.BaseSymbol;
import com.zalnero.core.symbol.base.BaseSymbolType;
import com.zalnero.core.symbol.geolib.GeoSymbol;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Robolectric supplies the Android framework classes, so code that uses them can run on a plain
 * JVM.
 */
@RunWith(RobolectricTestRunner.class)
public class GeoMapTest {

    /**
     * JUnit creates a fresh folder for each test and deletes it afterwards, so the rewritten
     * documents never collide.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * The resource must exist and lie on the file system: a missing name makes getResource return
     * null, and a resource inside a jar cannot be turned into a File.
     */
    static File resource(String name) throws Exception {
        return new File(GeoMapTest.class.getResource("/map/" + name).toURI());
    }

    /**
     * Every load in this class passes true as the second argument, so the loads differ only in the
     * document they read.
     */
    static GeoMap loadCityMap() throws Exception {
        GeoMap map = new GeoMap();
        map.load(resource("city.GMAPX").getPath(), true);
        return map;
    }

    @Test
    public void loadReadsLayerTreeStylesRenditionsAndDatasets() throws Exception {
        GeoMap map = loadCityMap();

        assertEquals("city", map.getName());
        assertEquals("City map", map.getTitle());
        assertEquals("tests", map.getMapProperties().get("owner"));
        assertEquals("2", map.getMapProperties().get("minLabelInterval"));
        assertEquals(1.5, map.getViewLocation().getX(), 0);
        assertEquals(0.5, map.getViewLocation().getY(), 0);
        assertEquals("P1", map.getBasePyramid().getPyramidID());
        assertEquals("bigCities", map.getMapBarrier().get("BARRIERS").getBarriers().get(0).getLayerName());
        // The document's connection address is the relative "data", as the second test's rewrite
        // shows. It is expected back as the absolute path of the data folder beside the document,
        // so a relative address is resolved against the document's own folder.
        assertEquals(new File(resource("city.GMAPX").getParentFile(), "data").getAbsolutePath(),
                map.getConnctionInfo().get("folder").getAddress());

        // layer tree: one logic layer holding two feature layers over the shapefile
        List<AbstractLayer> layers = map.getLayers();
        // The whole tree hangs off one top-level logic layer, and both feature layers read the
        // same shapefile.
        assertEquals(1, layers.size());
        BaseMapLayer group = (BaseMapLayer) layers.get(0);
        assertEquals(LayerType.LOGIC_LAYER, group.getLayerType());
        assertEquals(2, group.getSubLayerCount());
        FeatureLayer cities = (FeatureLayer) group.getSubLayers().get(0);
        FeatureLayer big = (FeatureLayer) group.getSubLayers().get(1);
        assertEquals("cities", cities.getName());
        assertEquals("Cities", cities.getTitle());
        assertEquals("all cities", cities.getDescription());
        assertEquals(200000f, cities.getMaxScaleDenominator(), 0);
        assertTrue(cities.isQueryable());
        assertFalse(big.isVisible());
        // Each loaded layer keeps a reference back to the map that loaded it.
        assertSame(map, cities.getGeoMap());
        assertEquals("POP > 15", big.getDataFilter().getPreparedWhereCause());
        // A filter with no conditions counts every feature, so the shapefile holds three.
        assertEquals(3, cities.getDataSet().queryHits(new com.zalnero.core.dataset.filter.FeatureFilter()));
        assertEquals(2.0, group.getDataInfo().getEnvelope().getMaxX(), 1e-9);

        // style group and style shared by both layers
        StyleGroup day = map.getCurrentStyleGroup();
        assertEquals("day", day.getName());
        Style style = cities.getStyle();
        // assertSame, not assertEquals: the layer holds the very Style object from the current
        // group, and the next check shows both layers share that one instance.
        assertSame(day.get("cityStyle"), style);
        assertSame(style, big.getStyle());
        assertEquals(StyleSemanticType.STYLE_SEMANTIC_POINT, style.getSemanticType());
        AbstractRendition[] r = style.getRenditions();
        // Renditions keep document order, which the casts below rely on: point, label, filter,
        // unique value, then range value.
        assertEquals(5, r.length);

        PointRendition point = (PointRendition) r[0];
        assertEquals("dots", point.getName());
        assertEquals(50000, point.getMaxScaleDenominator(), 0);
        assertEquals(-1, point.getMinScaleDenominator(), 0);
        assertEquals(0x8000FF00, point.getColor());
        assertEquals(3, point.getSize(), 0);
        assertEquals(45, point.getRotation(), 0);
        assertEquals(2, point.getOffsetY(), 0);
        // The point symbol is resolved from the symbol library, so the second test copies
        // symbols.GSYMX next to its rewritten document.
        assertEquals("P001", ((GeoSymbol) point.getSymbol()).getCode());

        SimpleLabelRendition label = (SimpleLabelRendition) r[1];
        assertFalse(label.isVisible());
        assertEquals("NAME", label.getPropertyName());
        TextRendition text = label.getTextRendition();
        assertEquals("serif", text.getFontName());
        assertEquals(FontStyleType.FONT_STYLE_RIGHT_ITALIC, text.getFontStyle());
        assertEquals(VerticalAlignType.VERTICAL_ALIGN_CENTERLINE, text.getVerticalAlign());
        assertEquals(HorizonAlignType.HORIZON_ALIGN_RIGHT, text.getHorizonAlign());
        assertTrue(text.isBold());
        assertEquals(0xFF000000, text.getColor());
        PointLabelPlacement placement = (PointLabelPlacement) label.getPlacement();
        assertEquals(1.5, placement.getOffsetX(), 0);
        // All three placement candidates are kept, in the order the document lists them.
        assertArrayEquals(new PointLabelPlacementType[] { PointLabelPlacementType.PLACEMENT_TOP_RIGHT,
                PointLabelPlacementType.PLACEMENT_TOP, PointLabelPlacementType.PLACEMENT_CENTER },
                placement.getPlacementType());

        FilterRendition filter = (FilterRendition) r[2];
        // A filter rendition pairs its filters with the renditions at the same indices; only the
        // first of each is checked here.
        assertEquals("POP > 15", filter.getFilter()[0].getPreparedWhereCause());
        assertEquals(HorizonAlignType.HORIZON_ALIGN_CENTER,
                ((TextRendition) filter.getRendition()[0]).getHorizonAlign());

        UniqueValueRendition unique = (UniqueValueRendition) r[3];
        assertEquals("NAME", unique.getPropertyName());
        assertEquals("A", unique.getValues().get(0).getString());
        LineRendition line = (LineRendition) unique.getRendition().get(0);
        assertEquals(0.5, line.getWidth(), 0);
        assertEquals(BaseSymbolType.BASE_SYMBOL_DASHLINE, ((BaseSymbol) line.getSymbol()).getBaseSymbolType());

        RangeValueRendition range = (RangeValueRendition) r[4];
        assertEquals("POP", range.getPropertyName());
        assertTrue(range.getRanges().get(0).isIncludeBottom());
        assertEquals(0xFFFFFF00, ((PolygonRendition) range.getRendition().get(0)).getFillColor());

        // fields the renditions use, kept where the shapefile has them
        assertArrayEquals(new String[] { "NAME", "POP" }, cities.getRenditionProperties());
    }

    @Test
    public void loadsAFileConnectionWithoutAPassword() throws Exception {
        // The rewrite drops the empty Password element and turns the relative Address into an
        // absolute path. Otherwise "data" would be resolved against the temporary folder, which
        // has no data.
        String doc = new String(Files.readAllBytes(resource("city.GMAPX").toPath()), "UTF-8")
                .replace("<Password></Password>", "")
                .replace("<Address>data</Address>", "<Address>" + resource("data").getAbsolutePath() + "</Address>");
        File file = tmp.newFile("city.GMAPX");
        FileOutputStream out = new FileOutputStream(file);
        out.write(doc.getBytes("UTF-8"));
        out.close();
        Files.copy(resource("symbols.GSYMX").toPath(), new File(tmp.getRoot(), "symbols.GSYMX").toPath());

        GeoMap map = new GeoMap();
        // The three hits below prove that the shapefile connection opened without any Password
        // element.
        map.load(file.getPath(), true);

        FeatureLayer cities = (FeatureLayer) ((BaseMapLayer) map.getLayers().get(0)).getSubLayers().get(0);
        assertEquals(3, cities.getDataSet().queryHits(new com.zalnero.core.dataset.filter.FeatureFilter()));
    }

    @Test
    public void moveLayerPutsTheLayerAtTheIndexAndKeepsTheOthers() throws Exception {
        BaseMapLayer group = (BaseMapLayer) loadCityMap().getLayers().get(0);
        AbstractLayer cities = group.getSubLayers().get(0);
        AbstractLayer big = group.getSubLayers().get(1);

        // Moving the second sub-layer to index 0 should swap the pair: the count stays at two and
        // cities shifts to index 1.
        group.moveLayer(0, big);

        assertEquals(2, group.getSubLayerCount());
        assertSame(big, group.getSubLayers().get(0));
        assertSame(cities, group.getSubLayers().get(1));
    }

    @Test
    public void loadOfDocumentWithoutGeoMapFailsWithParseMessage() throws Exception {
        File doc = tmp.newFile("broken.GMAPX");
        FileOutputStream out = new FileOutputStream(doc);
        // The document has its connections, sources and style groups but lacks the GeoMap element.
        out.write(("<GeoMapFile><GeoConnections/><GeoDataSources/><GeoStyleGroups/>"
                + "</GeoMapFile>").getBytes("UTF-8"));
        out.close();

        GeoMap map = new GeoMap();
        try {
            map.load(doc.getPath(), true);
            fail("a map document without GeoMap must not load");
        } catch (ParseException e) {
            // The error carries its code, the message starts with "code:" and text follows it. The
            // cause is another ParseException, so the loader wraps the failure it met inside.
            assertEquals("EngineParse0012", e.getCode());
            assertTrue(e.getMessage(), e.getMessage().startsWith("EngineParse0012:"));
            assertTrue(e.getMessage(), e.getMessage().length() > "EngineParse0012:".length());
            assertTrue(e.getCause() instanceof ParseException);
        }
    }

    @Test
    public void styleLibraryGroupRestylesTheLayers() throws Exception {
        GeoMap map = loadCityMap();
        // The reader returns the style groups keyed by name, here a single group called night.
        LinkedHashMap<String, StyleGroup> groups = new GeoStyleGroupReader().read(resource("night.GSTYX"));
        assertEquals(1, groups.size());
        StyleGroup night = groups.get("night");
        assertEquals("Night", night.getTitle());

        // The group must be added to the map first, because updateCurrentStyleGroup looks groups
        // up by name and returns false for an unknown one.
        map.getStyleGroups().putAll(groups);
        assertTrue(map.updateCurrentStyleGroup("night"));

        assertSame(night, map.getCurrentStyleGroup());
        BaseMapLayer group = (BaseMapLayer) map.getLayers().get(0);
        // Both layers switch to the night group's style of the same name, cityStyle, again as the
        // shared instance.
        for (AbstractLayer layer : group.getSubLayers()) {
            Style style = ((FeatureLayer) layer).getStyle();
            assertSame(night.get("cityStyle"), style);
            assertEquals("nightDots", style.getRenditions()[0].getName());
        }
        // the night style uses no fields
        assertEquals(0, ((FeatureLayer) group.getSubLayers().get(0)).getRenditionProperties().length);
    }

    @Test
    public void unknownStyleGroupLeavesLayersAsTheyAre() throws Exception {
        GeoMap map = loadCityMap();
        FeatureLayer cities = (FeatureLayer) ((BaseMapLayer) map.getLayers().get(0)).getSubLayers().get(0);
        Style before = cities.getStyle();

        // An unknown name reports false and changes neither the layer's style object nor the
        // current group.
        assertFalse(map.updateCurrentStyleGroup("none"));
        assertSame(before, cities.getStyle());
        assertEquals("day", map.getCurrentStyleGroup().getName());
    }
}
