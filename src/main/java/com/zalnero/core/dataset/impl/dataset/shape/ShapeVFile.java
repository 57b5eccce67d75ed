/*
 * Reads and writes a record file made of a 100-byte header followed by records. Fixed-size records
 * are found by arithmetic. Variable-size records carry an 8-byte number/length prefix and, for
 * file code 9994, are located through a companion index file of 8-byte offset/length entries
 * counted in 2-byte units. An open method (openReadOnly, openExisting or openNew) must run first:
 * it loads or writes the headers, sets recSize and fileCode, counts records and prepares the
 * shared buffers. Reads and writes then move the shared cursor recNum and the file pointers, and
 * close writes changed headers back.
 */
package com.zalnero.core.dataset.impl.dataset.shape;

import com.zalnero.core.util.ByteEndian;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * Every method after an open call depends on the fields set there, and the class keeps one cursor
 * and one buffer for all reads.
 */
class ShapeVFile implements ByteEndian.ByteEndianInstance {
    String dataFileName;
    String indexFileName;
    RandomAccessFile dataFile;
    RandomAccessFile indexFile;
    ShapeFileHead dataHeader;
    ShapeFileHead indexHeader;
    boolean dirty;
    /**
     * Cursor holding the number of the last record read or positioned before; 0 means the next
     * getRecord reads record 1.
     */
    int recNum;
    /**
     * Record size in bytes for fixed-length files, 0 for variable-length files, and -1 until a
     * file is opened.
     */
    int recSize;
    int numRecs;
    boolean isOpen;
    boolean writable;
    /**
     * For fixed-length files this array is reused on every read; for variable-length files
     * getRecord replaces it with a new array sized to each record.
     */
    byte[] recordBuffer;
    /**
     * Scratch space for one 8-byte index entry, allocated only when an index file is opened.
     */
    byte[] entryBuffer;
    /**
     * Taken from the header; 9991 and 9993 use fixed-length records, 9992 and 9994 variable-length
     * ones, and only 9994 keeps an index file.
     */
    int fileCode;
    
    public static final int REC_IOERROR = 0;
    public static final int REC_OK = 1;
    public static final int REC_PASTEOF = 2;
    /**
     * Negative sentinels written into a length field; getRecord treats any other negative length
     * as deleted.
     */
    public static final int REC_MISSING = -1999999998;
    public static final int REC_DELETED = -1999999999;

    public ShapeVFile(String filename) {
        if (filename == null) {
            throw new IllegalArgumentException();
        } else if (filename.length() < 1) {
            throw new IllegalArgumentException();
        } else {
            this.dataFileName = filename.toString();
            int ln = this.dataFileName.length();
            this.dataHeader = null;
            this.dataFile = null;
            // The index name is the data name with its last character replaced by "x", so
            // "roads.shp" gives "roads.shx" and a one-character name gives "x".
            this.indexFileName = this.dataFileName.substring(0, ln - 1) + "x";
            this.indexHeader = null;
            this.indexFile = null;
            this.dirty = false;
            this.recNum = 0;
            this.recSize = -1;
            this.fileCode = 0;
            this.numRecs = 0;
            this.recordBuffer = null;
            this.entryBuffer = null;
            this.isOpen = false;
            this.writable = false;
        }
    }
    
    public ShapeVFile(String datafilename, String indexfilename) {
        if (datafilename == null || indexfilename == null) {
            throw new IllegalArgumentException();
        } else if (datafilename.length() < 1 || indexfilename.length() < 1) {
            throw new IllegalArgumentException();
        } else {
            this.dataFileName = datafilename.toString();
            this.dataHeader = null;
            this.dataFile = null;
            this.indexFileName = indexfilename.toString();
            this.indexHeader = null;
            this.indexFile = null;
            this.dirty = false;
            this.recNum = 0;
            this.recSize = -1;
            this.fileCode = 0;
            this.numRecs = 0;
            this.recordBuffer = null;
            this.entryBuffer = null;
            this.isOpen = false;
            this.writable = false;
        }
    }

