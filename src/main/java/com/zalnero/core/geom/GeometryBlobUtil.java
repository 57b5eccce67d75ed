package com.zalnero.core.geom;

import com.zalnero.core.util.ByteEndian;
import com.vividsolutions.jts.algorithm.CGAlgorithms;
import com.vividsolutions.jts.geom.Coordinate;
import com.vividsolutions.jts.geom.CoordinateList;
import com.vividsolutions.jts.geom.CoordinateSequence;
import com.vividsolutions.jts.geom.CoordinateSequenceFactory;
import com.vividsolutions.jts.geom.Envelope;
import com.vividsolutions.jts.geom.Geometry;
import com.vividsolutions.jts.geom.GeometryCollection;
import com.vividsolutions.jts.geom.GeometryFactory;
import com.vividsolutions.jts.geom.LineString;
import com.vividsolutions.jts.geom.LinearRing;
import com.vividsolutions.jts.geom.MultiLineString;
import com.vividsolutions.jts.geom.MultiPoint;
import com.vividsolutions.jts.geom.MultiPolygon;
import com.vividsolutions.jts.geom.Point;
import com.vividsolutions.jts.geom.Polygon;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * Reads geometries described by an elem_info array of (starting offset, element type,
 * interpretation) triplets plus a flat ordinate array, from three input forms, and writes the
 * header-first binary form.
 */
class GeometryBlobUtil implements ByteEndian.ByteEndianInstance {


	private static class GeomBlobConstants {

		/**
		 * Value denoting a null srid
		 */
		public static final int SRID_NULL = -1;

		/**
		 * Element types, found in the second entry of each elem_info triplet
		 */
		public static final class SDO_ETYPE {
			public static final int POINT = 1;
			public static final int LINE = 2;
			public static final int POLYGON = 3;
			/**
			 * Exterior ring of a polygon
			 */
			public static final int POLYGON_EXTERIOR = 1003;
			/**
			 * Interior ring (hole) of a polygon
			 */
			public static final int POLYGON_INTERIOR = 2003;
		}

		/**
		 * Geometry type codes
		 */
		public static final class SDO_GTEMPLATE {
			public static final int POINT = 1;
			public static final int LINE = 2;
			public static final int POLYGON = 3;
			public static final int COLLECTION = 4;
			public static final int MULTIPOINT = 5;
			public static final int MULTILINE = 6;
			public static final int MULTIPOLYGON = 7;
			public static final int BBOX = 8;
			public static final int LINE_SEGMENT = 9;
		}
	}
	
	public static final String FIELD_NAME_MINX = "ZALNERO_MIN_X";
	public static final String FIELD_NAME_MINY = "ZALNERO_MIN_Y";
	public static final String FIELD_NAME_MAXX = "ZALNERO_MAX_X";
	public static final String FIELD_NAME_MAXY = "ZALNERO_MAX_Y";
	public static final String FIELD_NAME_INDEX = "ZALNERO_TREE_INDEX";
	
	
	static byte[] encodeGeometry(com.vividsolutions.jts.geom.Geometry geometry){
		
		
		int gType = 0;
		if(geometry instanceof Point){
			gType = GeomBlobConstants.SDO_GTEMPLATE.POINT;
		}
		else if(geometry instanceof LineString){
			gType = GeomBlobConstants.SDO_GTEMPLATE.LINE;
		}
		else if(geometry instanceof Polygon){
			gType = GeomBlobConstants.SDO_GTEMPLATE.POLYGON;
		}
		else if(geometry instanceof MultiPoint){
			gType = GeomBlobConstants.SDO_GTEMPLATE.MULTIPOINT;
		}
		else if (geometry instanceof MultiLineString)
		{
			gType = GeomBlobConstants.SDO_GTEMPLATE.MULTILINE;
		}
		else if (geometry instanceof MultiPolygon)
		{
			gType = GeomBlobConstants.SDO_GTEMPLATE.MULTIPOLYGON;
		}
		else{
			gType = GeomBlobConstants.SDO_GTEMPLATE.COLLECTION;
		}
		Coordinate[] coordinates = geometry.getCoordinates();
		int coordnum = 0;
		byte []buf = new byte[1]; 
		return buf;
		
		
		
	}
	
	@Deprecated
	public static long getGeometryIndex(
			com.vividsolutions.jts.geom.Geometry geom) {

		return 0;
	}
	
	/**
	 * 根据geostardb返回的byte[]
	 * 创建 geometry
	 * 
	 * @param gf
	 * @param buf
	 *            byte[]
	 * @param annobuf 
	 * @param fontscale 
	 * @return geometry
	 */
	public static Geometry createGeometry(GeometryFactory gf, byte[] buf,byte[] annobuf, float fontscale) {
		// Layout: an int with the ordinate byte length at 0, an int at 4, and ordinates from 8. At
		// 8 + coordlength come six ints (two ids, gType, coordnum, dim, prenum), and elem_info
		// starts at 32 + coordlength.
		int pos = 0;
		
	    // Integers are read little-endian, with buf[pos] as the least significant byte.
	    int coordlength = (( buf[ pos+3] & 0xff) << 24) | (( buf[pos+2] & 0xff) << 16) | (( buf[pos+1] & 0xff) << 8) | ( buf[pos+0] & 0xff);
	    pos = pos + 4;
	    int prelength = (( buf[ pos+3] & 0xff) << 24) | (( buf[pos+2] & 0xff) << 16) | (( buf[pos+1] & 0xff) << 8) | ( buf[pos+0] & 0xff);
	    pos = pos + 4 + coordlength;
	    int oid = (( buf[ pos+3] & 0xff) << 24) | (( buf[pos+2] & 0xff) << 16) | (( buf[pos+1] & 0xff) << 8) | ( buf[pos+0] & 0xff);
	    pos = pos + 4;
	    int oid1 = (( buf[ pos+3] & 0xff) << 24) | (( buf[pos+2] & 0xff) << 16) | (( buf[pos+1] & 0xff) << 8) | ( buf[pos+0] & 0xff);
	    pos = pos + 4;
	    int gType = (( buf[ pos+3] & 0xff) << 24) | (( buf[pos+2] & 0xff) << 16) | (( buf[pos+1] & 0xff) << 8) | ( buf[pos+0] & 0xff);
	    pos = pos + 4;
	    int coordnum = (( buf[ pos+3] & 0xff) << 24) | (( buf[pos+2] & 0xff) << 16) | (( buf[pos+1] & 0xff) << 8) | ( buf[pos+0] & 0xff);
	    pos = pos + 4;
	    int dim = (( buf[ pos+3] & 0xff) << 24) | (( buf[pos+2] & 0xff) << 16) | (( buf[pos+1] & 0xff) << 8) | ( buf[pos+0] & 0xff);
	    pos = pos + 4;
	    int prenum = (( buf[ pos+3] & 0xff) << 24) | (( buf[pos+2] & 0xff) << 16) | (( buf[pos+1] & 0xff) << 8) | ( buf[pos+0] & 0xff);
	    // Counts are checked against the buffer before arrays are sized from them, so a corrupt
	    // count throws IllegalArgumentException instead of allocating or reading past the end.
	    checkCount(coordnum, 8L, 8, buf);
	    checkCount(prenum, 32L + coordlength, 4, buf);
	    // Jump back to the ordinate block, which sits before the header fields just read.
	    pos = 8;
	    double[] ordinates = new double[coordnum];
	    for(int i = 0 ; i < coordnum; i++){
	    	
	    	// Each ordinate keeps its full double precision.
	    	ordinates[i] = Double.longBitsToDouble( 
	    			(((long) (buf[pos+7] & 0xff)) << 56) |
							(((long) (buf[pos+6] & 0xff)) << 48) |
							(((long) (buf[pos+5] & 0xff)) << 40) |
							(((long) (buf[pos+4] & 0xff)) << 32) |
							(((long) (buf[pos+3] & 0xff)) << 24) |
							(((long) (buf[pos+2] & 0xff)) << 16) |
							(((long) (buf[pos+1] & 0xff)) <<  8) |
							(((long) (buf[pos+0] & 0xff))) ) ;
	    	pos = pos + 8;
	    }
	    // elem_info follows the six header ints.
	    pos = 32 + coordlength;
	    
	    /* prenum*4*/
	    int[] elemInfo = new int[prenum];
	    for(int i = 0; i < prenum; i++){
	    	elemInfo[i] = (( buf[ pos+3] & 0xff) << 24) | (( buf[pos+2] & 0xff) << 16) | (( buf[pos+1] & 0xff) << 8) | ( buf[pos+0] & 0xff);
	    	pos = pos +4; 
	    }
	    return buildGeometry(gf, gType/*geoType*/, dim/*dim*/,
    	elemInfo, ordinates,
    	annobuf,fontscale);
	    
	}
	
