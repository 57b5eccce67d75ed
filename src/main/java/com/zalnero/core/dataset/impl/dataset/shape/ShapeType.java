/*
 * Fixed shapefile type codes, each keeping its number in id; ShapefileWriter writes id into the
 * file headers and record contents, and picks how to encode a record by comparing the instance it
 * is given.
 */
package com.zalnero.core.dataset.impl.dataset.shape;

/**
 * The shapefile type codes. There is one instance per code, so callers compare with ==.
 */
public final class ShapeType
{
	/**
	 * Code 0, the shape type of a record without geometry.
	 */
	public static final ShapeType NULL = new ShapeType(0);
	public static final ShapeType POINT = new ShapeType(1);
	public static final ShapeType ARC = new ShapeType(3);
	public static final ShapeType POLYGON = new ShapeType(5);
	public static final ShapeType MULTIPOINT = new ShapeType(8);
	public static final ShapeType POINTZ = new ShapeType(11);
	public static final ShapeType ARCZ = new ShapeType(13);
	public static final ShapeType POLYGONZ = new ShapeType(15);
	public static final ShapeType MULTIPOINTZ = new ShapeType(18);
	public static final ShapeType POINTM = new ShapeType(21);
	public static final ShapeType ARCM = new ShapeType(23);
	public static final ShapeType POLYGONM = new ShapeType(25);
	public static final ShapeType MULTIPOINTM = new ShapeType(28);
	public static final ShapeType MULTIPATCH = new ShapeType(31);

	/**
	 * Written little-endian into the header and as the first four bytes of each record's content.
	 */
	public final int id;

	private ShapeType(int id)
	{
		this.id = id;
	}
}