    public void openReadOnly()
            throws IOException, FileNotFoundException {
        this.dataFile = new RandomAccessFile(this.dataFileName, "r");
        try {
            this.dataHeader = this.readHeader(this.dataFile);
            this.recSize = this.dataHeader.getRecSize();
            this.fileCode = this.dataHeader.getFileCode();
            // Only code 9994 needs the index, because fixed-length random files are addressed by
            // arithmetic.
            if (this.fileCode == 9994) {
                this.indexFile = new RandomAccessFile(this.indexFileName, "r");
                this.indexHeader = this.readHeader(this.indexFile);
                this.entryBuffer = new byte[8];
            }
        } catch (IOException e) {
            this.releaseFiles();
            throw e;
        }
        // Must run after the headers are loaded, since the count comes from header sizes, or for
        // 9994 from the index header.
        this.countRecords();
        this.allocateBuffer();
        this.isOpen = true;
        this.writable = false;
    }
    
    /**
     * Variable-length files get no buffer here, because getRecord allocates one per record.
     */
    private void allocateBuffer() {
        if (this.recSize == 0) {
            this.recordBuffer = null;
        } else {
            this.recordBuffer = new byte[this.recSize];
        }
    }
    
    /**
     * Keeps the array and its length and only zeroes the bytes; for variable-length files the
     * buffer is dropped instead.
     */
    private void clearBuffer() {
        if (this.recSize == 0) {
            this.recordBuffer = null;
        } else {
            for(int i=0;i<this.recordBuffer.length;i++) {
                this.recordBuffer[i] = 0;
            }
        }
    }
    
    /**
     * Returns the live array, which the next read overwrites in place (fixed length) or replaces
     * (variable length); getBuffer returns a copy instead.
     */
    public byte[] getBufferByRef() {
        return this.recordBuffer;
    }
    
    public byte[] getBuffer() {
        byte[] rec;
        
        if (this.recordBuffer == null) {
            rec = null;
        } else {
            rec = new byte[this.recordBuffer.length];
            System.arraycopy(this.recordBuffer, 0, rec, 0, this.recordBuffer.length);
        }
        return rec;
    }
    
    /**
     * Positions so that the next getRecord returns record recnum: the cursor goes to recnum-1, and
     * the pointer goes to the record itself when records are fixed-length or to its index entry
     * otherwise. With recSize 28 and recnum 3, the data pointer moves to 100+2*28=156.
     */
    public int seek(int recnum) {
        if (this.isSequential()) {
            throw new UnsupportedOperationException();
        }
        if (recnum < 1 || recnum > this.numRecs) {
            throw new IllegalArgumentException();
        }
        try {
            if (this.recSize > 0) {
                int offset = 100 + (recnum - 1) * this.recSize;
                this.dataFile.seek(offset);
                this.recNum = recnum - 1;
                return REC_OK;
            } else {
                int offset = 100 + (recnum - 1) * 8;
                this.indexFile.seek(offset);
                this.recNum = recnum - 1;
                return REC_OK;
            }
        } catch (Exception e) {
            this.clearBuffer();
            this.recNum = recnum - 1;
            return REC_IOERROR;
        }
    }
    
