/*
 * Places copies of a point symbol along one or more polylines, spaced by the line template and
 * turned to the direction of the segment each copy falls on. render checks visibility, geometry
 * type and template, then hands each part to renderSingle. renderSingle offsets the path, turns
 * the template into step lengths and walks the path with SplitePath. For each point SplitePath
 * yields, the canvas matrix is rotated about that point and a DrawMultiPoint draws the symbol
 * there; the matrix saved before the loop is put back afterwards.
 */
package com.zalnero.core.symbol.geolib.draw.line;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;

import com.zalnero.core.dataset.GeometryType;
import com.zalnero.core.exception.RenderException;
import com.zalnero.core.renderer.RenderShape;
import com.zalnero.core.symbol.geolib.draw.AbstractDrawLine;
import com.zalnero.core.symbol.geolib.draw.GraphicCanvas;
import com.zalnero.core.symbol.geolib.draw.point.DrawMultiPoint;
import com.zalnero.core.symbol.geolib.line.LineTemplate;
import com.zalnero.core.symbol.geolib.line.element.PointLine;
import com.zalnero.core.symbol.geolib.point.MultiPointSymbol;

import java.util.List;

public class DrawPointLine extends AbstractDrawLine {
	private PointLine pointLine;
	/**
	 * Fallback size used by render when the caller passes 0; it stays 0 for objects built with the
	 * one-argument constructor.
	 */
	private float symbolSize = 0.0f;


    public DrawPointLine(PointLine pointLine){
        this.pointLine = pointLine;
    }

	protected DrawPointLine(PointLine pointLine, float symbolSize) {
		this.pointLine = pointLine;
		this.symbolSize = symbolSize;
	}

	/**
	 * 沿线渲染点符号
	 * 
	 * @param device
	 *            渲染目标
	 * @param symbolSize
	 *            符号的大小因子
	 * @param geometry
	 *            几何对象
	 * @param lineColor
	 *            线的颜色
	 * @param escapeColor
	 *            边线颜色
	 */
	@Override
	public void render(Canvas device, float symbolSize,
			RenderShape geometry, int lineColor,
			int escapeColor) {
		// Hidden lines draw nothing, and any geometry other than a single or list multipoint shape
		// also returns without drawing.
		boolean visible = pointLine.isVisible();
		if( visible == false ) {
			return ;
		}
		if (symbolSize == 0.0f) {
			symbolSize = this.symbolSize;
		}
		byte value = geometry.getType();
		// 1: 单线, 3: 多线
		if((RenderShape.SHAPE_TYPE_MULTIPOINT != value) && (RenderShape.SHAPE_TYPE_LISTMULTIPOINT != value)) {
			return;
		} else {
			Canvas dev = device;
			LineTemplate tpl = pointLine.getLineTemplate();
            tpl.getInterval();
			float[] templateArray = tpl.getTemplate();
			if(templateArray == null) {
				throw new RenderException(DrawPointLine.class, "EngineRenderer0012");
			}
			int nCount = templateArray.length;
			if(nCount == 0) {
				return;
			}
			
			if (RenderShape.SHAPE_TYPE_MULTIPOINT == value) {
				float[] x2dPoint = geometry
						.getXPoints();
				float[] y2dPoint = geometry
						.getYPoints();
				if (x2dPoint == null || y2dPoint == null) {
					return;
				}
				renderSingle(dev, symbolSize, x2dPoint, y2dPoint, lineColor,
						escapeColor);
			} else if (RenderShape.SHAPE_TYPE_LISTMULTIPOINT == value) {
				List<float[]> x2dPointList = geometry
						.getXPointsList();
				List<float[]> y2dPointList = geometry
						.getYPointsList();
				if (x2dPointList == null || y2dPointList == null) {
					return;
				} else {
					// Parts are paired by index up to the shorter list, and a part missing either
					// coordinate array is skipped rather than ending the loop.
					int intNum = Math.min(x2dPointList.size(), y2dPointList.size());
					for(int i = 0; i < intNum; i++) {
						float[] x2dPoint = x2dPointList.get(i);
						float[] y2dPoint = y2dPointList.get(i);
						if (x2dPoint == null || y2dPoint == null) {
							continue;
						} 
						renderSingle(dev, symbolSize, x2dPoint, y2dPoint,
								lineColor, escapeColor);
					}
				}
			}
		}

	}

