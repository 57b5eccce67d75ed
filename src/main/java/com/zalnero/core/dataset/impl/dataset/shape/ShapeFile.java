/*
 * Record-level layer over a ShapeVFile: it opens or creates the file, keeps the header values
 * (version, type code, X/Y/Z/M ranges, record count) in fields, and turns the virtual file's
 * status codes into its own REC_ constants. One ShapeField, made by ShapeField.create for the file
 * type, is bound to this object; getRecord fills mReadBuffer for the field's getValue, and the
 * field's putValue sets mWriteBuffer, which putRecord sends on. Writes mark the file dirty, so
 * close rewrites the header before closing the virtual file. mField stays null until one of the
 * open methods runs.
 */
package com.zalnero.core.dataset.impl.dataset.shape;

import com.zalnero.core.util.ByteEndian;

import java.io.IOException;

public class ShapeFile implements ByteEndian.ByteEndianInstance
{
    public static final int REC_DELETED = 1;

    public static final int REC_IOERROR = 2;

    public static final int REC_MISSING = 3;

    public static final int REC_OK = 4;

    public static final int REC_PASTEOF = 5;

    String mFileName;

    private ShapeVFile mVFile;

    int mFileType;
    int mVersion;

    /**
     * File-wide bounds as {min, max}; null until read from the header or first widened by a
     * written record.
     */
    double[] mRangeX;
    double[] mRangeY;
    double[] mRangeM;
    double[] mRangeZ;

    int mNumRecs;
    boolean mDirty;

    /**
     * The one field object reused for every record, with this file as its owner.
     */
    ShapeField mField;

    /**
     * Bytes of the last record read with status REC_OK, or null.
     */
    byte[] mReadBuffer;
    /**
     * Bytes set by the field's putValue and sent by the next putRecord.
     */
    byte[] mWriteBuffer;

    public int delRecord(int recNum)
    {
        int ret = mVFile.delRecord(recNum);

        return toRecordStatus(ret);
    }

    public void reset() throws IOException
    {
        mVFile.reset();
    }

    public void deleteFile()
    {
        mVFile.deleteFile();
    }

    public int getRecNum()
    {
        return mVFile.getRecNum();
    }

    public int nextRecNum()
    {
        return mVFile.nextRecNum();
    }

    void setWriteBuffer(byte[] buffer)
    {
        mWriteBuffer = buffer;
    }

    byte[] getReadBuffer()
    {
        return mReadBuffer;
    }

    /**
     * As in all four extendRange methods, the first call copies range and later calls only widen
     * it; example [0, 10] widened by [-2, 5] gives [-2, 10].
     */
    void extendRangeZ(double[] range)
    {
        if (mRangeZ == null)
        {
            mRangeZ = new double[2];
            mRangeZ[0] = range[0];
            mRangeZ[1] = range[1];
            return;
        }

        if (range[0] < mRangeZ[0])
        {
            mRangeZ[0] = range[0];
        }

        if (range[1] > mRangeZ[1])
        {
            mRangeZ[1] = range[1];
        }
    }

    void extendRangeM(double[] range)
    {
        if (mRangeM == null)
        {
            mRangeM = new double[2];
            mRangeM[0] = range[0];
            mRangeM[1] = range[1];
            return;
        }

        if (range[0] < mRangeM[0])
        {
            mRangeM[0] = range[0];
        }

        if (range[1] > mRangeM[1])
        {
            mRangeM[1] = range[1];
        }
    }

    void extendRangeY(double[] range)
    {
        if (mRangeY == null)
        {
            mRangeY = new double[2];
            mRangeY[0] = range[0];
            mRangeY[1] = range[1];
            return;
        }

        if (range[0] < mRangeY[0])
        {
            mRangeY[0] = range[0];
        }

        if (range[1] > mRangeY[1])
        {
            mRangeY[1] = range[1];
        }
    }

    void extendRangeX(double[] range)
    {
        if (mRangeX == null)
        {
            mRangeX = new double[2];
            mRangeX[0] = range[0];
            mRangeX[1] = range[1];
            return;
        }

        if (range[0] < mRangeX[0])
        {
            mRangeX[0] = range[0];
        }

        if (range[1] > mRangeX[1])
        {
            mRangeX[1] = range[1];
        }
    }

