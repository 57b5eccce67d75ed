/*
 * Renders map layers and single features onto the target a RenderParam describes, using the
 * renderers a RenderDriver supplies. Layer rendering works out one scale denominator from the
 * pixel size and envelope, and skips layers outside their scale range. It gets a renderer per data
 * layer and passes per-layer values to it through the shared params property map, recursing into
 * multi-layers. The label renderer receives the params before any layer draws and outputs its
 * labels only after every layer is done, so params must be set before render is called.
 */
package com.zalnero.core.renderer;

import com.zalnero.core.dataset.IFeature;
import com.zalnero.core.dataset.IRenditionFeature;
import com.zalnero.core.exception.RenderException;
import com.zalnero.core.geom.GeoEnvelope;
import com.zalnero.core.map.AbstractDataLayer;
import com.zalnero.core.map.AbstractLayer;
import com.zalnero.core.map.AbstractMutiLayer;
import com.zalnero.core.map.ReorderLayer;
import com.zalnero.core.rendition.AbstractGeometryRendition;
import com.zalnero.core.util.AngularUnit;
import com.zalnero.core.util.LinearUnit;
import com.zalnero.core.util.UnitConverter;

import java.util.List;

/**
 * 渲染引擎，完成向图层的渲染工作。
 *
 */
public class RenderEngine {

    /**
     * Shared with every layer renderer. Its property map carries ReorderOrder, SYMBOLSCALE and
     * SCALE from layer to layer, so a value one layer leaves is seen by the next unless it is
     * overwritten.
     */
    private RenderParam params;
    /**
     * Checked for null before notifying, and null elements are skipped when end is sent.
     */
    private RenderEventListener[] renderListeners;
    private RenderDriver driver;

    /**
     * 构造渲染引擎实例
     *
     * @param params 渲染参数，参见 <code>RenderParams</code>
     * @param driver 渲染器驱动，参见 <code>RenderDriver</code>
     */
    public RenderEngine(RenderParam params,
            RenderDriver driver) {

        this.setParams(params);
        this.setDriver(driver);
    }

    /**
     * 渲染图层
     *
     * @param layers 要渲染的图层
     */
    public void render(AbstractLayer... layers) throws RenderException {

        // With no params the method returns before the driver is even asked for a label renderer.
        RenderParam params = this.params;
        if (params == null) {
            return;
        }
        //设置标注引擎的坐标和参数
        AbstractLabelRenderer labelRenderer = this.getDriver().getLabelRenderer();
        if (labelRenderer != null) {
            labelRenderer.setParam(this.params);
        }

        // Layers draw first, and labels handed to the label renderer in the meantime are output
        // only after the last layer.
        this.renderLayer(layers, labelRenderer);

        if (labelRenderer != null) {
            labelRenderer.render();
        }
    }

    /**
     * 渲染对象，对象必须包含feature
     *
     * @param feature 渲染的对象
     * @param rendition 其他渲染方式
     */
    public void render(IFeature feature, AbstractGeometryRendition rendition) throws RenderException {

        if (feature == null) {
            return;
        }
        // A feature that carries its own rendition is drawn with that rendition, and the rendition
        // argument is ignored even when it is non-null.
        if (feature instanceof IRenditionFeature) {
            IRenditionFeature gFeature = (IRenditionFeature) feature;
            this.render(gFeature);
            return;
        } else if (rendition == null) {
            return;
        } else {
            // The driver must return a renderer for this rendition type, because the next line
            // calls it without a null check.
            IFeatureRenderer renderer = this.getDriver().getFeatureRenderer(rendition.getRenditionType());
            renderer.drawFeature(feature, rendition, this.params);
        }
    }

    /**
     * 渲染Shape对象
     *
     * @param shape 渲染的Shape对象
     * @param rendition 其他渲染方式
     */
    public void render(RenderShape shape, AbstractGeometryRendition rendition) throws RenderException {

        if (shape == null) {
            return;
        }
        if (rendition == null) {
            return;
        } else {
            IFeatureRenderer renderer = this.getDriver().getFeatureRenderer(rendition.getRenditionType());
            // Renderers that cannot draw shapes are passed over without notice, so the shape is
            // then not drawn.
            if(renderer instanceof IShapeRenderer){
                ((IShapeRenderer)renderer).drawShape(shape, rendition, this.params);
            }
        }
    }

