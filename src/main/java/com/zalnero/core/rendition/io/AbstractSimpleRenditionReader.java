/*
 * Empty base type grouping readers of single, non-rule renditions.
 */
package com.zalnero.core.rendition.io;

public abstract class AbstractSimpleRenditionReader extends GeoRenditionReader {

}