    /**
     * Marks a record deleted without reclaiming space. For fixed-length records, REC_DELETED is
     * written over the first 4 bytes. For indexed records, it is written into both the index
     * entry's length and the data prefix's length field. REC_DELETED is returned on success and
     * also when the entry was already negative.
     */
    public int delRecord(int recnum) {
        byte[] del;
        
        if (!this.writable) {
            throw new IllegalArgumentException();
        }
        if (recnum < 1 || recnum > this.numRecs) {
            throw new IllegalArgumentException();
        }
        try {
            if (this.recSize != 0) {
                int offset = 100 + (recnum - 1) * this.recSize;
                this.dataFile.seek(offset);
                del = new byte[4];
                BigEndian.putInteger(del, 0, REC_DELETED);
                this.dataFile.write(del);
            } else {
                // access record via index file
                int entry, offset, reclen;
                
                entry = 100 + (recnum - 1) * 8;
                this.indexFile.seek(entry);
                this.indexFile.readFully(this.entryBuffer);
                offset = BigEndian.getInteger(this.entryBuffer, 0);
                reclen = BigEndian.getInteger(this.entryBuffer, 4);
                // Any negative length, including REC_MISSING, counts as already deleted, and
                // nothing is written.
                if (reclen < 0) {
                    // already deleted
                    this.recNum = recnum;
                    return REC_DELETED;
                }
                this.indexFile.seek(entry);
                BigEndian.putInteger(this.entryBuffer, 4, REC_DELETED);
                this.indexFile.write(this.entryBuffer);
                // Index offsets are stored in 2-byte units, so an entry offset of 60 means byte
                // 120, and +4 then skips the record number to reach the length field.
                offset *= 2;
                reclen *= 2;
                
                this.dataFile.seek(offset + 4);
                del = new byte[4];
                BigEndian.putInteger(del, 0, REC_DELETED);
                this.dataFile.write(del);
            }
            this.recNum = recnum;
            this.dirty = true;
            return REC_DELETED;
        } catch (Exception e) {
            return REC_IOERROR;
        }
    }

    /**
     * Rewinds to the first record and resets the cursor. For 9994 getRecord reads the index first,
     * so the index pointer must be rewound too.
     */
    public void reset()
            throws IOException {
        this.dataFile.seek(100L);
        if (this.indexFile != null) {
            this.indexFile.seek(100L);
        }
        this.recNum = 0;
    }
    
    /**
     * Removes both the data file and the index file if they exist; openNew calls this so that it
     * starts from empty files.
     */
    public void deleteFile() {
        File fx = new File(this.dataFileName);
        if (fx.exists()) {
            fx.delete();
        }
        fx = new File(this.indexFileName);
        if (fx.exists()) {
            fx.delete();
        }
    }
    
    /**
     * Sums the on-disk lengths of both files rather than the sizes held in the in-memory headers.
     */
    public long getFileSize() {
        long totlen = 0;
        
        File fx = new File(this.dataFileName);
        if (fx.exists()) {
            totlen = fx.length();
        }
        fx = new File(this.indexFileName);
        if (fx.exists()) {
            totlen += fx.length();
        }
        return totlen;
    }

