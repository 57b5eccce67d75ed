/*
 * Serialises a wrapped JTS geometry into GML 3 XML text, which is either returned as a string or
 * streamed to a Writer. The public write methods unwrap the geometry and pass it to writeGeometry,
 * which dispatches on the concrete JTS type. The per-type methods nest member, ring and coordinate
 * elements, and each level is indented two spaces deeper than its parent. Settings held in fields
 * (prefix, srsName, namespace flag, custom elements, axis order, coordinates per line) are read at
 * write time. The writingRoot flag limits the root-only extras to the first start tag emitted
 * after each writeGeometry call.
 */
package com.zalnero.core.geom;

import com.vividsolutions.jts.geom.Coordinate;
import com.vividsolutions.jts.geom.Geometry;
import com.vividsolutions.jts.geom.GeometryCollection;
import com.vividsolutions.jts.geom.LineString;
import com.vividsolutions.jts.geom.LinearRing;
import com.vividsolutions.jts.geom.MultiLineString;
import com.vividsolutions.jts.geom.MultiPoint;
import com.vividsolutions.jts.geom.MultiPolygon;
import com.vividsolutions.jts.geom.Point;
import com.vividsolutions.jts.geom.Polygon;
import com.vividsolutions.jts.util.Assert;

import java.io.IOException;
import java.io.StringWriter;
import java.io.Writer;

public class GeoGML3Writer {

  private final String indentUnit = "  ";
  private int startingIndent = 0;
  /**
   * Used as the modulus in writePosList to break long coordinate lists; setMaxCoordinatesPerLine
   * keeps it at 1 or more so that modulo never divides by zero.
   */
  private int maxCoordinatesPerLine = 10;
  private boolean emitNamespace = false;
  /**
   * True from the start of writeGeometry until the next start tag is written; only while it is
   * true do writeNamespaceAndSrsName and writeCustomElements emit anything, so the extras land on
   * a single element per writeGeometry call.
   */
  private boolean writingRoot = false;
  /**
   * When true, writePos and writePosList emit y before x for every coordinate; z, when present,
   * stays last.
   */
  private boolean reverseXY = false;

  private String prefix = "gml";
  private String namespaceUri = "http://www.opengis.net/gml";
  /**
   * Written as an srsName attribute only when it is non-null and non-empty and the root start tag
   * asks for it.
   */
  private String srsName = null;
  /**
   * Each string is written as given, with no indentation, on its own line directly after the root
   * start tag.
   */
  private String[] customElements = null;

  private static final String COMMA = ",";
  private static final String SPACE = " ";

  public GeoGML3Writer() {

  }

  /**
   * @param emitNamespace
   *          Whether to emit the namespace on the root element
   */
  public GeoGML3Writer(final boolean emitNamespace) {
    setNamespace(emitNamespace);
  }

  public void setPrefix(final String prefix) {
    this.prefix = prefix;
  }

  public void setSrsName(final String srsName) {
    this.srsName = srsName;
  }

  public void setNamespace(final boolean emitNamespace) {
    this.emitNamespace = emitNamespace;
  }

  public void setCustomElements(final String[] customElements) {
    this.customElements = customElements;
  }

  /**
   * Sets the initial indentation level. (Defaults to 0, to output a parsable
   * geometry fragment.) Enter x > 0 if you wish the first tag to be indented
   * for standalone parsing.
   * 
   * @param indent
   *          The level of indentation to use initially.
   */
  public void setStartingIndentIndex(int indent) {
    // Negative levels are clamped to 0 rather than rejected, so for example -3 gives an unindented
    // first tag.
    if (indent < 0) {
      indent = 0;
    }
    this.startingIndent = indent;
  }

  /**
   * Sets the maximum number of coordinates written per line of GML
   * 
   * @param num
   *          maximum number of coordinates on a line
   */
  public void setMaxCoordinatesPerLine(final int num) {
    // A zero value would make the (i + 1) % maxCoordinatesPerLine test in writePosList divide by
    // zero, so it is refused here.
    if (num < 1) {
      throw new IndexOutOfBoundsException("Invalid coordinate count per line, must be > 0");
    }
    maxCoordinatesPerLine = num;
  }

  /**
   * Generates the GML Geometry as a string.
   * 
   * @param geom
   *          The geometry to write as GML 3.
   * @return A GML Geometry as a String.
   */
  public String write(final GeoGeometry geom) {
    final StringWriter writer = new StringWriter();

    // StringWriter does not throw IOException, so the catch branch only asserts that it is
    // unreachable.
    try {
      write(geom, writer);
    } catch (final IOException ex) {
      Assert.shouldNeverReachHere();
    }

    return writer.toString();
  }

