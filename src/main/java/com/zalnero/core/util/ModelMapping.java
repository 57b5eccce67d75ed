package com.zalnero.core.util;

import com.zalnero.core.dataset.GeometryType;
import com.zalnero.core.geom.GeoEnvelope;
import com.zalnero.core.geom.GeoGeometry;
import com.zalnero.core.geom.GeoLineString;
import com.zalnero.core.geom.GeoMultiLineString;
import com.zalnero.core.geom.GeoMultiPoint;
import com.zalnero.core.geom.GeoMultiPolygon;
import com.zalnero.core.geom.GeoPoint;
import com.zalnero.core.geom.GeoPolygon;
import com.zalnero.core.renderer.RenderShape;

import java.util.ArrayList;
import java.util.List;

/**
 * <code>ModelMapping</code> is a utility class for converting rendering model
 * coordinates to device rendering screen coordinate system. The model
 * coordinate system is defined by <code>GeoEnvelope</code>.
 *
 * @see GeoEnvelope
 */
public class ModelMapping {
    private GeoEnvelope viewExtent;
    private int deviceWidth;
    private double scale;
    private double inverseScale;
    private double deltaX;
    private double deltaY;
    private int deviceHeight;

    /**
     * Construct a ModelMapping.
     *
     * @param extent model rectangle which will be mapped to the whole screen.
     * @param width  the screen width.
     * @param height the screen height.
     */
    public ModelMapping(GeoEnvelope extent, int width, int height) {
        // Created here so setViewExtent can fill it in place. The field is never reassigned
        // afterwards.
        viewExtent = new GeoEnvelope();
        deviceWidth = 0;
        scale = 0.0;
        inverseScale = 0.0;
        deltaX = 0.0;
        deltaY = 0.0;
        deviceHeight = 0;
        // The device size must be set before setViewExtent, because calculate reads it.
        deviceWidth = width;
        deviceHeight = height;
        setViewExtent(extent);
    }

    /**
     * Get the view extent.
     * @return the view extent.
     */
    public GeoEnvelope getViewExtent() {
        // Returns the internal envelope itself. Changing it does not rerun calculate, so scale and
        // offsets keep their old values until setViewExtent or setDevice is called.
        return viewExtent;
    }

    /**
     * Set the view extent.
     * @param extent
     */
    public void setViewExtent(GeoEnvelope extent) {
        viewExtent.init(extent);
        calculate();
    }

    /**
     * Get the screen width.
     * @return the screen width.
     */
    public int getDeviceWidth() {
        return deviceWidth;
    }

    /**
     * Get the screen height.
     * @return the screen height.
     */
    public int getDeviceHeight() {
        return deviceHeight;
    }

    /**
     * Set the device
     * @param width the device width.
     * @param height the device height
     */
    public void setDevice(int width, int height) {
        deviceWidth = width;
        deviceHeight = height;
        calculate();
    }

    /**
     * Derives one uniform scale and the offsets, so the whole extent fits the device with its
     * aspect ratio kept and is centred. Example: extent x 0..100, y 0..50 on a 200x200 device
     * gives scalex 2, scaley 4, scale 2, deltaX 0, deltaY 150. Model y 0 then lands at row 150 and
     * y 50 at row 50.
     */
    private void calculate() {
        double realWidth = viewExtent.getWidth();
        double realHeight = viewExtent.getHeight();
        // An int divided by a double. A zero-width extent gives Infinity here (NaN if the device
        // width is also 0), so the other axis decides the scale.
        double scalex = deviceWidth / realWidth;
        double scaley = deviceHeight / realHeight;
        // Taking the smaller scale keeps the whole extent visible. The spare room on the other
        // axis is split evenly by the offsets.
        if (scalex > scaley)
            scale = scaley;
        else
            scale = scalex;
        // A zero scale, from a zero device size, makes this Infinity.
        inverseScale = 1.0 / scale;
        // Maps the extent centre (minX+maxX)/2 to deviceWidth/2.
        deltaX = (deviceWidth - scale
                * (viewExtent.getMaxX() + viewExtent.getMinX())) / 2.0;
        // Screen y grows downward, so model y is later subtracted from deltaY. The plus sign here
        // maps the extent centre to deviceHeight/2.
        deltaY = (deviceHeight + scale
                * (viewExtent.getMaxY() + viewExtent.getMinY())) / 2.0;
    }