    /**
     * Writes rec as record recnum (1-based). If recnum lies beyond the end, zero-filled records
     * are appended to fill the gap, so with numRecs 5 and recnum 8, records 6 and 7 become fillers
     * and record 8 is appended. If recnum is numRecs+1, the record is appended. Otherwise the
     * existing record is replaced.
     */
    public int putRecord(byte[] rec, int recnum)
            throws IOException {
        if (!this.writable) {
            throw new IOException();
        }
        if (this.isSequential()) {
            throw new UnsupportedOperationException();
        }
        if (recnum < 1) {
            throw new IllegalArgumentException();
        }
        if (rec == null) {
            throw new IllegalArgumentException();
        }
        // Every record needs at least 4 bytes, the size of the status integer that getRecord and
        // delRecord use.
        if (rec.length < 4) {
            throw new IllegalArgumentException();
        }
        if (this.recSize > 0) {
            if (rec.length != this.recSize) {
                throw new IllegalArgumentException();
            }
        }
        // 必須要是2 bytes的倍數
        if ((rec.length + 1) / 2 != (rec.length / 2)) {
            throw new IllegalArgumentException();
        }
        this.dirty = true;
        if (recnum > this.numRecs + 1) {
            int reccount = recnum - (this.numRecs + 1);
            byte[] filler;
            // A 4-byte zero filler meets the minimum-length and even-length rules for
            // variable-length files.
            if (this.recSize == 0) {
                filler = new byte[4];
            } else {
                filler = new byte[this.recSize];
            }
            for (int rno = 0; rno < reccount; rno++) {
                this.putRecord(filler);
            }
        }
        if (recnum == this.numRecs + 1) {
            return this.putRecord(rec);
        }
        // recnum <= numRecs，代表記錄位置在檔案內
        // 不論任何檔案類型，都是以replace來考慮
        this.recNum = recnum;
        try {
            if (this.recSize == 0) {
                // access record via index file
                int entry, offset, reclen;
                
                byte[] deldata = new byte[8];
                entry = 100 + (recnum - 1) * 8;
                this.indexFile.seek(entry);
                this.indexFile.readFully(this.entryBuffer);
                offset = BigEndian.getInteger(this.entryBuffer, 0);
                reclen = BigEndian.getInteger(this.entryBuffer, 4);
                // A deleted entry has no slot left to reuse, so the record is placed at the data
                // end given by the header's file size.
                if (reclen == REC_DELETED) {
                    // 因為已刪除，所以要寫到檔尾
                    // 1 - 取得現在最後的記錄位置
                    offset = this.dataHeader.getFileSize();
                    // 2 - 寫入主檔案記錄索引，占8 Bytes
                    this.indexFile.seek(entry);
                    // A data end at byte 1000 and a 40-byte record produce the index entry (500,
                    // 20).
                    BigEndian.putInteger(this.entryBuffer, 0, offset / 2);
                    BigEndian.putInteger(this.entryBuffer, 4, rec.length / 2);
                    this.indexFile.write(this.entryBuffer);
                    // 3 - 寫入記錄編號及長度
                    this.dataFile.seek(offset);
                    deldata = new byte[8];
                    BigEndian.putInteger(deldata, 0, recnum);
                    BigEndian.putInteger(deldata, 4, rec.length / 2);
                    this.dataFile.write(deldata);
                    // 4 - 寫入圖形資料
                    this.dataFile.write(rec);
                    // 5 - 增加表頭的length
                    this.dataHeader.incFileSize(rec.length + deldata.length);
                    return REC_OK;
                }

                offset *= 2;    // 要以 byte 為單位
                // 在原本圖形資料空間裡
                reclen *= 2;    // 換成 byte 為單位
                // The old slot is reused whenever it is at least as long as the new data; the
                // entry's length shrinks to the new size, and any leftover bytes stay
                // unreferenced.
                if (reclen >= rec.length) {
                    // 新的資料，可以放在原來空間
                    // 要更新所有索引資料。
                    this.indexFile.seek(entry);
                    BigEndian.putInteger(this.entryBuffer, 0, offset / 2);
                    BigEndian.putInteger(this.entryBuffer, 4, rec.length / 2);
                    this.indexFile.write(this.entryBuffer);
                    // 寫入記錄編號及長度
                    this.dataFile.seek(offset);
                    deldata = new byte[8];
                    BigEndian.putInteger(deldata, 0, recnum);
                    BigEndian.putInteger(deldata, 4, rec.length / 2);
                    this.dataFile.write(deldata);
                    // 寫入圖形資料
                    this.dataFile.write(rec);
                    return REC_OK;
                }
                // 原本空間不夠，要重新設定
                // 先寫進一個 DELETE 記錄
                this.dataFile.seek(offset);
                // Rewriting the old slot's prefix with length REC_DELETED makes a read at that
                // position report the slot as deleted, while the index entry is redirected to the
                // new copy at the end.
                BigEndian.putInteger(deldata, 0, recnum);
                BigEndian.putInteger(deldata, 4, REC_DELETED);
                this.dataFile.write(deldata);

                // 以同樣方法，在檔尾增加新記錄
                // 1 - 取得現在最後的記錄位置
                offset = this.dataHeader.getFileSize();
                // 2 - 寫入主檔案記錄索引，占8 Bytes
                this.indexFile.seek(entry);
                BigEndian.putInteger(this.entryBuffer, 0, offset / 2);
                BigEndian.putInteger(this.entryBuffer, 4, rec.length / 2);
                this.indexFile.write(this.entryBuffer);
                // 3 - 寫入記錄編號及長度
                this.dataFile.seek(offset);
                deldata = new byte[8];
                BigEndian.putInteger(deldata, 0, recnum);
                BigEndian.putInteger(deldata, 4, rec.length / 2);
                this.dataFile.write(deldata);
                // 4 - 寫入圖形資料
                this.dataFile.write(rec);
                // 5 - 增加表頭的length
                this.dataHeader.incFileSize(rec.length + deldata.length);
            } else {
                // access record via data file
                int offset = 100 + (recnum - 1) * this.recSize;
                // A fixed-length replacement overwrites the slot in place, and numRecs stays
                // unchanged.
                this.dataFile.seek(offset);
                this.dataFile.write(rec);
            }
            return REC_OK;
        } catch (Exception e) {
            return REC_IOERROR;
        }
    }

