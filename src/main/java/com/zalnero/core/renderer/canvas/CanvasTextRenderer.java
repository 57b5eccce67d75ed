/*
 * Draws annotation text onto an Android Canvas at one or more screen points. drawFeature maps a
 * feature's geometry through the model mapping and labels each point with the feature's text.
 * drawShape labels an already mapped shape with empty text, and both hand every point to
 * drawAnnotation. drawAnnotation sizes the font from the rendition's millimetre width and height,
 * an optional SYMBOLSCALE property and the device DPI. It then aligns and offsets the text box,
 * rotates the canvas about the anchor if needed, and paints shadow, background and text in that
 * order before undoing the rotation.
 */
package com.zalnero.core.renderer.canvas;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;

import com.zalnero.core.dataset.IFeature;
import com.zalnero.core.dataset.impl.AnnotationFeature;
import com.zalnero.core.exception.RenderException;
import com.zalnero.core.renderer.IFeatureRenderer;
import com.zalnero.core.renderer.IShapeRenderer;
import com.zalnero.core.renderer.RenderParam;
import com.zalnero.core.renderer.RenderShape;
import com.zalnero.core.rendition.AbstractRendition;
import com.zalnero.core.rendition.HorizonAlignType;
import com.zalnero.core.rendition.TextRendition;
import com.zalnero.core.rendition.VerticalAlignType;
import com.zalnero.core.util.ModelMapping;
import com.zalnero.core.util.UnitConverter;

import java.util.Map;

/**
 * Canvas文本渲染类
 * 
 */
public class CanvasTextRenderer implements IFeatureRenderer, IShapeRenderer {

    @Override
    public void drawFeature(IFeature feature, AbstractRendition baseRendition,
            RenderParam params) throws RenderException {
        // The casts require a TextRendition and an AnnotationFeature; any other type fails with
        // ClassCastException before anything is drawn.
        TextRendition rendition = (TextRendition) baseRendition;
        AnnotationFeature annotation = (AnnotationFeature) feature;
        String text = annotation.getText();

        ModelMapping mapping = params.getModelMapping();
        RenderShape gShape = mapping.forwardGeometry(feature.getGeometry());
        // The render device must be an Android Canvas, and the mapped shape's coordinates are used
        // directly as canvas positions.
        Canvas g2d = (Canvas) params.getDevice();

        byte type = gShape.getType();
        // Only single-point and multipoint shapes are labelled; any other shape type draws
        // nothing.
        if (type == RenderShape.SHAPE_TYPE_SINGLEPOINT) { // 单点
            float x = gShape.getX();
            float y = gShape.getY();
            drawAnnotation(g2d, rendition, text, x, y, params);
        } else if (type == RenderShape.SHAPE_TYPE_MULTIPOINT) { // 多点
            float[] x = gShape.getXPoints();
            float[] y = gShape.getYPoints();
            if (x == null || y == null) {
                return;
            }
            // Using the shorter array keeps indexes in bounds, e.g. three x values and two y
            // values give two labels.
            int len = Math.min(x.length, y.length);
            for (int i = 0; i < len; i++) {
                drawAnnotation(g2d, rendition, text, x[i], y[i], params);
            }
        }
    }

    @Override
    public void drawShape(RenderShape gShape, AbstractRendition baseRendition,
            RenderParam params) throws RenderException {
        TextRendition rendition = (TextRendition) baseRendition;
        // A bare shape carries no text, so the annotation is laid out around an empty string.
        String text = "";
        Canvas g2d = (Canvas) params.getDevice();

        byte type = gShape.getType();
        if (type == RenderShape.SHAPE_TYPE_SINGLEPOINT) { // 单点
            float x = gShape.getX();
            float y = gShape.getY();
            drawAnnotation(g2d, rendition, text, x, y, params);
        } else if (type == RenderShape.SHAPE_TYPE_MULTIPOINT) { // 多点
            float[] x = gShape.getXPoints();
            float[] y = gShape.getYPoints();
            if (x == null || y == null) {
                return;
            }
            int len = Math.min(x.length, y.length);
            for (int i = 0; i < len; i++) {
                drawAnnotation(g2d, rendition, text, x[i], y[i], params);
            }
        }
    }

