/*
 * Reads a map from a local map file, attaches hand-built connection and data source lists to a
 * GeoMapFile, and writes the whole bundle out again through GeoMapWriteXML.
 */
package com.zalnero.core.util.format.map;

import com.zalnero.core.dataset.ConnectionInfo;
import com.zalnero.core.dataset.ConnectionProtocol;
import com.zalnero.core.dataset.DataSourceInfo;
import com.zalnero.core.dataset.DataSourceType;
import com.zalnero.core.dataset.DataType;
import com.zalnero.core.map.GeoMap;
import com.zalnero.core.map.io.GeoMapReader;
import com.zalnero.core.util.format.map.impl.GeoMapWriteXML;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class test {
	public static void main(String[] args) {
		try {
			GeoMapReader r = new GeoMapReader();
			GeoMap y = r.read(new File("C:\\Users\\someuser\\Desktop\\oracle522.GMAPX"));

			GeoMapFile geoMapFile = new GeoMapFile();
			geoMapFile.setGeoMap(y);

			// Two connections are built: a SQLite one whose address is a local folder, and an
			// Oracle one that also carries a user name and password.
			ConnectionInfo con = new ConnectionInfo();
			con.setProtocol(ConnectionProtocol.SQLITE);
			con.setAddress("C:\\Users\\someuser\\Desktop");
			con.setName("DATACONNECT_1");
			
			ConnectionInfo conInfo = new ConnectionInfo();
			conInfo.setProtocol(ConnectionProtocol.ORACLE);
			conInfo.setAddress("192.168.40.71:1521:ORCL");
			conInfo.setName("DATACONNECT_5");
			conInfo.setUsername("test");
			conInfo.setPassword("<password>");
			
			List<ConnectionInfo> conInfoList = new ArrayList<ConnectionInfo>();
			conInfoList.add(con);
			conInfoList.add(conInfo);
			geoMapFile.setConInfoList(conInfoList);
			
			// Each data source holds a reference to one of those connections. The first two share
			// the SQLite connection, and the other three share the Oracle one, each naming a table
			// by its data name.
			DataSourceInfo dsInfo = new DataSourceInfo();
			dsInfo.setName("DATASOURCE_2");
			dsInfo.setConnectionInfo(con);
			dsInfo.setSourceType(DataSourceType.SQLITE_SOURCE);
			dsInfo.setDataType(DataType.TILE_IMAGE);
			dsInfo.setDataName("world");

			DataSourceInfo dsInfo1 = new DataSourceInfo();
			dsInfo1.setName("DATASOURCE_4");
			dsInfo1.setConnectionInfo(con);
			dsInfo1.setSourceType(DataSourceType.SQLITE_SOURCE);
			dsInfo1.setDataType(DataType.TILE_VECTOR);
			dsInfo1.setDataName("China400w");
			
			DataSourceInfo dsInfo2 = new DataSourceInfo();
			dsInfo2.setName("DATASOURCE_6");
			dsInfo2.setConnectionInfo(conInfo);
			dsInfo2.setSourceType(DataSourceType.ORACLE_SPATIAL_SOURCE);
			dsInfo2.setDataType(DataType.TILE_VECTOR);
			dsInfo2.setDataName("TEST.BOU2_4M_S");
			
			DataSourceInfo dsInfo3 = new DataSourceInfo();
			dsInfo3.setName("DATASOURCE_42");
			dsInfo3.setConnectionInfo(conInfo);
			dsInfo3.setSourceType(DataSourceType.ORACLE_SPATIAL_SOURCE);
			dsInfo3.setDataType(DataType.TILE_VECTOR);
			dsInfo3.setDataName("TEST.RAI_4M_L");
			
			DataSourceInfo dsInfo4 = new DataSourceInfo();
			dsInfo4.setName("DATASOURCE_46");
			dsInfo4.setConnectionInfo(conInfo);
			dsInfo4.setSourceType(DataSourceType.ORACLE_SPATIAL_SOURCE);
			dsInfo4.setDataType(DataType.TILE_VECTOR);
			dsInfo4.setDataName("TEST.RES1_4M_P");

			// The five data sources and two connections are kept only on geoMapFile, alongside the
			// map read above.
			List<DataSourceInfo> listDSInfo = new ArrayList<DataSourceInfo>();
			listDSInfo.add(dsInfo);
			listDSInfo.add(dsInfo1);
			listDSInfo.add(dsInfo2);
			listDSInfo.add(dsInfo3);
			listDSInfo.add(dsInfo4);
			geoMapFile.setDsInfoList(listDSInfo);

			// The writer is used through IGeoMapWrite, so swapping in another implementation
			// changes only this line.
			IGeoMapWrite g = new GeoMapWriteXML();
			g.write(geoMapFile, "E:\\a.GMAPX");

		} catch (Exception e) {
			// Any failure while reading, building or writing is printed as a stack trace, and main
			// then returns normally.
			e.printStackTrace();
		}

	}
}
