/*
 * Base for record fields owned by a ShapeFile: subclasses parse the owner's read buffer in
 * getValue and fill its write buffer in putValue, and create picks the subclass from a shape type
 * code.
 */
package com.zalnero.core.dataset.impl.dataset.shape;

public abstract class ShapeField
{
	protected ShapeFile mOwner;
	
	protected boolean   mNullShape = true;

	public abstract void putValue();

	public abstract void getValue();
	
	/**
	 * 合并几何外包矩形
	 */
	void mergeRange(double []range, double []add)
	{
		// Widens range in place to cover add; example [1, 5] with [0, 3] becomes [0, 5].
		if (add[0] < range[0]) range[0] = add[0];
		if (add[1] > range[1]) range[1] = add[1];		
	}
	
	void setOwner(ShapeFile shpfile)
	{
		mOwner = shpfile;
	}
	
	ShapeFile getOwner()
	{
		return mOwner;
	}

	public boolean isNull()
	{
		return mNullShape;
	}

	public ShapeField()
	{
		mOwner = null;
	}

	public static final ShapeField create(int shapeType)
	{
		switch(shapeType)
		{
			case 1:
			case 11:
			case 21:
			case 8:
			case 18:
			case 28:
				return new PointShape();
			case 3:
			case 13:
			case 23:
				return new PolylineShape();
			case 5:
			case 15:
			case 25:
			case 31:
				return new PolygonShape();
			default:
				throw new IllegalArgumentException();
		}
	}
}