  /**
   * Write the geometry to the writer as GML.
   * 
   * @param geom
   *          Geometry to output
   * @param writer
   *          Writer to send the output to.
   * @throws IOException
   *           if writer closed or writer cannot be written to.
   */
  public void write(final GeoGeometry geom, final Writer writer) throws IOException {
    // Only the wrapped JTS geometry is written; the starting indent set earlier decides how far
    // the first tag is indented.
    final Geometry g = geom.getJtsGeometry();
    writeGeometry(g, writer, startingIndent);
  }

  /**
   * Recursive method to write any geometry. Flushes the writer when done.
   * 
   * @param geom
   *          The geometry to write as GML.
   * @param writer
   *          The Writer to write to.
   * @throws IOException
   *           if the writer is closed or no longer writable.
   */
  private void writeGeometry(final Geometry geom, final Writer writer, final int level) throws IOException {
    // Because the flag is set again here, a member reached through writeMultiGeometry's recursion
    // also gets the namespace, srsName and custom elements on its own first tag.
    writingRoot = true;

    // Order matters: LinearRing extends LineString and the multi types extend GeometryCollection,
    // so a bare LinearRing is written as a LineString and the specific multi checks must come
    // before the GeometryCollection fallback.
    if (geom instanceof Point) {
      writePoint((Point) geom, writer, level, true);
    } else if (geom instanceof LineString) {
      writeLineString((LineString) geom, writer, level, true);
    } else if (geom instanceof Polygon) {
      writePolygon((Polygon) geom, writer, level, true);
    } else if (geom instanceof MultiPoint) {
      writeMultiPoint((MultiPoint) geom, writer, level);
    } else if (geom instanceof MultiLineString) {
      writeMultiLineString((MultiLineString) geom, writer, level);
    } else if (geom instanceof MultiPolygon) {
      writeMultiPolygon((MultiPolygon) geom, writer, level);
    } else if (geom instanceof GeometryCollection) {
      writeMultiGeometry((GeometryCollection) geom, writer, level);
    } else {
      throw new IllegalArgumentException("Unhandled geometry type: " + geom.getGeometryType());
    }
    // The flush runs at the end of every writeGeometry call, including the nested calls made for
    // MultiGeometry members.
    writer.flush();
  }

  private void writePoint(final Point p, final Writer writer, final int level, final boolean writerSRSName) throws IOException {
    writeIndent(level, writer);
    // Passing the point itself lets its start tag carry the root-only attributes when it is the
    // outermost element; MultiPoint members pass false, so srsName is left off them.
    writeStartTag("Point", p, writer, writerSRSName);
    writePos(p.getCoordinate(), writer, level + 1, false);
    writeIndent(level, writer);
    writeEndTag("Point", writer);
  }

  private void writeLineString(final LineString ls, final Writer writer, final int level, final boolean writerSRSName) throws IOException {
    writeIndent(level, writer);
    writeStartTag("LineString", ls, writer, writerSRSName);
    writePosList(ls.getCoordinates(), writer, level + 1, false);
    writeIndent(level, writer);
    writeEndTag("LineString", writer);
  }

  private void writeLinearRing(final LinearRing lr, final Writer writer, final int level, final boolean writerSRSName) throws IOException {
    writeIndent(level, writer);
    writeStartTag("LinearRing", lr, writer, writerSRSName);
    writePosList(lr.getCoordinates(), writer, level + 1, false);
    writeIndent(level, writer);
    writeEndTag("LinearRing", writer);
  }

  private void writePolygon(final Polygon p, final Writer writer, final int level, final boolean writerSRSName) throws IOException {
    writeIndent(level, writer);
    writeStartTag("Polygon", p, writer, writerSRSName);

    writeIndent(level + 1, writer);
    // Property wrappers pass a null geometry, so writeNamespaceAndSrsName and writeCustomElements
    // return at once and these tags never carry attributes.
    writeStartTag("exterior", null, writer, false);
    writeLinearRing((LinearRing) p.getExteriorRing(), writer, level + 2, false);
    writeIndent(level + 1, writer);
    writeEndTag("exterior", writer);

    // Each hole gets its own interior wrapper; a polygon without holes ends right after exterior.
    for (int t = 0; t < p.getNumInteriorRing(); t++) {
      writeIndent(level + 1, writer);
      writeStartTag("interior", null, writer, false);
      writeLinearRing((LinearRing) p.getInteriorRingN(t), writer, level + 2, false);
      writeIndent(level + 1, writer);
      writeEndTag("interior", writer);
    }

    writeIndent(level, writer);
    writeEndTag("Polygon", writer);
  }

