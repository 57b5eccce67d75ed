/*
 * Static helpers that build a ModelMapping from render params, turn degrees into radians and shift
 * screen coordinates by pixel offsets.
 */
package com.zalnero.core.renderer;

import com.zalnero.core.geom.GeoEnvelope;
import com.zalnero.core.util.ModelMapping;

public final class RenderHelper {

    protected static ModelMapping getModelMapping(RenderParam params) {
        GeoEnvelope extent = params.getEnvelope();
        int width = params.getWidth();
        int height = params.getHeight();
        return new ModelMapping(extent, width, height);
    }

    /**
     * For example, 90 degrees gives PI/2, about 1.5708.
     */
    public final static double angleToRadian(double angle) {
        return (angle * Math.PI) / 180.0;
    }

    /**
     * Adds offsetX to x and subtracts offsetY from y, then truncates toward zero. For example, x
     * 10.7 with offset 2.5 gives 13, and y 20.0 with offset 3.0 gives 17. Each point gets a new
     * two-element array.
     */
    public final static int[][] coordsTransform(ModelMapping.CoordinateArray array, double offsetX, double offsetY) {
        if (array == null) {
            return null;
        }
        int size = array.size();
        int[][] c = new int[size][];
        for (int i = 0; i < size; i++) {
            int[] d = new int[2];
            d[0] = (int) (array.x[i] + offsetX);
            d[1] = (int) (array.y[i] - offsetY);
            c[i] = d;
        }
        return c;
    }

    /**
     * Truncates the offset first, then shifts every element in place, so an offset of 2.9 adds 2.
     */
    public final static void coordsTransform(double offset, int[] coords) {
        if (coords == null) {
            return;
        }
        int size = coords.length;
        for (int i = 0; i < size; i++) {
            coords[i] += (int) offset;
        }
    }
}
