/*
 * Polyline record field. getValue takes the owner's read buffer, checks its size and records where
 * the part table and point array start, and reads are answered straight from those bytes. The
 * first coordinate setter decodes the buffer into ShapePart objects through bufferToData, and from
 * then on the getters read mParts instead. putValue writes either the untouched bytes or the parts
 * into a new write buffer on the owner. mNullShape and whether mParts is null decide which path
 * each method takes.
 */
package com.zalnero.core.dataset.impl.dataset.shape;

public class PolylineShape extends ShapeField implements MultiPartShape
{
	protected ShapePart []	mParts;	// RECORD SHAPETYPE NUM_PARTS NUM_POINTS PARTS 

	/**
	 * Byte offset of the part-start table in mBuffer: 44 for a non-null record, 0 otherwise.
	 */
	protected int			mPartStart;
	/**
	 * Byte offset of the X/Y doubles, right after the part table, so 44 + 4 * part count.
	 */
	protected int			mPointStart;
	
	protected byte []		mBuffer = null;

	/**
	 * Each part-table entry is the index of that part's first point, so part i spans pts[i] up to
	 * pts[i+1], with the total point count appended for the last part. Example: 5 points with
	 * starts {0, 3} give pts {0, 3, 5}, so parts of 3 and 2 points.
	 */
	protected void bufferToData()
	{
		if (mNullShape) return;
		
		int np = LittleEndian.getInteger(mBuffer, 36);
		int nPts = LittleEndian.getInteger(mBuffer, 40);
		
		mParts = new ShapePart[np];
		
		int []pts = new int[np+1];		
		pts[np] = nPts;
		LittleEndian.getInteger(mBuffer, mPartStart, pts, 0, np);
		
		for (int i=0; i<np; i++)
		{
			// A negative or decreasing start would give a negative part size or read outside the
			// point array.
			if (pts[i] < 0 || pts[i] > pts[i+1])
			{
				throw new IllegalArgumentException();
			}
		}
		
		double []tmp;
		int adIndex;
		
		for (int i=0; i<np; i++)
		{
			int size = pts[i+1] - pts[i];			
			tmp = new double[size];					
			mParts[i] = new ShapePart(size);
			
			// Each point is an X,Y pair of 16 bytes, so X values lie 16 bytes apart from the
			// part's first point and Y values 8 bytes after each X.
			adIndex = mPointStart + pts[i] * 16;
			
			for (int j=0; j<size; j++)
			{
				tmp[j] = LittleEndian.getDouble(mBuffer, adIndex);
				adIndex += 16;
			}
			
			mParts[i].setX(tmp);

			
			adIndex = mPointStart + pts[i] * 16 + 8;
			
			for (int j=0; j<size; j++)
			{
				tmp[j] = LittleEndian.getDouble(mBuffer, adIndex);
				adIndex += 16;
			}
			
			mParts[i].setY(tmp);
		}
	}
	
	@Override
	public void getValue()
	{
		// Dropping mParts makes every later read come from this record's bytes; a type of 0 marks
		// a null shape.
		mBuffer = mOwner.getReadBuffer();
		mParts = null;
		
		int shapeType = LittleEndian.getInteger(mBuffer, 0);
		
		if (shapeType == 0)
		{
			mNullShape = true; // null shape.
			mPartStart = 0;
			mPointStart = 0;
			return;
		}
		
		int np = LittleEndian.getInteger(mBuffer, 36);
		int nPts = LittleEndian.getInteger(mBuffer, 40);
		
		// Header, part table and points must fit in the buffer; long arithmetic keeps large counts
		// from overflowing. Example: 2 parts and 5 points need 44 + 8 + 80 = 132 bytes.
		if (np < 0 || nPts < 0 || 44L + 4L * np + 16L * nPts > mBuffer.length)
		{
			throw new IllegalArgumentException();
		}
		
		mNullShape = false;
		mPartStart = 44;
		mPointStart = mPartStart + 4 * np;
	}

