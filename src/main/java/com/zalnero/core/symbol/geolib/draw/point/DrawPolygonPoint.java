/*
 * Builds a closed Android Path from a polygon point element's coordinate list and draws it filled,
 * outlined, or both. prepare scales each point by the symbol size, flips y, offsets it by the
 * scaled hot spot, and stores the path, angle and pivot in fields. render reads those fields,
 * rotating the canvas about the hot spot before drawing and back afterward. The fill is drawn
 * before the outline.
 */
package com.zalnero.core.symbol.geolib.draw.point;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import com.zalnero.core.symbol.geolib.draw.AbstractDrawPoint;
import com.zalnero.core.symbol.geolib.enumtype.FillStyleType;
import com.zalnero.core.symbol.geolib.point.element.PolygonPoint;

/**
 * 多边形点
 *
 */
public class DrawPolygonPoint extends AbstractDrawPoint {
	private PolygonPoint polygonPoint = null;             

	public DrawPolygonPoint(PolygonPoint polygonpoint) {
		this.polygonPoint = polygonpoint;
	}
	
	/**
	 * DrawMultiPoint uses this constructor to pass the composite's shared hot spot and size.
	 */
	public DrawPolygonPoint(PolygonPoint polygonpoint, float hotSpotX, float hotSpotY, float symbolSize) {
		this.polygonPoint = polygonpoint;
        this.hotSpotX = hotSpotX;
        this.hotSpotY = hotSpotY;
        this.symbolSize = symbolSize;
    }

	private Path polygon = null;
	private float angle = 0.0f;         //角度
	private float centerX = 0.0f;       //xy中心坐标
	private float centerY = 0.0f;
	private float lineWidth = 1.0f;     //线宽
	
	
	@Override
	public boolean prepare(float tmpSymbolSize) {
		if (null == polygonPoint) {
			return false;
		}
		
		//是否可见
		boolean visible = polygonPoint.isVisible();
		if (!visible) {
			return false;
		}
		
		angle = (float) Math.toDegrees(polygonPoint.getRotation());
		centerX = hotSpotX * tmpSymbolSize ;
		centerY = hotSpotY * tmpSymbolSize ;

		lineWidth = polygonPoint.getLineWidth() * tmpSymbolSize;
		// Only widths strictly between 0 and 1 are raised. A zero width is kept and disables the
		// outline in render.
		if (lineWidth < 1 && lineWidth > 0){
			lineWidth = 1.0f;
		}

		// pointnum sets how many entries are read, starting at index 0. Extra entries are ignored,
		// and too few cause an exception that makes prepare return false.
		int pointnum = polygonPoint.getPointNum();
		try{
			String coordinate = polygonPoint.getPointCoordinate();
			String[] coordinates = coordinate.split(" ");
			polygon = new Path();
			String[] coord = coordinates[0].split(",");
			float x = (float) (Double.parseDouble(coord[0]) * tmpSymbolSize +centerX);
			// For example, the pair "1,2" with size 10 and pivot (5,5) maps to (15, -15).
			float y = (float) (Double.parseDouble(coord[1]) * (-tmpSymbolSize)+ centerY);
			polygon.moveTo(x, y);
			for(int i = 1; i < pointnum; i++)
			{
				coord = coordinates[i].split(",");
				x = (float) (Double.parseDouble(coord[0]) * tmpSymbolSize +centerX);
				y = (float) (Double.parseDouble(coord[1]) * (-tmpSymbolSize)+ centerY);
				polygon.lineTo(x, y);
			}
			
			// Closing the path adds the edge back to the first point, so the outline is a closed
			// ring.
			polygon.close();
		}
		catch (Exception e) {
            return false;
        }
		return true;
	}
	
	@Override
	public void render(Canvas g2d, int penRGB, int penRGBOutline) 
	{
		//旋转度
		if (angle != 0f) {
			g2d.rotate(-angle, centerX, centerY);
		}
		
        Paint paint = new Paint();
        int fillColor = penRGB;
		// Unlike the ellipse drawer, an unlocked polygon outlines with penRGBOutline rather than
		// penRGB.
		int edgeColor = penRGBOutline;
		boolean colorLock = polygonPoint.isColorLock();
		if (!colorLock) {
			//使用渲染颜色可动态修改颜色
			fillColor = penRGB;
			edgeColor = penRGBOutline;
		} else {
			//使用自身颜色锁定颜色
			fillColor = polygonPoint.getFillColor();
			edgeColor = polygonPoint.getEdgeColor();
		}
		
		//填充设置
		FillStyleType fillStyle = polygonPoint.getFillStyle();
		// EMPTY skips the fill. SOLID uses a plain fill. Other styles get their Paint from the
		// inherited fill helper.
		if (fillStyle != FillStyleType.EMPTY) {
			if(fillStyle == FillStyleType.SOLID){
				//实心填充 
				paint = new Paint();
				paint.setStyle(Paint.Style.FILL);
				paint.setColor(fillColor);
				g2d.drawPath(polygon, paint);
			} else {  
				paint = fill(fillStyle, fillColor, 4);
				paint.setColor(fillColor);  
				paint.setStyle(Paint.Style.FILL);
				g2d.drawPath(polygon, paint);
			}
		}
		
		
		//轮廓设置
		if (lineWidth > 0) {
			paint = new Paint();
			paint.setStrokeWidth(lineWidth);                  //设置线宽
			paint.setColor(edgeColor);                        //设置颜色
			paint.setStyle(Paint.Style.STROKE);             //设置空心 
			g2d.drawPath(polygon, paint); 
		}

		// Rotating back restores the shared canvas for later elements.
		if (angle != 0f) {
			//恢复旋转
			g2d.rotate(angle, centerX, centerY);
		}
		
	}

}
