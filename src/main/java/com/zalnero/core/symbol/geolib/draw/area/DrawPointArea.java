/*
 * Fills a closed shape with a composite point symbol in one of four layouts: a repeating one-point
 * or two-point shader pattern, seven random points, or one point at the bounds centre. It
 * temporarily adds the area rotation to every simple point symbol inside the composite, draws,
 * subtracts the rotation again, and then draws the edge with a composite line symbol when one is
 * set. Intervals and point size are multiplied by the GraphicCanvas scale before use.
 */
package com.zalnero.core.symbol.geolib.draw.area;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;

import com.zalnero.core.dataset.GeometryType;
import com.zalnero.core.exception.RenderException;
import com.zalnero.core.renderer.RenderShape;
import com.zalnero.core.symbol.PathUtil;
import com.zalnero.core.symbol.geolib.area.element.PointArea;
import com.zalnero.core.symbol.geolib.common.GeoSymbolHelper;
import com.zalnero.core.symbol.geolib.draw.AbstractDrawArea;
import com.zalnero.core.symbol.geolib.draw.GraphicCanvas;
import com.zalnero.core.symbol.geolib.draw.line.DrawMultiLine;
import com.zalnero.core.symbol.geolib.draw.point.DrawMultiPoint;
import com.zalnero.core.symbol.geolib.enumtype.TextureFillStyleType;
import com.zalnero.core.symbol.geolib.line.MultiLineSymbol;
import com.zalnero.core.symbol.geolib.point.MultiPointSymbol;
import com.zalnero.core.symbol.geolib.point.PointSymbol;
import com.zalnero.core.symbol.geolib.point.SimplePointSymbol;

import java.util.List;

/**
 * 绘制点纹理符号
 */
public class DrawPointArea extends AbstractDrawArea {
	private PointArea pointArea = null;

	public DrawPointArea(PointArea pointArea) {
		this.pointArea = pointArea;
	}

