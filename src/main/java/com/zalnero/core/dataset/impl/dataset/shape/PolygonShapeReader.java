/*
 * Reads polygon records through the base reader and rebuilds polygons from their rings. Each
 * ring's orientation sets its role: counterclockwise rings become holes and all others become
 * shells. Apart from a special case for one enclosing hole, each hole is placed in the containing
 * shell with the smallest envelope, giving one polygon per shell, returned alone when there is
 * only one. A single-part record becomes one polygon without holes, and a null record yields null.
 */
package com.zalnero.core.dataset.impl.dataset.shape;

import com.zalnero.core.geom.GeoCoordinateUtil;
import com.zalnero.core.geom.GeoEnvelope;
import com.zalnero.core.geom.GeoGeometry;
import com.zalnero.core.geom.GeoGeometryFactory;
import com.zalnero.core.geom.GeoLinearRing;
import com.zalnero.core.geom.GeoPolygon;
import com.vividsolutions.jts.algorithm.CGAlgorithms;
import com.vividsolutions.jts.algorithm.RobustCGAlgorithms;

import java.io.IOException;
import java.lang.reflect.Array;
import java.util.ArrayList;

/**
 * 对于SHAPE图层的面: 内部环是逆时针的, 而外环(实体)是顺时针的.因此我们需要对环进行处理
 */
class PolygonShapeReader extends ShapeReader {

    protected static CGAlgorithms cga = new RobustCGAlgorithms();
    private GeoGeometryFactory geometryFactory = null;