    /**
     * Get X-axis resolution.
     * @return X-axis resolution.
     */
    public double getResolutionX() {
        // Units per pixel over the full device width, independent of the uniform scale. With the
        // example in calculate this is 0.5 on x and 0.25 on y, while inverseScale is 0.5.
        double minX = viewExtent.getMinX();
        double maxX = viewExtent.getMaxX();
        double dx = Math.abs(maxX - minX);
        return dx / deviceWidth;
    }

    /**
     * Get Y-axis resolution.
     * @return Y-axis resolution.
     */
    public double getResolutionY() {
        double minY = viewExtent.getMinY();
        double maxY = viewExtent.getMaxY();
        double dy = Math.abs(maxY - minY);
        return dy / deviceHeight;
    }

    /**
     * Map a point in model coordinate system into a point in device screen
     * coordinate system.
     * @param x x-coordinate in model coordinate system.
     * @param y y-coordinate in model coordinate system.
     * @return  a point in device screen coordinate system.
     */
    public float[] forward(float x, float y) {
        float coord[] = new float[2];
        // Widening to double before multiplying keeps float inputs from losing precision in the
        // product.
        coord[0] = (float) ((double) x * scale + deltaX);
        coord[1] = (float) (deltaY - (double) y * scale);
        return coord;
    }

    /**
     * Map a point in model coordinate system into a point in device screen
     * coordinate system.
     * @param x x-coordinate in model coordinate system.
     * @param y y-coordinate in model coordinate system.
     * @return  a point in device screen coordinate system.
     */
    public float[] forward(double x, double y) {
        float coord[] = new float[2];
        coord[0] = (float) (x * scale + deltaX);
        coord[1] = (float) (deltaY - y * scale);
        return coord;
    }

    /**
     * Map a point in device screen coordinate system into a point in model
     * coordinate system.
     * @param x x-coordinate in device screen coordinate system.
     * @param y y-coordinate in device screen coordinate system.
     * @return  a point in model coordinate system.
     */
    public double[] inverse(int x, int y) {
        double coord[] = new double[2];
        // Undoes forward: model x = (screen x - deltaX) / scale, model y = (deltaY - screen y) /
        // scale.
        coord[0] = ((double) x - deltaX) * inverseScale;
        coord[1] = (deltaY - (double) y) * inverseScale;
        return coord;
    }

    /**
     * Map points in model coordinate system into points in device screen
     * coordinate system.
     * @param x x-coordinate array in model coordinate system.
     * @param y y-coordinate array in model coordinate system.
     * @return  points in device screen coordinate system.
     */
    public int[] forward(float x[], float y[]) {
        int coord[] = null;
        int num = 0;
        int index = -1;
        // Only the shorter array's length is used, and extra entries in the longer one are
        // ignored. The result is interleaved as x0, y0, x1, y1, and so on.
        num = Math.min(x.length, y.length);
        coord = new int[2 * num];
        for (int i = 0; i < num; i++) {
            // The int cast truncates toward zero rather than rounding, so -0.5 and 0.5 both become
            // 0.
            coord[++index] = (int) ((double) x[i] * scale + deltaX);
            coord[++index] = (int) (deltaY - (double) y[i] * scale);
        }

        return coord;
    }

    /**
     * Map points in device screen coordinate system into points in model
     * coordinate system.
     * @param x x-coordinate array in device screen coordinate system.
     * @param y y-coordinate array  in device screen coordinate system.
     * @return  points in model coordinate system.
     */
    public double[] inverse(int x[], int y[]) {
        double coord[] = null;
        int num = 0;
        int index = -1;
        // Same pairing and length rule as the array forward.
        num = Math.min(x.length, y.length);
        coord = new double[2 * num];
        for (int i = 0; i < num; i++) {
            coord[++index] = ((double) x[i] - deltaX) * inverseScale;
            coord[++index] = (deltaY - (double) y[i]) * inverseScale;
        }
        return coord;
    }

    /**
     * Map a size in model coordinate system into a size in device screen
     * coordinate system.
     * @param size the map size in model coordinate system.
     * @return the map size in device screen coordinate system.
     */
    public int sizeForward(float size) {
        // Truncated like the array forward. Gives the same result as getScreenSize.
        int newsize = (int) ((double) size * scale);
        return newsize;
    }

