/*
 * Draws one straight-line point element on an Android Canvas. prepare scales both end points by
 * the symbol size, offsets them by the scaled hot spot, flips y and truncates the results to
 * integer pixels. render strokes the segment, rotating the canvas about the segment's midpoint for
 * the element's rotation and rotating it back afterward.
 */
package com.zalnero.core.symbol.geolib.draw.point;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.zalnero.core.symbol.geolib.draw.AbstractDrawPoint;
import com.zalnero.core.symbol.geolib.point.element.LinePoint;

/**
 * 线点 
 * 
 */
public class DrawLinePoint extends AbstractDrawPoint {
	private LinePoint linePoint = null;            

	public DrawLinePoint(LinePoint linepoint) {
		this.linePoint = linepoint;
	}
	
	protected DrawLinePoint(LinePoint linepoint, float hotSpotX, float hotSpotY, float symbolSize) {
		this.linePoint = linepoint;
        this.hotSpotX = hotSpotX;
        this.hotSpotY = hotSpotY;
        this.symbolSize = symbolSize;
    }

	private float angle = 0.0f;      //角度
	
	private int startX = 0;
	private int startY = 0;
	private int endX = 0;
	private int endY = 0;
	
	private float lineWidth = 1.0f; //线宽
	
	@Override
	public boolean prepare(float tmpSymbolSize) {
		if (null == linePoint) {
			return false;
		}

		//是否可见
		boolean visible = linePoint.isVisible();
		if (!visible) {
			return false;
		}
		
		angle = (float)Math.toDegrees(linePoint.getRotation());

		lineWidth = linePoint.getLineWidth() * tmpSymbolSize;
		// Thin or zero widths become at least one pixel.
		if (lineWidth < 1){
			lineWidth = 1.0f;
		}
		
		// For example, startX 0.2, hotSpotX 0.5 and size 20 give (int)(4 + 10) = 14.
		startX = (int) (linePoint.getStartX() * tmpSymbolSize + hotSpotX * tmpSymbolSize);
		// Y is negated to flip the symbol's upward axis to the canvas's downward axis.
		startY = (int) (-linePoint.getStartY() * tmpSymbolSize + hotSpotY * tmpSymbolSize);
		endX = (int) (linePoint.getEndX() * tmpSymbolSize + hotSpotX * tmpSymbolSize);
		endY = (int) (-linePoint.getEndY() * tmpSymbolSize + hotSpotY * tmpSymbolSize);
		
		return true;
	}
	
	@Override
	public void render(Canvas g2d, int penRGB, int penRGBOutline) {
		//角度旋转
		if (angle != 0f) {
			// The midpoint is divided in float, so an odd coordinate sum keeps its half pixel.
			g2d.rotate(-angle, (startX + endX) / 2.0f, (startY + endY) / 2.0f );
		}
		
		int color = penRGB;
        Paint paint = new Paint();

        paint.setStrokeWidth(lineWidth);                        //设置线宽
		// A locked element uses its own colour. Otherwise the renderer's pen colour is used.
		boolean colorLock = linePoint.isColorLock();
		if (!colorLock) {
			//使用渲染颜色可动态修改颜色
			color = penRGB;
			paint.setColor(color);                                  //设置颜色
		} else {
			//使用自身颜色锁定颜色
			color = linePoint.getColor();
			paint.setColor(color);                                  //设置颜色
		}
		paint.setStyle(Paint.Style.STROKE);                 //设置空心
		// A square cap extends both ends by half the stroke width.
		paint.setStrokeCap(Paint.Cap.SQUARE);          //线端头笔型
		g2d.drawLine(startX, startY, endX, endY, paint);

		// Undoing the rotation keeps the shared canvas unchanged for later drawing.
		if (angle != 0f) {
			//角度恢复
			g2d.rotate(angle, (startX + endX) / 2.0f, (startY + endY) / 2.0f);
		}
	}

}
