/*
 * Holds one polygon record of a shape field using the same lazy scheme as the point shape.
 * getValue validates and keeps the raw little-endian record, getters read counts, ranges and
 * coordinates straight from it, and the first setter decodes every part into ShapePart objects.
 * Once mParts exists it is the only source of data. putValue then rebuilds a full type 5 record,
 * recomputing the bounding box and widening the owner's ranges. An untouched record is copied byte
 * for byte, and a null one becomes a 4-byte zero. The layout is type at byte 0; xmin, ymin, xmax
 * and ymax at 4, 12, 20 and 28; the part count at 36 and the point count at 40; a 4-byte start
 * index per part from 44; then 16-byte x,y pairs.
 */
package com.zalnero.core.dataset.impl.dataset.shape;

class PolygonShape extends ShapeField implements MultiPartShape
{

  protected byte mBuffer[] = null;
  protected ShapePart[] mParts = null;
  /**
   * Byte offsets in mBuffer of the part start table (44) and of the first point (44 + 4 × parts).
   */
  protected int mPartStart;
  protected int mPointStart;

  public PolygonShape()
  {
    mParts = null;
    mPointStart = 0;
    mPartStart = 0;
  }

  /**
   * Splits the points into parts using the start table with the total point count appended as a
   * sentinel, so each part's size is the next start minus its own. For example, starts [0, 5] with
   * 9 points give parts of 5 and 4.
   */
  protected void bufferToData()
  {
    int ppp;
    if (mNullShape)
    {
      return;
    }
    int nrecords = LittleEndian.getInteger(mBuffer, 36);
    int npoints = LittleEndian.getInteger(mBuffer, 40);
    mParts = new ShapePart[nrecords];
    int[] partLength = new int[nrecords + 1];
    partLength[nrecords] = npoints;
    LittleEndian.getInteger(mBuffer, mPartStart, partLength, 0, nrecords);
    for (int i = 0; i < nrecords; i++)
    {
      npoints = partLength[i + 1] - partLength[i];
      double[] xdata = new double[npoints];
      mParts[i] = new ShapePart(npoints);
      // Points are interleaved 16-byte x,y pairs, so x is read at stride 16 from the part's first
      // point and y from 8 bytes further on.
      ppp = mPointStart + partLength[i] * 16;
      for (int j = 0; j < npoints; j++)
      {
        xdata[j] = LittleEndian.getDouble(mBuffer, ppp);
        ppp += 16;
      }
      mParts[i].setX(xdata);
      ppp = mPointStart + partLength[i] * 16 + 8;
      for (int j = 0; j < npoints; j++)
      {
        xdata[j] = LittleEndian.getDouble(mBuffer, ppp);
        ppp += 16;
      }
      mParts[i].setY(xdata);
    }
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
    if (mParts == null)
    {
      outbuf = new byte[mBuffer.length];
      mOwner.setWriteBuffer(outbuf);
      System.arraycopy(mBuffer, 0, outbuf, 0, mBuffer.length);
      return;
    }
    // The size is 44 header bytes plus 4 per part and 16 per point: 2 parts with 9 points in all
    // need 44 + 8 + 144 = 196 bytes.
    int npoints = getNumPoints();
    int nrecords = mParts.length;
    double range[] = getRangeX();
    double[] range2 = getRangeY();
    final int dataSize = 44 + 4 * nrecords + 16 * npoints;
    outbuf = new byte[dataSize];
    mOwner.setWriteBuffer(outbuf);
    LittleEndian.putInteger(outbuf, 0, 5);
    LittleEndian.putDouble(outbuf, 4, range[0]);
    LittleEndian.putDouble(outbuf, 12, range2[0]);
    LittleEndian.putDouble(outbuf, 20, range[1]);
    LittleEndian.putDouble(outbuf, 28, range2[1]);
    LittleEndian.putInteger(outbuf, 36, nrecords);
    LittleEndian.putInteger(outbuf, 40, npoints);
    // p is the running start index written for each part, and ppp2 walks the point area so each
    // part's pairs follow the previous part's.
    int p = 0;
    final int pstart = 44;
    final int ppp = pstart + 4 * nrecords;
    int pstart2 = pstart;
    int ppp2 = ppp;
    for (int i = 0; i < nrecords; i++)
    {
      LittleEndian.putInteger(outbuf, pstart2, p);
      p += mParts[i].getNumPoints();
      pstart2 += 4;
      double[] xdata = mParts[i].getXByRef();
      double[] ydata = mParts[i].getYByRef();
      for (int j = 0; j < xdata.length; j++)
      {
        LittleEndian.putDouble(outbuf, ppp2, xdata[j]);
        LittleEndian.putDouble(outbuf, ppp2 + 8, ydata[j]);
        ppp2 += 16;
      }
    }
    // The recomputed bounding box widens the owner's overall ranges.
    mOwner.extendRangeX(range);
    mOwner.extendRangeY(range2);
  }

