package com.zalnero.core.dataset.impl.dataset.shape;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Header of a dBase III table as ReadDbfFile reads it: 32 bytes, one 32-byte descriptor per column
 * and the 0x0D terminator. Names and text are GBK, the charset the reader decodes.
 */
public class DbaseFileHeader
{
	static final String CHARSET = "GBK";

	private final List<Column> columns = new ArrayList<Column>();

	private int numRecords = 0;

	static class Column
	{
		String name;
		char type;
		int length;
		int decimals;
		// the column's first byte within a record, after the deletion flag
		int offset;
	}

	public DbaseFileHeader()
	{
	}

	/**
	 * type is one of N (number), D (date, 8 bytes yyyyMMdd), L (logical, 1 byte) or C (text). The
	 * name is cut to the 10 bytes a descriptor holds.
	 */
	public void addColumn(String name, char type, int length, int decimals)
	{
		Column column = new Column();
		column.name = name;
		column.type = type;
		column.length = length;
		column.decimals = decimals;
		column.offset = getRecordLength();
		columns.add(column);
	}

	public void setNumRecords(int numRecords)
	{
		this.numRecords = numRecords;
	}

	List<Column> getColumns()
	{
		return columns;
	}

	/**
	 * Record length in bytes, the leading deletion flag included.
	 */
	int getRecordLength()
	{
		int length = 1;
		for (Column column : columns) {
			length += column.length;
		}
		return length;
	}

	int getHeaderLength()
	{
		return 32 + 32 * columns.size() + 1;
	}

	void writeHeader(FileChannel channel) throws IOException
	{
		ByteBuffer buffer = ByteBuffer.allocate(getHeaderLength());
		buffer.order(ByteOrder.LITTLE_ENDIAN);
		Calendar now = Calendar.getInstance();
		buffer.put((byte) 0x03);
		buffer.put((byte) (now.get(Calendar.YEAR) - 1900));
		buffer.put((byte) (now.get(Calendar.MONTH) + 1));
		buffer.put((byte) now.get(Calendar.DAY_OF_MONTH));
		buffer.putInt(numRecords);
		buffer.putShort((short) getHeaderLength());
		buffer.putShort((short) getRecordLength());
		buffer.position(32);
		for (Column column : columns) {
			int start = buffer.position();
			byte[] name = encodeName(column.name);
			buffer.put(name, 0, Math.min(10, name.length));
			buffer.position(start + 11);
			buffer.put((byte) column.type);
			buffer.position(start + 16);
			buffer.put((byte) column.length);
			buffer.put((byte) column.decimals);
			buffer.position(start + 32);
		}
		buffer.put((byte) 0x0D);
		buffer.flip();
		channel.position(0);
		while (buffer.hasRemaining()) {
			channel.write(buffer);
		}
	}

	private static byte[] encodeName(String name)
	{
		try {
			return name.getBytes(CHARSET);
		} catch (UnsupportedEncodingException e) {
			return name.getBytes();
		}
	}
}