    /**
     * The file is marked dirty before writing, so close rewrites the header even if this write
     * fails; any exception comes back as REC_IOERROR instead of being thrown, and the record count
     * is refreshed from the virtual file.
     */
    public int putRecord(int recNum)
    {
        int ret;

        try
        {
            mDirty = true;
            ret = mVFile.putRecord(mWriteBuffer, recNum);
            mNumRecs = mVFile.getNumRecs();

            return toRecordStatus(ret);
        }
        catch (Exception ex)
        {
            return REC_IOERROR;
        }
    }

    public int putRecord()
    {
        int ret;

        try
        {
            mDirty = true;
            ret = mVFile.putRecord(mWriteBuffer);
            mNumRecs = mVFile.getNumRecs();

            return toRecordStatus(ret);
        }
        catch (Exception ex)
        {
            return REC_IOERROR;
        }
    }

    public int getRecord(int recNum)
    {
        int ret = mVFile.getRecord(recNum);
        ret = toRecordStatus(ret);

        // A non-OK status clears mReadBuffer so no earlier record's bytes stay behind for the
        // field.
        if (ret != REC_OK)
        {
            mReadBuffer = null;
        }
        else
        {
            mReadBuffer = mVFile.getBufferByRef();
        }

        return ret;
    }

    public int getRecord()
    {
        int ret = mVFile.getRecord();
        ret = toRecordStatus(ret);

        if (ret != REC_OK)
        {
            mReadBuffer = null;
        }
        else
        {
            mReadBuffer = mVFile.getBufferByRef();
        }

        return ret;
    }

    /**
     * Maps ShapeVFile status codes onto this class's REC_ constants of the same name; any other
     * code throws IllegalArgumentException.
     */
    private int toRecordStatus(int ret)
    {
        int status;

        switch (ret)
        {
            case ShapeVFile.REC_IOERROR:
                status = REC_IOERROR;
                break;
            case ShapeVFile.REC_OK:
                status = REC_OK;
                break;
            case ShapeVFile.REC_PASTEOF:
                status = REC_PASTEOF;
                break;
            case ShapeVFile.REC_MISSING:
                status = REC_MISSING;
                break;
            case ShapeVFile.REC_DELETED:
                status = REC_DELETED;
                break;
            default:
                throw new IllegalArgumentException();
        }

        return status;
    }

    public int getVersion()
    {
        return mVersion;
    }

    public int getFileType()
    {
        return mFileType;
    }

    public double[] getFileRangeZ()
    {
        return mRangeZ;
    }

    public double[] getFileRangeM()
    {
        return mRangeM;
    }

    public double[] getFileRangeY()
    {
        return mRangeY;
    }

    public double[] getFileRangeX()
    {
        return mRangeX;
    }

    public int getNumRecs()
    {
        return mNumRecs;
    }

    /**
     * The header is written only when something changed; afterwards each field except the name and
     * virtual file is back at its constructor value.
     */
    public void close() throws IOException
    {
        if (mDirty)
        {
            writeHeader();
            mDirty = false;
        }

        mVFile.close();

        mVersion = 0;
        mFileType = -1;
        mRangeX = null;
        mRangeY = null;
        mRangeM = null;
        mRangeZ = null;
        mNumRecs = 0;

        mField = null;

        mReadBuffer = null;
        mWriteBuffer = null;
    }

    /**
     * User data layout: version at byte 0, type at 4, X min and max at 8 and 24, Y min and max at
     * 16 and 32, Z at 40 and 48, M at 56 and 64; a null range is written as zeros. The same bytes
     * go to both the data and the index header.
     */
    private void writeHeader()
    {
        ShapeFileHead header = mVFile.getDataHeader();
        byte[] user = header.getUserData();

        LittleEndian.putInteger(user, 0, mVersion);
        LittleEndian.putInteger(user, 4, mFileType);

        if (mRangeX == null)
        {
            LittleEndian.putDouble(user, 8, 0.0);
            LittleEndian.putDouble(user, 24, 0.0);
        }
        else
        {
            LittleEndian.putDouble(user, 8, mRangeX[0]);
            LittleEndian.putDouble(user, 24, mRangeX[1]);
        }

        if (mRangeY == null)
        {
            LittleEndian.putDouble(user, 16, 0.0);
            LittleEndian.putDouble(user, 32, 0.0);
        }
        else
        {
            LittleEndian.putDouble(user, 16, mRangeY[0]);
            LittleEndian.putDouble(user, 32, mRangeY[1]);
        }

        if (mRangeZ == null)
        {
            LittleEndian.putDouble(user, 40, 0.0);
            LittleEndian.putDouble(user, 48, 0.0);
        }
        else
        {
            LittleEndian.putDouble(user, 40, mRangeZ, 0, 2);
        }

        if (mRangeM == null)
        {
            LittleEndian.putDouble(user, 56, 0.0);
            LittleEndian.putDouble(user, 64, 0.0);
        }
        else
        {
            LittleEndian.putDouble(user, 56, mRangeM, 0, 2);
        }

        header.setUserData(user);

        header = mVFile.getIndexHeader();
        header.setUserData(user);
    }

