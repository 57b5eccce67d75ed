/*
 * Base for point symbol renderers. render accepts only an Android Canvas and turns the requested
 * size into a scale against symbolSize. It lets the subclass prepare once for that scale, then
 * moves the canvas origin onto each point and calls the subclass's Canvas render to draw the
 * symbol around that origin. fill builds a Paint for a fill style and draws hatching through a
 * repeating bitmap tile.
 */
package com.zalnero.core.symbol.geolib.draw;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;

import com.zalnero.core.exception.RenderException;
import com.zalnero.core.renderer.RenderShape;
import com.zalnero.core.symbol.ISymbolRenderer;
import com.zalnero.core.symbol.geolib.enumtype.FillStyleType;

public abstract class AbstractDrawPoint implements ISymbolRenderer 
{
	/**
	 * X轴偏移
	 */
	protected float hotSpotX = 0.0f;
	
	/**
	 * Y轴偏移
	 */
	protected float hotSpotY = 0.0f;
	
	/**
	 * 点符号大小
	 */
	protected float symbolSize = 0.0f;
	
	/**
	 * 每一毫米为3.78像素
	 */
	protected static final float aPixelsPerMillimeter = 3.78f;
		
	/**
	 * 点要素绘制
	 * @param gc 画布
	 * @param size 符号大小（单位为毫米）
	 * @param shape 点要素形状
	 * @param color 符号颜色
	 * @param edgeColorValue 边缘颜色
	 */
	@Override
	public void render(Object gc, float size, RenderShape shape, int color, int edgeColorValue) throws RenderException
	{
		Canvas canvas = null;
        if (gc != null && gc instanceof Canvas) {
            canvas = (Canvas)gc;
        }
        if (canvas == null) {
            return;
        }      
		// 计算缩放比例
		if(size != 0.0f)
		{
			// The result is the scale passed to prepare, so size 10 with symbolSize 5 gives 2;
			// symbolSize must be non-zero here.
			size /= symbolSize;
		}
		else
		{	
			// A size of 0 selects the default scale of 3.78 pixels per millimetre.
			size = aPixelsPerMillimeter;
		}
		// 预处理渲染参数
		boolean b = prepare(size);
		if(!b)
		{
			// When prepare reports failure, nothing is drawn.
			return;
		}
		
		//获取图形类型
		byte type = shape.getType();
		if(type == RenderShape.SHAPE_TYPE_SINGLEPOINT) // 单点
		{
			float x = shape.getX();
			float y = shape.getY();
			// Translating to the point and back lets the subclass draw around the origin and
			// leaves the canvas as it was for the next point or for the caller.
			canvas.translate(x, y);			
			this.render(canvas, color, edgeColorValue);
			canvas.translate(-x, -y);
		}
		else if(type == RenderShape.SHAPE_TYPE_MULTIPOINT) // 多点
		{
			float[] xPoints = shape.getXPoints();
			float[] yPoints = shape.getYPoints();
			if(xPoints != null && yPoints != null)
			{
				// Mismatched arrays draw only the shorter length, so 3 x values and 2 y values
				// give 2 symbols.
				int pointNum = Math.min(xPoints.length, yPoints.length);
				for(int i = 0; i < pointNum; i++){
					canvas.translate(xPoints[i], yPoints[i]);
					this.render(canvas, color, edgeColorValue);
					canvas.translate(-xPoints[i], -yPoints[i]);
				}
			}
		}
		else
		{
			// Any other shape type draws nothing.
			return;
		}		
	}
	
	/**
	 * 预处理渲染参数(根据不同符号，子类实现)
	 * @param aPixelsPerUnit 单位比
	 * @return boolean 是否成功
	 */
	public abstract boolean prepare(float aPixelsPerUnit);
	
	/**
	 * 渲染点符号到指定画布上。
	 * 注意：当渲染一个点符号到画布时，其中心点为窗口原点
	 * @param gc 绘图画布
	 * @param color 渲染颜色
	 * @param edgeColorValue 边缘颜色值
	 */
	public abstract void render(Canvas gc, 
			                       int color, 
			                       int edgeColorValue);
	

     public static Paint fill(FillStyleType fillStyle, int fillColor, double interval) {		
		int cell = (int) interval; //每个格子的大小
		// An interval of 1.5 truncates to 1 and is raised to 3, the smallest cell.
		if(cell <3){
			cell = 3;
		}
		
		int color = fillColor; //线条颜色
		
		Paint paint = new Paint();	
		paint.setColor(color);		
		
		if (fillStyle == FillStyleType.EMPTY) {
			paint.setStyle(Paint.Style.STROKE);
			return paint;
		} else if (fillStyle == FillStyleType.SOLID) {//实心
			 paint.setStyle(Paint.Style.FILL);
			return paint;
		} else if (fillStyle == null) {
			return paint;
		}
		else{
			Bitmap bitmap = Bitmap.createBitmap(cell, cell, Bitmap.Config.ARGB_8888);
			Canvas textureCanvas = new Canvas(bitmap);
			
			Paint pen = new Paint();	
			pen.setColor(color);
		
		//横线
		if (fillStyle ==FillStyleType.LINE) {	
			// Strokes end at cell-1, the last pixel index, so a cell of 4 gives a line from x 0 to
			// x 3 at y 2.
			textureCanvas.drawLine(0, cell/2, cell-1 , cell/2, pen);
		//竖线	
		} else if (fillStyle == FillStyleType.VERLINE) {
			textureCanvas.drawLine(cell/2, 0, cell/2, cell-1, pen);
		//   /	
		} else if (fillStyle == FillStyleType.SLASH) {
			textureCanvas.drawLine(0, 0, cell-1, cell-1, pen);
		//   \	
		} else if (fillStyle == FillStyleType.BKSLASH) {
			textureCanvas.drawLine(cell-1, 0, 0, cell-1, pen);
		//+	
		}else if (fillStyle == FillStyleType.HATCH) {
			textureCanvas.drawLine(0, cell/2, cell-1 , cell/2, pen);
			textureCanvas.drawLine(cell/2, 0, cell/2, cell-1, pen);
		//x		 
		} else if (fillStyle == FillStyleType.XHATCH) {
			textureCanvas.drawLine(0, 0, cell-1, cell-1, pen);
			textureCanvas.drawLine(0, cell-1, cell-1, 0, pen);
		}
		 
		BitmapShader mShader = new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
		// No style is set here, so the patterned Paint keeps Paint's default style.
		paint.setShader(mShader); //设置提供像素颜色的对象	    	
	    
		return paint;
		}
	}

}
