package com.zalnero.core.example;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import com.zalnero.core.geom.GeoEnvelope;
import com.zalnero.core.map.AbstractLayer;
import com.zalnero.core.map.AbstractMutiLayer;
import com.zalnero.core.map.GeoMap;
import com.zalnero.core.map.io.GeoMapReader;
import com.zalnero.core.renderer.RenderEngine;
import com.zalnero.core.renderer.RenderParam;
import com.zalnero.core.renderer.canvas.CanvasRenderDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.List;

/**
 * The library's example: reads a map document, renders all its layers with RenderEngine and
 * CanvasRenderDriver onto a Bitmap and writes it as a PNG.
 * <p>
 * Android's graphics come from Robolectric here, so the example runs as a Robolectric test that
 * hands main the arguments given as the system property {@code example.args} (the map path and
 * the PNG path, separated by a space):
 *
 * <pre>
 * mvn -q test -Dtest=RenderMapExample -Dexample.args="path/to/map.GMAPX path/to/out.png"
 * </pre>
 *
 * Without arguments it renders the sample map shipped beside it (src/test/resources/example:
 * a tile image layer underneath, a polygon layer drawn with a symbol of a library, a labelled line
 * layer and a point layer drawn by unique values) to example.png in the working directory.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RenderMapExample {

	private static final int WIDTH = 512;
	private static final int HEIGHT = 512;

	public static void main(String[] args) throws Exception {
		File mapFile = args.length > 0 ? new File(args[0])
				: new File(RenderMapExample.class.getResource("/example/sample.GMAPX").toURI());
		File pngFile = new File(args.length > 1 ? args[1] : "example.png");

		GeoMap map = new GeoMapReader().read(mapFile);
		List<AbstractLayer> layers = map.getLayers();

		Bitmap bitmap = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		canvas.drawColor(Color.WHITE);

		RenderParam param = new RenderParam();
		param.setWidth(WIDTH);
		param.setHeight(HEIGHT);
		param.setEnvelope(extent(layers));
		param.setDPI(96);
		param.setDevice(canvas);
		new RenderEngine(param, new CanvasRenderDriver()).render(layers.toArray(new AbstractLayer[layers.size()]));

		OutputStream out = new FileOutputStream(pngFile);
		try {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		} finally {
			out.close();
		}
		System.out.println("Rendered " + mapFile + " to " + pngFile.getAbsolutePath());
	}

	/** The envelope of every data layer's dataset, with a margin of a twentieth of its size. */
	private static GeoEnvelope extent(List<AbstractLayer> layers) {
		GeoEnvelope env = null;
		for (AbstractLayer layer : layers) {
			GeoEnvelope e = null;
			if (layer instanceof AbstractMutiLayer) {
				e = extent(((AbstractMutiLayer) layer).getSubLayers());
			} else if (layer.getDataInfo() != null) {
				e = layer.getDataInfo().getEnvelope();
			}
			if (e == null) {
				continue;
			}
			if (env == null) {
				env = new GeoEnvelope(e.getMinX(), e.getMaxX(), e.getMinY(), e.getMaxY());
			} else {
				env.expandToInclude(e);
			}
		}
		if (env == null) {
			return null;
		}
		double dx = env.getWidth() / 20;
		double dy = env.getHeight() / 20;
		return new GeoEnvelope(env.getMinX() - dx, env.getMaxX() + dx, env.getMinY() - dy, env.getMaxY() + dy);
	}

	@Test
	public void run() throws Exception {
		String args = System.getProperty("example.args", "").trim();
		main(args.length() == 0 ? new String[0] : args.split("\\s+"));
	}
}
