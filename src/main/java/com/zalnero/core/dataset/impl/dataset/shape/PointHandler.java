/*
 * Converts single point geometries to and from a ByteBuffer for the three point shape types, with
 * the handler fixed to one type when it is built. getLength reports the bytes a point takes for
 * that type. write emits x and y and then the extra doubles that type calls for. read rebuilds a
 * two-coordinate point. Each relative get or put moves the buffer's position, so callers must
 * place the buffer at the coordinates first.
 */
package com.zalnero.core.dataset.impl.dataset.shape;

import com.zalnero.core.geom.GeoGeometry;
import com.zalnero.core.geom.GeoGeometryFactory;
import com.zalnero.core.geom.GeoPoint;

import java.nio.ByteBuffer;

public class PointHandler implements ShapeHandler {
    GeoGeometryFactory geometryFactory = new GeoGeometryFactory();
    final ShapeType shapeType;

    /**
     * Only the three point types are accepted, so every handler, including one from the
     * no-argument constructor, holds a point type.
     */
    public PointHandler(ShapeType type) throws ShapefileException {
        if (type != ShapeType.POINT && type != ShapeType.POINTM && type != ShapeType.POINTZ)
            throw new ShapefileException("PointHandler constructor: expected a type of 1, 11 or 21");
        shapeType = type;
    }

    public PointHandler() {
        this.shapeType = ShapeType.POINT;
    }

    @Override
    public ShapeType getShapeType() {
        return shapeType;
    }

    @Override
    public int getLength(GeoGeometry geometry) {
        // Each size is 4 bytes more than the doubles write emits: POINT 20 = 4 + 2×8, POINTM 28 =
        // 4 + 3×8, POINTZ 36 = 4 + 4×8. Any geometry that is not a GeoPoint gets 0.
        int length = 0;
        if (geometry instanceof GeoPoint) {
            if (shapeType == ShapeType.POINT) {
                length = 20;
            } else if (shapeType == ShapeType.POINTM) {
                length = 28;
            } else if (shapeType == ShapeType.POINTZ) {
                length = 36;
            } else {
                throw new IllegalStateException("Expected ShapeType of Point, got" + shapeType);
            }
        }
        return length;
    }

    @Override
    public GeoGeometry read(ByteBuffer buffer, ShapeType type) {
        // A NULL record carries no coordinates, so nothing is read and a point with NaN x and y is
        // returned. Otherwise only x and y are consumed, whatever the type.
        if (type == ShapeType.NULL) {
            return createNaNPoint();
        } else {
            double x = buffer.getDouble();
            double y = buffer.getDouble();
            double[] coordinate = {x, y};
            GeoPoint point = geometryFactory.createPoint(coordinate);
            return point;
        }
    }

    private GeoGeometry createNaNPoint() {
        double[] coordinate = {Double.NaN, Double.NaN};
        return geometryFactory.createPoint(coordinate);
    }

    @Override
    public void write(ByteBuffer buffer, GeoGeometry geometry) {
        // A null geometry writes nothing; any other geometry must be a GeoPoint or the cast
        // throws.
        if (geometry == null) return;
        GeoPoint point = (GeoPoint) geometry;
        double[] xy = point.getCoordinate();

        buffer.putDouble(xy[0]);
        buffer.putDouble(xy[1]);

        // POINTZ writes a zero z and then the fixed -1E41 measure, and POINTM writes only the
        // measure, so they emit 32 and 24 bytes.
        if (shapeType == ShapeType.POINTZ) {
            buffer.putDouble(0D);
        }
        if (shapeType == ShapeType.POINTZ || shapeType == ShapeType.POINTM) {
            buffer.putDouble(-1E41);
        }

    }
}
