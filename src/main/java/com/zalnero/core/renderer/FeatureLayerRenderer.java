/*
 * Draws a vector feature layer: render() queries the layer's dataset with the layer's data filter
 * combined with an intersects test against the view envelope, and hands each feature with a
 * non-empty geometry to drawFeature. The SCALE property first selects the visible style renditions
 * through getVisibleRenditions and isRenditionVisible. For each feature, drawFeature uses the
 * feature's own rendition if it carries one. If it does not, an annotation feature uses its own
 * text rendition when the style defines no renditions. Otherwise each visible rendition is applied
 * in order, with rule renditions going to a RuleRenderer and label renditions to the label
 * renderer.
 */
package com.zalnero.core.renderer;

import com.zalnero.core.dataset.IFeature;
import com.zalnero.core.dataset.IFeatureCursor;
import com.zalnero.core.dataset.IFeatureDataSet;
import com.zalnero.core.dataset.IRenditionFeature;
import com.zalnero.core.dataset.filter.ComplexFilter;
import com.zalnero.core.dataset.filter.IFeatureFilter;
import com.zalnero.core.dataset.filter.SpatialFeatureFilter;
import com.zalnero.core.dataset.filter.SpatialRelationType;
import com.zalnero.core.dataset.impl.AnnotationFeature;
import com.zalnero.core.geom.GeoEnvelope;
import com.zalnero.core.geom.GeoGeometry;
import com.zalnero.core.geom.GeoGeometryFactory;
import com.zalnero.core.map.AbstractLayer;
import com.zalnero.core.map.FeatureLayer;
import com.zalnero.core.rendition.AbstractGeometryRendition;
import com.zalnero.core.rendition.AbstractRendition;
import com.zalnero.core.rendition.AbstractRuleRendition;
import com.zalnero.core.rendition.RenditionType;
import com.zalnero.core.rendition.Style;
import com.zalnero.core.rendition.TextRendition;
import com.zalnero.core.rendition.label.AbstractLabelRendition;
import com.zalnero.core.spatialreference.ICoordRefSystem;

import java.util.Map;

/**
 * 功能：要素图层渲染
 */
public class FeatureLayerRenderer extends AbstractLayerRenderer {
	/**
	 * When null, label renditions in the style are skipped, and RuleRenderers are created without
	 * a label renderer.
	 */
	private AbstractLabelRenderer labelRenderer;