    /**
     * Map a size in device screen coordinate system into a size in rendering
     * model coordinate system.
     * @param size the size in device screen coordinate system.
     * @return the size in rendering model coordinate system.
     */
    public double sizeInverse(int size) {
        double newsize = (double) size / scale;
        return newsize;
    }

    /**
     * The exterior ring comes first, then holes in index order. A polygon without holes uses the
     * single-array RenderShape form.
     */
    private RenderShape toShape(GeoPolygon p) {
        GeoLineString ls = p.getExteriorRing();
        int num = ls.getNumPoints();
        float x[] = new float[num];
        float y[] = new float[num];
        // The arrays are sized by getNumPoints but filled for every row of getCoordinates, so the
        // two counts must agree.
        forwardCoordinates(ls.getCoordinates(), x, y);
        int holenum = p.getNumInteriorRing();
        if (holenum == 0) {
            return new RenderShape(x, y, GeometryType.POLYGON);
        }
        List<float[]> xPointsList = new ArrayList<>();
        List<float[]> yPointsList = new ArrayList<>();
        xPointsList.add(x);
        yPointsList.add(y);
        for (int j = 0; j < holenum; j++) {
            ls = p.getInteriorRingN(j);
            num = ls.getNumPoints();
            x = new float[num];
            y = new float[num];
            forwardCoordinates(ls.getCoordinates(), x, y);
            xPointsList.add(x);
            yPointsList.add(y);
        }

        return new RenderShape(xPointsList, yPointsList, GeometryType.POLYGON);
    }

    /**
     * x and y must hold at least modelCoordinates.length entries. Each row holds x at index 0 and
     * y at index 1.
     */
    private void forwardCoordinates(double modelCoordinates[][], float x[],
                                    float y[]) {
        int num = modelCoordinates.length;
        for (int i = 0; i < num; i++) {
            x[i] = forwardX(modelCoordinates[i][0]);
            y[i] = forwardY(modelCoordinates[i][1]);
        }
    }

    /**
     * Rings of all member polygons go into one flat list, each exterior followed by its holes.
     * Null and non-polygon members are skipped, and an empty collection yields empty lists.
     */
    private RenderShape toShape(GeoMultiPolygon gc) {
        int geomnum = gc.getNumGeometries();
        List<float[]> xPointsList = new ArrayList<>();
        List<float[]> yPointsList = new ArrayList<>();
        for (int i = 0; i < geomnum; i++) {
            GeoGeometry geom = gc.getGeometryN(i);
            if (geom != null && geom instanceof GeoPolygon) {
                GeoPolygon p = (GeoPolygon) geom;
                GeoLineString ls = p.getExteriorRing();
                int num = ls.getNumPoints();
                float x[] = new float[num];
                float y[] = new float[num];
                forwardCoordinates(ls.getCoordinates(), x, y);
                xPointsList.add(x);
                yPointsList.add(y);
                int holenum = p.getNumInteriorRing();
                for (int j = 0; j < holenum; j++) {
                    ls = p.getInteriorRingN(j);
                    num = ls.getNumPoints();
                    x = new float[num];
                    y = new float[num];
                    forwardCoordinates(ls.getCoordinates(), x, y);
                    xPointsList.add(x);
                    yPointsList.add(y);
                }
            }
        }
        return new RenderShape(xPointsList, yPointsList, GeometryType.POLYGON);
    }

    private RenderShape toShape(GeoMultiLineString mls) {
        int geomnum = mls.getNumGeometries();
        List<float[]> xPointsList = new ArrayList<>();
        List<float[]> yPointsList = new ArrayList<>();
        for (int i = 0; i < geomnum; i++) {
            GeoGeometry geom = mls.getGeometryN(i);
            // Null and non-line members are skipped, so the list can be shorter than geomnum.
            if (geom != null && geom instanceof GeoLineString) {
                GeoLineString lineString = (GeoLineString) geom;
                int num = lineString.getNumPoints();
                float x[] = new float[num];
                float y[] = new float[num];
                forwardCoordinates(lineString.getCoordinates(), x, y);
                xPointsList.add(x);
                yPointsList.add(y);
            }
        }
        return new RenderShape(xPointsList, yPointsList, GeometryType.LINE);
    }