	/**
	 * The device must be a GraphicCanvas, since its scale is read through a cast; the template is
	 * checked again here because this public method can be called without render.
	 */
	public void renderSingle(Canvas device, float symbolSize, 
			float[] x2dPoint, float[] y2dPoint, int lineColor, int escapeColor) {
		
		// The offset grows with the symbol size: an offset of 1.5 at size 2 gives 3, which is
		// passed with the path to CalTools.pathParaPt, and the path is replaced by the result.
		float ds = pointLine.getOffSet() * symbolSize * 1.0f;
        PointF[] mPath2d = null;
        int nPointNum = Math.min(x2dPoint.length, y2dPoint.length);
        mPath2d = new PointF[nPointNum];
        for(int i = 0; i < nPointNum; i++) {
        	mPath2d[i] = new PointF(x2dPoint[i], y2dPoint[i]);
        }
			
		mPath2d = CalTools.pathParaPt(mPath2d, ds);
		float width = pointLine.getLineWidth();

		
		// Sets the size on the symbol object returned by the PointLine, so the line width becomes
		// that symbol's size for this draw and any later use of it.
		MultiPointSymbol pt = pointLine.getPointSymbol();	
        pt.setSymbolSize(width);
		
		DrawMultiPoint drawPtFac = new DrawMultiPoint(pt);

		
		// The larger of the symbol's width and height, times the canvas scale, is the size handed
		// to DrawMultiPoint for every copy.
		float newSize = pt.getWidth() > pt.getHeight()?pt.getWidth():pt.getHeight();
		newSize *= ((GraphicCanvas) device).getScale();

		
		float zoom = ((GraphicCanvas) device).getScale();
        
        LineTemplate tpl = pointLine.getLineTemplate();
        double pathLgh = tpl.getInterval() * zoom * 1.0;
        float[] templateArray = tpl.getTemplate();
			
		if(templateArray == null) {
			throw new RenderException(DrawPointLine.class, "EngineRenderer0012");
		}
			
		int nCount = templateArray.length;
		if(nCount == 0) {
			return;
		}
			
		// Template entries come in pairs, so n entries give n/2+1 step lengths, each scaled by the
		// template interval times the canvas scale.
		double[] mTemplateArray = new double[(nCount / 2) + 1];
		mPath2d = CalTools.clearMP(mPath2d, 0.0001);
		if (mPath2d.length < 2 ) {
			return;
		}
			
		// The first step is half the first entry, middle steps join half of one entry, the next
		// entry and half of the one after, and the last closes the cycle; e.g. template {2,1,2,1},
		// interval 5, scale 2 give steps 10, 30, 20, and SplitePath folds 20 into the next 10, so
		// symbols fall at 10, 40, 70, 100 along the path.
		for(int iIndex = 0; iIndex < mTemplateArray.length; ++iIndex) {
			if(iIndex == 0) {
				mTemplateArray[iIndex] = ((templateArray[iIndex] * pathLgh) / 2.0);
			} else if(iIndex == mTemplateArray.length-1) {
				mTemplateArray[iIndex] = (templateArray[2 * iIndex - 1] + (templateArray[2 * iIndex - 2] / 2.0)) * pathLgh;
			} else {
				mTemplateArray[iIndex] = (templateArray[2 * iIndex] / 2.0) + templateArray[2 * iIndex - 1]
						+ (templateArray[2 * iIndex - 2] / 2.0);
				mTemplateArray[iIndex] = mTemplateArray[iIndex] * pathLgh;
			}
		}
				
		SplitePath mSplitePath = new SplitePath();
		mSplitePath.setSplitPath(mPath2d);
		mSplitePath.setTemplateArray(mTemplateArray);
		
		RenderShape shapeTemp = null;
        // Each symbol gets the saved matrix plus only its own rotation, so turns never build up
        // from one symbol to the next.
        Matrix oldMatrix = device.getMatrix();
        Matrix tempMatrix = new Matrix();
		while(mSplitePath.getNextSplit()) {
			// SplitePath gives the angle of the segment holding the point in radians from atan2,
			// while the matrix rotation takes degrees.
			float ang = (float) Math.toDegrees(mSplitePath.getCurAngle());
			PointF pt2d = mSplitePath.getCurrentPoint();
			tempMatrix.set(oldMatrix);
			tempMatrix.preRotate(ang, pt2d.x, pt2d.y);
			device.setMatrix(tempMatrix);
			shapeTemp = new RenderShape(pt2d.x, pt2d.y,
					GeometryType.POINT);
			// Symbols use the PointLine's own colour and an edge colour of 0, not the lineColor
			// and escapeColor passed in.
			drawPtFac.render(device, newSize, shapeTemp, pointLine.getColor(), 0);
		}
		// Restores the caller's matrix so later drawing on the canvas is not rotated.
		device.setMatrix(oldMatrix);
	}
}