    /**
     * Appends rec after the last record and makes it the current record. It applies the same size
     * rules as the positional putRecord, but it also works on sequential files.
     */
    public int putRecord(byte[] rec)
            throws IOException {
        if (!this.writable) {
            throw new IOException();
        }
        if (rec == null) {
            throw new IllegalArgumentException();
        }
        if (rec.length < 4) {
            throw new IllegalArgumentException();
        }
        if (this.recSize > 0) {
            if (rec.length != this.recSize) {
                throw new IllegalArgumentException();
            }
        }
        // 必須要是2 bytes的倍數
        if ((rec.length + 1) / 2 != (rec.length / 2)) {
            throw new IllegalArgumentException();
        }
        try {
            // The write position comes from the header's recorded file size, not from the physical
            // file length.
            int offset = this.dataHeader.getFileSize();
            this.dataFile.seek(offset);
            
            if (this.recSize == 0) {
                // 變動長度，必須要有索引資料
                if (this.isRandom()) {
                    offset = this.indexHeader.getFileSize();
                    this.indexFile.seek(offset);
                    // The entry points at the prefix rather than at the data, in 2-byte units,
                    // because getRecord seeks there and reads the prefix first.
                    BigEndian.putInteger(this.entryBuffer, 0, this.dataHeader.getFileSize() / 2);
                    BigEndian.putInteger(this.entryBuffer, 4, rec.length / 2);
                    this.indexFile.write(this.entryBuffer);
                    this.indexHeader.incFileSize(8);
                }
                // 寫入記錄的編號及長度
                byte[] field = new byte[8];
                
                // The prefix holds the new record's 1-based number, which getRecord later copies
                // into recNum.
                BigEndian.putInteger(field, 0, this.numRecs + 1);
                BigEndian.putInteger(field, 4, rec.length / 2);
                this.dataFile.write(field);
                // 寫入地理圖形的記錄資料
                this.dataFile.write(rec);
                // 變更圖形資料的檔案長度資訊
                this.dataHeader.incFileSize(8 + rec.length);
                // 增加記錄數量資料
                this.numRecs++;
                // 設定當前記錄位置資訊
                this.recNum = this.numRecs;
                // 指定修改過資料
                this.dirty = true;
                return REC_OK;
            } else {
                // 固定長度，只需要寫入圖形資料
                this.dataFile.write(rec);
                // 變更圖形資料的檔案長度資訊
                this.dataHeader.incFileSize(this.recSize);
                // 增加記錄數量資料
                this.numRecs++;
                // 設定當前記錄位置資訊
                this.recNum = this.numRecs;
                // 指定修改過資料
                this.dirty = true;
                return REC_OK;
            }
        } catch (Exception e) {
            return REC_IOERROR;
        }
    }

    /**
     * Files with code 9993 or 9994 allow positioned access through seek, getRecord(int) and
     * putRecord(byte[], int).
     */
    public boolean isRandom() {
        switch (this.fileCode) {
            case 9993:
            case 9994:
                return true;
        }
        return false;
    }