	@Override
	public void putValue()
	{
		// A null shape is written as a 4-byte record holding only type 0.
		if (mNullShape)
		{
			byte []buffer = new byte[4];
			mOwner.setWriteBuffer(buffer);
			LittleEndian.putInteger(buffer, 0, 0);
			return;
		}

		// Nothing was decoded or set since getValue, so the read bytes are copied unchanged.
		if (mParts == null)
		{
			byte []write = new byte[mBuffer.length];
			mOwner.setWriteBuffer(write);
			
			System.arraycopy(mBuffer, 0, write, 0, mBuffer.length);
		}
		else
		{
			int numPoints = getNumPoints();
			int numParts = mParts.length;
	
			double [] rangeX = getRangeX();
			double [] rangeY = getRangeY();
			
			// Type, four 8-byte bounds, then the part and point counts give 44, the offset
			// getValue also uses.
			int partStart = 4 * 8 + 4 + 4;
			int pointStart = partStart + 4 * numParts;
			int end = pointStart + 16 * numPoints;
			
			byte [] data = new byte[end];
			mOwner.setWriteBuffer(data);
			
			LittleEndian.putInteger(data, 0, 3);
	
			// Bounds go as minX, minY, maxX, maxY at 4, 12, 20, 28, where getRangeX and getRangeY
			// read them back.
			LittleEndian.putDouble(data, 4, rangeX[0]);
			LittleEndian.putDouble(data, 12, rangeY[0]);
			LittleEndian.putDouble(data, 20, rangeX[1]);
			LittleEndian.putDouble(data, 28, rangeY[1]);
	
			LittleEndian.putInteger(data, 36, numParts);
			LittleEndian.putInteger(data, 40, numPoints);
	
			int index = 0;
			int i;
			int hPart = partStart;
			int hPoint = pointStart;
			
			for (i=0; i<numParts; i++)
			{
				// Each part-table entry is the running total of points in earlier parts.
				LittleEndian.putInteger(data,hPart,index);
				index += mParts[i].getNumPoints();
				hPart += 4;
	
				double []xtmp = mParts[i].getXByRef();
				double []ytmp = mParts[i].getYByRef();
				
				for (int j=0; j<xtmp.length; j++)
				{
					LittleEndian.putDouble(data,hPoint,xtmp[j]);
					LittleEndian.putDouble(data,hPoint+8,ytmp[j]);
					hPoint += 16;
				}
			}
			
			// The owner's file-wide bounds grow only on this path, not for a copied buffer or a
			// null shape.
			mOwner.extendRangeX(rangeX);
			mOwner.extendRangeY(rangeY);
		}
	}
	
	/**
	 * Replaces the part with a new ShapePart of n points, dropping its coordinates; needs a
	 * non-null shape and n of at least 2. After setNumParts each slot stays null until this is
	 * called for it.
	 */
	@Override
	public void setNumPoints(int part, int n)
	{
		if (mNullShape || n < 2)
		{
			throw new IllegalArgumentException();
		}
		else
		{
			if (mParts == null)
			{
				bufferToData();
			}
			
			mParts[part] = new ShapePart(n);			
		}
	}
	
	/**
	 * Starts n empty parts and clears the null flag, the only way to build a shape from a null
	 * record since the other setters reject it.
	 */
	@Override
	public void setNumParts(int n)
	{
		mParts = new ShapePart[n];
		mNullShape = false;
	}


	@Override
	public void setY(int part, double []data)
	{
		if (mNullShape)
		{
			throw new IllegalArgumentException();
		}
		else
		{
			// Decoding on first use makes the edit land in mParts, which putValue then serializes.
			if (mParts == null)
			{
				bufferToData();
			}
			
			mParts[part].setY(data);	
		}
	}

	@Override
	public void setYAt(int part, int n, double val)
	{
		if (mNullShape)
		{
			throw new IllegalArgumentException();
		}
		else
		{
			if (mParts == null)
			{
				bufferToData();
			}
			
			mParts[part].setYAt(n, val);
		}
	}

	@Override
	public void setX(int part, double []data)
	{
		if (mNullShape)
		{
			throw new IllegalArgumentException();
		}
		else
		{
			if (mParts == null)
			{
				bufferToData();
			}
			
			mParts[part].setX(data);
		}
	}

