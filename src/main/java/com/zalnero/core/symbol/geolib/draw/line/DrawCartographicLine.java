/*
 * Draws a stroked, optionally dashed line symbol along the polylines of a render shape, shifted
 * sideways by the symbol's offset. render accepts only single or list multipoint shapes and passes
 * each pair of coordinate arrays to renderSingle. renderSingle builds a Paint from the
 * CartographicLine settings scaled by size, offsets the points with CalTools.pathParaPt and
 * strokes the path that PathUtil builds.
 */
package com.zalnero.core.symbol.geolib.draw.line;

import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;

import com.zalnero.core.renderer.RenderShape;
import com.zalnero.core.symbol.PathUtil;
import com.zalnero.core.symbol.geolib.draw.AbstractDrawLine;
import com.zalnero.core.symbol.geolib.draw.GraphicCanvas;
import com.zalnero.core.symbol.geolib.line.LineTemplate;
import com.zalnero.core.symbol.geolib.line.element.CartographicLine;

import java.util.List;

public class DrawCartographicLine extends AbstractDrawLine{
	private CartographicLine cartographicLine;
	@SuppressWarnings("unused")
	private float symbolSize = 0;
	public DrawCartographicLine(CartographicLine cartographicLine){
		this.cartographicLine = cartographicLine;
	}

	public DrawCartographicLine(CartographicLine cartographicLine,float symbolSize){
		this.cartographicLine = cartographicLine;
		this.symbolSize = symbolSize;
	}
	
	@Override
	public void render(Canvas device, float size, RenderShape shape,
			int value,int edgeColorValue) {
		boolean isVisible = cartographicLine.isVisible();
		if(!isVisible) return;
		// device must be a GraphicCanvas; any other Canvas throws ClassCastException here.
		GraphicCanvas g2d = (GraphicCanvas)device;
		
		byte type = shape.getType();
		if(type != RenderShape.SHAPE_TYPE_MULTIPOINT && type != RenderShape.SHAPE_TYPE_LISTMULTIPOINT) return;
		
		if(type == RenderShape.SHAPE_TYPE_MULTIPOINT){
			float[] xPoints = shape.getXPoints();
			float[] yPoints = shape.getYPoints();
			if(xPoints==null||yPoints==null) return;
			renderSingle(g2d,size,xPoints,yPoints,value,edgeColorValue);
		}else if(type == RenderShape.SHAPE_TYPE_LISTMULTIPOINT){
			List<float[]> xList = shape.getXPointsList();
			List<float[]> yList = shape.getYPointsList();
			if(xList==null||yList==null) return;
			// Parts are paired by index up to the shorter list, and a part with either array null
			// is skipped.
			int listSize = Math.min(xList.size(),yList.size());
			for(int j=0;j<listSize;j++){
				float[] xPoints = xList.get(j);
				float[] yPoints = yList.get(j);
				if(xPoints==null||yPoints==null) continue;
				this.renderSingle(g2d,size,xPoints,yPoints,value,edgeColorValue);
			}
		}
	}

	/**
	 * 
	 * @param edgeColorValue 线符号无用
	 */
	public void renderSingle(GraphicCanvas g2d,float size,float[] xPoints,float[] yPoints,int value,int edgeColorValue){
		boolean isColorLock = cartographicLine.isColorLock();
		Paint paint = new Paint();
		// A locked color or a value of 0 keeps the symbol's own color; any other value colors the
		// line.
		if(isColorLock||value==0) 
			paint.setColor( cartographicLine.getColor()) ;
		else {
			paint.setColor(value);
		}
		float lineWidth = cartographicLine.getLineWidth()*size*1.0f;
		// Width is scaled by size and clamped so thin symbols at small sizes still draw; e.g.
		// width 0.3 at size 2 becomes 1.
		if(lineWidth<1.0f) lineWidth=1.0f; //线宽至少为1
		LineTemplate template = cartographicLine.getLineTemplate();
		float interval  = template.getInterval();
		float[] templateArray = template.getTemplate();
		paint.setStyle(Paint.Style.STROKE);  
		paint.setStrokeWidth(lineWidth); 
		int lineCaps = cartographicLine.getLineCapsStyle();
		int joinStyle = cartographicLine.getLineJoinStyle();
		// Codes outside 0-2 keep the Paint default cap, and the join switch below works the same
		// way.
		switch (lineCaps){
			case 0:
				paint.setStrokeCap(Paint.Cap.BUTT);
				break;
			case 1:
				paint.setStrokeCap(Paint.Cap.ROUND);
				break;
			case 2:
				paint.setStrokeCap(Paint.Cap.SQUARE);
				break;
			default:
				break;
		}
		//设置线的连接样式
		switch (joinStyle){
			case 0:
				paint.setStrokeJoin(Paint.Join.MITER);
				break;
			case 1:
				paint.setStrokeJoin(Paint.Join.ROUND);
				break;
			case 2:
				paint.setStrokeJoin(Paint.Join.BEVEL);
				break;
			default:
				break;
		}
		if(templateArray!=null){
			int sizeTemp = templateArray.length;
			float[] template1 = new float[sizeTemp];
			for(int i=0;i<sizeTemp;i++){
				// Dash lengths are scaled by both symbol size and template interval;
				// DashPathEffect needs at least two entries.
				template1[i]=templateArray[i]*size*1.0f*interval;
				}
			paint.setPathEffect(new DashPathEffect(template1,0));
		}
		float offset = cartographicLine.getOffSet()*size*1.0f; 
		// Points are paired up to the shorter array; pathParaPt needs at least one point and drops
		// points within 0.11 of their predecessor before offsetting.
		int coordsLenght = Math.min(xPoints.length,yPoints.length);
		PointF[] point = new PointF[coordsLenght];
		for(int i=0;i<coordsLenght;i++){
			point[i] = new PointF(xPoints[i],yPoints[i]);
		}
		PointF[] pathP = CalTools.pathParaPt(point, offset);
		int len = pathP.length;
		float[] xs = new float[len];
		float[] ys = new float[len];
		for(int i=0;i<len;i++){
			xs[i]=pathP[i].x;ys[i]=pathP[i].y;
		}
		Path path = PathUtil.buildLinePath(xs, ys);
        // A null path draws nothing.
        if(path!=null){
        	g2d.drawPath(path, paint);
        }
	}
}
