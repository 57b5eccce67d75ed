/*
 * Draws a bitmap symbol onto an Android Canvas, either once per point or as a repeating fill
 * inside a polygon outline. getSymbol must run first, because it loads the bitmap for the symbol's
 * path into the instance field that render then draws, going through a static per-path cache.
 * render does nothing unless it gets a Canvas and a bitmap has been loaded.
 */
package com.zalnero.core.symbol.img;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;

import com.zalnero.core.dataset.GeometryType;
import com.zalnero.core.exception.RenderException;
import com.zalnero.core.renderer.RenderShape;
import com.zalnero.core.symbol.ISymbol;
import com.zalnero.core.symbol.ISymbolRenderer;
import com.zalnero.core.symbol.PathUtil;
import com.zalnero.core.symbol.SymbolRendererFactory;

import java.util.HashMap;

public class PictureSymbolRenderer extends SymbolRendererFactory implements ISymbolRenderer {
	private Bitmap symbolImage = null;

	@Override
	public void render(Object obj, float symbolSize, RenderShape renderShape,
			int symbolColor, int edgeColor) throws RenderException {
		if (!(obj instanceof Canvas)) {
			return;
		}
		if (symbolImage == null) {
			return;
		}
		Canvas canvas = (Canvas) obj;

		// Half the symbol size, rounded to the nearest int, is the half-width of the square drawn
		// around each point: a size of 15 gives 7.5 + 0.5, truncated to 8, so the image fills a 16
		// by 16 box.
		int size = (int) (symbolSize / 2.0 + 0.5);
		// 获得图形数据的几何类型和子类型
		GeometryType gType = renderShape.getGeometryType();
		byte type = renderShape.getType();
		if (GeometryType.POINT == gType) {
			// 单点模式
			if (type == RenderShape.SHAPE_TYPE_SINGLEPOINT) {
				float x = renderShape.getX();
				float y = renderShape.getY();
				this.drawPoint(canvas, (int) symbolSize, size, x, y);
			}
			// 多点模式
			else if (type == RenderShape.SHAPE_TYPE_MULTIPOINT) {
				float[] pointsX = renderShape.getXPoints();
				float[] pointsY = renderShape.getYPoints();
				if (pointsX == null || pointsY == null) {
					return;
				}
				// Only index pairs present in both arrays are drawn, so the extra entries of a
				// longer array are ignored.
				int count = Math.min(pointsX.length, pointsY.length);
				if (count == 0) {
					return;
				}
				for (int i = 0; i < count; i++) {
					this.drawPoint(canvas, (int) symbolSize, size, pointsX[i], pointsY[i]);
				}
			}
		}
		// 面填充模式
		else if (GeometryType.POLYGON == gType) {
			Path path = PathUtil.buildClosedPath(renderShape);
			if (path == null) {
				return;
			}
			// The shader repeats the bitmap in both directions, so the polygon is filled with
			// tiles rather than one stretched image.
			Shader shader = makeTiling(symbolImage);
			Paint paint = new Paint();
			paint.setStyle(Paint.Style.FILL);
			paint.setShader(shader);
			canvas.drawPath(path, paint);
		}
	}

	/**
	 * 平铺
	 */
	private static Shader makeTiling(Bitmap bitmap) {
		return new BitmapShader(bitmap, Shader.TileMode.REPEAT,
				Shader.TileMode.REPEAT);
	}

	private void drawPoint(Canvas canvas, int symbolSize, int size, float x, float y) {
		// The whole image is the source rectangle and is scaled into the square around the point,
		// so a non-square image is stretched.
		Rect rect = new Rect(0, 0, symbolImage.getWidth(), symbolImage.getHeight());
		RectF rectf = new RectF(x - size, y - size, x + size, y + size);
		canvas.drawBitmap(symbolImage, rect, rectf, null);
	}

	/**
	 * Static cache shared by all instances and keyed by symbol path; nothing here removes entries,
	 * and a failed load is not stored, so it is retried on the next call.
	 */
	private static HashMap<String,Bitmap> imageMap=new HashMap<String,Bitmap>();
	@Override
	public ISymbolRenderer getSymbol(ISymbol iSymbol) {
		// Passing a symbol that is not a PictureSymbol makes this cast throw.
		PictureSymbol pSymbol=(PictureSymbol) iSymbol;
		String path=pSymbol.getPath();
		symbolImage=imageMap.get(path);
		if(symbolImage==null){
			// On a cache miss, a bitmap already held by the symbol wins over decoding the file at
			// path; either result is cached under the same path.
			symbolImage=pSymbol.getBitmap();
			if(symbolImage!=null){
				imageMap.put(path, symbolImage);
			}else{
				symbolImage=BitmapFactory.decodeFile(path);
				if(symbolImage!=null){
					imageMap.put(path, symbolImage);
				}
			}
		}
		// Returns this same instance with its bitmap swapped, so the image stays until the next
		// getSymbol call; when no bitmap was found, render draws nothing.
		return this;
	}
}
