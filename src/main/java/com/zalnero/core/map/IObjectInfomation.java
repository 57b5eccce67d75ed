package com.zalnero.core.map;

/**
 * Implemented by GeoMap and AbstractLayer; AbstractLayer returns an empty title and description by
 * default.
 */
public interface IObjectInfomation {
    /**
     * Get name
     * @return name
     */
    public abstract String getName();

    /**
     * Get title
     * @return title
     */
    public abstract String getTitle();

    /**
     * Get version
     * @return version
     */
    public abstract String getVersion();

    /**
     * Get description
     * @return description
     */
    public abstract String getDescription();
}