	@Override
	public void render(Canvas device, float size, RenderShape rShape, int value,int edgeColorValue)
			throws RenderException {
		boolean isVisible = pointArea.isVisible();
		if(!isVisible){
			return;
		}
		GraphicCanvas g2d = (GraphicCanvas)device;
		float scale = g2d.getScale();

		boolean isLockColor = pointArea.isColorLock();// 颜色是否锁定
		MultiLineSymbol multiLineSymbol = pointArea.getEdgeSymbol();
		MultiPointSymbol multiPointSymbol = pointArea.getPointSymbol();
		TextureFillStyleType pointFillStyleType = pointArea.getTextureFillStyle();
		float intervalX = pointArea.getIntervalX();
		float intervalY = pointArea.getIntervalY();
		intervalX = intervalX*scale;
		intervalY = intervalY*scale;
		float offSetX = pointArea.getOffSetX();
		float offSetY = pointArea.getOffSetY();
		offSetX = offSetX*scale;
		offSetY = offSetY*scale;
		double angle = pointArea.getRotation();
		float lineWidth = pointArea.getLineWidth();
		lineWidth = lineWidth*scale;

		DrawMultiPoint drawMultiPointFactory = new DrawMultiPoint(multiPointSymbol);

		int pointColor = -1;
		// With the color locked, the symbol's point symbol color applies. Otherwise the
		// caller's value does.
		if (isLockColor ) {
			// 点符号颜色
			pointColor = pointArea.getPointSymbolColor();
		} else {
			// 填充颜色由外界传入
			pointColor = value;
		}

		Path path = PathUtil.buildClosedPath(rShape);
		if(path == null){
			return;
		}

		RectF rectangle  = new RectF();
		path.computeBounds(rectangle, true);

		// The point size is the larger of the composite symbol's width and height, times the
		// scale. For example, width 4, height 6 and scale 2 give 12. This value goes both to the
		// pattern helpers and to the point renderer.
		float pointSize = multiPointSymbol.getWidth() > multiPointSymbol.getHeight() ? multiPointSymbol.getWidth() : multiPointSymbol.getHeight();
		pointSize = pointSize*scale;
		
		Shader shader = null;
		Paint paint = new Paint();
		paint.setColor(pointColor);
		paint.setStyle(Paint.Style.FILL);
		// The area rotation is added to each member point symbol for this draw and taken off again
		// afterwards, so the shared symbol objects keep their own rotation.
		this.setMultiPointSymbolAngle(angle, multiPointSymbol);
		// A null fill style makes this switch throw NullPointerException, and any style not listed
		// here throws RenderException.
		switch (pointFillStyleType) {
			case GridFill:
				// Grid and cross fills paint the whole path with a shader built from the point
				// renderer, the colour, the scaled intervals and the point size.
				shader = GeoSymbolHelper.onePointModel(
						drawMultiPointFactory, pointColor, intervalX, intervalY, pointSize);
				paint.setShader(shader);
				g2d.drawPath(path, paint);
				break;
			case CrossFill:

				shader = GeoSymbolHelper.twoPointModel(
						drawMultiPointFactory, pointColor, intervalX, intervalY, pointSize);
				paint.setShader(shader);
				g2d.drawPath(path, paint);

				break;
			case RandomFill:
				float xcoordTemp ;
				float ycoordTemp;
				// Random points keep a margin of two symbol widths and heights from the bounds
				// edges. A candidate outside the bounds is not counted, and j grows by one, so
				// seven points land inside unless the try limit is reached. Points are clipped
				// to the shape.
				double minX = rectangle.left; 
				double minY = rectangle.top;
				double maxX = rectangle.right;
				double maxY = rectangle.bottom;
				int j = 7;
				int maxTries = j * 100;
				// Clipping to the path keeps random points from spilling past the outline, and the
				// restore after the loop removes the clip.
				g2d.save();
				g2d.clipPath(path);
				for (int i = 0; i < j; i++) {		
					// Candidates are truncated to whole units. With bounds 0 to 100 and symbol
					// width 5, x falls in 10 to 89. The margin uses the unscaled symbol size.
					xcoordTemp = (int) (Math.random() * (maxX - minX- 4*multiPointSymbol.getWidth())+ minX + 2*multiPointSymbol.getWidth());
					ycoordTemp = (int) (Math.random() * (maxY - minY- 4*multiPointSymbol.getHeight())+ minY + 2*multiPointSymbol.getHeight());
					if(!rectangle.contains(xcoordTemp,ycoordTemp)){
						// j stops growing at 700, so the loop runs at most 700 times even when
						// candidates keep missing the bounds.
						if (j < maxTries) {
							j++;
						}
						continue;
					}
					RenderShape shapeTemp = new RenderShape(xcoordTemp,ycoordTemp,GeometryType.POINT);
					drawMultiPointFactory.render(g2d, pointSize, shapeTemp, pointColor, edgeColorValue);
				}
				g2d.restore();
		
				break;
			case CenterFill:
				// Center fill draws one point at the centre of the path's bounding box, with no
				// clip.
				xcoordTemp = rectangle.centerX();ycoordTemp = rectangle.centerY();
				RenderShape shapeTemp = new RenderShape(xcoordTemp,ycoordTemp,GeometryType.POINT);			
				drawMultiPointFactory.render(g2d, pointSize, shapeTemp, pointColor, edgeColorValue);
				
				break;
			default:
				throw new RenderException(DrawPointArea.class,"EngineRenderer0007");
		}
		this.setMultiPointSymbolAngle(-angle, multiPointSymbol);
		if (multiLineSymbol == null) {
			return;
		}
		DrawMultiLine drawMultiLineFactory = new DrawMultiLine(multiLineSymbol);
		// The edge uses the caller's value, not the point colour, even when the colour is locked.
		drawMultiLineFactory.render(g2d, scale, rShape, value, edgeColorValue);
	}

	/**
	 * 递归设置复合点符号中各简单点符号的角度
	 * @param angle
	 */
	private void setMultiPointSymbolAngle(double angle,MultiPointSymbol multiPointSymbol){
		if(multiPointSymbol == null){
			return;
		}
		List<PointSymbol> symbolList = multiPointSymbol.getSymbols();
		if(symbolList == null){
			return;
		}
		// Walks nested composites depth first. Only SimplePointSymbol members change, and any
		// other PointSymbol subtype is left as it is. Calling with an angle and then with its
		// negation restores each rotation: 30 plus 0.5, then minus 0.5, gives 30 again.
		for(PointSymbol symbol : symbolList){
			if(symbol instanceof SimplePointSymbol){
				SimplePointSymbol simpleSymbol = (SimplePointSymbol)symbol;
				double rotation = simpleSymbol.getRotation();
				rotation = rotation + angle;
				simpleSymbol.setRotation(rotation);
			}else if(symbol instanceof MultiPointSymbol){
				this.setMultiPointSymbolAngle(angle, (MultiPointSymbol)symbol);
			}
		}
	}

}