    /**
     * Reverses writeHeader's layout; the four range arrays are allocated together only when
     * mRangeX is null, otherwise the existing arrays are overwritten.
     */
    private void readHeader()
    {
        ShapeFileHead header = mVFile.getDataHeader();
        byte[] user = header.getUserData();

        if (mRangeX == null)
        {
            mRangeX = new double[2];
            mRangeY = new double[2];
            mRangeZ = new double[2];
            mRangeM = new double[2];
        }

        mVersion = LittleEndian.getInteger(user, 0);
        mFileType = LittleEndian.getInteger(user, 4);

        mRangeX[0] = LittleEndian.getDouble(user, 8);
        mRangeX[1] = LittleEndian.getDouble(user, 24);

        mRangeY[0] = LittleEndian.getDouble(user, 16);
        mRangeY[1] = LittleEndian.getDouble(user, 32);

        LittleEndian.getDouble(user, 40, mRangeZ, 0, 2);
        LittleEndian.getDouble(user, 56, mRangeM, 0, 2);
    }

    /**
     * Accepts only the type codes ShapeField.create handles, writes a first header with null
     * ranges as zeros, and leaves the file dirty so close writes the ranges gathered from records.
     */
    public void openNew(int shapeType) throws IOException
    {
        mVFile.openNew(9994, 0);
        mVersion = 1000;

        switch (shapeType)
        {
            case 1:
            case 11:
            case 21:
            case 8:
            case 18:
            case 28:
            case 3:
            case 13:
            case 23:
            case 5:
            case 15:
            case 25:
            case 31:
                break;
            default:
                throw new IllegalArgumentException();
        }

        mFileType = shapeType;

        writeHeader();

        mNumRecs = 0;
        mDirty = true;

        mField = ShapeField.create(mFileType);
        mField.setOwner(this);
        mReadBuffer = null;
        mWriteBuffer = null;
    }

    /**
     * The field is rebuilt for the stored type, so an unknown type in the header makes
     * ShapeField.create throw.
     */
    public void openExisting() throws IOException
    {
        mVFile.openExisting();

        readHeader();

        mNumRecs = mVFile.getNumRecs();
        mDirty = false;

        mField = ShapeField.create(mFileType);
        mField.setOwner(this);

        mReadBuffer = null;
        mWriteBuffer = null;
    }

    /**
     * Same steps as openExisting over a read-only virtual file.
     */
    public void openReadOnly() throws IOException
    {
        mVFile.openReadOnly();

        readHeader();

        mNumRecs = mVFile.getNumRecs();
        mDirty = false;

        mField = ShapeField.create(mFileType);
        mField.setOwner(this);

        mReadBuffer = null;
        mWriteBuffer = null;
    }

    public String getName()
    {
        return mFileName;
    }

    public int seek(int recNum)
    {
        int ret = mVFile.seek(recNum);

        return toRecordStatus(ret);
    }

    /**
     * Starts in the same state that close restores.
     */
    public ShapeFile(String shpName)
    {
        mFileName = new String(shpName);
        mVFile = new ShapeVFile(shpName);
        mFileType = -1;
        mVersion = 0;
        mRangeX = null;
        mRangeY = null;
        mRangeM = null;
        mRangeZ = null;
        mNumRecs = 0;
        mDirty = false;

        mField = null;
        mReadBuffer = null;
        mWriteBuffer = null;
    }

    public ShapeField getField()
    {
        return mField;
    }
}