    /**
     * 渲染pcy::Feature对象，Feature必须包含feature
     *
     * @param feature 渲染的pcy::Feature对象
     */
    public void render(IRenditionFeature feature) {
        if (feature == null) {
            return;
        }
        IRenditionFeature gFeature = feature;
        AbstractGeometryRendition fRendition = gFeature.getRendition();
        // A feature without a rendition is skipped.
        if (fRendition != null) {
            IFeatureRenderer renderer = this.getDriver().getFeatureRenderer(fRendition.getRenditionType());
            renderer.drawFeature(feature, fRendition, params);
        }
    }

    /**
     * Holding the engine lock keeps concurrent calls from interleaving their writes to the shared
     * params map, and the recursive calls below re-enter the same lock.
     */
    private synchronized void renderLayer(AbstractLayer[] layers, AbstractLabelRenderer labelRenderer) {
        if (layers == null) {
            return;
        }
        // The scale is computed once per call and reused for every layer in this array, including
        // those on the reorder path.
        int pixWidth = this.params.getWidth();
        int pixHeight = this.params.getHeight();
        // Only the larger pixel side counts, so a 1000x800 view uses 1000 pixels.
        int pixSize = pixWidth > pixHeight ? pixWidth : pixHeight;
        double picSize = UnitConverter.pixelToMM(pixSize);
        GeoEnvelope env = this.params.getEnvelope();
        double x = env.getMaxX() - env.getMinX();
        double y = env.getMaxY() - env.getMinY();
        double actualDegree = x > y ? x : y;
        LinearUnit line = LinearUnit.MILLIMETER;
        AngularUnit angular = AngularUnit.DEGREE;
        double actualSize = line.convert(actualDegree, angular);
        // The scale is a denominator: the larger envelope span, read as degrees and converted to
        // millimetres, divided by the larger pixel side in millimetres. For example, a 10x4
        // envelope uses its 10-degree span.
        double scale = actualSize / picSize;

        for (AbstractLayer layer : layers) {
            // Only data layers and multi-layers are handled, and any other layer kind is ignored.
            if (layer instanceof AbstractDataLayer) { //数据图层
                //判断当前比率尺是否在图层的显示比率尺范围之内
                boolean isOK = this.scaleCtrl(scale, layer);
                if (!isOK) {
                    continue;
                }
                AbstractDataLayer dataLayer = (AbstractDataLayer) layer;
                // A renderer is fetched per layer, so the driver and label renderer are set on it
                // before each use, and layer types with no registered renderer are skipped.
                AbstractLayerRenderer layerRenderer = LayerRendererFactory.getLayerRenderer(dataLayer.getLayerType());
                if (layerRenderer == null) {
                    continue;
                }
                layerRenderer.setRenderDriver(this.getDriver());
                if (layerRenderer instanceof FeatureLayerRenderer) {
                    ((FeatureLayerRenderer) layerRenderer).setLabelRenderer(labelRenderer);
                }
                // Clears any symbol index the reorder path left behind, so plain data layers
                // render without one.
                this.params.addProperty("ReorderOrder", null);
                // 判断图层参考比率尺
                float referScaleDenominator = dataLayer.getReferScaleDenominator();
                // With a reference scale, symbols are sized by referScale / scale, for example
                // 50000 / 100000 = 0.5. SCALE is not written on this branch, so it keeps whatever
                // an earlier layer stored.
                if (referScaleDenominator > 0) {
                    double symbolScale = referScaleDenominator / scale;
                    this.params.addProperty("SYMBOLSCALE", symbolScale);
                } else {
                    // A SYMBOLSCALE set by an earlier layer is cleared so it does not apply to
                    // this layer.
                    this.params.addProperty("SYMBOLSCALE", null);
                    // Only layers without a reference scale publish the current scale.
                    this.params.addProperty("SCALE", scale);
                }

                layerRenderer.render(dataLayer, this.params, this.renderListeners);
            } else if (layer instanceof AbstractMutiLayer) {
                AbstractMutiLayer mutiLayer = (AbstractMutiLayer) layer;
                // 判断复合图层 是否需要 重排序
                boolean isEnableReorder = mutiLayer.isEnableReorder();
                if (isEnableReorder) {
                    this.renderLayer(mutiLayer, scale, labelRenderer);
                } else {
                    List<AbstractLayer> subLayers = mutiLayer.getSubLayers();
                    int size = subLayers.size();
                    AbstractLayer[] mutiLayers = new AbstractLayer[size];
                    mutiLayers = subLayers.toArray(mutiLayers);
                    // The recursive call ends with its own end notifications, so listeners hear
                    // end once for each nesting level as well as once for the outer call.
                    this.renderLayer(mutiLayers, labelRenderer);
                }
            }
        }
        //渲染完成消息
        if (this.renderListeners != null) {
            int size = renderListeners.length;
            for (int i = 0; i < size; i++) {
                if (renderListeners[i] != null) {
                    renderListeners[i].end(null);
                }
            }
        }
    }