    /**
     * Files with code 9991 or 9992 are read in order only; the positioned methods throw for them.
     */
    public boolean isSequential() {
        switch (this.fileCode) {
            case 9991:
            case 9992:
                return true;
        }
        return false;
    }

    public int getRecNum() {
        return this.recNum;
    }

    /**
     * Advances the cursor without moving any file pointer or reading data.
     */
    public int nextRecNum() {
        return ++this.recNum;
    }

    public int getNumRecs() {
        return this.numRecs;
    }

    /**
     * Reads the record after the cursor at the current file pointers, which seek, reset or the
     * previous read must have set. It returns REC_OK with the data in the buffer, REC_DELETED or
     * REC_MISSING for marked records, REC_PASTEOF after the last record, and REC_IOERROR on
     * failure.
     */
    public int getRecord() {
        byte[] field = new byte[8];
        
        // Once the cursor reaches numRecs, no record is read and the buffer is cleared.
        if (this.recNum >= this.numRecs) {
            this.clearBuffer();
            return REC_PASTEOF;
        }
        // 有符合記錄出現
        try {
            if (this.recSize == 0) {
                // 變動長度，必須要有索引資料
                if (this.isRandom()) {
                    // 從索引讀取記錄位置及長度
                    this.indexFile.readFully(this.entryBuffer);
                    int offset = BigEndian.getInteger(this.entryBuffer, 0);
                    int reclen = BigEndian.getInteger(this.entryBuffer, 4);
                    // A marked index entry is skipped: the cursor advances while the index pointer
                    // is already past the entry, so the next call reads the following record.
                    if (reclen < 0) {
                        this.recNum++;
                        if (reclen != REC_MISSING) {
                            return REC_DELETED;
                        } else {
                            return REC_MISSING;
                        }
                    }
                    offset *= 2;
                    this.dataFile.seek(offset);
                }
                // 讀取記錄編號、記錄長度
                this.dataFile.readFully(field);
                int recnum = BigEndian.getInteger(field, 0);
                int reclen = BigEndian.getInteger(field, 4);
                if (reclen < 0) {
                    this.recNum++;
                    if (reclen != REC_MISSING) {
                        return REC_DELETED;
                    } else {
                        return REC_MISSING;
                    }
                }
                // The length is doubled as a long so that a large stored length cannot overflow
                // before the bounds check; a stored length of 20 means 40 bytes.
                long reclenBytes = 2L * reclen;
                reclen *= 2;
                // 設定當前記錄編號
                this.recNum = recnum;
                // 記錄長度不可超過檔案剩餘長度
                if (reclenBytes > this.dataFile.length() - this.dataFile.getFilePointer()) {
                    throw new IOException();
                }
                // 讀取記錄內容
                this.recordBuffer = new byte[reclen];
                this.dataFile.readFully(this.recordBuffer);
                return REC_OK;
            } else {
                // 固定長度，讀取圖形資料
                this.dataFile.readFully(this.recordBuffer);
                // 設定當前記錄編號
                this.recNum++;
                // 取得記錄數據資料
                int reclen = BigEndian.getInteger(this.recordBuffer, 0);
                // For fixed-length records, the first 4 bytes serve as the status; a marked record
                // still leaves its bytes in the buffer.
                if (reclen < 0) {
                    if (reclen != REC_MISSING) {
                        return REC_DELETED;
                    } else {
                        return REC_MISSING;
                    }
                }
                return REC_OK;
            }
        } catch (Exception e) {
            // The cursor still advances after a failure, so a reading loop moves past the bad
            // record.
            this.recNum++;
            this.clearBuffer();
            return REC_IOERROR;
        }
    }

