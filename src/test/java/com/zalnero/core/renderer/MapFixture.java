package com.zalnero.core.renderer;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import com.zalnero.core.geom.GeoEnvelope;
import com.zalnero.core.map.AbstractLayer;
import com.zalnero.core.map.GeoMap;
import com.zalnero.core.map.io.GeoMapReader;
import com.zalnero.core.renderer.canvas.CanvasRenderDriver;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.URISyntaxException;
import java.util.List;

/**
 * Writes small map documents over the example's sample data (src/test/resources/example/data:
 * districts West (10..40, 10..40, CODE 1) and East (60..90, 10..40, CODE 2); roads Main St at
 * y 55 (CLASS 1) and Hill Rd at y 70 (CLASS 2); pois School, Shop, Park at y 85, x 20, 50, 80
 * (RANK 1..3)), reads them with GeoMapReader and renders them onto a white Bitmap. With the
 * default view 0..100 on 200 x 200 pixels a model point (x, y) lands on pixel (2x, 200 - 2y).
 */
final class MapFixture {

	static final int RED = 0xFFFF0000;
	static final int BLUE = 0xFF0000FF;
	static final int GREEN = 0xFF00FF00;
	static final int BLACK = 0xFF000000;

	/** The placement of polygon labels, horizontal at each polygon's centre. */
	static final String CENTRED_POLYGON_LABEL = "<PolygonLabelPlacement><Offset>0</Offset><Flow>false</Flow>"
			+ "<Direction>KeepHorizontal</Direction><Placement>Center</Placement></PolygonLabelPlacement>";

	private MapFixture() {
	}

	static File exampleDir() {
		try {
			return new File(MapFixture.class.getResource("/example/sample.GMAPX").toURI()).getParentFile();
		} catch (URISyntaxException e) {
			throw new IllegalStateException(e);
		}
	}

	/** A style: its renditions' XML. */
	static String style(String name, String renditions) {
		return "<GeoStyle name=\"" + name + "\"><Type>Polygon</Type><Renditions>" + renditions + "</Renditions></GeoStyle>";
	}

	/** A data layer element ("FeatureLayer" or "TileImageLayer") with its scale range. */
	static String layer(String element, String name, String source, String style, double maxScale, double minScale) {
		return "<" + element + " name=\"" + name + "\"><Visible>true</Visible>"
				+ "<MaxScaleDenominator>" + maxScale + "</MaxScaleDenominator>"
				+ "<MinScaleDenominator>" + minScale + "</MinScaleDenominator>"
				+ "<LayerStyleName>" + style + "</LayerStyleName><LayerSourceName>" + source + "</LayerSourceName>"
				+ "<Queryable>true</Queryable></" + element + ">";
	}

	static String featureLayer(String name, String source, String style) {
		return layer("FeatureLayer", name, source, style, 0, 0);
	}

	static String color(String element, int argb) {
		return "<" + element + "><Value>" + String.format("#%06X", argb & 0xFFFFFF) + "</Value><Transparent>"
				+ (argb >>> 24) + "</Transparent></" + element + ">";
	}

	static String polygon(int fill) {
		return "<PolygonRendition>" + color("FillColor", fill) + color("EdgeColor", fill) + "<Width>1</Width>"
				+ "<Symbol><SourceType>BaseSymbol</SourceType><BaseSymbolType>SolidFill</BaseSymbolType></Symbol></PolygonRendition>";
	}

	static String line(int color, double width) {
		return "<LineRendition>" + color("Color", color) + "<Width>" + width + "</Width>"
				+ "<Symbol><SourceType>BaseSymbol</SourceType><BaseSymbolType>SolidLine</BaseSymbolType></Symbol></LineRendition>";
	}

	static String point(int color, double sizeMm) {
		return "<PointRendition>" + color("Color", color) + "<Size>" + sizeMm + "</Size><Rotation>0</Rotation>"
				+ "<OffsetX>0</OffsetX><OffsetY>0</OffsetY>"
				+ "<Symbol><SourceType>BaseSymbol</SourceType><BaseSymbolType>Rectangle</BaseSymbolType></Symbol></PointRendition>";
	}

	static String text(int color, double sizeMm) {
		return "<TextRendition><FontName>sans-serif</FontName>" + color("Color", color)
				+ "<FontStyle>Normal</FontStyle><IsBGTransparent>true</IsBGTransparent>"
				+ "<Width>" + sizeMm + "</Width><Height>" + sizeMm + "</Height>"
				+ "<VerticalAlign>BaseLine</VerticalAlign><HorizonAlign>Left</HorizonAlign></TextRendition>";
	}

	/** A label rendition of the field, placed by the given placement element. */
	static String label(String field, int color, String placement) {
		return "<LabelRendition labelIndex=\"0\">" + text(color, 4) + "<PropertyName>" + field + "</PropertyName>"
				+ placement + "</LabelRendition>";
	}

