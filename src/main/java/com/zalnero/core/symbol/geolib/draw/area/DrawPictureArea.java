/*
 * Fills a closed shape with a tiled bitmap pattern, optionally rotated, then draws the edge with a
 * composite line symbol when one is set. A hidden symbol, a picture that is not a Bitmap, or a
 * shape that yields no closed path draws nothing, and those checks return before the canvas is
 * turned.
 */
package com.zalnero.core.symbol.geolib.draw.area;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;

import com.zalnero.core.exception.RenderException;
import com.zalnero.core.renderer.RenderShape;
import com.zalnero.core.symbol.PathUtil;
import com.zalnero.core.symbol.geolib.area.element.PictureArea;
import com.zalnero.core.symbol.geolib.common.GeoSymbolHelper;
import com.zalnero.core.symbol.geolib.draw.AbstractDrawArea;
import com.zalnero.core.symbol.geolib.draw.GraphicCanvas;
import com.zalnero.core.symbol.geolib.draw.line.DrawMultiLine;
import com.zalnero.core.symbol.geolib.line.MultiLineSymbol;

/**
 * 绘制图片纹理符号
 */
public class DrawPictureArea extends AbstractDrawArea{
	private PictureArea pictureArea = null;
	
	public DrawPictureArea(PictureArea pictureArea){
		this.pictureArea = pictureArea;
	}
	@Override
	public void render(Canvas device, float size, RenderShape rShape, int value,int edgeColorValue)throws RenderException {
		boolean isVisible = pictureArea.isVisible();
		if(!isVisible){
			return;
		}
		GraphicCanvas g2d = (GraphicCanvas)device;
		float scale = g2d.getScale();
		//角度
		float angel = (float)Math.toDegrees(pictureArea.getRotation());
		float intervalX = pictureArea.getIntervalX() * scale;
		float intervalY = pictureArea.getIntervalY() * scale;
		float offSetX = pictureArea.getOffSetX();
		float offSetY = pictureArea.getOffSetY();
		
		Bitmap image = null;
		Object picObj = pictureArea.getPicture();
		if(picObj!=null && picObj instanceof Bitmap) {
			image = (Bitmap)picObj;
		}
		if(image == null){
			return;
		}
		float w = image.getWidth();
		float h = image.getHeight();

		// The size handed to the pattern is the bitmap size times the ratios, without the canvas
		// scale: a 32 by 16 bitmap with ratios 2 and 0.5 gives 64 by 8. Only the intervals above
		// are scaled.
		float width = pictureArea.getWidthRatio() * w;
		float height = pictureArea.getHeightRatio() * h;

		Path path = PathUtil.buildClosedPath(rShape);
		if(path == null){
			return;
		}
		Paint paint = new Paint();

		paint.setStyle(Paint.Style.FILL);
		
		RectF rect  = new RectF();
		path.computeBounds(rect, true);
		
		//填充
		Shader shader = GeoSymbolHelper.picModel(image, width, height, intervalX, intervalY);
		paint.setShader(shader);
		// 旋转
		g2d.rotate(-angel, 0f, 0f);
		if(angel != 0){
			Matrix matrix = new Matrix();
			matrix.postRotate(angel, 0f, 0f);
			path.transform(matrix);
		}
		
		g2d.drawPath(path, paint);
		g2d.rotate(angel, 0f, 0f);
		
		int edgeColor = pictureArea.getEdgeColor();
		MultiLineSymbol edgeMultiLineSymbol = pictureArea.getEdgeSymbol();
		if (edgeMultiLineSymbol == null) {
			return;
		}
		DrawMultiLine drawMultiLineFactory = new DrawMultiLine(edgeMultiLineSymbol);
		drawMultiLineFactory.render(g2d, scale, rShape, edgeColor, 0);
	}

}
