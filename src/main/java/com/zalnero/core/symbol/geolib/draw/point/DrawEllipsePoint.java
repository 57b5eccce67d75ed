/*
 * Draws an ellipse or circle point element onto an Android Canvas, filled, outlined, or both.
 * prepare converts the element's centre, semi-axes, rotation and line width into integer pixel
 * bounds offset by the scaled hot spot. It stores a radius when the bounds are square and an oval
 * rectangle otherwise. render draws whichever shape was stored, rotating the canvas about the
 * shape's centre first and undoing that afterward. The fill is drawn before the outline, so the
 * stroke sits on top.
 */
package com.zalnero.core.symbol.geolib.draw.point;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.zalnero.core.symbol.geolib.draw.AbstractDrawPoint;
import com.zalnero.core.symbol.geolib.enumtype.FillStyleType;
import com.zalnero.core.symbol.geolib.point.element.EllipsePoint;

/**
 * 椭圆形 
 * 
 *
 */
public class DrawEllipsePoint extends AbstractDrawPoint {
	private EllipsePoint ellipsePoint = null;             

	public DrawEllipsePoint(EllipsePoint ellipsepoint) {
		this.ellipsePoint = ellipsepoint;
	}
	
	/**
	 * DrawMultiPoint uses this constructor to pass the composite's shared hot spot and size.
	 */
	protected DrawEllipsePoint(EllipsePoint ellipsepoint, float hotSpotX, float hotSpotY, float symbolSize) {
		this.ellipsePoint = ellipsepoint;
        this.hotSpotX = hotSpotX;
        this.hotSpotY = hotSpotY;
        this.symbolSize = symbolSize;
    }

	//宽高相等时画圆,否则画椭圆
	private RectF rect = null;
	private float radius = 0.0f; 
	private float angle = 0.0f;         //角度
	private float rotateCX = 0.0f;  
	private float rotateCY = 0.0f;
	private float lineWidth = 1.0f;     //线宽
	
	@Override
	public boolean prepare(float tmpSymbolSize) {
		if (null == ellipsePoint) {
			return false;
		}
		
		//是否可见
		boolean visible = ellipsePoint.isVisible();
		if (!visible) {
			return false;
		}
		
		// The element's rotation and its own angle are both in radians and are summed before
		// conversion.
		angle = (float) Math.toDegrees(ellipsePoint.getRotation() + ellipsePoint.getAngle());
 
		float hotStopXScale = (hotSpotX) * tmpSymbolSize;
		float hotStopYScale = (hotSpotY) * tmpSymbolSize;
		float centerX = ellipsePoint.getCenterX();
		// Y is negated to flip the symbol's upward axis to the canvas's downward axis.
		float centerY = -ellipsePoint.getCenterY();
		float semiWidth = ellipsePoint.getSemiWidth();
		float semiHeight = ellipsePoint.getSemiHeight();
		lineWidth = ellipsePoint.getLineWidth() * tmpSymbolSize;
		// Only widths strictly between 0 and 1 are raised. A zero or negative width is kept, which
		// later suppresses the outline.
		if (lineWidth < 1 && lineWidth > 0){
			lineWidth = 1.0f;
		}
		// The result is truncated to whole pixels. For example, centre 0, semiWidth 0.5, size 10
		// and hot spot 0.5 give (0-0.5)*10 + 5 = 0.
		int upperLeftX = (int) (((centerX - semiWidth) * tmpSymbolSize) +  hotStopXScale);
		int upperLeftY = (int) (((centerY - semiHeight) * tmpSymbolSize) + hotStopYScale);
		int width = (int) (ellipsePoint.getSemiWidth() * 2 * tmpSymbolSize);
		int height = (int) (ellipsePoint.getSemiHeight() * 2 * tmpSymbolSize);

		// width/2 is integer division, so an odd width of 7 puts the pivot at upperLeftX + 3.
		rotateCX = upperLeftX + width / 2;
		rotateCY = upperLeftY + height / 2;
		// Sizes are compared after truncation, so slightly unequal semi-axes can still produce a
		// circle, whose radius is also halved by integer division.
		if (width == height) {
            radius = width / 2;
        } else {
        	// render treats a non-null rect as the oval case and otherwise draws a circle using
        	// rotateCX, rotateCY and radius.
        	rect = new RectF();
        	rect.set(upperLeftX, upperLeftY, upperLeftX + width, upperLeftY + height);
        }
		
		return true;
	}
	
	@Override
	public void render(Canvas g2d, int penRGB, int penRGBOutline) {
		//角度旋转
		if (angle != 0f) {
			g2d.rotate(-angle, rotateCX, rotateCY);
		}
		
        Paint paint = new Paint();
        int fillColor = penRGB;
		// Without a colour lock, both the fill and the edge use penRGB.
		int edgeColor = penRGB;
		boolean colorLock = ellipsePoint.isColorLock();
		if (!colorLock) {
			//使用渲染颜色可动态修改颜色
			fillColor = penRGB;
			edgeColor = penRGB;
		} else {
			//使用自身颜色锁定颜色
			fillColor = ellipsePoint.getFillColor();
			edgeColor = ellipsePoint.getEdgeColor();
		}

		//填充设置
		FillStyleType fillStyle = ellipsePoint.getFillStyle();
		// EMPTY skips the fill. SOLID paints a plain fill. Any other style takes its Paint from
		// the inherited fill helper before the colour and style are set.
		if (fillStyle != FillStyleType.EMPTY) {
			if(fillStyle == FillStyleType.SOLID){
				//实心填充 
				paint = new Paint();
				paint.setStyle(Paint.Style.FILL);
				paint.setColor(fillColor);
				if (null != rect) {
					g2d.drawOval(rect, paint);
				} else {
					g2d.drawCircle(rotateCX, rotateCY, radius, paint);
				}
			} else {  
				paint = fill(fillStyle, fillColor, 4);
				paint.setColor(fillColor);  
				paint.setStyle(Paint.Style.FILL);
				if (null != rect) {
					g2d.drawOval(rect, paint);
				} else {
					g2d.drawCircle(rotateCX, rotateCY, radius, paint);
				}
			}
		}


		//轮廓设置
		if (lineWidth > 0) {
			paint = new Paint();
			paint.setStrokeWidth(lineWidth);                  //设置线宽
			paint.setColor(edgeColor);                        //设置颜色
			paint.setStyle(Paint.Style.STROKE);              //设置空心
			if (null != rect) {
				g2d.drawOval(rect, paint);
			} else {
				g2d.drawCircle(rotateCX, rotateCY, radius, paint);
			}
		}
		
		if (angle != 0f) {
			//角度恢复
			g2d.rotate(angle, rotateCX, rotateCY);
		}
		
	}
	
	

}