	/**
	 * 根据geostardb返回的字符串创建geometry
	 * 
	 * @param gf
	 * @param geometry_str
	 *            逗号分隔的字符串
	 * @return geometry
	 */
	public static Geometry createGeometryByString(GeometryFactory gf, String geometry_str,byte[]annobuf,float fontscale) {
		int geoType = 0;
		int dim = 0;
		int prenum = 0;
		int coordnum = 0;
		// Fields 0 and 1 are not read. For example "0,0,1,2,2,3,1,1,1,10.5,20.5" gives gType 1,
		// two ordinates, dim 2, three elem_info values 1,1,1, then ordinates 10.5 and 20.5.
		// Non-numeric fields throw NumberFormatException, and too few fields throw
		// ArrayIndexOutOfBoundsException.
		String[] strArray = geometry_str.split(",");
		geoType = Integer.valueOf(strArray[2]);
		coordnum = Integer.valueOf(strArray[3]);
		dim = Integer.valueOf(strArray[4]);
		prenum = Integer.valueOf(strArray[5]);
		int[] elemInfo = new int[prenum];
		for(int i = 1 ;i <= prenum ; i++){
			elemInfo[i-1] = Integer.valueOf(strArray[5 + i]);
		}
		int cordinatesStart = 6+prenum;
		double[] ordinates = new double[coordnum];
		for(int i = 0 ; i < coordnum; i++){

			ordinates[i] = Double.valueOf(strArray[cordinatesStart+i]);

		}

     
		return buildGeometry(gf, geoType, dim, elemInfo, ordinates, annobuf, fontscale);
	}

	
	/**
	 * 根据geostardb返回的二进制创建geometry
	 * 
	 * @param gf
	 * @param buf
	 *            byte[]
	 * @return geometry
	 */
	public static Geometry createGeometryByLittleEndian(GeometryFactory gf, byte[] buf , byte[] annobuf ,float fontscale) {
		int coordlength = 0;
		// Bytes 0 to 3 are skipped. prelength, gType, coordnum, dim and prenum sit at 4, 8, 12, 16
		// and 20, elem_info starts at 24, and ordinates follow it at 24 + prenum*4.
		int pos = 4 + coordlength;
		int prelength = LittleEndian.getInteger(buf, pos);
		pos = pos + 4;
		int gType = LittleEndian.getInteger(buf, pos);
		pos = pos + 4;
		int coordnum = LittleEndian.getInteger(buf, pos);
		pos = pos + 4;
		int dim = LittleEndian.getInteger(buf, pos);
		pos = pos + 4;
		int prenum = LittleEndian.getInteger(buf, pos);
		checkCount(prenum, 24L, 4, buf);
		// The offset is computed in long so a large prenum cannot wrap to a small or negative
		// offset.
		checkCount(coordnum, 24L + prenum * 4L, 8, buf);
		pos = 24 + coordlength;
		int[] elemInfo = new int[prenum];
		for (int i = 0; i < prenum; i++) {
			elemInfo[i] = LittleEndian.getInteger(buf, pos);
			pos = pos + 4;
		}
		pos = 24 + prenum * 4;
		double[] ordinates = new double[coordnum];
		for (int i = 0; i < coordnum; i++) {
			ordinates[i] = LittleEndian.getDouble(buf, pos);
			pos = pos + 8;
		}
		return buildGeometry(gf, gType, dim, elemInfo, ordinates,annobuf,fontscale);
	}

	/**
	 * 根据geostardb返回的二进制创建geometry
	 * 
	 * @param gf
	 * @param buf
	 *            byte[]
	 * @return geometry
	 */
	public static Geometry createGeometryByBigEndian(GeometryFactory gf,
			byte[] buf,byte[] annobuf,float fontscale) {
		// Same layout as createGeometryByLittleEndian, with every field in big-endian order.
		int coordlength = 0;
		int pos = 4 + coordlength;
		int prelength = BigEndian.getInteger(buf, pos);
		pos = pos + 4;
		int gType = BigEndian.getInteger(buf, pos);
		pos = pos + 4;
		int coordnum = BigEndian.getInteger(buf, pos);
		pos = pos + 4;
		int dim = BigEndian.getInteger(buf, pos);
		pos = pos + 4;
		int prenum = BigEndian.getInteger(buf, pos);
		checkCount(prenum, 24L, 4, buf);
		checkCount(coordnum, 24L + prenum * 4L, 8, buf);
		pos = 24 + coordlength;
		int[] elemInfo = new int[prenum];
		for (int i = 0; i < prenum; i++) {
			elemInfo[i] = BigEndian.getInteger(buf, pos);
			pos = pos + 4;
		}
		pos = 24 + prenum * 4;
		double[] ordinates = new double[coordnum];
		for (int i = 0; i < coordnum; i++) {
			ordinates[i] = BigEndian.getDouble(buf, pos);
			pos = pos + 8;
		}
		return buildGeometry(gf, gType, dim, elemInfo, ordinates,annobuf,fontscale);
	}

	/**
	 * Checks that count values of the given width, starting at offset,
	 * fit inside the buffer.
	 */
	private static void checkCount(int count, long offset, int width, byte[] buf) {
		// count * width is computed in long because 0x20000000 * 8 would wrap to 0 in int and pass
		// the check.
		if (count < 0 || offset < 0
				|| offset + (long) count * width > buf.length) {
			throw new IllegalArgumentException("Count " + count
					+ " inconsistent with buffer length " + buf.length);
		}
	}

