/*
 * Writes a map document loaded from a test resource to a JSON file with GeoMapWriteJSON and checks
 * the resulting structure. Helpers from GeoMapWriteXMLTest read the map resource and the output
 * text. The assertions expect XML attributes as keys prefixed with @ and element text beside
 * attributes under $. A repeated element is expected as an array, while a single element stays an
 * object.
 */
package com.zalnero.core.util.format.map;

import static org.junit.Assert.assertEquals;

import com.zalnero.core.util.format.map.impl.GeoMapWriteJSON;

import java.io.File;

import org.codehaus.jettison.json.JSONArray;
import org.codehaus.jettison.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GeoMapWriteJSONTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void writesTheMapAsJSON() throws Exception {
        // The output goes into this test's temporary folder, which is removed after the test.
        File out = new File(tmp.getRoot(), "out.json");
        new GeoMapWriteJSON().write(
                GeoMapWriteXMLTest.readMapFile(GeoMapWriteXMLTest.resource("roundtrip.GMAPX")), out.getPath());

        JSONObject root = new JSONObject(GeoMapWriteXMLTest.text(out))
                .getJSONObject("GeoMapFile");

        JSONObject connection = root.getJSONObject("GeoConnections").getJSONObject("GeoConnection");
        assertEquals("folder", connection.getString("@name"));
        assertEquals("File", connection.getString("Protocol"));
        // Address is compared against the absolute path of the data resource, so the expected
        // value depends on where the resources sit on disk.
        assertEquals(GeoMapWriteXMLTest.resource("data").getAbsolutePath(), connection.getString("Address"));

        JSONObject dataSource = root.getJSONObject("GeoDataSources").getJSONObject("GeoDataSource");
        assertEquals("points", dataSource.getString("@name"));
        assertEquals("folder", dataSource.getString("Connection"));
        assertEquals("points", dataSource.getString("DataName"));

        JSONObject group = root.getJSONObject("GeoStyleGroups").getJSONObject("GeoStyleGroup");
        assertEquals("day", group.getString("@name"));
        JSONObject style = group.getJSONObject("GeoStyle");
        assertEquals("all", style.getString("@name"));
        JSONObject renditions = style.getJSONObject("Renditions");
        assertEquals("dots", renditions.getJSONObject("PointRendition").getString("@name"));
        assertEquals("P001", renditions.getJSONObject("PointRendition").getJSONObject("Symbol").getString("Code"));
        // The two property renditions appear as an array, in document order, while the single
        // point rendition above is an object.
        JSONArray properties = renditions.getJSONArray("PropertyRendition");
        assertEquals("byName", properties.getJSONObject(0).getString("@name"));
        assertEquals("byPop", properties.getJSONObject(1).getString("@name"));
        JSONObject maxChars = renditions.getJSONObject("LabelRendition").getJSONObject("WrapStyle")
                .getJSONObject("MaxCharactersPerLine");
        // Both the attribute and the element text come out as strings, including the values true
        // and 8.
        assertEquals("true", maxChars.getString("@enable"));
        assertEquals("8", maxChars.getString("$"));

        JSONObject map = root.getJSONObject("GeoMap");
        assertEquals("roundtrip", map.getString("@name"));
        assertEquals("P1", map.getJSONObject("Pyramid").getJSONObject("Basic").getString("@PyramidID"));
        JSONObject logic = map.getJSONObject("Layers").getJSONObject("LogicLayer");
        assertEquals("group", logic.getString("@name"));
        // The logic layer holds two feature layers, so they form an array; the second one carries
        // a data filter whose where clause is kept as text.
        JSONArray layers = logic.getJSONArray("FeatureLayer");
        assertEquals(2, layers.length());
        assertEquals("cities", layers.getJSONObject(0).getString("@name"));
        assertEquals("points", layers.getJSONObject(0).getString("LayerSourceName"));
        assertEquals("all", layers.getJSONObject(0).getString("LayerStyleName"));
        assertEquals("POP > 15", layers.getJSONObject(1).getJSONObject("DataFilter").getString("WhereClause"));
        assertEquals("tests", root.getJSONObject("GeoProperties").getJSONObject("GeoProperty").getString("@value"));
    }
}
