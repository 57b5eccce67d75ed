/*
 * Holds one point record of a shape field and decodes it lazily. getValue keeps the owner's raw
 * little-endian record and notes where x and y sit, and getters read those bytes until a setter
 * decodes them into mPnt. A null mPnt marks the raw bytes as still current. putValue then writes
 * back a 4-byte null record, an unchanged copy of the raw bytes, or a fresh 20-byte point, and
 * widens the owner's x and y ranges by that point.
 */
package com.zalnero.core.dataset.impl.dataset.shape;

class PointShape extends ShapeField implements Shape
{

  protected byte mBuffer[] = null;
  /**
   * Indexes of x and y within mPnt.
   */
  protected int mXdata;
  protected int mYdata;
  /**
   * Byte offsets of x and y in mBuffer: 4 and 12 for a non-null record.
   */
  protected int mXstart;
  protected int mYstart;
  protected double mPnt[] = null;

  public PointShape()
  {
    mBuffer = null;
    mXdata = 0;
    mYdata = 0;
    mXstart = 0;
    mYstart = 0;
  }

  /**
   * Decodes the two doubles after the 4-byte type into mPnt; a null shape keeps mPnt null.
   */
  protected void bufferToData()
  {
    if (mNullShape)
    {
      return;
    }
    mPnt = new double[2];
    LittleEndian.getDouble(mBuffer, 4, mPnt, 0, 2);
  }


  @Override
  public void putValue()
  {
    byte outbuf[];
    if (mNullShape)
    {
      outbuf = new byte[4];
      mOwner.setWriteBuffer(outbuf);
      LittleEndian.putInteger(outbuf, 0, 0);
      return;
    }
    // No setter has run since getValue, so the original bytes are copied unchanged and the owner's
    // ranges are left alone.
    if (mPnt == null)
    {
      outbuf = new byte[mBuffer.length];
      mOwner.setWriteBuffer(outbuf);
      System.arraycopy(mBuffer, 0, outbuf, 0, mBuffer.length);
      return;
    }
    // Layout is type 1 at byte 0, x at byte 4 and y at byte 12.
    outbuf = new byte[20];
    mOwner.setWriteBuffer(outbuf);
    LittleEndian.putInteger(outbuf, 0, 1);
    LittleEndian.putDouble(outbuf, 4, mPnt, 0, 2);
    // The point is passed to the owner as a zero-width range, e.g. x 3.5 gives [3.5, 3.5].
    double[] range = new double[2];
    range[0] = mPnt[mXdata];
    range[1] = range[0];
    mOwner.extendRangeX(range);
    range[0] = mPnt[mYdata];
    range[1] = range[0];
    mOwner.extendRangeY(range);
  }

  @Override
  public void setNumPoints(int numPnts)
  {
    // Only one point is allowed. The point restarts at (0, 0), replacing any decoded values, and
    // the shape stops being null.
    if (numPnts != 1)
    {
      throw new IllegalArgumentException();
    }
    mPnt = new double[2];
    mYdata = 1;
    mXdata = 0;
    mNullShape = false;
  }

  @Override
  public void setYAt(int part, double y)
  {
    if (part != 0)
    {
      throw new IllegalArgumentException();
    }
    if (mNullShape)
    {
      throw new UnsupportedOperationException();
    }
    // The first edit decodes the raw bytes, so the other coordinate keeps its stored value.
    if (mPnt == null)
    {
      bufferToData();
    }
    mPnt[mYdata] = y;
  }

  @Override
  public void setXAt(int part, double x)
  {
    if (part != 0)
    {
      throw new IllegalArgumentException();
    }
    if (mNullShape)
    {
      throw new UnsupportedOperationException();
    }
    if (mPnt == null)
    {
      bufferToData();
    }
    mPnt[mXdata] = x;
  }

  @Override
  public void setY(double[] y)
  {
    // Arrays longer than one are rejected; the first element becomes the point's y.
    if (y.length > 1)
    {
      throw new IllegalArgumentException();
    }
    if (mNullShape)
    {
      throw new UnsupportedOperationException();
    }
    if (mPnt == null)
    {
      bufferToData();
    }
    mPnt[mYdata] = y[0];
  }

  @Override
  public void setX(double[] x)
  {
    if (x.length > 1)
    {
      throw new IllegalArgumentException();
    }
    if (mNullShape)
    {
      throw new UnsupportedOperationException();
    }
    if (mPnt == null)
    {
      bufferToData();
    }
    mPnt[mXdata] = x[0];
  }

  @Override
  public int getNumPoints()
  {
    if (mNullShape)
    {
      return 0;
    }
    return 1;
  }

  @Override
  public double[] getRangeY()
  {
    if (mNullShape)
    {
      throw new UnsupportedOperationException();
    }
    // Min and max are equal because a point has no extent. Edited values in mPnt take precedence
    // over the raw bytes.
    double rval[] = new double[2];
    if (mPnt != null)
    {
      rval[0] = mPnt[mYdata];
      rval[1] = rval[0];
      return rval;
    }
    rval[0] = LittleEndian.getDouble(mBuffer, mYstart);
    rval[1] = rval[0];
    return rval;
  }

  @Override
  public double[] getRangeX()
  {
    if (mNullShape)
    {
      throw new UnsupportedOperationException();
    }
    double rval[] = new double[2];
    if (mPnt != null)
    {
      rval[0] = mPnt[mXdata];
      rval[1] = rval[0];
      return rval;
    }
    rval[0] = LittleEndian.getDouble(mBuffer, mXstart);
    rval[1] = rval[0];
    return rval;
  }

  @Override
  public double[][] getCoordinates()
  {
    if (mNullShape)
    {
      throw new UnsupportedOperationException();
    }
    // Returns one row holding {x, y}, taken from mPnt if edited and from the raw bytes otherwise.
    double rval[][] = new double[1][];
    if (mPnt != null)
    {
      rval[0] = new double[]{mPnt[mXdata], mPnt[mYdata]};
      return rval;
    }
    double x = LittleEndian.getDouble(mBuffer, mXstart);
    double y = LittleEndian.getDouble(mBuffer, mYstart);
    rval[0] = new double[]{x, y};
    return rval;
  }

  @Override
  public void getValue()
  {
    // Dropping mPnt makes every getter read the new mBuffer until a setter decodes it again.
    mBuffer = mOwner.getReadBuffer();
    mPnt = null;
    int type = LittleEndian.getInteger( mBuffer, 0);
    // Type 0 marks a null record with no coordinates, so the offsets are not used.
    if (type == 0)
    {
      mNullShape = true;
      mXstart = 0;
      mYstart = 0;
    }
    else
    {
      mNullShape = false;
      mXstart = 4;
      mYstart = 12;
    }
    // bufferToData stores x at index 0 and y at index 1
    mYdata = 1;
    mXdata = 0;
  }
}