    @Override
    public GeoGeometry readGeometry() throws IOException {
        super.readGeometry();

        if (_shpfield.isNull()) {
            return null;
        }
        int j = ((PolygonShape) _shpfield).getNumParts();
        double[][] coords = null;

        if (j > 1) {
            // shellCoords keeps each shell's raw coordinates at the same index as shells, for the
            // point-in-ring test below.
            ArrayList shells = new ArrayList();
            ArrayList holes = new ArrayList();
            ArrayList shellCoords = new ArrayList();

            for (int arc = 0; arc < j; arc++) {
                coords = ((PolygonShape) _shpfield).getCoordinates(arc);
                GeoLinearRing ring = geometryFactory.createLinearRing(coords);

                //构建多面
                if (CGAlgorithms.isCCW(GeoCoordinateUtil.parseCoords(coords))) {
                    holes.add(ring);
                }
                else {
                    shells.add(ring);
                    shellCoords.add(coords);
                }

            }

            ArrayList holesForShells = new ArrayList(shells.size());
            int shellsnum = shells.size();
            int holesnum = holes.size();
            // optimization if there is only one shell
            if (shellsnum == 1) {
                return geometryFactory.createPolygon((GeoLinearRing) shells.get(0), (GeoLinearRing[]) holes.toArray(new GeoLinearRing[]{}));
            }

            // more than one shell, add holes to the shells they're inside of
            for (int i = 0; i < shellsnum; i++) {
                holesForShells.add(new ArrayList());
            }

            // When there is exactly one hole and its envelope contains every shell's envelope, the
            // roles are swapped: the hole becomes the outer ring and all shells become its holes.
            // With no shells the loop never clears contains, so a lone counterclockwise ring is
            // returned as a polygon's shell.
            if (holesnum == 1) {
                boolean contains = true;
                GeoLinearRing testRing = (GeoLinearRing) holes.get(0);
                GeoLinearRing[] tmpholes = new GeoLinearRing[shellsnum];
                GeoEnvelope testEnv = testRing.getEnvelopeInternal();
                for (int x = 0; x < shellsnum; x++) {
                    tmpholes[x] = (GeoLinearRing) shells.get(x);
                    GeoEnvelope tryEnv = tmpholes[x].getEnvelopeInternal();
                    if (!testEnv.contains(tryEnv)) {
                        contains = false;
                    }
                }
                if (contains) {
                    return geometryFactory.createPolygon(testRing, tmpholes);
                }
            }

            // run through each hole and assign it to the smallest shell that contains it
            for (int h = 0; h < holesnum; h++) {
                GeoLinearRing testRing = (GeoLinearRing) holes.get(h);
                GeoLinearRing minShell = null;
                GeoEnvelope minEnv = null;
                GeoEnvelope testEnv = testRing.getEnvelopeInternal();
                // Containment is judged from the hole's first vertex. A shell qualifies when its
                // envelope contains the hole's envelope and that vertex is inside the shell ring
                // or matches the shell's first vertex through containsPoint.
                double[] testPt = testRing.getCoordinateN(0);
                GeoLinearRing tryRing;
                for (int s = 0; s < shellsnum; s++) {
                    tryRing = (GeoLinearRing) shells.get(s);
                    GeoEnvelope tryEnv = tryRing.getEnvelopeInternal();
                    // minEnv is the envelope of the current smallest containing shell. A later
                    // containing shell replaces it only when it lies within that envelope, so
                    // among nested shells the innermost wins.
                    if (minShell != null) {
                        minEnv = minShell.getEnvelopeInternal();
                    }
                    boolean isContained = false;
                    double[] coordList = tryRing.getCoordinateN(0);
                    if (tryEnv.contains(testEnv)
                            && (CGAlgorithms.isPointInRing(GeoCoordinateUtil.parseCoords(new double[][]{testPt})[0], GeoCoordinateUtil.parseCoords((double[][]) shellCoords.get(s))) || (containsPoint(testPt, coordList)))) {
                        isContained = true;
                    }
                    // check if this new containing ring is smaller than the current minimum ring
                    if (isContained) {
                        if (minShell == null || minEnv.contains(tryEnv)) {
                            minShell = tryRing;
                        }
                    }
                }
                // A hole with no containing shell is reported on standard output and left out of
                // the result.
                if (minShell == null) {
                    System.out.println("polygon found with a hole thats not inside a shell");
                }
                else {
                    ((ArrayList) holesForShells.get(shells.indexOf(minShell))).add(testRing);
                }
            }

            // now build the polygons
            GeoPolygon[] polygons = new GeoPolygon[shells.size()];
            for (int i = 0; i < shells.size(); i++) {
                polygons[i] = geometryFactory.createPolygon((GeoLinearRing) shells.get(i), (GeoLinearRing[]) ((ArrayList) holesForShells.get(i)).toArray(new GeoLinearRing[]{}));
            }

            // One shell still comes back as a plain polygon; zero or several shells become a
            // multipolygon, which can be empty.
            if (polygons.length == 1) {
                return (polygons[0]);
            }
            else {
                holesForShells = null;
                shells = null;
                holes = null;
                return geometryFactory.createMultiPolygon(polygons);
            }
        }
        else {
            //简单多面
            coords = ((PolygonShape) _shpfield).getCoordinates(0);
            GeoLinearRing ring = geometryFactory.createLinearRing(coords);
            // The single ring is used as the shell with null holes, whatever its orientation.
            return geometryFactory.createPolygon(ring, null);
        }
    }

    /**
     * Returns true when the first three values of the two arrays are exactly equal. readGeometry
     * passes the shell's first vertex as pointList, so this matches a hole that starts on that
     * vertex. An empty pointList gives false.
     */
    private boolean containsPoint(double[] testPoint, double[] pointList) {
        boolean result = false;
        int numpoints = Array.getLength(pointList);
        for (int t = 0; t < numpoints; t++) {
            if ((testPoint[0] == pointList[0] && testPoint[1] == pointList[1] && testPoint[2] == pointList[2])) {
                result = true;
                break;
            }
            else {
                result = false;
            }
        }
        return result;
    }


    public PolygonShapeReader(String shpPath, GeoGeometryFactory geometryFactory) {
        super(shpPath);
        this.geometryFactory = geometryFactory;

    }
}