	@Override
	public void setXAt(int part, int n, double val)
	{
		if (mNullShape)
		{
			throw new IllegalArgumentException();
		}
		else
		{
			if (mParts == null)
			{
				bufferToData();
			}
			
			mParts[part].setXAt(n, val);
		}
	}

	@Override
	public int getNumPoints()
	{
		if (mNullShape) return 0;
		
		int ret = 0;
		
		if (mParts != null)
		{	
			for (int i=0; i<mParts.length; i++)
			{
				ret += mParts[i].getNumPoints();
			}
		}
		else
		{	
			ret = LittleEndian.getInteger(mBuffer, 40);
		}		
		
		return ret;
	}

	@Override
	public double [][] getCoordinates(int part)
	{
		if (mNullShape)
		{
			throw new IllegalArgumentException();
		}
				
		if (mParts != null)
		{
			return mParts[part].getCoordinates();
		}
		else
		{	
			int n = getNumPoints(part);
			int start = mPartStart + 4 * part;
			int point = LittleEndian.getInteger(mBuffer, start);
			
			// The slice must end within the total point count; the cast keeps point + n from
			// overflowing.
			if (n < 0 || point < 0 || (long) point + n > getNumPoints())
			{
				throw new IllegalArgumentException();
			}
			
			double [][]coord = new double[n][];
			
			start = mPointStart + 16 * point;		
			
			for (int i=0; i<n; i++)
			{
				double x = LittleEndian.getDouble(mBuffer, start);
				double y = LittleEndian.getDouble(mBuffer, start+8);
				coord[i] = new double[]{x,y};
				start += 16;
			}
			
			return coord;
		}		
	}

	/**
	 * A part's size is the next part's start minus its own, and the last part runs to the total.
	 * Example: starts {0, 3} with 5 points give 3 and 2.
	 */
	@Override
	public int getNumPoints(int part)
	{
		if (mNullShape) return 0;
		
		if (mParts != null)
		{			
			return mParts[part].getNumPoints();
		}
		else
		{	
			int np = getNumParts();
			int start = mPartStart + 4 * part;
			int startPoint = LittleEndian.getInteger(mBuffer, start);
			
			int endPoint;
			
			if (part == np - 1)
			{
				endPoint = getNumPoints();
			}
			else
			{
				endPoint = LittleEndian.getInteger(mBuffer, start+4);
			}
			
			return endPoint - startPoint;
		}
	}

	@Override
	public int getNumParts()
	{
		if (mNullShape) return 0;
		
		if (mParts != null)
		{
			return mParts.length;		
		}
		else
		{	
			return LittleEndian.getInteger(mBuffer, 36);
		}
	}

	@Override
	public double [] getRangeY()
	{	
		if (mNullShape)
		{
			throw new UnsupportedOperationException();
		}
				
		double []ret;
		
		// Part 0 seeds the result, so at least one part is expected; undecoded records return the
		// stored minY and maxY.
		if (mParts != null)	
		{
			ret = mParts[0].getYRange();
			
			for (int i=1; i<mParts.length; i++)
			{
				double []r = mParts[i].getYRange();
				mergeRange(ret,r);
			}
		}
		else
		{
			ret = new double[2];
			ret[0] = LittleEndian.getDouble(mBuffer, 12);
			ret[1] = LittleEndian.getDouble(mBuffer, 28);
		}
		
		return ret;
	}
	
	@Override
	public double [] getRangeX()
	{	
		if (mNullShape)
		{
			throw new UnsupportedOperationException();
		}
				
		double []ret;
		
		if (mParts != null)	
		{
			ret = mParts[0].getXRange();
			
			for (int i=1; i<mParts.length; i++)
			{
				double []r = mParts[i].getXRange();
				mergeRange(ret,r);
			}
		}
		else
		{
			ret = new double[2];
			ret[0] = LittleEndian.getDouble(mBuffer, 4);
			ret[1] = LittleEndian.getDouble(mBuffer, 20);
		}
		
		return ret;	
	}

	public PolylineShape()
	{
		mParts = null;
		mPointStart = 0;
		mPartStart = 0;
	}
}