	/**
	 * 功能：渲染要素图层
	 */
	public void render(AbstractLayer layer, RenderParam params, RenderEventListener[] renderListeners)
			throws com.zalnero.core.exception.RenderException {
		// Assumes a FeatureLayer; any other layer fails this cast before the query starts.
		FeatureLayer featureLayer = (FeatureLayer)layer;

		// 建立查询过滤器
		GeoEnvelope genv = params.getEnvelope();
		// The view envelope becomes a geometry so the spatial filter can test features against it.
		GeoGeometry geom = (new GeoGeometryFactory()).toGeometry(genv);// Envelope转Geometry

		ICoordRefSystem crs = params.getCoordsys();
		
		// 空间过滤器
		SpatialFeatureFilter spatialFeatureFilter = new SpatialFeatureFilter(geom,
				SpatialRelationType.SPATIAL_RELATION_INTERSECTS);
		spatialFeatureFilter.setCoordRef(crs);// 设置查询的坐标系
		spatialFeatureFilter.setPreciseSearch(false);
		//设置Filter所对应图层的有关渲染属性
		IFeatureFilter featureFilter = featureLayer.getDataFilter();
		// When the layer lists rendition property names, only those attributes are requested with
		// each feature; a null list leaves the result attributes unset.
		String[] renditionPropertiesName = featureLayer.getRenditionProperties();
		if (renditionPropertiesName!=null){
			spatialFeatureFilter.setResultAttributeNames(renditionPropertiesName);
		}
		// Combines the layer's own data filter with the envelope test into the single filter
		// passed to the query.
		ComplexFilter filter = new ComplexFilter(featureFilter, spatialFeatureFilter);

		IFeatureCursor cursor = null;
		Map<String, Object> objs = params.getProperties();
		Object scaleObj = objs.get("SCALE");
		// SCALE is used only if it is a Double; a missing or differently typed value keeps 10000,
		// which then decides rendition visibility.
		double scale = 10000;
		if (scaleObj != null && scaleObj instanceof Double) {
			scale = ((Double)scaleObj).doubleValue();
		}

		// 获取能够显示的渲染列表
		AbstractRendition[] visibleRenditions = getVisibleRenditions(scale, featureLayer);
		// getVisibleRenditions keeps the full length and fills the tail with nulls, so only a
		// style with no renditions stops here, unless the layer is an annotation layer, whose
		// features are then drawn each by its own text rendition.
		if((visibleRenditions==null||visibleRenditions.length==0)&&!featureLayer.getDataInfo().isAnnotation()){
			return;
		}
		// Any exception from the query or from drawing is wrapped in a RenderException coded
		// EngineRenderer0001, and the finally block closes the cursor on both paths.
		try {
			IFeatureDataSet dataset = featureLayer.getDataSet();
			cursor = dataset.query(filter);

			while (cursor.hasNext()) {
				IFeature feature = cursor.getNext();

				if (feature == null) {
					continue;
				}
				GeoGeometry g = feature.getGeometry();
				// Features without a usable geometry are skipped, because drawFeature reads the
				// geometry type to choose a renderer.
				if (g == null || g.isEmpty()) {
					continue;
				}

				drawFeature(feature, visibleRenditions, params, featureLayer);
			}

		} catch (Exception e) {
			throw new com.zalnero.core.exception.RenderException(FeatureLayerRenderer.class, "EngineRenderer0001", e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}

	private void drawFeature(IFeature feature, AbstractRendition[] renditions, RenderParam params, FeatureLayer featureLayer) {
		// 支持要素级渲染
		// 1. 根据要素决定要使用的渲染对象
		if (feature instanceof IRenditionFeature) {

			IRenditionFeature gFeature = (IRenditionFeature)feature;

			// A feature-level rendition overrides the layer's renditions entirely; a null one
			// falls through to the normal path.
			AbstractGeometryRendition rendition = gFeature.getRendition();

			if (rendition != null) {
				IFeatureRenderer renderer = getRenderDriver().getFeatureRenderer(rendition.getRenditionType());
				renderer.drawFeature(feature, rendition, params);
				return;
			}
		}

		// 渲染单个的Annotation要素
		if ((renditions == null || renditions.length == 0) && feature instanceof AnnotationFeature) {
			AnnotationFeature annotationFeature = (AnnotationFeature)feature;
			TextRendition rendition = annotationFeature.getRendition();
			IFeatureRenderer renderer = getRenderDriver().getFeatureRenderer(RenditionType.RENDITION_TYPE_TEXT);
			Map<String, Object> objs = params.getProperties();
			// When properties are present but SYMBOLSCALE is not, it becomes the layer's scale
			// denominator divided by SCALE, for example 50000 / 10000 = 5.0, and is added to
			// params before the text renderer runs.
			if (objs != null && objs.size() != 0) {
				Object obj = objs.get("SYMBOLSCALE");
				if (obj == null) {
					double symbolScale = featureLayer.getDataInfo().getScaleDenominator();
					Object scale = objs.get("SCALE");
					params.addProperty("SYMBOLSCALE", (symbolScale / ((Double)scale).doubleValue()));
				}
			}
			renderer.drawFeature(annotationFeature, rendition, params);
			return;
		}

		// 2. 根据要素的空间类型和rendition选择实际要使用的渲染对象进行渲染工作
		if (renditions == null || renditions.length == 0) {
			return;
		}

		// Renditions are applied in style order and independently, so one feature can be drawn
		// several times; the null tail slots are skipped.
		for (AbstractRendition rendition : renditions) {
			if (rendition == null) {
				continue;
			}

			if (rendition instanceof AbstractGeometryRendition) {
				RenditionType rType = rendition.getRenditionType();

				IFeatureRenderer renderer = null;
				GeoGeometry geometry = feature.getGeometry();
				String gType = geometry.getGeometryType();
				// The rendition type must suit the geometry type, compared case-insensitively; on
				// a mismatch, such as a line rendition on a Polygon, renderer stays null and this
				// rendition is skipped without error.
				switch (rType.getIndex()) {
					// 点
					case RenditionType.RENDITION_TYPE_POINT_INDEX : {
						if ("Point".equalsIgnoreCase(gType)) {
							renderer = getRenderDriver().getFeatureRenderer(rType);
						} else if ("MultiPoint".equalsIgnoreCase(gType)) {
							renderer = getRenderDriver().getFeatureRenderer(rType);
						}
						break;
					}

					// 线
					case RenditionType.RENDITION_TYPE_LINE_INDEX : {
						if ("LineString".equalsIgnoreCase(gType)) {
							renderer = getRenderDriver().getFeatureRenderer(rType);
						} else if ("MultiLineString".equalsIgnoreCase(gType)) {
							renderer = getRenderDriver().getFeatureRenderer(rType);
						}
						break;
					}

					// 面
					case RenditionType.RENDITION_TYPE_POLYGON_INDEX : {
						if ("Polygon".equalsIgnoreCase(gType)) {
							renderer = getRenderDriver().getFeatureRenderer(rType);
						} else if ("MultiPolygon".equalsIgnoreCase(gType)) {
							renderer = getRenderDriver().getFeatureRenderer(rType);
						}
						break;
					}

					// 文字
					case RenditionType.RENDITION_TYPE_TEXT_INDEX : {

						// Text renditions accept point and polygon geometries but not LineString
						// or MultiLineString.
						if ("Point".equalsIgnoreCase(gType)) {
							renderer = getRenderDriver().getFeatureRenderer(rType);
						} else if ("MultiPoint".equalsIgnoreCase(gType)) {
							renderer = getRenderDriver().getFeatureRenderer(rType);
						} else if ("Polygon".equalsIgnoreCase(gType)) {
							renderer = getRenderDriver().getFeatureRenderer(rType);
						} else if ("MultiPolygon".equalsIgnoreCase(gType)) {
							renderer = getRenderDriver().getFeatureRenderer(rType);
						}
						break;
					}
				}
				if (renderer != null) {
					renderer.drawFeature(feature, rendition, params);
				}
			} else if (rendition instanceof AbstractRuleRendition) {
				// A new RuleRenderer is built for each rule rendition and each feature, sharing
				// this renderer's driver.
				RuleRenderer ruleRenderer = new RuleRenderer(super.getRenderDriver());
				if (labelRenderer != null) {
					ruleRenderer.setLabelRenderer(labelRenderer);
				}
				ruleRenderer.drawFeature(feature, rendition, params);
			} else if (rendition instanceof AbstractLabelRendition) {
				if (labelRenderer != null) {
					labelRenderer.drawFeature(feature, rendition, params);
				}
			}
		}
	}


	public AbstractLabelRenderer getLabelRenderer() {
		return labelRenderer;
	}

	public void setLabelRenderer(AbstractLabelRenderer labelRenderer) {
		this.labelRenderer = labelRenderer;
	}

	/**
	 * Returns null when the style has no renditions; otherwise it returns an array of the same
	 * length with the visible renditions packed at the front in style order, so [A, B, C] with B
	 * hidden gives [A, C, null].
	 */
	private AbstractRendition[] getVisibleRenditions(double scale, FeatureLayer layer) {
		// 1.style中没有定义rendition的,返回null
		Style style = layer.getStyle();
		AbstractRendition[] renditions = style.getRenditions();
		if (renditions == null||renditions.length==0) {
			return null;
		}

		AbstractRendition[] visibleRenditions = new AbstractRendition[renditions.length];
		int count = 0;
		// 2.过滤掉不可见的rendition
		// (1)先从图层中取得最大最小比例尺,以做后面渲染的rendition最大最小比例尺的参考
		double maxLayerScale = layer.getMaxScaleDenominator();
		double minLayerScale = layer.getMinScaleDenominator();

		for (AbstractRendition rendition:renditions) {
			if (rendition == null) {
				continue;
			}
			double maxScale = rendition.getMaxScaleDenominator();
			double minScale = rendition.getMinScaleDenominator();
			boolean isRenditionVisible = isRenditionVisible(scale, maxLayerScale, minLayerScale, maxScale, minScale);
			if (isRenditionVisible) {
				visibleRenditions[count++] = rendition;
			}
		}
		return visibleRenditions;
	}

	/**
	 * Turns a scale limit into a rounded integer where 0 means no limit. A negative rendition
	 * value defers to the layer value, and anything below 0.001 becomes 0. Other values round half
	 * up, so 24999.6 gives 25000.
	 */
	private int getRenditionScale(double layerScale, double renditionScale) {
		int scale = 0;
		/**
		 * <li>如果<code>renditionScale&lt;0</code>,表示rendition的比例尺没有
		 * 定义,就取图层的比例尺来参与显示 <li>如果0&lt;=<code>renditionScale&lt;0.001</code>
		 * ,表示是一个非法的比例尺,不参与控制 <li>如果<code>renditionScale&gt;=0.001</code>
		 * ,与查看比例尺进行比较,参与显示控制
		 */
		if (renditionScale < 0) {
			if (layerScale < 0.001) {
				scale = 0;
			} else {
				scale = (int)(layerScale + 0.5);
			}
		} else {
			if (renditionScale < 0.001) {
				scale = 0;
			} else {
				scale = (int)(renditionScale + 0.5);
			}
		}
		return scale;
	}

	/**
	 * A rendition is visible unless a positive minimum is above the scale or a positive maximum is
	 * below it; both bounds are inclusive, so with min 5000 and max 50000, scale 50000 shows and
	 * 50001 does not.
	 */
	private boolean isRenditionVisible(double scale, double maxLayerScale, double minLayerScale, double maxScale,
			double minScale) {
		// 3.比较当前比例尺是否在rendition最大最小比例尺范围内
		int min = getRenditionScale(minLayerScale, minScale);
		int max = getRenditionScale(maxLayerScale, maxScale);
		// 标记当前rendition是否可见,默认是可见,
		// 如果其最大、最小渲染比例尺任一不满足条件,则设置为不可见
		boolean isVisible = true;
		if (min > 0) {
			if (scale < min) {
				isVisible = false;
			}
		}
		if (max > 0) {
			if (scale > max) {
				isVisible = false;
			}
		}
		return isVisible;
	}

}