  private void writeMultiPoint(final MultiPoint mp, final Writer writer, final int level) throws IOException {
    writeIndent(level, writer);
    // Multi tags always request srsName, but whether anything is emitted still depends on
    // writingRoot.
    writeStartTag("MultiPoint", mp, writer, true);
    for (int t = 0; t < mp.getNumGeometries(); t++) {
      writeIndent(level + 1, writer);
      writeStartTag("pointMember", null, writer, false);
      writePoint((Point) mp.getGeometryN(t), writer, level + 2, false);
      writeIndent(level + 1, writer);
      writeEndTag("pointMember", writer);
    }
    writeIndent(level, writer);
    writeEndTag("MultiPoint", writer);
  }

  private void writeMultiLineString(final MultiLineString mls, final Writer writer, final int level) throws IOException {
    writeIndent(level, writer);
    writeStartTag("MultiLineString", mls, writer, true);
    for (int t = 0; t < mls.getNumGeometries(); t++) {
      writeIndent(level + 1, writer);
      writeStartTag("lineStringMember", null, writer, false);
      writeLineString((LineString) mls.getGeometryN(t), writer, level + 2, false);
      writeIndent(level + 1, writer);
      writeEndTag("lineStringMember", writer);
    }

    writeIndent(level, writer);
    writeEndTag("MultiLineString", writer);
  }

  private void writeMultiPolygon(final MultiPolygon mp, final Writer writer, final int level) throws IOException {
    writeIndent(level, writer);
    writeStartTag("MultiPolygon", mp, writer, true);
    for (int t = 0; t < mp.getNumGeometries(); t++) {
      writeIndent(level + 1, writer);
      writeStartTag("polygonMember", null, writer, false);
      writePolygon((Polygon) mp.getGeometryN(t), writer, level + 2, false);
      writeIndent(level + 1, writer);
      writeEndTag("polygonMember", writer);
    }

    writeIndent(level, writer);
    writeEndTag("MultiPolygon", writer);
  }

  private void writeMultiGeometry(final GeometryCollection gc, final Writer writer, final int level) throws IOException {
    writeIndent(level, writer);
    writeStartTag("MultiGeometry", gc, writer, true);
    for (int t = 0; t < gc.getNumGeometries(); t++) {
      writeIndent(level + 1, writer);
      writeStartTag("geometryMember", null, writer, false);
      // Members go back through writeGeometry, so nested collections of any handled type are
      // written recursively, two indent levels deeper per nesting.
      writeGeometry(gc.getGeometryN(t), writer, level + 2);
      writeIndent(level + 1, writer);
      writeEndTag("geometryMember", writer);
    }
    writeIndent(level, writer);
    writeEndTag("MultiGeometry", writer);
  }

  private void writePos(final Coordinate coord, final Writer writer, final int level, final boolean writerSRSName) throws IOException {
    writeIndent(level, writer);
    writeStartTag("pos", null, writer, writerSRSName);

    // A coordinate with a NaN z is treated as 2D, and any other z adds a third value; for example
    // (1.0, 2.0, NaN) gives "1.0 2.0", and (1.0, 2.0, 5.0) with reverseXY gives "2.0 1.0 5.0".
    int dim = 2;
    if (!Double.isNaN(coord.z)) {
      dim = 3;
    }

    // isNewLine starts true and both branches clear it after writing the indent, so a single
    // position always ends with the closing newline.
    boolean isNewLine = true;
    if (reverseXY) {
      if (isNewLine) {
        writeIndent(level + 1, writer);
        isNewLine = false;
      }
      if (dim == 2) {
        writer.write(coord.y + "");
        writer.write(SPACE);
        writer.write(coord.x + "");
      } else if (dim == 3) {
        writer.write(coord.y + "");
        writer.write(SPACE);
        writer.write(coord.x + "");
        writer.write(SPACE);
        writer.write(coord.z + "");
      }
    } else {
      if (isNewLine) {
        writeIndent(level + 1, writer);
        isNewLine = false;
      }
      if (dim == 2) {
        writer.write(coord.x + "");
        writer.write(SPACE);
        writer.write(coord.y + "");
      } else if (dim == 3) {
        writer.write(coord.x + "");
        writer.write(SPACE);
        writer.write(coord.y + "");
        writer.write(SPACE);
        writer.write(coord.z + "");
      }
    }
    if (!isNewLine) {
      writer.write("\n");
    }
    writeIndent(level, writer);
    writeEndTag("pos", writer);
  }

