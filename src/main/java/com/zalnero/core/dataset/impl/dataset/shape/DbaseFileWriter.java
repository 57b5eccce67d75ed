package com.zalnero.core.dataset.impl.dataset.shape;

import com.zalnero.core.dataset.AttributeValue;

import java.io.IOException;
import java.math.BigDecimal;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * Writes a dBase III table: the header on construction, then one record per write call; close
 * ends the file with 0x1A and closes the channel. Numbers are right-aligned, text is left-aligned
 * GBK, and a null value leaves its field blank.
 */
public class DbaseFileWriter
{
	private final DbaseFileHeader header;

	private final FileChannel channel;

	private final byte[] record;

	public DbaseFileWriter(DbaseFileHeader header, FileChannel channel) throws IOException
	{
		this.header = header;
		this.channel = channel;
		this.record = new byte[header.getRecordLength()];
		header.writeHeader(channel);
	}

	/**
	 * values are in column order; a null value writes a blank field.
	 */
	public void write(AttributeValue[] values) throws IOException
	{
		Arrays.fill(record, (byte) ' ');
		List<DbaseFileHeader.Column> columns = header.getColumns();
		for (int i = 0; i < columns.size(); i++) {
			DbaseFileHeader.Column column = columns.get(i);
			AttributeValue value = values[i];
			if (value == null || value.isNull()) {
				continue;
			}
			byte[] bytes;
			boolean rightAligned = false;
			switch (column.type) {
			case 'N':
				BigDecimal number = BigDecimal.valueOf(value.getDouble());
				bytes = number.setScale(column.decimals, BigDecimal.ROUND_HALF_UP).toPlainString().getBytes();
				rightAligned = true;
				break;
			case 'D':
				Date date = value.getDate();
				if (date == null) {
					continue;
				}
				bytes = new SimpleDateFormat("yyyyMMdd").format(date).getBytes();
				break;
			case 'L':
				bytes = new byte[] { (byte) (value.getBoolean() ? 'T' : 'F') };
				break;
			default:
				bytes = value.getString().getBytes(DbaseFileHeader.CHARSET);
				break;
			}
			int length = Math.min(bytes.length, column.length);
			int start = column.offset;
			if (rightAligned) {
				start += column.length - length;
			}
			System.arraycopy(bytes, 0, record, start, length);
		}
		ByteBuffer buffer = ByteBuffer.wrap(record);
		while (buffer.hasRemaining()) {
			channel.write(buffer);
		}
	}

	public void close() throws IOException
	{
		ByteBuffer buffer = ByteBuffer.wrap(new byte[] { 0x1A });
		channel.write(buffer);
		channel.truncate(channel.position());
		channel.close();
	}
}