    /**
     * For each reorder entry, draws the first visible sublayer whose layer index matches, tagging
     * it with that entry's symbol index, so a sublayer named by two entries is drawn twice.
     * Sublayers here are not recursed into and are cast straight to data layers, so every visible
     * sublayer must be an AbstractDataLayer. This method sends no end notification.
     */
    private void renderLayer(AbstractMutiLayer mutiLayer, double scale, AbstractLabelRenderer labelRenderer) {
        List<ReorderLayer> reorderLayers = mutiLayer.getReorderLayers();
        List<AbstractLayer> subLayers = mutiLayer.getSubLayers();
        for (ReorderLayer reorderLayer : reorderLayers) {
            for (AbstractLayer abstractLayer : subLayers) {// 判断当前比率尺是否在图层的显示比率尺范围之内
                // The scale check runs before the index match, so a hidden layer is skipped even
                // when it is the one the entry names.
                boolean isOK = this.scaleCtrl(scale, abstractLayer);
                if (!isOK) {
                    continue;
                }
                AbstractDataLayer dataLayer = (AbstractDataLayer) abstractLayer;
                if (dataLayer.getLayerIndex() == reorderLayer.getLayerIndex()) {
                    AbstractLayerRenderer layerRenderer = LayerRendererFactory.getLayerRenderer(dataLayer.getLayerType());
                    if (layerRenderer == null) {
                        continue;
                    }
                    layerRenderer.setRenderDriver(this.getDriver());
                    if (layerRenderer instanceof FeatureLayerRenderer) {
                        ((FeatureLayerRenderer) layerRenderer).setLabelRenderer(labelRenderer);
                    }
                    // Stores this entry's symbol index under ReorderOrder for the layer renderer
                    // to read. The main loop resets it to null before the next plain data layer.
                    this.params.addProperty("ReorderOrder", reorderLayer.getSymbolIndex());
                    // 判断图层参考比率尺
                    float referScaleDenominator = dataLayer.getReferScaleDenominator();
                    // This path never sets SCALE; a layer without a reference scale sees the SCALE
                    // earlier layers left in the map, and its SYMBOLSCALE is cleared.
                    if (referScaleDenominator > 0) {
                        double symbolScale = referScaleDenominator / scale;
                        this.params.addProperty("SYMBOLSCALE", symbolScale);
                    } else {
                        this.params.addProperty("SYMBOLSCALE", null);
                    }
                    layerRenderer.render(dataLayer, this.params, this.renderListeners);
                    // Stops at the first match, so each reorder entry draws at most one layer.
                    break;
                }
            }
        }
    }

    /**
     * 中断渲染操作
     *
     */
    public void interrupt() throws RenderException {
        throw new UnsupportedOperationException();
    }

    /**
     * 返回渲染参数，作为<code>render()</code>时的第一个参数，参见<code>RenderParams</code>
     *
     * @return 渲染参数
     */
    public RenderParam getParams() {
        return this.params;
    }

    /**
     * <code>getParams()</code>
     *
     * @param params 渲染参数
     */
    public void setParams(RenderParam params) {
        this.params = params;
    }

    public RenderEventListener[] getRenderListeners() {
        return this.renderListeners;
    }

    public void setRenderListeners(RenderEventListener[] renderListeners) {
        this.renderListeners = renderListeners;
    }

    public RenderDriver getDriver() {
        return driver;
    }

    public void setDriver(RenderDriver driver) {
        this.driver = driver;
    }

    /**
     * 判断是图层是否需要显示
     *
     * @param scale 当前比率尺
     * @param layer 图层
     * @return boolean boolean
     */
    private boolean scaleCtrl(double scale, AbstractLayer layer) {
        // A bound of 0 means no limit on that side, and a scale equal to a bound still shows the
        // layer. For example, scale 200000 with max 100000 hides the layer, scale 20000 with min
        // 50000 hides it, and both bounds 0 always show it.
        double maxScale = layer.getMaxScaleDenominator();
        double minScale = layer.getMinScaleDenominator();
        boolean isOK = true;
        if (maxScale != 0 && scale > maxScale) {
            isOK = false;
        }
        if (minScale != 0 && scale < minScale) {
            isOK = false;
        }
        return isOK;
    }
}