	/**
	 * This function apply to series EndianInstance byte array
	 * 
	 * @param gf
	 * @param gType
	 * @param dim
	 * @param elemInfo
	 * @param ordinates
	 */
	private static Geometry buildGeometry(GeometryFactory gf, int gType,
			int dim, int[] elemInfo, double[] ordinates,byte[] annobuf,float fontscale) {

		// A dimension of 1 is rejected, while 0 or a negative value is treated as 2 below.
		if (dim == 1) {
			throw new IllegalArgumentException(
					"Dimension D:" + dim + " is not valid. "
							+ "Either specify a dimension or use Oracle Locator Version 9i or later");
		}

		Geometry geometry = null;
		int geomTemplate = gType;

		if (dim <= 0) {
			dim = 2;
		}
		CoordinateSequence coords = null;
		coords = toCoordinateSequence(gf.getCoordinateSequenceFactory(), dim,
				geomTemplate, ordinates);
		
		     
		// With more than one triplet, Point and Line gTypes are built as their multi forms.
		// LINE_SEGMENT and BBOX have no case here, and any unmatched gType returns null.
		if (elemInfo.length > 3) {
			switch (geomTemplate) {
			case GeomBlobConstants.SDO_GTEMPLATE.POINT:
			case GeomBlobConstants.SDO_GTEMPLATE.MULTIPOINT:
				geometry = buildMultiPoint(gf, dim, elemInfo, 0, coords);
				break;
			case GeomBlobConstants.SDO_GTEMPLATE.LINE:
			case GeomBlobConstants.SDO_GTEMPLATE.MULTILINE:
				geometry = buildMultiLineString(gf, dim, elemInfo, 0, coords,
						-1);
				break;
			case GeomBlobConstants.SDO_GTEMPLATE.POLYGON:
				int num = elemInfo.length / 3;
				int type = 0;
				// An element type of 5 in any triplet sends the polygon to the arc builder.
				// Otherwise type holds the last triplet's value and is not used further.
				for(int i=0; i< elemInfo.length; i+=3){
					type = elemInfo[i + 1];
					if(type == 5){
						break;
					}
				}
				//判断是否弧段
				if(type == 5){
					geometry = buildArcPolygon(gf, dim, elemInfo, 0, coords);
				}else{
					// Every triplet after the first becomes a hole, whatever its element type.
					LinearRing[] rings = new LinearRing[num - 1];
					LinearRing exteriorRing = buildLinearRing(gf, dim, elemInfo,
							0, coords);
					Envelope extEnv = exteriorRing.getEnvelopeInternal(); 
					Envelope ringEnv = null;
					
					for (int ii = 0; ii < num - 1; ii++) {
						rings[ii] = buildLinearRing(gf, dim, elemInfo, ii + 1,
								coords);
						ringEnv = rings[ii].getEnvelopeInternal();
						// 外包范围更大的环作为外环
						if(ringEnv.getMinX() < extEnv.getMinX() && ringEnv.getMaxX() > extEnv.getMaxX()){
							LinearRing tmp = rings[ii];
							rings[ii] = exteriorRing;
							exteriorRing = tmp;
							extEnv = ringEnv;
						}
					}
					geometry = gf.createPolygon(exteriorRing, rings);
				}
				break;
			case GeomBlobConstants.SDO_GTEMPLATE.COLLECTION:
				geometry = buildGeometryCollection(gf, dim, elemInfo, 0,
						coords, -1);
				break;
			case GeomBlobConstants.SDO_GTEMPLATE.MULTIPOLYGON:
				geometry = buildMultiPolygon(gf, dim, elemInfo, 0, coords, -1);
				break;
			}
		} else {
			switch (geomTemplate) {
			
				case GeomBlobConstants.SDO_GTEMPLATE.POINT:
					geometry = buildPoint(gf, dim, elemInfo, 0, coords);
					break;
				case GeomBlobConstants.SDO_GTEMPLATE.LINE:
				case GeomBlobConstants.SDO_GTEMPLATE.LINE_SEGMENT:
					geometry = buildLineString(gf, dim, elemInfo, 0, coords);
					break;
				case GeomBlobConstants.SDO_GTEMPLATE.POLYGON:
					geometry = buildPolygon(gf, dim, elemInfo, 0, coords);
					break;
				case GeomBlobConstants.SDO_GTEMPLATE.COLLECTION:
					geometry = buildGeometryCollection(gf, dim, elemInfo, 0,
							coords, -1);
					break;
				case GeomBlobConstants.SDO_GTEMPLATE.MULTIPOINT:
					geometry = buildMultiPoint(gf, dim, elemInfo, 0, coords);
					break;
				case GeomBlobConstants.SDO_GTEMPLATE.MULTILINE:
					geometry = buildMultiLineString(gf, dim, elemInfo, 0,
							coords, -1);
					break;
				case GeomBlobConstants.SDO_GTEMPLATE.MULTIPOLYGON:
					geometry = buildMultiPolygon(gf, dim, elemInfo, 0, coords,
							-1);
					break;
			}

		}

		return geometry;
	}

