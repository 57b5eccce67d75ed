/*
 * Holds a constant version string that getVersion returns unchanged.
 */
package com.zalnero.core.util.index.rtree;

abstract class RTreeVersion 
{
    private static final String VERSION = "1.0.0";

    static String getVersion() {
        return VERSION;
    }
}
