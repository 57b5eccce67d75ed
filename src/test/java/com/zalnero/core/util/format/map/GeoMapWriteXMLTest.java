package com.zalnero.core.util.format.map;

import com.zalnero.core.dataset.ConnectionInfo;
import com.zalnero.core.dataset.DataSourceInfo;
import com.zalnero.core.map.GeoMap;
import com.zalnero.core.map.io.GeoMapReader;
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

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void explore() throws Exception {
        File src = new File(getClass().getResource("/mapwrite/roundtrip.GMAPX").toURI());
        GeoMap map = new GeoMapReader().read(src);
        GeoMapFile f = new GeoMapFile();
        f.setGeoMap(map);
        f.setConInfoList(new ArrayList<ConnectionInfo>(map.getConnctionInfo().values()));
        List<DataSourceInfo> ds = new ArrayList<DataSourceInfo>();
        ds.add(((com.zalnero.core.map.FeatureLayer)((com.zalnero.core.map.BaseMapLayer)map.getLayers().get(0)).getSubLayers().get(0)).getDataSet().getDataSourceInfo());
        f.setDsInfoList(ds);
        File out = new File(tmp.getRoot(), "out.GMAPX");
        new GeoMapWriteXML().write(f, out.getPath());
        System.out.println(new String(Files.readAllBytes(out.toPath()), "UTF-8"));
        GeoMap back = new GeoMapReader().read(out);
        System.out.println("LAYERS " + back.getLayers());
    }
}
