/*
 * Reads point records through the base reader and turns each one into a point from the supplied
 * factory, or into null for a null record.
 */
package com.zalnero.core.dataset.impl.dataset.shape;

import com.zalnero.core.geom.GeoGeometry;
import com.zalnero.core.geom.GeoGeometryFactory;

import java.io.IOException;

class PointShapeReader extends ShapeReader
{

  @Override
  public GeoGeometry readGeometry() throws IOException
  {
    super.readGeometry();
    if(_shpfield.isNull()){
      return null;
    }

    // A point record yields a single coordinate row, so only coords[0] is used.
    double[][] coords = ((PointShape)_shpfield).getCoordinates();

    return geometryFactory.createPoint(coords[0]);
  }




  private GeoGeometryFactory geometryFactory = null;

  public PointShapeReader (String shpPath, GeoGeometryFactory geometryFactory)
  {
    super(shpPath);
    this.geometryFactory = geometryFactory;
  }

}
