/*
 * Picks and opens a point, polyline or polygon ShapeReader for a file according to its shape type,
 * then forwards reads, seeks and bounds queries to it. The path-only constructor opens a plain
 * ShapeReader just to read the type from the file, and closes it before the typed reader is
 * opened. IOExceptions in the constructors and close are printed, not thrown. After a failed open
 * or an unlisted shape type, the reader field stays null.
 */
package com.zalnero.core.dataset.impl.dataset.shape;

import com.zalnero.core.geom.GeoGeometry;
import com.zalnero.core.geom.GeoGeometryFactory;

import java.io.IOException;

public class ShapeFileReader implements Cloneable {

	private int shpType;
	private ShapeReader reader;
	private String filePath;
	
	protected GeoGeometryFactory geometryFactory;
	
	public int getShpType() {
		return shpType;
	}

	public ShapeFileReader(String path, GeoGeometryFactory geometryFactory) {
		try {
			this.filePath = path;
			this.geometryFactory = geometryFactory;
			
			ShapeReader shapeReader = new ShapeReader(path);
			shapeReader.open();
			this.shpType = shapeReader.getFileType();
			shapeReader.close();
			
			this.reader = createReaderForType();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public ShapeFileReader(String path, int shpType,
			GeoGeometryFactory geometryFactory) {
		try {
			this.filePath = path;
			this.geometryFactory = geometryFactory;
			this.shpType = shpType;
			this.reader = createReaderForType();
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Each call opens a new, independent reader on the same path; the caller owns it and must
	 * close it.
	 */
	public static ShapeReader createReader(ShapeFileReader shapefileReader) throws IOException {
		
		return shapefileReader.createReaderForType();
	}

	private ShapeReader createReaderForType() throws IOException {
		
		ShapeReader shapeReader = null;
		
		switch (this.shpType) {
		case 1:
		case 8:
		case 11:
		case 18:
		case 21:
		case 28:
			shapeReader =  new PointShapeReader(filePath,geometryFactory);
			break;
		case 3:
		case 13:
		case 23:
			shapeReader =  new PolyLineShapeReader(filePath,geometryFactory);
			break;
		case 5:
		case 15:
		case 25:
		case 31: //Multipatch类型，按多边形读取
			shapeReader = new PolygonShapeReader(filePath, geometryFactory);
			break;
		default:
			// Unlisted types return here before open, giving null rather than an exception.
			return null;
		}
		
		shapeReader.open();
		return shapeReader;
	}

	public int getFeatureType() {
		return reader.getFeatureType();
	}

	public float[] getBounds() {
		return reader.getBounds();
	}

	public int getNumRecs() {
		return reader.getNumRecs();
	}

	
	public GeoGeometry readGeometry() throws IOException {
		return reader.readGeometry();
	}


	public String getSource() {
		return reader.getSource();
	}

	public void seek(int record) {
		reader.seek(record);
	}

	public int getRecNum() {
		return reader.getRecNum();
	}

	public int nextRecNum() {
		return reader.nextRecNum();
	}

	public void reset() throws IOException {
		reader.reset();
	}
	
	public void close() {
		try {
			reader.close();
			filePath = null;
			reader = null;
			shpType = -1;
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@Override
	public Object clone() {
		ShapeFileReader shpReader = null;
		try {
			shpReader = (ShapeFileReader) super.clone();
			shpReader.filePath = new String(this.filePath);
			shpReader.shpType = this.shpType;
			// A fresh reader is opened instead of sharing this one, so the copy keeps its own
			// record position, while geometryFactory stays shared from the shallow super.clone.
			shpReader.reader = createReaderForType();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
		}
		return shpReader;
	}

}
