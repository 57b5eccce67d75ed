package com.zalnero.core.dataset.impl.dataset.shape;

import com.zalnero.core.geom.GeoEnvelope;
import com.zalnero.core.geom.GeoGeometry;

import java.io.EOFException;
import java.io.File;
import java.io.IOException;

public class ShapeReader {

	private int fileType;
	private long fileLength;
	private long lastModified;
	private GeoEnvelope envelope;

	protected ShapeFile _shpfile;
	protected ShapeField _shpfield;

	ShapeReader(String path) {
		_shpfile = new ShapeFile(path);

		_shpfield = null;
	}

	/**
	 * The file length and time are taken from disk before the file is opened, so they describe the
	 * file as found at open time.
	 */
	void open() throws IOException {
		//得到文件的大小和最后的修改时间
		File f = new File(_shpfile.getName());
		fileLength = f.length();
		lastModified = f.lastModified();

		_shpfile.openReadOnly();
		// 文件类型
		fileType = _shpfile.getFileType();

		// 获取范围
		double[] valX = _shpfile.getFileRangeX();
		double[] valY = _shpfile.getFileRangeY();

		// The layout is xmin, ymin, xmax, ymax, narrowed to float. GeoEnvelope receives these in
		// x-pair then y-pair order.
		float[] bbox = new float[4];
		bbox[0] = (float) valX[0];
		bbox[1] = (float) valY[0];
		bbox[2] = (float) valX[1];
		bbox[3] = (float) valY[1];

		envelope = new GeoEnvelope(bbox[0], bbox[2], bbox[1], bbox[3]);
		// 取属性信息
		_shpfield = _shpfile.getField();
	}

	/**
	 * Reads the range from the file on every call, unlike envelope, which is cached at open.
	 */
	public float[] getBounds() {
		// 获取范围
		double[] valX = _shpfile.getFileRangeX();
		double[] valY = _shpfile.getFileRangeY();

		float[] bbox = new float[4];
		bbox[0] = (float) valX[0];
		bbox[1] = (float) valY[0];
		bbox[2] = (float) valX[1];
		bbox[3] = (float) valY[1];
		return bbox;
	}

	String getFileName() {
		return _shpfile.getName();
	}

	int getNumRecs() {
		return _shpfile.getNumRecs();
	}

	/* Positions the file for reading at the given record. */
	final void seek(int recno) {
		_shpfile.seek(recno);
	}

	/* the current record number */
	final int getRecNum() {
		return _shpfile.getRecNum();
	}
	
	/* the next record number */
	public int nextRecNum() {
		return _shpfile.nextRecNum();
	}

	/* Reads the next record in shapefile; no geometry is built here. */
	GeoGeometry readGeometry() throws IOException {
		// Status 4 consumes the attribute value and yields null, status 5 ends with EOFException,
		// and any other status throws IOException.
		switch (_shpfile.getRecord()) {
		case 4:
			_shpfield.getValue();
			return null;
		case 5:
			throw new EOFException();
		default:
			break;
		}

		throw new IOException();
	}

	/* Reposition the shapefile to the first record. */
	final void reset() throws IOException {
		_shpfile.reset();
	}

	/* Closes the shapefile. */
	void close() throws IOException {
		_shpfile.close();
	}

	/* Returns the bounding box for the shapefile. */
	final GeoEnvelope getEnvelope() {
		return envelope;
	}

	/* Returns the feature type for the current records in the shapefile. */
	final int getFeatureType() {
		// Returns 0 for the codes PointShapeReader handles, 1 for polyline codes and 2 for polygon
		// codes. Type 31 falls to the default and yields -1.
		switch (fileType) {
		case 1:
		case 8:
		case 11:
		case 18:
		case 21:
		case 28:
			return 0;
		case 3:
		case 13:
		case 23:
			return 1;
		case 5:
		case 15:
		case 25:
			return 2;
		default:
			return -1;
		}
	}

	/* Returns the shape type stored in the shapefile header. */
	final int getFileType() {
		return fileType;
	}

	/* Returns the length of the shapefile in bytes. */
	final long getFileLength() {
		return fileLength;
	}

	/* Returns the last modification time of the shapefile. */
	final long getLastModified() {
		return lastModified;
	}

	public String getSource() {
		return _shpfile.getName();
	}
}