    /**
     * Combines the positioning done by seek with a read, so the call returns record recnum
     * directly.
     */
    public int getRecord(int recnum) {
        if (this.isSequential()) {
            throw new UnsupportedOperationException();
        }
        if (recnum < 1 || recnum > this.numRecs) {
            throw new IllegalArgumentException();
        }
        try {
            if (this.recSize > 0) {
                int offset = 100 + (recnum - 1) * this.recSize;
                this.dataFile.seek(offset);
                this.recNum = recnum - 1;
                return this.getRecord();
            } else {
                int offset = 100 + (recnum - 1) * 8;
                this.indexFile.seek(offset);
                this.recNum = recnum - 1;
                return this.getRecord();
            }
        } catch (Exception e) {
            this.clearBuffer();
            this.recNum = recnum;
            return REC_IOERROR;
        }
    }

    /**
     * Opens an existing file for reading and writing. A missing data file raises
     * IllegalArgumentException. The "rw" mode creates a missing index file, whose header read then
     * fails, so both files are released.
     */
    public void openExisting()
            throws IllegalArgumentException, IOException, FileNotFoundException {
        File fx;

        fx = new File(this.dataFileName);
        if (!fx.exists()) {
            throw new IllegalArgumentException();
        }
        this.dataFile = new RandomAccessFile(this.dataFileName, "rw");
        try {
            this.dataHeader = this.readHeader(this.dataFile);
            this.recSize = this.dataHeader.getRecSize();
            this.fileCode = this.dataHeader.getFileCode();

            this.allocateBuffer();
            if (this.fileCode == 9994) {
                this.indexFile = new RandomAccessFile(this.indexFileName, "rw");
                this.indexHeader = this.readHeader(this.indexFile);
                this.entryBuffer = new byte[8];
            }
        } catch (IOException e) {
            this.releaseFiles();
            throw e;
        }
        this.countRecords();

        this.isOpen = true;
        this.writable = true;
    }

    /**
     * Creates empty files, replacing any that exist. Fixed-length codes need a positive reclen,
     * while variable-length codes ignore reclen and use size 0. Any code outside 9991 to 9994 is
     * rejected before any file is touched.
     */
    public void openNew(int filecode, int reclen)
            throws IllegalArgumentException, IOException, FileNotFoundException {
        int recsize, filetype;

        switch (filecode) {
            case 9991:
                filetype = filecode;
                if (reclen <= 0) {
                    throw new IllegalArgumentException();
                }
                recsize = reclen;
                break;
            case 9992:
                filetype = filecode;
                // 設定為可變動長度
                recsize = 0;
                break;
            case 9993:
                filetype = filecode;
                if (reclen <= 0) {
                    throw new IllegalArgumentException();
                }
                recsize = reclen;
                break;
            case 9994:
                filetype = filecode;
                recsize = 0;
                break;
            default:
                throw new IllegalArgumentException();
        }
        this.deleteFile();
        this.dataFile = new RandomAccessFile(this.dataFileName, "rw");
        this.dataHeader = new ShapeFileHead(filetype, recsize);
        this.writeHeader(this.dataFile, this.dataHeader);
        this.recSize = this.dataHeader.getRecSize();
        this.fileCode = filetype;

        this.allocateBuffer();
        if (filetype == 9994) {
            this.indexFile = new RandomAccessFile(this.indexFileName, "rw");
            this.indexHeader = new ShapeFileHead(filetype, recsize);
            this.writeHeader(this.indexFile, this.indexHeader);
            this.entryBuffer = new byte[8];
        }

        // Marking the object dirty makes close rewrite the headers with their final sizes.
        this.dirty = true;
        this.numRecs = 0;
        this.isOpen = true;
        this.writable = true;
    }

    public ShapeFileHead getIndexHeader() {
        return this.indexHeader;
    }

    public ShapeFileHead getDataHeader() {
        return this.dataHeader;
    }

