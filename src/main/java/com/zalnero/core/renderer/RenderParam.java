/*
 * Holds the output settings for one render: pixel size, envelope, coordinate system, drawing
 * device, dpi, and a free-form property map the engine and layer renderers use to pass per-layer
 * values. Setting the device wraps an Android Canvas in a GraphicCanvas scaled to pixels per
 * millimetre at the current dpi, then applies any configured rendering hints. Setting the dpi
 * rescales a device that is already wrapped. The ModelMapping is built from envelope, width and
 * height on first request and then kept.
 */
package com.zalnero.core.renderer;

import android.graphics.Canvas;

import com.zalnero.core.config.ModelConfig;
import com.zalnero.core.geom.GeoEnvelope;
import com.zalnero.core.spatialreference.ICoordRefSystem;
import com.zalnero.core.symbol.geolib.draw.GraphicCanvas;
import com.zalnero.core.util.ModelMapping;
import com.zalnero.core.util.UnitConverter;

import java.util.HashMap;
import java.util.Map;

/**
 * 渲染参数类，用于设置渲染输出的画布/坐标系/时间等信息。
 *
 */
public class RenderParam {

    private int width;
    private int height;
    private ICoordRefSystem coordsys;
    private GeoEnvelope envelope;
    private int timeout;
    private int bgColor;
    private long time;
    private boolean useRecent;
    private Object device;
    /**
     * Stays -1 until setDPI runs, and the device scale uses whatever value is current at that
     * moment.
     */
    private int dpi = -1;
    private Map<String, Object> map;
    private ModelMapping mapping;
    /**
     * Loaded once from model configuration, and stays null if the lookup or cast throws, in which
     * case no rendering hints are applied.
     */
    private static IRenderingHintConfig renderHint = null;

    static {
        try {
            Object obj = ModelConfig.getInstance().getObject("/JMap-Model-Config/ExtendConfig/RenderingHintConfig");
            renderHint = (IRenderingHintConfig) obj;
        } catch (Exception e) {
        }
    }

    public RenderParam() {
    }

    public Map<String, Object> getProperties() {
        return map;
    }

    public void setProperties(Map<String, Object> map) {
        this.map = map;
    }

    /**
     * The map is created on first use. A null value is stored as an entry rather than removing the
     * key, and get returns null in both cases.
     */
    public void addProperty(String key, Object value) {
        if (this.map == null) {
            this.map = new HashMap<String, Object>();
        }
        this.map.put(key, value);
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public ICoordRefSystem getCoordsys() {
        return coordsys;
    }

    public void setCoordsys(ICoordRefSystem coordsys) {
        this.coordsys = coordsys;
    }

    public GeoEnvelope getEnvelope() {
        return envelope;
    }

    public void setEnvelope(GeoEnvelope envelope) {
        this.envelope = envelope;
    }

    public int getTimeout() {
        return timeout;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public int getBgColor() {
        return bgColor;
    }

    public void setBgColor(int bgColor) {
        this.bgColor = bgColor;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public boolean isUseRecent() {
        return useRecent;
    }

    public void setUseRecent(boolean useRecent) {
        this.useRecent = useRecent;
    }

    public Object getDevice() {
        return device;
    }

    public void setDevice(Object device) {
        this.device = device;
        // getDevice then returns the GraphicCanvas wrapper, not the Canvas passed in. The wrapper
        // is scaled with the current dpi, so before setDPI runs the -1 default is used until
        // setDPI rescales it.
        if (device instanceof Canvas) {
            this.device = new GraphicCanvas((Canvas) device);
            ((GraphicCanvas) this.device).setScale(UnitConverter.mmToPixel(1.0, this.dpi));
        }
        // Hints go to the stored device whether it was wrapped or not.
        if (renderHint != null) {
            renderHint.setRenderingHint(this.device);
        }
    }

    public int getDPI() {
        return dpi;
    }

    public void setDPI(int dpi) {
        this.dpi = dpi;
        // Only a wrapped device is rescaled, and any other device object is left as it is.
        if (this.device instanceof GraphicCanvas) {
            ((GraphicCanvas) this.device).setScale(UnitConverter.mmToPixel(1.0, dpi));
        }
    }

    public ModelMapping getModelMapping() {
        // Built once and cached. Later changes to envelope, width or height do not rebuild it,
        // since nothing clears mapping.
        if (mapping == null) {
            mapping = RenderHelper.getModelMapping(this);
        }
        return mapping;
    }
}
