package com.zalnero.core.renderer.canvas;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;

import com.zalnero.core.dataset.AttributeValue;
import com.zalnero.core.dataset.IFeature;
import com.zalnero.core.geom.GeoEnvelope;
import com.zalnero.core.geom.GeoGeometry;
import com.zalnero.core.geom.GeoLineString;
import com.zalnero.core.geom.GeoPolygon;
import com.zalnero.core.renderer.AbstractLabelRenderer;
import com.zalnero.core.exception.RenderException;
import com.zalnero.core.renderer.LabelObject;
import com.zalnero.core.renderer.RenderParam;
import com.zalnero.core.rendition.AbstractRendition;
import com.zalnero.core.rendition.PolygonRendition;
import com.zalnero.core.rendition.TextRendition;
import com.zalnero.core.rendition.label.AbstractLabelPlacement;
import com.zalnero.core.rendition.label.BackGroundRendition;
import com.zalnero.core.rendition.label.LineLabelDirectionType;
import com.zalnero.core.rendition.label.LineLabelPlacement;
import com.zalnero.core.rendition.label.LineLabelStartPositionType;
import com.zalnero.core.rendition.label.PointLabelPlacement;
import com.zalnero.core.rendition.label.PointLabelPlacementType;
import com.zalnero.core.rendition.label.PolygonLabelPlacement;
import com.zalnero.core.rendition.label.PolygonLabelPlacementType;
import com.zalnero.core.rendition.label.ShapeType;
import com.zalnero.core.rendition.label.SimpleLabelRendition;
import com.zalnero.core.util.ModelMapping;
import com.zalnero.core.util.UnitConverter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Label renderer handed out by CanvasRenderDriver. drawFeature collects one LabelObject per
 * feature (the text of the rendition's property field); render draws them all, group by group in
 * label index order, with the rendition's TextRendition at the place its placement gives: beside a
 * point, at the start, middle or end of a line, at the centre or an interior point of a polygon.
 */
public class CanvasLabelRenderer extends AbstractLabelRenderer {

	/**
	 * Boxes of the labels drawn so far; used only when the map sets a minimum label interval.
	 */
	private List<RectF> drawnBoxes = new ArrayList<RectF>();

	@Override
	public void render() throws RenderException {
		if (labelContents == null || param == null) {
			return;
		}
		Canvas g2d = (Canvas) param.getDevice();
		ModelMapping mapping = param.getModelMapping();
		for (ArrayList<LabelObject> list : labelContents) {
			if (list == null) {
				continue;
			}
			for (LabelObject label : list) {
				drawLabel(g2d, mapping, label);
			}
		}
	}

	/**
	 * Features without the field, or with an empty value, get no label.
	 */
	@Override
	public void drawFeature(IFeature feature, AbstractRendition abstractRendition, RenderParam param) throws RenderException {
		if (!(abstractRendition instanceof SimpleLabelRendition)) {
			return;
		}
		SimpleLabelRendition rendition = (SimpleLabelRendition) abstractRendition;
		AttributeValue value = feature.getAttributeValue(rendition.getPropertyName());
		if (value == null || value.isNull()) {
			return;
		}
		String text = value.getString();
		if (text == null || text.length() == 0) {
			return;
		}
		addLabel(new LabelObject(text, rendition, feature.getGeometry()), rendition.getLabelIndex());
	}

	private void drawLabel(Canvas g2d, ModelMapping mapping, LabelObject label) {
		SimpleLabelRendition rendition = label.getRendition();
		TextRendition textRendition = rendition.getTextRendition();
		GeoGeometry geometry = label.getGeometry();
		if (textRendition == null || geometry == null || geometry.isEmpty()) {
			return;
		}
		Paint paint = createPaint(textRendition);
		String text = label.getText();
		float width = paint.measureText(text);
		Paint.FontMetrics metrics = paint.getFontMetrics();
		float height = metrics.descent - metrics.ascent;
		int dpi = param.getDPI();
		AbstractLabelPlacement placement = rendition.getPlacement();
		String gType = geometry.getGeometryType();

		if ("Point".equalsIgnoreCase(gType) || "MultiPoint".equalsIgnoreCase(gType)) {
			double[][] coords = geometry.getCoordinates();
			for (double[] c : coords) {
				float[] p = mapping.forward(c[0], c[1]);
				drawPointLabel(g2d, paint, text, p[0], p[1], width, height, rendition, placement, dpi);
			}
		} else if ("LineString".equalsIgnoreCase(gType) || "MultiLineString".equalsIgnoreCase(gType)) {
			GeoGeometry part = largestPart(geometry, true);
			drawLineLabel(g2d, paint, text, mapping, part.getCoordinates(), width, height, rendition, placement);
		} else if ("Polygon".equalsIgnoreCase(gType) || "MultiPolygon".equalsIgnoreCase(gType)) {
			// 标注在最大一块面的外接矩形中心，或其内部点
			GeoGeometry part = largestPart(geometry, false);
			GeoEnvelope env = part.getEnvelopeInternal();
			double x = (env.getMinX() + env.getMaxX()) / 2.0;
			double y = (env.getMinY() + env.getMaxY()) / 2.0;
			if (placement instanceof PolygonLabelPlacement
					&& ((PolygonLabelPlacement) placement).getPlacementType() == PolygonLabelPlacementType.PLACEMENT_INTERIOR
					&& part instanceof GeoPolygon) {
				x = interiorX((GeoPolygon) part, y, x);
			}
			float[] p = mapping.forward(x, y);
			float angle = (float) (rendition.getRotation() + textRendition.getRotation());
			drawText(g2d, paint, text, p[0] - width / 2, p[1] - height / 2, width, height, angle, p[0], p[1], rendition);
		}
	}

	/**
	 * Tries the placement's positions in order (top right when it gives none) and draws at the
	 * first one that keeps the map's label interval; the offsets are millimetres, y upwards.
	 */
	private void drawPointLabel(Canvas g2d, Paint paint, String text, float x, float y, float width, float height,
			SimpleLabelRendition rendition, AbstractLabelPlacement placement, int dpi) {
		PointLabelPlacementType[] types = null;
		if (placement instanceof PointLabelPlacement) {
			PointLabelPlacement pointPlacement = (PointLabelPlacement) placement;
			x += UnitConverter.mmToPixel(pointPlacement.getOffsetX(), dpi);
			y -= UnitConverter.mmToPixel(pointPlacement.getOffsetY(), dpi);
			types = pointPlacement.getPlacementType();
		}
		if (types == null || types.length == 0) {
			types = new PointLabelPlacementType[] { PointLabelPlacementType.PLACEMENT_TOP_RIGHT };
		}
		float angle = (float) (rendition.getRotation() + rendition.getTextRendition().getRotation());
		for (PointLabelPlacementType type : types) {
			float left = x;
			float top = y;
			switch (type) {
				case PLACEMENT_BOTTOM_LEFT:
				case PLACEMENT_LEFT:
				case PLACEMENT_TOP_LEFT:
					left = x - width;
					break;
				case PLACEMENT_BOTTOM:
				case PLACEMENT_CENTER:
				case PLACEMENT_TOP:
					left = x - width / 2;
					break;
				default:
					break;
			}
			switch (type) {
				case PLACEMENT_LEFT:
				case PLACEMENT_CENTER:
				case PLACEMENT_RIGHT:
					top = y - height / 2;
					break;
				case PLACEMENT_TOP_LEFT:
				case PLACEMENT_TOP:
				case PLACEMENT_TOP_RIGHT:
					top = y - height;
					break;
				default:
					break;
			}
			if (drawText(g2d, paint, text, left, top, width, height, angle, x, y, rendition)) {
				return;
			}
		}
	}

	/**
	 * Places the label at the start, the end or (by default) the middle of the line's length;
	 * directions along the line turn the text with the segment there (kept upright) and put it
	 * above, on or below the line.
	 */
	private void drawLineLabel(Canvas g2d, Paint paint, String text, ModelMapping mapping, double[][] coords,
			float width, float height, SimpleLabelRendition rendition, AbstractLabelPlacement placement) {
		int n = coords.length;
		float[] xs = new float[n];
		float[] ys = new float[n];
		double length = 0;
		for (int i = 0; i < n; i++) {
			float[] p = mapping.forward(coords[i][0], coords[i][1]);
			xs[i] = p[0];
			ys[i] = p[1];
			if (i > 0) {
				length += Math.hypot(xs[i] - xs[i - 1], ys[i] - ys[i - 1]);
			}
		}
		LineLabelDirectionType direction = null;
		LineLabelStartPositionType start = null;
		if (placement instanceof LineLabelPlacement) {
			direction = ((LineLabelPlacement) placement).getDirectionType();
			start = ((LineLabelPlacement) placement).getStartPositionType();
		}
		// 标注在线上的位置（0起点，1终点），文字相应地从该点开始、居中或结束
		double along = start == LineLabelStartPositionType.START ? 0 : start == LineLabelStartPositionType.END ? 1 : 0.5;
		double remaining = length * along;
		float x = xs[0], y = ys[0];
		double angle = 0;
		for (int i = 1; i < n; i++) {
			double seg = Math.hypot(xs[i] - xs[i - 1], ys[i] - ys[i - 1]);
			if (seg >= remaining || i == n - 1) {
				double t = seg == 0 ? 0 : Math.min(1.0, remaining / seg);
				x = (float) (xs[i - 1] + (xs[i] - xs[i - 1]) * t);
				y = (float) (ys[i - 1] + (ys[i] - ys[i - 1]) * t);
				angle = Math.toDegrees(Math.atan2(ys[i] - ys[i - 1], xs[i] - xs[i - 1]));
				break;
			}
			remaining -= seg;
		}
		float top = y - height / 2;
		float textAngle = (float) (rendition.getRotation() + rendition.getTextRendition().getRotation());
		if (direction == LineLabelDirectionType.DIRECTION_ALONG_ABOVELINE
				|| direction == LineLabelDirectionType.DIRECTION_ALONG_INLINELINE
				|| direction == LineLabelDirectionType.DIRECTION_ALONG_BELOWLINE) {
			// 保持文字朝上
			if (angle > 90) {
				angle -= 180;
			} else if (angle < -90) {
				angle += 180;
			}
			textAngle = (float) angle;
			if (direction == LineLabelDirectionType.DIRECTION_ALONG_ABOVELINE) {
				top = y - height;
			} else if (direction == LineLabelDirectionType.DIRECTION_ALONG_BELOWLINE) {
				top = y;
			}
		}
		drawText(g2d, paint, text, (float) (x - width * along), top, width, height, textAngle, x, y, rendition);
	}

	/**
	 * The middle of the widest stretch inside the polygon along the horizontal line at y (its
	 * holes left out); fallback when the line meets no edge.
	 */
	private double interiorX(GeoPolygon polygon, double y, double fallback) {
		List<Double> xs = new ArrayList<Double>();
		int holes = polygon.getNumInteriorRing();
		for (int r = -1; r < holes; r++) {
			GeoLineString ring = r < 0 ? polygon.getExteriorRing() : polygon.getInteriorRingN(r);
			double[][] c = ring.getCoordinates();
			for (int i = 1; i < c.length; i++) {
				double y0 = c[i - 1][1], y1 = c[i][1];
				// 半开区间，顶点只计一次
				if ((y0 <= y && y < y1) || (y1 <= y && y < y0)) {
					xs.add(c[i - 1][0] + (y - y0) * (c[i][0] - c[i - 1][0]) / (y1 - y0));
				}
			}
		}
		Collections.sort(xs);
		double best = -1;
		double x = fallback;
		for (int i = 0; i + 1 < xs.size(); i += 2) {
			double w = xs.get(i + 1) - xs.get(i);
			if (w > best) {
				best = w;
				x = (xs.get(i) + xs.get(i + 1)) / 2;
			}
		}
		return x;
	}

	/**
	 * Draws the text box with its top left at (left, top), turned by angle degrees about (px, py)
	 * as CanvasTextRenderer turns its text: background, shadow, then the text. Returns false, drawing nothing, when the
	 * box comes closer to a label already drawn than the map's minimum label interval.
	 */
	private boolean drawText(Canvas g2d, Paint paint, String text, float left, float top, float width,
			float height, float angle, float px, float py, SimpleLabelRendition rendition) {
		RectF box = new RectF(left, top, left + width, top + height);
		if (mapLabelInterval > 0) {
			float gap = UnitConverter.mmToPixel(mapLabelInterval, param.getDPI());
			RectF test = new RectF(box.left - gap, box.top - gap, box.right + gap, box.bottom + gap);
			for (RectF drawn : drawnBoxes) {
				if (RectF.intersects(test, drawn)) {
					return false;
				}
			}
			drawnBoxes.add(box);
		}
		TextRendition textRendition = rendition.getTextRendition();
		int dpi = param.getDPI();
		float baseline = top - paint.getFontMetrics().ascent;
		g2d.save();
		if (angle != 0) {
			g2d.rotate(angle, px, py);
		}
		BackGroundRendition bg = rendition.getBackGroundRendition();
		if (bg != null && bg.getRendition() != null) {
			PolygonRendition bgRendition = bg.getRendition();
			Paint bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
			bgPaint.setStyle(Paint.Style.FILL);
			bgPaint.setColor(bgRendition.getFillColor());
			if (bg.getShapeType() == ShapeType.OVAL) {
				g2d.drawOval(box, bgPaint);
			} else if (bg.getShapeType() == ShapeType.ROUNDRECT) {
				g2d.drawRoundRect(box, height / 4, height / 4, bgPaint);
			} else {
				g2d.drawRect(box, bgPaint);
			}
		}
		if (!textRendition.isBgTransparent()) {
			Paint bgPaint = new Paint();
			bgPaint.setStyle(Paint.Style.FILL);
			bgPaint.setColor(textRendition.getBgColor());
			g2d.drawRect(box, bgPaint);
		}
		if (textRendition.isShadow()) {
			int color = paint.getColor();
			paint.setColor(textRendition.getShadowColor());
			g2d.drawText(text, left + UnitConverter.mmToPixel(textRendition.getShadowOffsetX(), dpi),
					baseline - UnitConverter.mmToPixel(textRendition.getShadowOffsetY(), dpi), paint);
			paint.setColor(color);
		}
		g2d.drawText(text, left, baseline, paint);
		g2d.restore();
		return true;
	}

	/**
	 * The text size is the smaller of the TextRendition's width and height in millimetres, as
	 * CanvasTextRenderer sizes it, times the layer's symbol scale.
	 */
	private Paint createPaint(TextRendition textRendition) {
		int dpi = param.getDPI();
		double size = UnitConverter.mmToPixel(Math.min(textRendition.getWidth(), textRendition.getHeight()), dpi);
		size = size <= 0 ? 1 : size;
		Map<String, Object> objs = param.getProperties();
		if (objs != null) {
			Object symbolScale = objs.get("SYMBOLSCALE");
			if (symbolScale instanceof Double) {
				size *= ((Double) symbolScale).doubleValue();
			}
		}
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setTypeface(Typeface.create(textRendition.getFontName(), textRendition.isBold() ? Typeface.BOLD : Typeface.NORMAL));
		paint.setTextSize((float) size);
		paint.setColor(textRendition.getColor());
		paint.setUnderlineText(textRendition.isUnderLine());
		paint.setStrikeThruText(textRendition.isStrikeOutLine());
		if (textRendition.isHollow()) {
			paint.setStyle(Paint.Style.STROKE);
		}
		return paint;
	}

	/**
	 * The longest line or the largest polygon of a multi geometry; the geometry itself otherwise.
	 */
	private GeoGeometry largestPart(GeoGeometry geometry, boolean byLength) {
		int num = geometry.getNumGeometries();
		GeoGeometry best = geometry.getGeometryN(0);
		for (int i = 1; i < num; i++) {
			GeoGeometry g = geometry.getGeometryN(i);
			if (byLength ? g.getLength() > best.getLength() : g.getArea() > best.getArea()) {
				best = g;
			}
		}
		return best;
	}

}