    /**
     * Requires an open file. Headers are rewritten at offset 0 only when the object is both dirty
     * and writable, so read-only opens never write. A write failure releases both files and
     * rethrows.
     */
    public void close()
            throws IOException {
        if (!this.isOpen) {
            throw new UnsupportedOperationException();
        }
        if (this.dirty && this.writable) {
            try {
                this.dataFile.seek(0L);
                this.writeHeader(this.dataFile, this.dataHeader);
            } catch (IOException e) {
                this.releaseFiles();
                throw e;
            }
        }
        this.dataFile.close();
        this.dataFile = null;
        this.recordBuffer = null;
        this.dataHeader = null;
        if (this.indexFile != null) {
            if (this.dirty && this.writable) {
                try {
                    this.indexFile.seek(0L);
                    this.writeHeader(this.indexFile, this.indexHeader);
                } catch (IOException e) {
                    this.releaseFiles();
                    throw e;
                }
            }
            this.indexFile.close();
            this.indexFile = null;
            this.entryBuffer = null;
            this.indexHeader = null;
        }

        // The file names are kept, so the same object can be opened again.
        this.dirty = false;
        this.recNum = 0;
        this.isOpen = false;
        this.writable = false;
    }

    /**
     * Closes both files as far as possible and ignores close errors, then marks the object closed;
     * headers and buffers are left as they are.
     */
    private void releaseFiles() {
        try {
            if (this.dataFile != null) {
                this.dataFile.close();
            }
        } catch (IOException e) {
        }
        try {
            if (this.indexFile != null) {
                this.indexFile.close();
            }
        } catch (IOException e) {
        }
        this.dataFile = null;
        this.indexFile = null;
        this.isOpen = false;
        this.writable = false;
    }

    /**
     * For fixed-length files the count is (fileSize-100)/recSize, so a size of 184 with 28-byte
     * records gives 3. For 9994 it is the number of index entries, so an index size of 140 gives
     * 5. For 9992 the records are walked.
     */
    private void countRecords() {
        switch (this.fileCode) {
            case 9991:
            case 9993:
                this.numRecs = (this.dataHeader.getFileSize() - 100) / this.dataHeader.getRecSize();
                break;
            case 9992:
                try {
                    int x = 0;
                    long curposn = this.dataFile.getFilePointer();
                    
                    int pointer = 100;
                    this.dataFile.seek(pointer);
                    byte[] field = new byte[8];
                    while(pointer < this.dataHeader.getFileSize()) {
                        this.dataFile.readFully(field);
                        int reclen = BigEndian.getInteger(field, 4);
                        x++;
                        // 每筆記錄前有 8 bytes 的記錄標頭
                        // 記錄長度以 2 bytes 為單位
                        pointer += 8 + reclen * 2;
                        this.dataFile.seek(pointer);
                    }
                    this.numRecs = x;
                    // The walk restores the earlier file pointer, and any read error during it
                    // leaves numRecs at 0.
                    this.dataFile.seek(curposn);
                } catch (Exception e) {
                    this.numRecs = 0;
                }
                break;
            case 9994:
                this.numRecs = (this.indexHeader.getFileSize() - 100) / 8;
                break;
            default:
                throw new UnsupportedOperationException();
        }
    }

    /**
     * Writes at the current file pointer, so callers must place it first: close seeks to 0, and
     * openNew writes into a new empty file. It also sets dirty and resets the cursor.
     */
    private void writeHeader(RandomAccessFile targetFile, ShapeFileHead vfh)
            throws IOException {
        byte[] hdr = vfh.toBytes(null);
        targetFile.write(hdr);
        this.dirty = true;
        this.recNum = 0;
    }

    /**
     * Reads exactly 100 bytes from the current pointer, which after an open is the file start, so
     * the pointer ends at the first record. A shorter file makes readFully throw EOFException.
     */
    private ShapeFileHead readHeader(RandomAccessFile sourceFile)
            throws IOException {
        byte[] hdr = new byte[100];
        sourceFile.readFully(hdr);
        // create new header
        ShapeFileHead vfh = new ShapeFileHead(hdr);
        this.recNum = 0;
        return vfh;
    }
}