    /**
     * 渲染标注
     */
    public void drawAnnotation(Canvas g2d, TextRendition rendition,
            String text, float coordx, float coordy, RenderParam params) {
        int dpi = params.getDPI();

        // 显示标注大小
        double size = UnitConverter.mmToPixel(rendition.getWidth(), dpi);
        // A non-positive target size is raised to 1 pixel so the scale below stays positive.
        size = 0 >= size ? 1 : size;
        // 符号比例
        Map<String, Object> objs = params.getProperties();
        if (objs != null && objs.size() != 0) {
            // The SYMBOLSCALE property must hold a Double; it multiplies the target size, e.g. 40
            // px with 1.5 gives 60 px.
            Object symbolScale = objs.get("SYMBOLSCALE");
            if (symbolScale != null) {
                size *= ((Double) symbolScale).doubleValue();
            }
        }

        // 缩放比例=标注大小/文本框最大边长
        int width = mmToPixel(rendition.getWidth(), dpi);
        int height = mmToPixel(rendition.getHeight(), dpi);
        // The longer side of the rendition's box is the one scaled to the target size.
        int actualSize = width > height ? width : height;

        // Example: a 40 x 20 px box and a 60 px target give textScale 1.5, so width becomes 60 and
        // height 30.
        double textScale = size / actualSize;
        // The compound assignment truncates back to int, and a result of 0 is raised to 1 so the
        // paint never gets a zero text size.
        width *= textScale;
        width = width == 0 ? 1 : width;
        height *= textScale;
        height = height == 0 ? 1 : height;
        int len = text.length();
        // 设置字体类型
        Paint fontPaint = new Paint();
        // The scaled height becomes the paint's text size.
        setFont(fontPaint, rendition, height);
        // 获取字体信息
        Rect rect = new Rect();
        // The bounds depend on the typeface and size set by setFont, so that call must come first.
        fontPaint.getTextBounds(text, 0, len, rect);
        // 设置字体颜色
        int color = rendition.getColor();
        fontPaint.setColor(color);

        // 获取垂直间隔水平间隔
        int horizontalSpacing = mmToPixel(rendition.getHorizontalSpacing(), dpi);
        int verticalSpacing = mmToPixel(rendition.getVerticalSpacing(), dpi);
        // Box width is the measured text width plus one spacing between each pair of characters,
        // e.g. 5 characters with 2 px spacing add 8 px; box height is the scaled height plus the
        // vertical spacing.
        int xL = rect.width() + horizontalSpacing * (len - 1);
        int yL = height + verticalSpacing;

        // 获取文本框的偏移量
        int ofX = mmToPixel(rendition.getOffsetX() * textScale, dpi);
        int ofY = mmToPixel(rendition.getOffsetY() * textScale, dpi);

        // The anchor is truncated to int, aligned horizontally against the box width, then moved
        // right by ofX.
        int x = horizonAlign(rendition.getHorizonAlign(), (int) coordx, xL)
                + ofX;
        // Subtracting ofY moves the text up on the canvas, whose y axis grows downward.
        int y = verticalAlign(rendition.getVerticalAlign(), (int) coordy, yL)
                - ofY;
        float rolation = (float) rendition.getRotation();

        // 设置旋转角度
        if (0 != rolation) {
            // Rotation is about the original anchor, not the aligned position, so the whole label
            // with its shadow and background turns about that point.
            g2d.rotate(rolation, coordx, coordy);
        }

        // 绘制标注符号背景(文字阴影)
        if (rendition.isShadow()) {
            int shadowOffsetX = mmToPixel(rendition.getShadowOffsetX(), dpi);
            int shadowOffsetY = mmToPixel(rendition.getShadowOffsetY(), dpi);

            int sX = x + shadowOffsetX;
            // As with the text offset, a positive shadow Y offset moves the shadow upward.
            int sY = y - shadowOffsetY;

            int shadowColor = rendition.getShadowColor();

            // With an opaque background the shadow is a box in the shadow colour; with a
            // transparent one it is the text redrawn at the shifted spot with the same paint as
            // the main text.
            if (!rendition.isBgTransparent()) {
                drawBGColor(g2d, shadowColor, sX, sY, xL, yL);
            } else {
                drawText(text, fontPaint, rendition.isHollow(), sX, sY, g2d,
                        width, horizontalSpacing);
            }
        }

        // 绘制标注符号背景(文本框背景)
        if (!rendition.isBgTransparent()) {
            // The background is painted after the shadow and before the text, so the text ends up
            // on top.
            drawBGColor(g2d, rendition.getBgColor(), x, y, xL, yL);
        }
        drawText(text, fontPaint, rendition.isHollow(), x, y, g2d, width,
                horizontalSpacing);

        // 恢复旋转角度
        if (rolation != 0) {
            // Reverses the earlier rotation about the same pivot so later drawing on the shared
            // canvas is not turned.
            g2d.rotate(-rolation, coordx, coordy);
        }
    }