  @Override
  public void setNumPoints(int partnum, int numPnts)
  {
    // Each part needs at least 4 points. A raw record is decoded first so the other parts survive,
    // and the chosen part is replaced by an empty one of that size.
    if (mNullShape || numPnts < 4)
    {
      throw new IllegalArgumentException();
    }
    if (mParts == null)
    {
      bufferToData();
    }
    mParts[partnum] = new ShapePart(numPnts);
  }

  @Override
  public void setNumParts(int num)
  {
    // Discards all existing parts and leaves num empty slots. Each slot must be filled by
    // setNumPoints before counts, ranges or putValue can use it.
    mParts = new ShapePart[num];
    mNullShape = false;
  }

  @Override
  public void setY(int part, double[] y)
  {
    if (mNullShape)
    {
      throw new IllegalArgumentException();
    }
    // Decoding on the first edit keeps every other part and coordinate as stored.
    if (mParts == null)
    {
      bufferToData();
    }
    mParts[part].setY(y);
  }

  @Override
  public void setYAt(int part, int point, double y)
  {
    if (mNullShape)
    {
      throw new IllegalArgumentException();
    }
    if (mParts == null)
    {
      bufferToData();
    }
    mParts[part].setYAt(point, y);
  }

  @Override
  public void setX(int part, double[] x)
  {
    if (mNullShape)
    {
      throw new IllegalArgumentException();
    }
    if (mParts == null)
    {
      bufferToData();
    }
    mParts[part].setX(x);
  }

  @Override
  public void setXAt(int part, int point, double x)
  {
    if (mNullShape)
    {
      throw new IllegalArgumentException();
    }
    if (mParts == null)
    {
      bufferToData();
    }
    mParts[part].setXAt(point, x);
  }

  @Override
  public int getNumPoints()
  {
    if (mNullShape)
    {
      return 0;
    }
    // Edited parts are summed; otherwise the count stored at byte 40 is returned.
    if (mParts != null)
    {
      int npoints = 0;
      for (int i = 0; i < mParts.length; i++)
      {
        npoints += mParts[i].getNumPoints();
      }
      return npoints;
    }
    return LittleEndian.getInteger(mBuffer, 40);
  }

  @Override
  public double[][] getCoordinates(int part)
  {
    if (mNullShape)
    {
      throw new IllegalArgumentException();
    }
    if (mParts != null)
    {
      return mParts[part].getCoordinates();
    }
    // On the raw path the part's first point index is looked up in the start table, then npoints
    // consecutive 16-byte x,y pairs are read from there.
    int npoints = getNumPoints(part);
    double[][] rval = new double[npoints][];
    int pp = mPartStart + 4 * part;
    int pfirst = LittleEndian.getInteger(mBuffer, pp);
    pp = mPointStart + pfirst * 16;
    for (int i = 0; i < npoints; i++)
    {
      double x = LittleEndian.getDouble(mBuffer, pp);
      double y = LittleEndian.getDouble(mBuffer, pp + 8);
      rval[i] = new double[]{x, y};
      pp += 16;
    }
    return rval;
  }