    private RenderShape toShape(GeoLineString lineString) {
        int num = lineString.getNumPoints();
        float x[] = new float[num];
        float y[] = new float[num];
        forwardCoordinates(lineString.getCoordinates(), x, y);
        return new RenderShape(x, y, GeometryType.LINE);
    }

    private RenderShape toShape(GeoPoint point) {
        // Only the first coordinate row is used.
        double xcoords[][] = point.getCoordinates();
        float x = forwardX(xcoords[0][0]);
        float y = forwardY(xcoords[0][1]);
        return new RenderShape(x, y, GeometryType.POINT);
    }

    private RenderShape toShape(GeoMultiPoint mpoint) {
        int num = mpoint.getNumPoints();
        float x[] = new float[num];
        float y[] = new float[num];
        forwardCoordinates(mpoint.getCoordinates(), x, y);
        return new RenderShape(x, y, GeometryType.POINT);
    }

    /**
     * Forward a geometry.
     * @param geometry the geometry.
     * @return the rendering shape.
     * @throws IllegalArgumentException
     */
    public RenderShape forwardGeometry(GeoGeometry geometry) {
        // A null geometry fails every instanceof test and reaches getClass, which throws
        // NullPointerException rather than IllegalArgumentException.
        if (geometry instanceof GeoPolygon)
            return toShape((GeoPolygon) geometry);
        if (geometry instanceof GeoMultiPolygon) {
            return toShape((GeoMultiPolygon) geometry);
        }
        if (geometry instanceof GeoLineString)
            return toShape((GeoLineString) geometry);
        if (geometry instanceof GeoMultiLineString) {
            return toShape((GeoMultiLineString) geometry);
        }
        if (geometry instanceof GeoPoint)
            return toShape((GeoPoint) geometry);
        if (geometry instanceof GeoMultiPoint) {
            return toShape((GeoMultiPoint) geometry);
        }
        if (geometry instanceof GeoMultiPolygon) {
            return toShape((GeoMultiPolygon) geometry);
        } else {
            throw new IllegalArgumentException(
                    "Unrecognized Geometry class: " + geometry.getClass());
        }
    }

    /**
     * Get screen size based on the model size.
     * @param size model size on x-axis or y-axis
     * @return device screen size.
     */
    public int getScreenSize(float size) {
        // Same conversion as sizeForward.
        int newsize = (int) ((double) size * scale);
        return newsize;
    }

    /**
     * Get the scaling parameter.
     * @return the scaling parameter.
     */
    public double getScale() {
        return scale;
    }

    /**
     * Map x-axis into screen.
     * @param x a number in x-axis
     * @return a number in screen.
     */
    public float forwardX(float x) {
        // Same formula as the x part of forward, so single-axis results match forward for the same
        // input.
        float x_new = (float) ((double) x * scale + deltaX);
        return x_new;
    }

    /**
     * Map x-axis into screen.
     * @param x a number in x-axis
     * @return a number in screen.
     */
    public float forwardX(double x) {
        float x_new = (float) (x * scale + deltaX);
        return x_new;
    }

    /**
     * Map y-axis into screen.
     * @param y a number in y-axis
     * @return a number in screen.
     */
    public float forwardY(float y) {
        float y_new = (float) (deltaY - (double) y * scale);
        return y_new;
    }

    /**
     * Map y-axis into screen.
     * @param y a number in model coordinate system.
     * @return a number in screen.
     */
    public float forwardY(double y) {
        float y_new = (float) (deltaY - y * scale);
        return y_new;
    }

    /**
     * Class <code>CoordinateArray</code> represents an screen coordinate
     * point array.
     */
    public class CoordinateArray {
        /**
         * x-coordinates
         */
        public float x[];

        /**
         * y-coordinates
         */
        public float y[];

        /**
         * Stores the given arrays without copying them.
         */
        CoordinateArray(float xcoord[], float ycoord[]) {
            x = xcoord;
            y = ycoord;
        }

        /**
         * Get number of points of this array.
         * @return number of points of this array.
         */
        public int size() {
            // Missing arrays count as zero points. Otherwise the shorter array bounds the count.
            if (x == null || y == null)
                return 0;
            else
                return Math.min(x.length, y.length);
        }
    }
}
