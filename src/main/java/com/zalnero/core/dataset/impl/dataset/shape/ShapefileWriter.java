package com.zalnero.core.dataset.impl.dataset.shape;

import com.zalnero.core.dataset.IFeature;
import com.zalnero.core.dataset.IFeatureCursor;
import com.zalnero.core.dataset.IFeatureDataSet;
import com.zalnero.core.dataset.filter.FeatureFilter;
import com.zalnero.core.geom.GeoCoordinateUtil;
import com.zalnero.core.geom.GeoEnvelope;
import com.zalnero.core.geom.GeoGeometry;
import com.zalnero.core.geom.GeoPolygon;
import com.zalnero.core.util.ByteEndian;
import com.vividsolutions.jts.algorithm.CGAlgorithms;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.List;

/**
 * Writes the .shp and .shx of a feature data set: the 100-byte headers, then for every feature a
 * record numbered from 1 and its index entry. Points go through PointHandler; lines (ARC) and
 * polygons are written as parts, polygon shells clockwise and holes counter-clockwise, as
 * PolygonShapeReader expects. A feature without geometry gets a null record.
 */
public class ShapefileWriter implements ByteEndian.ByteEndianInstance
{
	private final FileChannel shpChannel;

	private final FileChannel shxChannel;

	public ShapefileWriter(FileChannel shpChannel, FileChannel shxChannel)
	{
		this.shpChannel = shpChannel;
		this.shxChannel = shxChannel;
	}

	/**
	 * Reads every feature of the data set, in the order of an unfiltered query, writes both files
	 * and closes the two channels.
	 */
	public void write(IFeatureDataSet dataSet, ShapeType type) throws IOException
	{
		List<byte[]> records = new ArrayList<byte[]>();
		GeoEnvelope bounds = null;
		IFeatureCursor cursor = dataSet.query(new FeatureFilter(null, null, null, null));
		while (cursor.hasNext()) {
			IFeature feature = cursor.getNext();
			GeoGeometry geometry = feature.getGeometry();
			byte[] content = toRecord(geometry, type);
			if (LittleEndian.getInteger(content, 0) != 0) {
				GeoEnvelope envelope = geometry.getEnvelopeInternal();
				if (bounds == null) {
					bounds = envelope;
				} else {
					bounds.expandToInclude(envelope);
				}
			}
			records.add(content);
		}
		cursor.close();

		int shpLength = 100;
		for (byte[] content : records) {
			shpLength += 8 + content.length;
		}
		int shxLength = 100 + 8 * records.size();

		ByteBuffer shp = ByteBuffer.allocate(shpLength);
		ByteBuffer shx = ByteBuffer.allocate(shxLength);
		writeHeader(shp, shpLength, type, bounds);
		writeHeader(shx, shxLength, type, bounds);
		int recordNumber = 1;
		for (byte[] content : records) {
			shx.order(ByteOrder.BIG_ENDIAN);
			shx.putInt(shp.position() / 2);
			shx.putInt(content.length / 2);
			shp.order(ByteOrder.BIG_ENDIAN);
			shp.putInt(recordNumber++);
			shp.putInt(content.length / 2);
			shp.put(content);
		}
		writeFully(shpChannel, shp);
		writeFully(shxChannel, shx);
	}

	private static void writeFully(FileChannel channel, ByteBuffer buffer) throws IOException
	{
		buffer.flip();
		channel.position(0);
		while (buffer.hasRemaining()) {
			channel.write(buffer);
		}
		channel.truncate(channel.position());
		channel.close();
	}

	/**
	 * File code 9994 and the length in 16-bit words big-endian; version 1000, the type and the
	 * bounds (xmin, ymin, xmax, ymax, then zero z and m ranges) little-endian.
	 */
	private static void writeHeader(ByteBuffer buffer, int length, ShapeType type, GeoEnvelope bounds)
	{
		buffer.order(ByteOrder.BIG_ENDIAN);
		buffer.putInt(9994);
		buffer.position(24);
		buffer.putInt(length / 2);
		buffer.order(ByteOrder.LITTLE_ENDIAN);
		buffer.putInt(1000);
		buffer.putInt(type.id);
		if (bounds != null) {
			buffer.putDouble(bounds.getMinX());
			buffer.putDouble(bounds.getMinY());
			buffer.putDouble(bounds.getMaxX());
			buffer.putDouble(bounds.getMaxY());
		}
		buffer.position(100);
	}

	/**
	 * The record content of one geometry: type 0 alone for a null or unwritable geometry.
	 */
	private static byte[] toRecord(GeoGeometry geometry, ShapeType type) throws IOException
	{
		if (geometry != null && !geometry.isEmpty()) {
			if (type == ShapeType.POINT) {
				PointHandler handler = new PointHandler(type);
				int length = handler.getLength(geometry);
				if (length > 0) {
					ByteBuffer buffer = ByteBuffer.allocate(length).order(ByteOrder.LITTLE_ENDIAN);
					buffer.putInt(type.id);
					handler.write(buffer, geometry);
					return buffer.array();
				}
			} else if (type == ShapeType.ARC || type == ShapeType.POLYGON) {
				return toMultiPartRecord(geometry, type);
			}
		}
		byte[] nullRecord = new byte[4];
		LittleEndian.putInteger(nullRecord, 0, 0);
		return nullRecord;
	}

	private static byte[] toMultiPartRecord(GeoGeometry geometry, ShapeType type)
	{
		List<double[][]> parts = new ArrayList<double[][]>();
		int numGeometries = geometry instanceof GeoPolygon ? 1 : geometry.getNumGeometries();
		for (int i = 0; i < numGeometries; i++) {
			GeoGeometry part = geometry instanceof GeoPolygon ? geometry : geometry.getGeometryN(i);
			if (type == ShapeType.POLYGON) {
				GeoPolygon polygon = (GeoPolygon) part;
				parts.add(orient(polygon.getExteriorRing().getCoordinates(), false));
				for (int h = 0; h < polygon.getNumInteriorRing(); h++) {
					parts.add(orient(polygon.getInteriorRingN(h).getCoordinates(), true));
				}
			} else {
				parts.add(part.getCoordinates());
			}
		}
		int numPoints = 0;
		for (double[][] part : parts) {
			numPoints += part.length;
		}
		GeoEnvelope envelope = geometry.getEnvelopeInternal();
		ByteBuffer buffer = ByteBuffer.allocate(44 + 4 * parts.size() + 16 * numPoints);
		buffer.order(ByteOrder.LITTLE_ENDIAN);
		buffer.putInt(type.id);
		buffer.putDouble(envelope.getMinX());
		buffer.putDouble(envelope.getMinY());
		buffer.putDouble(envelope.getMaxX());
		buffer.putDouble(envelope.getMaxY());
		buffer.putInt(parts.size());
		buffer.putInt(numPoints);
		int start = 0;
		for (double[][] part : parts) {
			buffer.putInt(start);
			start += part.length;
		}
		for (double[][] part : parts) {
			for (double[] xy : part) {
				buffer.putDouble(xy[0]);
				buffer.putDouble(xy[1]);
			}
		}
		return buffer.array();
	}

	/**
	 * Returns the ring counter-clockwise when ccw is set, clockwise otherwise.
	 */
	private static double[][] orient(double[][] ring, boolean ccw)
	{
		if (CGAlgorithms.isCCW(GeoCoordinateUtil.parseCoords(ring)) == ccw) {
			return ring;
		}
		double[][] reversed = new double[ring.length][];
		for (int i = 0; i < ring.length; i++) {
			reversed[i] = ring[ring.length - 1 - i];
		}
		return reversed;
	}
}