  @Override
  public int getNumPoints(int part)
  {
    if (mNullShape)
    {
      return 0;
    }
    if (mParts != null)
    {
      return mParts[part].getNumPoints();
    }
    // The last part runs to the total point count because the table has no entry after it. With
    // starts [0, 5] and 9 points, part 1 holds 9 − 5 = 4.
    int nparts = getNumParts();
    if (part < 0 || part >= nparts)
    {
      throw new IllegalArgumentException();
    }


    int pp = mPartStart + 4 * part;
    int pfirst = LittleEndian.getInteger(mBuffer, pp);
    int plast;
    if (part == nparts - 1)
    {
      plast = getNumPoints();
    }
    else
    {
      plast = LittleEndian.getInteger(mBuffer, pp + 4);
    }
    return plast - pfirst;
  }

  @Override
  public int getNumParts()
  {
    if (mNullShape)
    {
      return 0;
    }
    if (mParts != null)
    {
      return mParts.length;
    }
    return LittleEndian.getInteger(mBuffer, 36);
  }

  @Override
  public double[] getRangeY()
  {
    if (mNullShape)
    {
      throw new UnsupportedOperationException();
    }
    // With edited parts the result merges every part's range, starting from part 0; otherwise ymin
    // and ymax come from header bytes 12 and 28.
    if (mParts != null)
    {
      double[] range = mParts[0].getYRange();
      for (int i = 1; i < mParts.length; i++)
      {
        double[] nrange = mParts[i].getYRange();
        mergeRange(range, nrange);
      }
      return range;
    }
    double[] range = new double[2];
    range[0] = LittleEndian.getDouble(mBuffer, 12);
    range[1] = LittleEndian.getDouble(mBuffer, 28);
    return range;
  }

  @Override
  public double[] getRangeX()
  {
    if (mNullShape)
    {
      throw new UnsupportedOperationException();
    }
    // Works like getRangeY, except that xmin and xmax are read from bytes 4 and 20.
    if (mParts != null)
    {
      double range[] = mParts[0].getXRange();
      for (int i = 1; i < mParts.length; i++)
      {
        double[] nrange = mParts[i].getXRange();
        mergeRange(range, nrange);
      }
      return range;
    }
    double[] range = new double[2];
    range[0] = LittleEndian.getDouble(mBuffer, 4);
    range[1] = LittleEndian.getDouble(mBuffer, 20);
    return range;
  }

  @Override
  public void getValue()
  {
    mBuffer = mOwner.getReadBuffer();
    // Clearing mParts makes every getter use the new raw bytes.
    mParts = null;
    int type = LittleEndian.getInteger(mBuffer, 0);
    if (type == 0)
    {
      mNullShape = true;
      mPartStart = 0;
      mPointStart = 0;
    }
    else
    {
      mNullShape = false;
      int nparts = LittleEndian.getInteger(mBuffer, 36);
      int npoints = LittleEndian.getInteger(mBuffer, 40);
      // The table is checked before the offsets are set, so a bad record throws here rather than
      // later, when parts are read.
      checkPartTable(mBuffer, nparts, npoints);
      mPartStart = 44;
      mPointStart = mPartStart + 4 * nparts;
    }
  }

  /**
   * Rejects negative counts, a record too short for its table and points, and start indexes that
   * decrease or exceed the point count. The size is computed in long so large counts cannot wrap.
   * For example, 2 parts and 10 points need 44 + 8 + 160 = 212 bytes.
   */
  private static void checkPartTable(byte[] buffer, int nparts, int npoints)
  {
    if (nparts < 0 || npoints < 0 || 44L + 4L * nparts + 16L * npoints > buffer.length)
    {
      throw new IllegalArgumentException();
    }
    int prev = 0;
    for (int i = 0; i < nparts; i++)
    {
      int first = LittleEndian.getInteger(buffer, 44 + 4 * i);
      if (first < prev || first > npoints)
      {
        throw new IllegalArgumentException();
      }
      prev = first;
    }
  }
}
