package com.zalnero.core.geom;

import com.vividsolutions.jts.io.gml2.GMLWriter;

import java.io.IOException;
import java.io.Writer;

/**
 * Writes the JTS geometry inside a GeoGeometry as GML 2 text (coordinates, outerBoundaryIs and
 * innerBoundaryIs), the GML 2 twin of {@link GeoGML3Writer}. Elements carry the "gml" prefix;
 * the root declares its namespace only when the writer is built to emit it.
 */
public class GeoGMLWriter {

  private final GMLWriter writer;

  public GeoGMLWriter() {
    this(false);
  }

  /**
   * @param emitNamespace
   *          Whether to emit the namespace on the root element
   */
  public GeoGMLWriter(final boolean emitNamespace) {
    writer = new GMLWriter(emitNamespace);
  }

  /**
   * Generates the GML Geometry as a string.
   *
   * @param geom
   *          The geometry to write as GML 2.
   * @return A GML Geometry as a String.
   */
  public String write(final GeoGeometry geom) {
    return writer.write(geom.getJtsGeometry());
  }

  /**
   * Write the geometry to the writer as GML.
   *
   * @param geom
   *          Geometry to output
   * @param out
   *          Writer to send the output to.
   * @throws IOException
   *           if writer closed or writer cannot be written to.
   */
  public void write(final GeoGeometry geom, final Writer out) throws IOException {
    writer.write(geom.getJtsGeometry(), out);
  }
}