	/**
	 * 构建含弧段的多边形
	 * 
	 * @param gf
	 *            The factory of this Geometry
	 * @param dim
	 *            the dimension of the geometry
	 * @param elemInfo
	 *            the elem_info array of this geometry
	 * @param elemIndex
	 *            the triplet index to start from
	 * @param coords
	 *            the coordinates of this geometry
	 * @return the polygon
	 */
	private static Geometry buildArcPolygon(GeometryFactory gf, int dim,
			int[] elemInfo, int elemIndex, CoordinateSequence coords) {
		 
		Geometry geometry = null;
		int num = elemInfo.length / 3 ;
		// 跳过第一个三元组，其余三元组用于构建各段
		int[][] syz = new int[num -1 ][3];
		for(int i = 0; i < syz.length; i++){
			syz[i][0] = elemInfo[i*3+3+0];
			syz[i][1] = elemInfo[i*3+3+1];
			syz[i][2] = elemInfo[i*3+3+2];
		}
		int[]  _ei = new int[ elemInfo.length - 3];
		for(int i = 0; i < _ei.length; i++){
			_ei[i] = elemInfo[i+3];
		}
		// _ei drops the first triplet, so the first remaining triplet must have element type LINE
		// or an IllegalArgumentException is thrown. Offsets still refer to the full ordinate
		// array.
		MultiLineString multiLineString = buildMultiLineString(gf, dim, _ei, 0,
				coords, (num - 1));
		//判断，针对是线时， 弧段处理
		LineString[] lines = new LineString[multiLineString.getNumGeometries()];
		LineString line = null;
		LineString tmp_line = null ;
		boolean isArc = false;
		for(int i = 0; i < syz.length; i++){
			int[] _this = syz[i];
			int[] _next = null;
			try {
				_next = syz[i+1];				
			} catch (Exception e) {
			}
			try {
				//线参与构建
				line = (LineString) multiLineString.getGeometryN(i);
				// An arc segment is resolved on the next pass. Its first and last points plus the
				// next segment's first point define the circle, and the interpolated points
				// replace slot i-1.
				if(isArc){
					//是arc段时， 去将两次处理后的first 与本次结果结合， 处理弧段
					Coordinate[] _prev = tmp_line.getCoordinates();
					Coordinate _current = line.getCoordinateN(0);
					Coordinate[] _new = new Coordinate[]{_prev[0], _prev[_prev.length -1], _current};//三点定点形
					Coordinate center = getCenterCoordinate(_new);
					Coordinate[] cs = getCoors(center, _new);
					lines[i-1] =  gf.createLineString(cs);
				}
				// Interpretation 2 marks a segment as an arc; any other value copies the segment
				// as it is.
				if(_this[2] == 2){
					isArc = true;
					tmp_line = line;
					
				}else{
					isArc = false;
					tmp_line = line;
					lines[i] = line;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// A closing arc segment holds its own end point, which closes the ring.
		if(isArc){
			Coordinate[] _prev = tmp_line.getCoordinates();
			Coordinate[] _new = new Coordinate[]{_prev[0], _prev[1], _prev[_prev.length -1]};
			lines[lines.length - 1] = gf.createLineString(getCoors(getCenterCoordinate(_new), _new));
		}
		
		// The segments' points are concatenated into one ring, so the last point must equal the
		// first or createLinearRing throws.
		Polygon poly = gf.createPolygon(gf.createLinearRing(gf.createMultiLineString(lines).getCoordinates()), null);
		geometry = poly ;
		return geometry;
		
		
	}

	/**
	 * 需要处理的类型有Point Line Polygon MultiPoint MultiLineString
	 * MultiPolygon
	 * 
	 * @param factory
	 *            The factory of this Geometry
	 * @param dim
	 *            the dimension of the geometry
	 * @param gtemplate
	 *            the gemtype of this geometry
	 * @param ordinates
	 *            the ordinate array of this geometry
	 * 
	 * @see Geometry#getFactory()
	 */
	private static CoordinateSequence toCoordinateSequence(
			CoordinateSequenceFactory factory, int dim, int gtemplate,
			double[] ordinates) {
		if (ordinates == null || ordinates.length == 0) {
			return factory.create(new Coordinate[0]);
		}
		// a 2D point given with 3 ordinates keeps the third one as z
		if ((dim == 2) && (gtemplate == 1) && (ordinates.length == 3)) {
			return factory.create(new Coordinate[] { new Coordinate(
					ordinates[0], ordinates[1], ordinates[2]) });
		}

		int len = dim;

		// ordinates.length must be a multiple of dim. With dim 2, 6 ordinates give 3 coordinates
		// and 5 ordinates throw.
		if ((len == 0) && (ordinates.length != 0)
				|| ((len != 0) && ((ordinates.length % len) != 0))) {
			throw new IllegalArgumentException("Dimension D:" + dim
					+ " denote Coordinates " + "of " + len
					+ " ordinates. This cannot be resolved with"
					+ "an ordinate array of length " + ordinates.length);
		}

		int length = (len == 0) ? 0 : (ordinates.length / len);

		CoordinateSequence cs = factory.create(length, dim);
		int actualDim = cs.getDimension();

		for (int i = 0; i < length; i++) {

			int j;

			// copy the ordinates of the dimensions supported by both the
			// input array and the CoordinateSequence
			for (j = 0; (j < actualDim) && (j < dim); j++) {
				cs.setOrdinate(i, j, ordinates[i * len + j]);
			}
			int mark = j;
			for (; (j < actualDim) && ((j - mark) < 0); j++) {
				cs.setOrdinate(i, j, ordinates[i * len + j]);
			}
		}

		return cs;
	}

	/**
	 * Builds a geometry collection from the elements of a geometry. The
	 * elem_info of sdo is used to create the list of the geometries contained
	 * in a collection. The algorithm by which all the geometries contained in
	 * the collection are created is the same used to map the ordinates to the
	 * point array contained in a single geometry.
	 * 
	 * @param gf
	 * @param dim
	 * @param elemInfo
	 * @param elemIndex
	 * @param coords
	 */
	private static GeometryCollection buildGeometryCollection(
			GeometryFactory gf, int dim, int[] elemInfo, int elemIndex,
			CoordinateSequence coords, int numGeom) {

		GeometryCollection geoms = null;
		int sOffset = getStartOffset(elemInfo, elemIndex);

		int length = coords.size() * dim;

		if (sOffset > length) {
			throw new IllegalArgumentException(
					"ELEM_INFO STARTING_OFFSET " + sOffset
							+ " inconsistent with" + " ORDINATES length "
							+ coords.size());
		}

		// The default end is one past the last triplet, where getEtype returns -1 and the case -1
		// ends the loop.
		int endTriplet = (numGeom != -1) ? (elemIndex + numGeom)
				: ((elemInfo.length / 3) + 1);
		List list = new LinkedList();
		int etype = 0;
		int interpretation = 0;

		boolean cont = true;

		for (int i = elemIndex; cont && (i < endTriplet); i++) {

			etype = getEtype(elemInfo, i);
			interpretation = getInterpretation(elemInfo, i);

			// parse each triplet
			Geometry geom = null;
			switch (etype) {

			case GeomBlobConstants.SDO_ETYPE.POINT:
				if (interpretation == 1)
					geom = buildPoint(gf, dim, elemInfo, i, coords);
				else if (interpretation > 1) {
					geom = buildMultiPoint(gf, dim, elemInfo, i, coords);
				} else {
					throw new IllegalArgumentException(
							"ETYPE.POINT requires INTERPRETATION >= 1");
				}
				break;
			case GeomBlobConstants.SDO_ETYPE.LINE:
				geom = buildLineString(gf, dim, elemInfo, i, coords);
				break;
			case GeomBlobConstants.SDO_ETYPE.POLYGON:
				geom = buildPolygon(gf, dim, elemInfo, i, coords);
				// Skip the triplets buildPolygon consumed as holes.
				i += ((Polygon) geom).getNumInteriorRing();
				break;
			case GeomBlobConstants.SDO_ETYPE.POLYGON_EXTERIOR:
				geom = buildPolygon(gf, dim, elemInfo, i, coords);
				i += ((Polygon) geom).getNumInteriorRing();
				break;
			case GeomBlobConstants.SDO_ETYPE.POLYGON_INTERIOR:
				throw new IllegalArgumentException(
						"ETYPE 2003 (Polygon Interior) no expected in "
								+ "a GeometryCollection(" + "2003"
								+ " is used to represent polygon holes, "
								+ "in a 1003 polygon exterior)");
			case -1:
				// end of the elem_info array
				cont = false;
				continue;
			default:
				throw new IllegalArgumentException(
						"ETYPE "
								+ etype
								+ " not representable as a Geometry."
								+ "(Custom and Compound Straight and Curved Geometries not supported)");
			}

			list.add(geom);
		}

		geoms = gf.createGeometryCollection((Geometry[]) list
				.toArray(new Geometry[list.size()]));

		return geoms;
	}

	/**
	 * Build a multi polygon from the elemIndex common attributes to the
	 * polygons.
	 * 
	 * @param gf
	 * @param dim
	 * @param elemInfo
	 * @param elemIndex
	 * @param coords
	 * @param numGeom
	 *            :the number of polygons to add to this multipolygon
	 * @todo Support other kind of coordinates:RECTANGLE,CURVED...
	 */
	private static MultiPolygon buildMultiPolygon(GeometryFactory gf, int dim,
			int[] elemInfo, int elemIndex, CoordinateSequence coords,
			int numGeom) {

		MultiPolygon polys = null;
		int sOffset = getStartOffset(elemInfo, elemIndex);
		int etype = getEtype(elemInfo, elemIndex);
		int interpretation = getInterpretation(elemInfo, elemIndex);
		int length = coords.size() * dim;

		// Security: check inputs
		if ((sOffset < 1) || (sOffset > length)) {
			throw new IllegalArgumentException(
					"ELEM_INFO STARTING_OFFSET " + sOffset
							+ " inconsistent with" + " ORDINATES length "
							+ coords.size());
		}

		if ((etype != GeomBlobConstants.SDO_ETYPE.POLYGON)
				&& (etype != GeomBlobConstants.SDO_ETYPE.POLYGON_EXTERIOR)) {
			throw new IllegalArgumentException("ETYPE " + etype
					+ " inconsistent with expected POLYGON or POLYGON_EXTERIOR");
		}

		// Only interpretation 1 (a ring of points) and 3 (a rectangle) are built; any other value
		// returns null.
		if ((interpretation != 1) && (interpretation != 3)) {
			return null;
		}

		int endTriplet = (numGeom != -1) ? (elemIndex + numGeom)
				: ((elemInfo.length / 3) + 1);
		List list = new LinkedList();
		boolean cont = true;

		// The element type check above covers only the first triplet. This loop stops at the first
		// triplet that is not a polygon or polygon exterior.
		for (int i = elemIndex; cont && (i < endTriplet)
				&& ((etype = getEtype(elemInfo, i)) != -1); i++) {

			// Polygon of Polygon_Exterior
			if ((etype == GeomBlobConstants.SDO_ETYPE.POLYGON)
					|| (etype == GeomBlobConstants.SDO_ETYPE.POLYGON_EXTERIOR)) {
				Polygon poly = buildPolygon(gf, dim, elemInfo, i, coords);
				// Skip the triplets taken as holes of this polygon.
				i += poly.getNumInteriorRing();
				list.add(poly);
			} else {
				cont = false;
			}

		}

		polys = gf.createMultiPolygon((Polygon[]) list.toArray(new Polygon[list
				.size()]));
		
		return polys;
	}

	/**
	 * Build a multi line string from the elemIndex common attributes to the
	 * lines.
	 * 
	 * @param gf
	 * @param dim
	 * @param elemInfo
	 * @param elemIndex
	 * @param coords
	 * @param numGeom
	 *            :the number of lines to add to this multilinestring
	 * @todo Support other kind of coordinates:RECTANGLE,CURVED...
	 */
	private static MultiLineString buildMultiLineString(GeometryFactory gf,
			int dim, int[] elemInfo, int elemIndex, CoordinateSequence coords,
			int numGeom) {

		MultiLineString lines = null;

		// Security: check inputs
		int sOffset = getStartOffset(elemInfo, elemIndex);
		int etype = getEtype(elemInfo, elemIndex);
		int interpretation = getInterpretation(elemInfo, elemIndex);
		int length = coords.size() * dim;

		if ((sOffset < 1) || (sOffset > length)) {
			throw new IllegalArgumentException(
					"ELEM_INFO STARTING_OFFSET " + sOffset
							+ " inconsistent with" + " ORDINATES length "
							+ coords.size());
		}
		if (etype != GeomBlobConstants.SDO_ETYPE.LINE) {
			throw new IllegalArgumentException("ETYPE " + etype
					+ " inconsistent with expected LINE");
		}
		if (interpretation != 1) {
			return null;
		}

		// Unlike the collection and multipolygon builders, the default end here is the triplet
		// count itself.
		int endTriplet = (numGeom != -1) ? (elemIndex + numGeom) : ((elemInfo.length / 3));
		List list = new LinkedList();

		boolean cont = true;

		for (int i = elemIndex; cont && (i < endTriplet)
				&& ((etype = getEtype(elemInfo, i)) != -1); i++) {

			if (etype == GeomBlobConstants.SDO_ETYPE.LINE) {
				list.add(buildLineString(gf, dim, elemInfo, i, coords));
			} else {
				cont = false;
			}
		}

		lines = gf.createMultiLineString((LineString[]) list
				.toArray(new LineString[list.size()]));

		return lines;
	}

	/**
	 * Build a multipoint from the elemIndex common attributes to the points;
	 * the number of points is given by the interpretation
	 * 
	 * @param gf
	 * @param dim
	 * @param elemInfo
	 * @param elemIndex
	 * @param coords
	 * @todo Support other kind of coordinates:RECTANGLE, CIRCLE, CURVED...
	 */
	private static MultiPoint buildMultiPoint(GeometryFactory gf, int dim,
			int[] elemInfo, int elemIndex, CoordinateSequence coords) {
		// Security: check inputs
		int sOffset = getStartOffset(elemInfo, elemIndex);
		int etype = getEtype(elemInfo, elemIndex);
		int interpretation = getInterpretation(elemInfo, elemIndex);

		if ((sOffset < 1) || (sOffset > coords.size() * dim)) {
			throw new IllegalArgumentException(
					"ELEM_INFO STARTING_OFFSET " + sOffset
							+ " inconsistent with" + " ORDINATES length "
							+ coords.size());
		}
		if (etype != GeomBlobConstants.SDO_ETYPE.POINT) {
			throw new IllegalArgumentException("ETYPE " + etype
					+ " inconsistent with expected POINT");
		}

		if (interpretation < 1) {
			return null;
		}

		// Build the coordinates
		int len = dim, start = (sOffset - 1) / len;
		int end = 0;

		end = start + interpretation;

		// Build the multipoint
		MultiPoint points = gf.createMultiPoint(subSequence(gf
				.getCoordinateSequenceFactory(), coords, start, end));

		return points;
	}

	/**
	 * Build a polygon from the elements from elemIndex, up to the next polygon.
	 * 
	 * @param gf
	 * @param dim
	 * @param elemInfo
	 * @param elemIndex
	 * @param coords
	 * @todo Support other kind of coordinates:RECTANGLE, CIRCLE, CURVED...
	 */
	private static Polygon buildPolygon(GeometryFactory gf, int dim,
			int[] elemInfo, int elemIndex, CoordinateSequence coords) {

		// Security: check inputs
		int sOffset = getStartOffset(elemInfo, elemIndex);
		int etype = getEtype(elemInfo, elemIndex);
		int interpretation = getInterpretation(elemInfo, elemIndex);

		if ((sOffset < 1) || (sOffset > (coords.size() * dim))) {
			throw new IllegalArgumentException(
					"ELEM_INFO STARTING_OFFSET " + sOffset
							+ "inconsistent with" + " COORDINATES length "
							+ (coords.size() * dim));
		}
		if ((etype != GeomBlobConstants.SDO_ETYPE.POLYGON)
				&& (etype != GeomBlobConstants.SDO_ETYPE.POLYGON_EXTERIOR)) {
			throw new IllegalArgumentException("ETYPE " + etype
					+ " inconsistent with expected POLYGON or POLYGON_EXTERIOR");
		}
		if ((interpretation != 1) && (interpretation != 3)) {
			return null;
		}

		LinearRing exteriorRing = buildLinearRing(gf, dim, elemInfo, elemIndex,
				coords);
		List rings = new LinkedList();
		int i = 0;

		boolean cont = true;

		// Holes are 2003 triplets, or type 3 rings that are counterclockwise. The first other
		// triplet ends the polygon and is left for the caller.
		for (i = elemIndex + 1; cont
				&& ((etype = getEtype(elemInfo, i)) != -1); i++) {

			if (etype == GeomBlobConstants.SDO_ETYPE.POLYGON_INTERIOR) {
				rings.add(buildLinearRing(gf, dim, elemInfo, i, coords));
			} else if (etype == GeomBlobConstants.SDO_ETYPE.POLYGON) {

				LinearRing ring = buildLinearRing(gf, dim, elemInfo, i, coords);

				if (CGAlgorithms.isCCW(ring.getCoordinates())) {
					rings.add(ring);
				} else {
					cont = false;
				}
			} else {
				cont = false;
			}
		}

		Polygon poly = gf.createPolygon(exteriorRing, (LinearRing[]) rings
				.toArray(new LinearRing[rings.size()]));
		return poly;

	}

	private static LinearRing buildLinearRing(GeometryFactory gf, int dim,
			int[] elemInfo, int elemIndex, CoordinateSequence coords) {

		// Security: check inputs
		int sOffset = getStartOffset(elemInfo, elemIndex);
		int etype = getEtype(elemInfo, elemIndex);
		int interpretation = getInterpretation(elemInfo, elemIndex);
		int length = coords.size() * dim;

		if (sOffset > length) {
			throw new IllegalArgumentException(
					"ELEM_INFO STARTING_OFFSET " + sOffset
							+ " inconsistent with" + " ORDINATES length "
							+ coords.size());
		}
		if ((etype != GeomBlobConstants.SDO_ETYPE.POLYGON)
				&& (etype != GeomBlobConstants.SDO_ETYPE.POLYGON_EXTERIOR)
				&& (etype != GeomBlobConstants.SDO_ETYPE.POLYGON_INTERIOR)) {
			throw new IllegalArgumentException("ETYPE " + etype + " inconsistent with "
					+ "expected POLYGON, POLYGON_EXTERIOR or POLYGON_INTERIOR");
		}
		if ((interpretation != 1) && (interpretation != 3)) {
			return null;
		}

		LinearRing ring;
		int start = 0, end = 0, eOffset = 0;
		int len = dim;

		// Build the coordinates
		start = (sOffset - 1) / len;
		eOffset = getStartOffset(elemInfo, elemIndex + 1);
		// The last triplet runs to the end of the sequence.
		if (eOffset != -1) {
			end = (eOffset - 1) / len;
		} else {
			end = coords.size();
		}
		
		if (interpretation == 1) {

			ring = gf.createLinearRing(subSequence(gf
					.getCoordinateSequenceFactory(), coords, start, end));

		} else {
			
			// For interpretation 3 the first two coordinates are opposite corners. The ring is
			// built from them as five points closed on the first, and any further points are
			// ignored.
			CoordinateSequence ext = subSequence(gf.getCoordinateSequenceFactory(), coords, start, end);
			Coordinate min = ext.getCoordinate(0);
			Coordinate max = ext.getCoordinate(1);
			
			ring = gf.createLinearRing(new Coordinate[] {
					min,/*x1,y1*/
					new Coordinate(max.x, min.y),/*x2,y1*/
            		max,/*x2,y2*/
					new Coordinate(min.x, max.y),/*x1,y2*/
					min/*x1,y1*/
                });
		}
		
		return ring;

	}

	/**
	 * 
	 * @param gf
	 * @param dim
	 * @param elemInfo
	 * @param elemIndex
	 * @param coords
	 * 
	 * @todo Support other kind of coordinates:RECTANGLE,CURVED...
	 */
	private static LineString buildLineString(GeometryFactory gf, int dim,
			int[] elemInfo, int elemIndex, CoordinateSequence coords) {

		int sOffset = getStartOffset(elemInfo, elemIndex);
		int etype = getEtype(elemInfo, elemIndex);
		int interpretation = getInterpretation(elemInfo, elemIndex);

		// Unlike the other builders, a non-LINE type returns null instead of throwing, and the
		// offset is not range-checked.
		if ((etype != GeomBlobConstants.SDO_ETYPE.LINE)) {
			return null;
		}

		LineString line;

		// Build the coordinates
		int len = dim, start = (sOffset - 1) / len, end = 0;
		int eOffset = getStartOffset(elemInfo, elemIndex + 1);

		if (eOffset != -1) {
			end = (eOffset - 1) / len;
		} else {
			end = coords.size();
		}

		line = gf.createLineString(subSequence(gf
				.getCoordinateSequenceFactory(), coords, start, end));

		return line;
	}

	/**
	 * 
	 * @param gf
	 * @param dim
	 * @param elemInfo
	 * @param elemIndex
	 * @param coords
	 * @todo support other kind of coordinates: RECTANGLE, CIRCLE, CURVED...
	 */
	private static Point buildPoint(GeometryFactory gf, int dim,
			int[] elemInfo, int elemIndex, CoordinateSequence coords) {

		// Security: check inputs
		int sOffset = getStartOffset(elemInfo, elemIndex);
		int etype = getEtype(elemInfo, elemIndex);
		int interpretation = getInterpretation(elemInfo, elemIndex);

		if ((sOffset < 1) || (sOffset > coords.size() * dim)) {
			throw new IllegalArgumentException(
					"ELEM_INFO STARTING_OFFSET " + sOffset
							+ " inconsistent with" + " ORDINATES length "
							+ coords.size());
		}
		if (etype != GeomBlobConstants.SDO_ETYPE.POINT) {
			throw new IllegalArgumentException("ETYPE " + etype
					+ " inconsistent with expected POINT");
		}
		if (interpretation != 1) {
			return null;
		}

		Point point = null;

		int len = dim, start = (sOffset - 1) / len, end = 0;
		int eOffset = getStartOffset(elemInfo, elemIndex + 1);

		// A single triplet at offset 1 uses the whole sequence as the point.
		if ((sOffset == 1) && (eOffset == -1)) {
			point = gf.createPoint(coords);
		} else {

			if (eOffset != -1) {
				end = (eOffset - 1) / len;
			} else {
				end = coords.size();
			}

			point = gf.createPoint(subSequence(gf
					.getCoordinateSequenceFactory(), coords, start, end));
		}

		return point;
	}

	/**
	 * Return a CoordinateSequence corresponding to a subset of the
	 * originating Sequence. The subset is defined to start at the
	 * indicated start index of the coords array and to extend up to but
	 * not including the end index.
	 * 
	 * @param factory
	 *            the provider to use to construct the new CoordinateSequence
	 * @param coords
	 *            the original CoordinateSequence
	 * @param start
	 *            the starting index of the sequence to be copied.
	 * @param end
	 *            the index just after the end of the sequence to be copied.
	 * @return the segmented CoordinateSequence
	 */
	private static CoordinateSequence subSequence(
			CoordinateSequenceFactory factory, CoordinateSequence coords,
			int start, int end) {

		// The full range returns the input itself, not a copy, so the caller shares it.
		if ((start == 0) && (end == coords.size())) {
			return coords;
		}

		if (coords instanceof List) {
			List sublist = ((List) coords).subList(start, end);
			if (sublist instanceof CoordinateSequence) {
				return (CoordinateSequence) sublist;
			}
		}

		// Any other range is rebuilt from the coordinates start to end - 1 through the factory.
		CoordinateList list = new CoordinateList(coords.toCoordinateArray());
		Coordinate[] array = new Coordinate[end - start];
		int index = 0;

		for (Iterator i = list.subList(start, end).iterator(); i.hasNext(); index++) {
			array[index] = (Coordinate) i.next();
		}

		return factory.create(array);
	}

	/**
	 * Return the elem_type corresponding to one triplet (from 0 to n-1) of the
	 * sdo_elem_info array.
	 * 
	 * @param elemInfo
	 *            array of STARTING-OFFSET, ETYPE, INTERPRETATION
	 * @param tripletIndex
	 *            from 0 to n-1
	 * @return the indicated element type.<br>
	 *         -1 if tripletIndex is out of bounds
	 */
	private static int getEtype(int[] elemInfo, int tripletIndex) {
		// Triplet t occupies elemInfo[3t..3t+2]. The -1 returned past the end is the value the
		// builder loops stop on.
		if (((tripletIndex * 3) + 1) >= elemInfo.length) {
			return -1;
		} else {
			return elemInfo[(tripletIndex * 3) + 1];
		}
	}

	/**
	 * Return the interpretation corresponding to one triplet (from 0 to n-1) of
	 * the sdo_elem_info array.
	 * 
	 * @param elemInfo
	 *            array of STARTING-OFFSET, ETYPE, INTERPRETATION
	 * @param tripletIndex
	 *            from 0 to n-1
	 * @return the indicated interpretation value.<br>
	 *         -1 if tripletIndex is out of bounds
	 */
	private static int getInterpretation(int[] elemInfo, int tripletIndex) {
		if (((tripletIndex * 3) + 2) >= elemInfo.length) {
			return -1;
		} else {
			return elemInfo[(tripletIndex * 3) + 2];
		}
	}

	/**
	 * Return the starting-offset corresponding to one triplet (from 0 to n-1)
	 * of the sdo_elem_info array.
	 * 
	 * @param elemInfo
	 *            array of STARTING-OFFSET, ETYPE, INTERPRETATION
	 * @param tripletIndex
	 *            from 0 to n-1
	 * @return the indicated starting offset.<br>
	 *         -1 if tripletIndex is out of bounds
	 */
	private static int getStartOffset(int[] elemInfo, int tripletIndex) {
		if (((tripletIndex * 3) + 0) >= elemInfo.length) {
			return -1;
		} else {
			return elemInfo[(tripletIndex * 3) + 0];
		}
	}
	
	/**
	 * Writes the geometry in little-endian byte order, in the layout createGeometryByLittleEndian
	 * reads. See {@link #transformGeometry(Geometry, ByteEndian)}.
	 */
	public static byte[] transformGeometryToLittleByte(Geometry geo) {
		return transformGeometry(geo, LittleEndian);
	}

	/**
	 * Writes the geometry in big-endian byte order, in the layout createGeometryByBigEndian reads.
	 * See {@link #transformGeometry(Geometry, ByteEndian)}.
	 */
	public static byte[] transformGeometryToBigByte(Geometry geo) {
		return transformGeometry(geo, BigEndian);
	}

	/**
	 * Writes the header (bytes 0 to 7 stay zero, then gtype, ordinate count, dim 2 and the
	 * elem_info length), the elem_info triplets and the x and y of every coordinate; z is not
	 * written. Points and multipoints get one triplet (1, 1, point count); every line gets (offset,
	 * 2, 1); every polygon shell gets (offset, 1003, 1) and each of its holes (offset, 2003, 1),
	 * where offset is the 1-based index of the part's first ordinate. Multi forms get gtype 5, 6
	 * and 7; types other than point, line, polygon and their multi forms get gtype 0.
	 */
	private static byte[] transformGeometry(Geometry geo, ByteEndian endian) {

		// 定义 gtype 类型 点->1 线->2 面->3 多点->5 多线->6 多面->7
		int gtype = 0;
		String geometryType = geo.getGeometryType();
		if ("Point".equalsIgnoreCase(geometryType)) {
			gtype = GeomBlobConstants.SDO_GTEMPLATE.POINT;
		} else if ("LineString".equalsIgnoreCase(geometryType)) {
			gtype = GeomBlobConstants.SDO_GTEMPLATE.LINE;
		} else if ("Polygon".equalsIgnoreCase(geometryType)) {
			gtype = GeomBlobConstants.SDO_GTEMPLATE.POLYGON;
		} else if ("MultiPoint".equalsIgnoreCase(geometryType)) {
			gtype = GeomBlobConstants.SDO_GTEMPLATE.MULTIPOINT;
		} else if ("MultiLineString".equalsIgnoreCase(geometryType)) {
			gtype = GeomBlobConstants.SDO_GTEMPLATE.MULTILINE;
		} else if ("MultiPolygon".equalsIgnoreCase(geometryType)) {
			gtype = GeomBlobConstants.SDO_GTEMPLATE.MULTIPOLYGON;
		}

		// elem_info: one triplet per line or ring, one for all the points
		List<Integer> elemInfo = new ArrayList<Integer>();
		if (geo instanceof Point || geo instanceof MultiPoint) {
			elemInfo.addAll(Arrays.asList(1, GeomBlobConstants.SDO_ETYPE.POINT, geo.getNumPoints()));
		} else {
			int offset = 1;
			for (int i = 0; i < geo.getNumGeometries(); i++) {
				Geometry part = geo.getGeometryN(i);
				if (part instanceof Polygon) {
					Polygon polygon = (Polygon) part;
					elemInfo.addAll(Arrays.asList(offset, GeomBlobConstants.SDO_ETYPE.POLYGON_EXTERIOR, 1));
					offset += polygon.getExteriorRing().getNumPoints() * 2;
					for (int j = 0; j < polygon.getNumInteriorRing(); j++) {
						elemInfo.addAll(Arrays.asList(offset, GeomBlobConstants.SDO_ETYPE.POLYGON_INTERIOR, 1));
						offset += polygon.getInteriorRingN(j).getNumPoints() * 2;
					}
				} else {
					elemInfo.addAll(Arrays.asList(offset, GeomBlobConstants.SDO_ETYPE.LINE, 1));
					offset += part.getNumPoints() * 2;
				}
			}
		}

		// 计算字节数组的长度
		int numberPoints = geo.getNumPoints() * 2;
		int dim = 2;
		int byteLength = 24 + 4 * elemInfo.size() + numberPoints * 8;

		byte[] geometryByte = new byte[byteLength];

		// 将各个值放入数组中
		int mark = 8;
		endian.putInteger(geometryByte, mark, gtype);
		mark += 4;
		endian.putInteger(geometryByte, mark, numberPoints);
		mark += 4;
		endian.putInteger(geometryByte, mark, dim);
		mark += 4;
		endian.putInteger(geometryByte, mark, elemInfo.size());
		mark += 4;
		for (int info : elemInfo) {
			endian.putInteger(geometryByte, mark, info);
			mark += 4;
		}

		Coordinate[] coords = geo.getCoordinates();
		for (Coordinate coord : coords) {
			endian.putDouble(geometryByte, mark, coord.x);
			mark += 8;
			endian.putDouble(geometryByte, mark, coord.y);
			mark += 8;
		}

		return geometryByte;
	}
	/**
	 * 由三点计算圆心
	 * @param coors
	 * @return 圆心，点数不足三个时为 null
	 */

	protected  static Coordinate getCenterCoordinate(Coordinate[] coors){
		double x = 0.0;
		double y = 0.0;
		Coordinate coorCenter = null;
		if(coors != null && coors.length >=3){
			double x1 = coors[0].x;
			double y1 = coors[0].y;
			double x2 = coors[1].x;
			double y2 = coors[1].y;
			double x3 = coors[2].x;
			double y3 = coors[2].y;
			 // This is the circumcenter of the three points: (0,0), (2,0) and (0,2) give (1,1).
			 // Collinear points make the divisor zero, giving infinite or NaN coordinates.
			 x=((x1*x1+y1*y1-x2*x2-y2*y2)*(y2-y3)-(x2*x2+y2*y2-x3*x3-y3*y3)*(y1-y2))
                /(2*((x1-x2)*(y2-y3)-(x2-x3)*(y1-y2)));
			 y=((x2*x2+y2*y2-x3*x3-y3*y3)*(x1-x2)-(x1*x1+y1*y1-x2*x2-y2*y2)*(x2-x3))
                /(2*((y2-y3)*(x1-x2)-(x2-x3)*(y1-y2)));
			 coorCenter = new Coordinate(x, y);
		}
		return coorCenter;
	}
	

	/**
	 * 弧段拾取处理
	 * @param centerCoor
	 * @param coors
	 * @return 弧段上的点
	 */
	
	protected static Coordinate[] getCoors(Coordinate centerCoor, Coordinate[] coors){
		
		if(centerCoor != null && coors != null){
			/**
			 * 利用JTS提供的buffer function 创建缓冲区， 以半径方式创建多边形， 
			 * 判断coor1[] , coor2[] 是否在此多边形内，coor1, coor2 中x,y 利用 jts 
			 * 几种几何类型geometry 进行比较，
			 * 
			 */
			Coordinate[] coor1 = null;//用来存储第一个小弧段的关键点而用
			Coordinate[] coor2 = null;//用来存储第二个小弧段的关键点而用
			
			
			GeometryFactory gf = new GeometryFactory();
			Point point = gf.createPoint(centerCoor);
			// The radius is taken from the first point. The buffer polygon, with 24 segments per
			// quadrant, supplies candidate points on the circle.
			double radius = centerCoor.distance(coors[0]);
			Geometry geometry = point.buffer(radius, 24);
			Coordinate[] coordinates = geometry.getCoordinates();
			double d_x[] = new double[2];
			double d_y[] = new double[2];
			double d_x1[] = new double[2];
			double d_y1[] = new double[2];
			// coors must hold at least three points. d_x and d_y bound the first and second
			// points, and d_x1 and d_y1 bound the second and third.
			for(int i= 0; i < d_y.length; i++){
				d_x[i] = coors[i].x;
				d_y[i] = coors[i].y;
				d_x1[i] = coors[i+1].x;
				d_y1[i] = coors[i+1].y;
			}	 
			

			Arrays.sort(d_x);
			Arrays.sort(d_y);
			
			Arrays.sort(d_x1);
			Arrays.sort(d_y1);
			 
			List<Coordinate> list1 = new ArrayList<Coordinate>();
			List<Coordinate> list2 = new ArrayList<Coordinate>();
			
			double textX = 0.0;
			double textY = 0.0;
			
			//first 
			list1.add(coors[0]);
			for(int i = 0; i < coordinates.length; i++){
				textX = coordinates[i].x;
				textY = coordinates[i].y;
				// Only circle vertices strictly inside the box spanned by the two end points are
				// kept for each piece.
				if(textX > d_x[0] && textX < d_x[1] && textY > d_y[0] && textY < d_y[1]){
					list1.add(coordinates[i]);
				}
			}
			list1.add(coors[1]);
			
			
			//second
			for(int i = 0; i < coordinates.length; i++){
				textX = coordinates[i].x;
				textY = coordinates[i].y;
				if(textX > d_x1[0] && textX < d_x1[1] && textY > d_y1[0] && textY < d_y1[1]){
					list2.add(coordinates[i]);
				}
			}
			list2.add(coors[2]);
			//对关键点区联合排序
			coor1 = new Coordinate[list1.size()];
			coor2 = new Coordinate[list2.size()];
			list1.toArray(coor1);
			list2.toArray(coor2);
			
			// Coordinates sort by x, then y. A piece is reversed when its expected end point
			// (checked by identity) is not in place, so the first piece starts at coors[0] and the
			// second ends at coors[2].
			Arrays.sort(coor1);
			Arrays.sort(coor2);
			
			Coordinate[] coor1_1 = new Coordinate[list1.size()];
			if(coor1[0] != coors[0]){
				for(int i = 0; i < coor1_1.length; i++){
					coor1_1[i] = coor1[coor1.length - 1 - i];
				}
				coor1 = coor1_1;
			}
			Coordinate[] coor2_2 = new Coordinate[list2.size()];
			if(coor2[coor2.length - 1] != coors[2]){
				for(int i = 0; i < coor2_2.length; i++){
					coor2_2[i] = coor2[coor2.length - 1 - i];
				}
				coor2 = coor2_2;
			}	
			// coors[1] closes the first piece and is not repeated in the second.
			Coordinate[] coors3 = new Coordinate[list1.size() + list2.size()];
			for(int i = 0; i < list1.size(); i++){
				coors3[i] = coor1[i];
			}
			for(int i = 0; i < list2.size(); i++){
				coors3[list1.size() + i] = coor2[i];
			}
			
			return coors3;
		}
		
		   
		// Returns null when the center or the point array is null.
		return null;
	}
	

}