  private void writePosList(final Coordinate[] coords, final Writer writer, final int level, final boolean writerSRSName) throws IOException {
    writeIndent(level, writer);
    writeStartTag("posList", null, writer, writerSRSName);

    int dim = 2;
    // The dimension is taken from the first coordinate only and applied to the whole list; an
    // empty list defaults to 2 and writes no values.
    if (coords.length > 0 && !Double.isNaN(coords[0].z)) {
      dim = 3;
    }

    boolean isNewLine = true;
    if (reverseXY) {
      for (int i = 0; i < coords.length; i++) {
        if (isNewLine) {
          writeIndent(level + 1, writer);
          isNewLine = false;
        }

        if (dim == 2) {
          writer.write(coords[i].y + "");
          writer.write(SPACE);
          writer.write(coords[i].x + "");
        } else if (dim == 3) {
          writer.write(coords[i].y + "");
          writer.write(SPACE);
          writer.write(coords[i].x + "");
          writer.write(SPACE);
          writer.write(coords[i].z + "");
        }
        // Every coordinate, the last included, is followed by a space, which also separates it
        // from the next one.
        writer.write(SPACE);

        // Breaks after every maxCoordinatesPerLine-th coordinate except the last; for example,
        // with 10 per line and 25 coordinates, breaks follow indices 9 and 19 and leave 5 on the
        // final line, and isNewLine makes the next line start with an indent.
        if ((i + 1) % maxCoordinatesPerLine == 0 && i < coords.length - 1) {
          writer.write("\n");
          isNewLine = true;
        }
      }
    } else {
      // Same layout as the reversed branch, with x written before y.
      for (int i = 0; i < coords.length; i++) {
        if (isNewLine) {
          writeIndent(level + 1, writer);
          isNewLine = false;
        }

        if (dim == 2) {
          writer.write(coords[i].x + "");
          writer.write(SPACE);
          writer.write(coords[i].y + "");
        } else if (dim == 3) {
          writer.write(coords[i].x + "");
          writer.write(SPACE);
          writer.write(coords[i].y + "");
          writer.write(SPACE);
          writer.write(coords[i].z + "");
        }
        writer.write(SPACE);

        if ((i + 1) % maxCoordinatesPerLine == 0 && i < coords.length - 1) {
          writer.write("\n");
          isNewLine = true;
        }
      }
    }

    // Closes the last line of values; for an empty list nothing was written and no newline is
    // added, so the end tag follows the start tag's line directly.
    if (!isNewLine) {
      writer.write("\n");
    }
    writeIndent(level, writer);
    writeEndTag("posList", writer);
  }

  private void writeIndent(final int level, final Writer writer) throws IOException {
    for (int i = 0; i < level; i++) {
      writer.write(indentUnit);
    }
  }

  private void writeStartTag(final String geometryName, final Geometry g, final Writer writer, final boolean writerSRSName) throws IOException {
    // A null or empty prefix yields unprefixed tags; otherwise, for example, the prefix gml gives
    // <gml:Point.
    writer.write("<" + ((prefix != null && !"".equals(prefix)) ? prefix + ":" : ""));
    writer.write(geometryName);
    writeNamespaceAndSrsName(g, writer, writerSRSName);
    writer.write(">\n");
    writeCustomElements(g, writer);
    // Clearing the flag after the first start tag confines the namespace, srsName and custom
    // elements to that one element until writeGeometry sets it again.
    writingRoot = false;
  }

  private void writeNamespaceAndSrsName(final Geometry geom, final Writer writer, final boolean writerSRSName)
      throws IOException {
    if (geom == null) {
      return;
    }
    if (!writingRoot) {
      return;
    }
    if (emitNamespace) {
      // Binds namespaceUri to the prefix as xmlns:prefix, or as the default xmlns when the prefix
      // is null or empty.
      writer.write(" xmlns" + ((prefix != null && !"".equals(prefix)) ? ":" + prefix : "") + "='" + namespaceUri + "'");
    }
    if ((srsName != null) && (srsName.length() > 0) && (writerSRSName)) {
      writer.write(" srsName='" + srsName + "'");
    }
  }

  private void writeCustomElements(final Geometry geom, final Writer writer) throws IOException {
    if (geom == null) {
      return;
    }
    if (!writingRoot) {
      return;
    }
    if (customElements == null) {
      return;
    }

    for (int i = 0; i < customElements.length; i++) {
      writer.write(customElements[i]);
      writer.write("\n");
    }
  }

  private void writeEndTag(final String geometryName, final Writer writer) throws IOException {
    // getPrefixWithColon applies the same null-or-empty rule as writeStartTag, so start and end
    // tags always match.
    writer.write("</" + getPrefixWithColon());
    writer.write(geometryName);
    writer.write(">\n");
  }

  private String getPrefixWithColon() {
    if ((prefix == null) || (prefix.length() == 0)) {
      return "";
    } else {
      return prefix + ":";
    }
  }

  public boolean isReverseXY() {
    return reverseXY;
  }

  /**
   * (lat,lon)<->(lon,lat)
   */
  public void setReverseXY(boolean isReverseXY) {
    reverseXY = isReverseXY;
  }
}