	/**
	 * Writes the map document into dir and reads it back. tileDir, when not null, holds the
	 * basemap.tile of the data source "basemap" and the notes.fcs of the source "notes".
	 */
	static GeoMap readMap(File dir, String styles, String layers, File tileDir) throws Exception {
		return readMap(dir, styles, layers, tileDir, "");
	}

	/** As above, with the map document's GeoProperty elements. */
	static GeoMap readMap(File dir, String styles, String layers, File tileDir, String properties) throws Exception {
		String data = new File(exampleDir(), "data").getAbsolutePath();
		String tiles = tileDir == null ? data : tileDir.getAbsolutePath();
		StringBuilder sb = new StringBuilder();
		sb.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?><GeoMapFile><GeoConnections>");
		sb.append("<GeoConnection name=\"files\"><UserName></UserName><Password></Password><Protocol>File</Protocol><Address>")
				.append(data).append("</Address></GeoConnection>");
		sb.append("<GeoConnection name=\"tiles\"><UserName></UserName><Password></Password><Protocol>SQLite</Protocol><Address>")
				.append(tiles).append("</Address></GeoConnection>");
		sb.append("</GeoConnections><GeoDataSources>");
		sb.append(source("districts", "SHPFileSource", "VECTORPOLYGON", "files"));
		sb.append(source("roads", "SHPFileSource", "VECTORLINE", "files"));
		sb.append(source("pois", "SHPFileSource", "VECTORPOINT", "files"));
		sb.append(source("basemap", "GeoGlobeFileSource", "IMAGETILE", "tiles"));
		sb.append(source("notes", "GeoGlobeFileSource", "VECTORANNOTATION", "tiles"));
		sb.append("</GeoDataSources><GeoStyleGroups><GeoStyleGroup name=\"default\">").append(styles);
		sb.append("</GeoStyleGroup></GeoStyleGroups><GeoProperties>").append(properties).append("</GeoProperties><GeoMap name=\"test\"><CRS><Type>Local</Type><WellKnownText></WellKnownText><EPSG></EPSG></CRS>");
		sb.append("<ViewLocation><X>50</X><Y>50</Y></ViewLocation><Layers>").append(layers).append("</Layers></GeoMap></GeoMapFile>");
		File file = new File(dir, "test.GMAPX");
		Writer w = new OutputStreamWriter(new FileOutputStream(file), "UTF-8");
		try {
			w.write(sb.toString());
		} finally {
			w.close();
		}
		return new GeoMapReader().read(file);
	}

	private static String source(String name, String sourceType, String dataType, String connection) {
		return "<GeoDataSource name=\"" + name + "\"><SourceType>" + sourceType + "</SourceType><DataType>" + dataType
				+ "</DataType><Connection>" + connection + "</Connection><DataName>" + name + "</DataName></GeoDataSource>";
	}

	/** Renders the map's layers over the envelope onto a white bitmap of the given size. */
	static Bitmap render(GeoMap map, GeoEnvelope envelope, int width, int height) throws Exception {
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		canvas.drawColor(Color.WHITE);
		RenderParam param = new RenderParam();
		param.setWidth(width);
		param.setHeight(height);
		param.setEnvelope(envelope);
		param.setDPI(96);
		param.setDevice(canvas);
		List<AbstractLayer> layers = map.getLayers();
		new RenderEngine(param, new CanvasRenderDriver()).render(layers.toArray(new AbstractLayer[layers.size()]));
		return bitmap;
	}

	static Bitmap render(GeoMap map) throws Exception {
		return render(map, new GeoEnvelope(0, 100, 0, 100), 200, 200);
	}

	/** Counts the pixels of the colour in the rectangle [x0, x1) x [y0, y1). */
	static int count(Bitmap bitmap, int argb, int x0, int y0, int x1, int y1) {
		int n = 0;
		for (int y = y0; y < y1; y++) {
			for (int x = x0; x < x1; x++) {
				if (bitmap.getPixel(x, y) == argb) {
					n++;
				}
			}
		}
		return n;
	}

	/** Counts the dark pixels (text drawn in black, antialiased) in the rectangle [x0, x1) x [y0, y1). */
	static int countDark(Bitmap bitmap, int x0, int y0, int x1, int y1) {
		int n = 0;
		for (int y = y0; y < y1; y++) {
			for (int x = x0; x < x1; x++) {
				int c = bitmap.getPixel(x, y);
				if (Color.red(c) < 100 && Color.green(c) < 100 && Color.blue(c) < 100) {
					n++;
				}
			}
		}
		return n;
	}

	/** Counts the pixels that are not white in the rectangle [x0, x1) x [y0, y1). */
	static int countNotWhite(Bitmap bitmap, int x0, int y0, int x1, int y1) {
		return (x1 - x0) * (y1 - y0) - count(bitmap, Color.WHITE, x0, y0, x1, y1);
	}
}