    /**
     * 水平对齐方式
     */
    private int horizonAlign(HorizonAlignType horizonAlign, int x, int length) {
        // Returns the box's left edge. Centre moves left by half the length (x 100, length 41
        // gives 80), and right moves left by the full length; left alignment, other values and
        // null keep x.
        int actualX = 0;
        if (horizonAlign != null) {
            switch (horizonAlign) {
            case HORIZON_ALIGN_CENTER:
                actualX = x - length / 2;
                break;
            case HORIZON_ALIGN_RIGHT:
                actualX = x - length;
                break;
            default:
                actualX = x;
            }
        } else {
            actualX = x;
        }
        return actualX;

    }

    /**
     * 垂直对齐方式
     */
    public int verticalAlign(VerticalAlignType verticalAlign, int y, int height) {
        // Returns the text baseline for Canvas.drawText. Centre line moves down by half the height
        // (y 100, height 31 gives 115) and top line by the full height, so the anchor sits at the
        // box's middle or top; other values and null keep y as the baseline.
        int actualY = 0;
        if (verticalAlign != null) {
            switch (verticalAlign) {
            case VERTICAL_ALIGN_CENTERLINE:
                actualY = y + (height >> 1);
                break;
            case VERTICAL_ALIGN_TOPLINE:
                actualY = y + height;
                break;
            default:
                actualY = y;
            }
        } else {
            actualY = y;
        }
        return actualY;

    }

    /**
     * 设置字体及字号，样式为粗体或常规
     */
    private void setFont(Paint paint, TextRendition rendition, int height) {
        String fontName = rendition.getFontName();
        boolean isBold = rendition.isBold();
        int boldStyle = isBold ? 1 : 0;
        // Style 1 is Typeface.BOLD and 0 is Typeface.NORMAL; the font name is passed to
        // Typeface.create as given.
        Typeface type = Typeface.create(fontName, boldStyle);

        paint.setTypeface(type);
        // The text size in pixels is the scaled box height.
        paint.setTextSize(height);
    }

    /**
     * 文字绘制
     */
    public void drawText(String text, Paint fontPaint, boolean isHollow, int x,
            int y, Canvas g2d, int width, int spacing) {
        // Draws the whole string in one call with its baseline at y.
        g2d.drawText(text, x, y, fontPaint);
    }

    /**
     * The filled rectangle starts at (x, y) and extends right by width and up by height.
     */
    private void drawBGColor(Canvas g2d, int bgColor, int x, int y, int width,
            int height) {
        Paint paint = new Paint();
        paint.setColor(bgColor);
        paint.setStyle(Paint.Style.FILL);

        // The box rests on the baseline, so it covers text drawn at the same x and y.
        Rect r = new Rect(x, y - height, x + width, y);
        g2d.drawRect(r, paint);
    }

    private int mmToPixel(double size, int dpi) {
        int s = UnitConverter.mmToPixel(size, dpi);
        // Conversions that come out at zero or below are clamped to 0, so negative spacing or
        // offsets add nothing.
        return s <= 0 ? 0 : s;
    }

}
