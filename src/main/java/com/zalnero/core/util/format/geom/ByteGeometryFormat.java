/*
 * Converts geometries to and from raw bytes through one GeoByteReader and one GeoByteWriter shared
 * by all instances, with the bigEndian flag choosing the byte order at the moment of each call.
 * Every read variant first gathers its input into a byte array and ends in read(byte[]): a byte
 * array, boxed bytes, a ByteArrayOutputStream, an InputStream, a ByteBuffer or a Reader. On the
 * writing side, writeBytes produces the array and writeGeometry hands it to a Writer as one char
 * per byte. Decoding and IO failures become FormatException, with the source and target type names
 * as arguments.
 */
package com.zalnero.core.util.format.geom;

import com.zalnero.core.exception.FormatException;
import com.zalnero.core.geom.GeoByteReader;
import com.zalnero.core.geom.GeoByteWriter;
import com.zalnero.core.geom.GeoGeometry;
import com.zalnero.core.util.ByteEndian;
import com.zalnero.core.util.ObjectCloser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.io.Writer;
import java.nio.ByteBuffer;
import org.apache.commons.lang.ArrayUtils;

/**
 * Binary geometry format. The byte order flag sets the order writeBytes writes and read decodes;
 * the bytes carry no order mark of their own.
 */
public class ByteGeometryFormat extends AbstractGeometryFormat {

	/** 是否为大端字节序 **/
	private boolean bigEndian = false;

	/**
	 * Shared by every instance; the method called on it, not the instance, decides the byte order.
	 */
	private static final GeoByteReader reader = new GeoByteReader();

	private static final GeoByteWriter writer = new GeoByteWriter();

	public ByteGeometryFormat() {
		this(false);
	}

	/**
	 * @param isBigEndian 是否为大端字节序(默认为小端字节序)
	 */
	public ByteGeometryFormat(boolean isBigEndian) {
		bigEndian = isBigEndian;
	}

	public boolean isBigEndian() {
		return bigEndian;
	}

	/**
	 * Takes effect on the next read or write, since the flag is only consulted inside read(byte[])
	 * and writeBytes.
	 */
	public void setBigEndian(boolean isBigEndian) {
		bigEndian = isBigEndian;
	}

	/**
	 * 从字节数组中读取出几何对象
	 * @param bytes
	 * @return
	 */
	public GeoGeometry read(byte[] bytes) throws FormatException {
		if (bytes == null) {
			return null;
		}
		try {
			return bigEndian ? reader.readByBigEndian(bytes) : reader.readByLittleEndian(bytes);
		} catch (Exception e) {
			Object[] args = { "byte[]", "GeoGeometry" };
			throw new FormatException(ByteGeometryFormat.class,
					"EngineConversion0002", args, e);
		}

	}

	/**
	 * 将几何对象转换为字节数组
	 * @param geom
	 * @return
	 */
	public byte[] writeBytes(GeoGeometry geom) throws FormatException {
		if (geom == null) {
			return null;
		}
		try {
			return bigEndian ? writer.writeByBigEndian(geom) : writer.writeByLittleEndian(geom);
		} catch (Exception e) {
			Object[] args = { "GeoGeometry", "byte[]" };
			throw new FormatException(ByteGeometryFormat.class,
					"EngineConversion0002", args, e);
		}

	}

	@Override
	public GeoGeometry readObject(Object in) throws Exception {
		// The inherited conversion is tried first, and the byte-based inputs are checked only when
		// it gives null; an input of any other type gives null.
		GeoGeometry result = super.readObject(in);
		if (result != null) {
			return result;
		}

		if (in instanceof byte[]) {
			return read((byte[]) in);
		} else if (in instanceof Byte[]) {
			return read(ArrayUtils.toPrimitive((Byte[]) in));
		} else if (in instanceof ByteArrayOutputStream) {
			return read((ByteArrayOutputStream) in);
		} else if (in instanceof ByteBuffer) {
			return read((ByteBuffer) in);
		}
		return null;
	}

	/**
	 * 从字节流中读取几何对象
	 * @param bos
	 * @return
	 */
	public final GeoGeometry read(ByteArrayOutputStream bos)
			throws FormatException {
		return bos == null ? null : read(bos.toByteArray());
	}

	/**
	 * 从字节流中读取几何对象
	 * @param is
	 * @return
	 */
	public final GeoGeometry read(InputStream is) throws FormatException {
		if (is == null) {
			return null;
		}
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		try {
			byte[] buf = new byte[1024];
			int len = 0;
			// Copies in 1 KB chunks until the end of the stream. The caller's stream is not closed
			// here; only the in-memory copy is.
			while (-1 != (len = is.read(buf))) {
				bos.write(buf, 0, len);
			}
			// A decode failure in read(byte[]) is already a FormatException, so it passes through
			// the IOException handler unchanged.
			return read(bos.toByteArray());
		} catch (IOException e) {
			Object[] args = { "InputStream", "GeoGeometry" };
			throw new FormatException(ByteGeometryFormat.class,
					"EngineConversion0002", args, e);
		} finally {
			ObjectCloser.close(bos);
		}

	}

	/**
	 * 从字节缓冲中读取几何对象
	 * @param buffer
	 * @return
	 * @throws FormatException
	 */
	public GeoGeometry read(ByteBuffer buffer) throws FormatException {
		// Decodes the bytes between the buffer's position and limit; the buffer itself is not moved.
		if (buffer == null) {
			return null;
		}
		byte[] bytes = new byte[buffer.remaining()];
		// duplicate() gets its own position and limit over the same content, so the caller's
		// position stays where it was.
		buffer.duplicate().get(bytes);
		return read(bytes);
	}

	@Override
	protected final GeoGeometry readGeometry(Reader reader)
			throws FormatException {
		ByteArrayOutputStream byteArrayOutputStream = null;
		try {
			byteArrayOutputStream = new ByteArrayOutputStream();
			int buffer = 0;
			// Each char read is stored as one byte, and write(int) keeps only the low 8 bits, so
			// chars above 255 lose their high bits; the 0 to 255 chars that writeGeometry emits
			// survive intact.
			while ((buffer = reader.read()) != -1) {
				byteArrayOutputStream.write(buffer);
			}
			byte[] bytes = byteArrayOutputStream.toByteArray();
			return read(bytes);
		} catch (IOException e) {
			Object[] args = { "Reader", "GeoGeometry" };
			throw new FormatException(ByteGeometryFormat.class,
					"EngineConversion0002", args, e);
		} finally {
			ObjectCloser.close(byteArrayOutputStream);
		}
	}

	@Override
	protected final void writeGeometry(GeoGeometry geometry, Writer writer)
			throws FormatException {
		byte[] bytes = this.writeBytes(geometry);
		if (bytes == null) {
			return;
		}
		// One byte makes one char (0 to 255), the same as readGeometry reads them back.
		char[] ac = new char[bytes.length];
		for (int i = 0; i < ac.length; i++) {
			// Masking with 0xFF turns the signed byte into 0 to 255: byte -1 becomes char 255, not
			// 65535.
			ac[i] = (char) (bytes[i] & 0xFF);
		}
		try {
			// Here writer is the parameter, which hides the static GeoByteWriter field.
			writer.write(ac);
		} catch (IOException e) {
			Object[] args = { "GeoGeometry", "Writer" };
			throw new FormatException(ByteGeometryFormat.class,
					"EngineConversion0002", args, e);
		}
	}

	/**
	 * 选择字节序
	 * @return
	 */
	private ByteEndian selectEndian() {
		int index = isBigEndian() ? 0 : 1;
		return ByteEndian.getByteEndian(index);
	}
}
