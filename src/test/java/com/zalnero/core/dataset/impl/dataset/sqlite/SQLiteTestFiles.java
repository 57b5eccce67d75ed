package com.zalnero.core.dataset.impl.dataset.sqlite;

import com.zalnero.core.geom.GeoByteWriter;
import com.zalnero.core.geom.GeoEnvelope;
import com.zalnero.core.geom.GeoGeometry;
import com.zalnero.core.geom.GeoWKTReader;

import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.Statement;

/**
 * Writes the small SQLite files the tests open: a .fcs vector file (metatable, datatable and
 * dataindex, which a trigger fills as rows are inserted), a .tile file (TileMeta and TileTable) and
 * a plain table.
 */
public class SQLiteTestFiles {

	static {
		try {
			// registers the driver as loaded by the test's own class loader
			Class.forName("org.sqlite.JDBC");
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	static final String ANNOTATION_COLUMNS = "TEXT text, FONT text, COLOR integer, BACKCOLOR integer,"
			+ " STYLE integer, STYLEANGLE double, OFFSETX double, OFFSETY double, UNDERLINE integer,"
			+ " STRIKEOUT integer, TRANSPARENT integer, HOLLOW integer, SHADOW integer, SHADOWCOLOR integer,"
			+ " SHADOWOFFSETX double, SHADOWOFFSETY double, WIDTH double, HEIGTH double, HORIZONEXTRA double,"
			+ " VERTICALEXTRA double, ANGLE double, VERTICALALIGN integer, HORIZONALIGN integer";

	/**
	 * A polygon .fcs named name in dir, with NAME and AREA columns and one square per name given,
	 * the i-th square spanning (10i,0)-(10i+1,1) with AREA i+1.
	 */
	public static File polygons(File dir, String name, String... names) throws Exception {
		File file = new File(dir, name + ".fcs");
		Connection conn = DriverManager.getConnection("jdbc:sqlite:" + file.getPath());
		try {
			meta(conn, name, 0, 3);
			Statement st = conn.createStatement();
			st.execute("create table datatable(OID integer primary key, GEOMETRY blob, NAME varchar(20), AREA double)");
			index(st);
			PreparedStatement ps = conn.prepareStatement("insert into datatable values(?,?,?,?)");
			for (int i = 0; i < names.length; i++) {
				int x = 10 * i;
				ps.setInt(1, i + 1);
				ps.setString(3, names[i]);
				ps.setDouble(4, i + 1);
				insert(ps, 2, "POLYGON((" + x + " 0," + (x + 1) + " 0," + (x + 1) + " 1," + x + " 1," + x + " 0))");
			}
		} finally {
			conn.close();
		}
		return file;
	}

	/** An annotation .fcs with one text at (5,5): "Main St", font Arial, colour 255, centred. */
	public static File annotations(File dir, String name) throws Exception {
		return annotations(dir, name, 10000, new Object[] { "Main St", "Arial", 255, 1, 1, -1, 12, 14, 30, 2, 1, "POINT(5 5)" });
	}

	/**
	 * An annotation .fcs of the given scale with a row for each {TEXT, FONT, COLOR, STYLE,
	 * UNDERLINE, TRANSPARENT, WIDTH, HEIGTH, ANGLE, VERTICALALIGN, HORIZONALIGN, point WKT}.
	 */
	public static File annotations(File dir, String name, int scale, Object[]... rows) throws Exception {
		File file = new File(dir, name + ".fcs");
		Connection conn = DriverManager.getConnection("jdbc:sqlite:" + file.getPath());
		try {
			meta(conn, name, 1, 7);
			PreparedStatement scaleRow = conn.prepareStatement("insert into metatable values(?,?)");
			scaleRow.setString(1, "Scale");
			scaleRow.setString(2, String.valueOf(scale));
			scaleRow.executeUpdate();
			Statement st = conn.createStatement();
			st.execute("create table datatable(OID integer primary key, GEOMETRY blob, " + ANNOTATION_COLUMNS + ")");
			index(st);
			PreparedStatement ps = conn.prepareStatement("insert into datatable(GEOMETRY, TEXT, FONT, COLOR,"
					+ " STYLE, UNDERLINE, TRANSPARENT, WIDTH, HEIGTH, ANGLE, VERTICALALIGN, HORIZONALIGN)"
					+ " values(?,?,?,?,?,?,?,?,?,?,?,?)");
			for (Object[] row : rows) {
				for (int i = 0; i < 11; i++) {
					ps.setObject(i + 2, row[i]);
				}
				insert(ps, 1, (String) row[11]);
			}
		} finally {
			conn.close();
		}
		return file;
	}

	/**
	 * A .tile file over (0,0)-(100,100) with a two-level pyramid of 256 pixel tiles and the given
	 * tiles as {level, row, col} with their bytes.
	 */
	public static File tiles(File dir, String name, int[][] positions, byte[][] data) throws Exception {
		File file = new File(dir, name + ".tile");
		Connection conn = DriverManager.getConnection("jdbc:sqlite:" + file.getPath());
		try {
			Statement st = conn.createStatement();
			st.execute("create table TileMeta(itemname text, itemdata text)");
			st.execute("create table TileTable(Level integer, Row integer, Col integer, tiledata blob, tilesize integer)");
			String[][] meta = { { "DataSetName", name }, { "DataSetType", "0" }, { "West", "0" }, { "East", "100" },
					{ "South", "0" }, { "North", "100" }, { "ValidTopLevel", "0" }, { "ValidBottomLevel", "1" },
					{ "Pyramid", "<Pyramid><Basic Name=\"Test\" PyramidID=\"Test0001\"/>"
							+ "<Level TopLevelIndex=\"0\" BottomLevelIndex=\"1\" ScaleX=\"2\" ScaleY=\"2\"/>"
							+ "<TileBasic TileSizeX=\"256\" TileSizeY=\"256\" OriginRowIndex=\"0\" OriginColIndex=\"0\"/>"
							+ "<TopTile FromX=\"0\" FromY=\"100\" ToX=\"100\" ToY=\"0\"/>"
							+ "<Range XMin=\"0\" YMin=\"0\" XMax=\"100\" YMax=\"100\"/></Pyramid>" } };
			PreparedStatement ps = conn.prepareStatement("insert into TileMeta values(?,?)");
			for (String[] item : meta) {
				ps.setString(1, item[0]);
				ps.setString(2, item[1]);
				ps.executeUpdate();
			}
			ps = conn.prepareStatement("insert into TileTable values(?,?,?,?,?)");
			for (int i = 0; i < positions.length; i++) {
				ps.setInt(1, positions[i][0]);
				ps.setInt(2, positions[i][1]);
				ps.setInt(3, positions[i][2]);
				ps.setBytes(4, data[i]);
				ps.setInt(5, data[i].length);
				ps.executeUpdate();
			}
		} finally {
			conn.close();
		}
		return file;
	}

	/** The SQLite file db with the table of the columns, holding the rows. */
	public static File table(File db, String table, String columns, Object[]... rows) throws Exception {
		Connection conn = DriverManager.getConnection("jdbc:sqlite:" + db.getPath());
		try {
			conn.createStatement().execute("create table " + table + "(" + columns + ")");
			for (Object[] row : rows) {
				StringBuilder marks = new StringBuilder("?");
				for (int i = 1; i < row.length; i++) {
					marks.append(", ?");
				}
				PreparedStatement ps = conn.prepareStatement("insert into " + table + " values(" + marks + ")");
				for (int i = 0; i < row.length; i++) {
					ps.setObject(i + 1, row[i]);
				}
				ps.executeUpdate();
			}
		} finally {
			conn.close();
		}
		return db;
	}

	/**
	 * Runs the datatable insert with the WKB of wkt as its parameter at geometryIndex, then sets
	 * the row's dataindex box to the geometry's envelope.
	 */
	private static void insert(PreparedStatement row, int geometryIndex, String wkt) throws Exception {
		GeoGeometry geometry = new GeoWKTReader().read(wkt);
		row.setBytes(geometryIndex, new GeoByteWriter().writeByBigEndian(geometry));
		row.executeUpdate();
		GeoEnvelope env = geometry.getEnvelopeInternal();
		PreparedStatement box = row.getConnection().prepareStatement(
				"update dataindex set xmin=?,ymin=?,xmax=?,ymax=? where oid=last_insert_rowid()");
		double[] corners = { env.getMinX(), env.getMinY(), env.getMaxX(), env.getMaxY() };
		for (int i = 0; i < 4; i++) {
			box.setDouble(i + 1, corners[i]);
		}
		box.executeUpdate();
	}

	private static void meta(Connection conn, String name, int featureType, int geometryType) throws Exception {
		Statement st = conn.createStatement();
		st.execute("create table metatable(name text, value text)");
		String[][] meta = { { "Name", name }, { "AliasName", name }, { "Endian", "0" }, { "EPSG", "4326" },
				{ "SpatialReference", "" }, { "FeatureType", String.valueOf(featureType) },
				{ "GeometryType", String.valueOf(geometryType) }, { "XMin", "0" }, { "YMin", "0" }, { "XMax", "100" },
				{ "YMax", "100" } };
		PreparedStatement ps = conn.prepareStatement("insert into metatable values(?,?)");
		for (String[] item : meta) {
			ps.setString(1, item[0]);
			ps.setString(2, item[1]);
			ps.executeUpdate();
		}
	}

	private static void index(Statement st) throws Exception {
		st.execute("create table dataindex(oid integer primary key, xmin double, ymin double, xmax double, ymax double)");
		st.execute("create trigger datatable_index after insert on datatable begin"
				+ " insert into dataindex(oid) values(new.OID); end");
	}
}
