/*
 * Reads and writes char, short, int, float and double values in byte arrays in big-endian or
 * little-endian byte order. The abstract base implements char access in big-endian order.
 * BigEndian adds the other types, and LittleEndian adds them too, plus char overrides in reversed
 * byte order. One shared instance of each order sits in a private static map keyed by
 * ByteEndianType index, filled once during class initialization, and getByteEndian looks instances
 * up there. Array variants convert a count of consecutive values, moving the byte cursor by the
 * element width (2, 4 or 8) per value. Apart from one little-endian int reader, nothing checks
 * bounds, so a short array raises ArrayIndexOutOfBoundsException, possibly after part of the
 * output has been written.
 */
package com.zalnero.core.util;

import com.zalnero.core.map.IObjectType;

import java.util.HashMap;
import java.util.Map;

public abstract class ByteEndian implements IByteEndian {

	/**
	 * 字节序内容接口
	 * 
	 */
	public interface ByteEndianInstance {
		/**
		 * 大端字节序
		 */
		public static final ByteEndian BigEndian = new BigEndian();
		/**
		 * 小端字节序
		 */
		public static final ByteEndian LittleEndian = new LittleEndian();
	}

	/**
	 * 字节序类型集合
	 * <p>
	 * 索引项 <br>
	 * 字节序标识
	 * </p>
	 */
	private static Map<Integer, ByteEndian> endianMap = new HashMap<Integer, ByteEndian>(); // 字节序类型集合
	/**
	 * 字节序类型枚举定义
	 * 
	 * 
	 */
	public enum ByteEndianType implements IObjectType {
		/**
		 * Each constant's index is the key under which its shared instance is stored in endianMap,
		 * and its value string is what toString returns; BIG is 0 and LITTLE is 1.
		 */
		BIG(0, "BIG"), LITTLE(1, "LITTLE");

		private String value;
		private int index;

		private ByteEndianType(int index, String value) {
			this.index = index;
			this.value = value;
		}

		public int getIndex() {
			return index;
		}

		public String getValue() {
			return value;
		}

		public String toString() {
			return getValue();
		}
	}

	static {
		// This runs after the endianMap initializer because static initializers execute in textual
		// order, so the map already exists here; the objects put are the ByteEndianInstance
		// constants themselves, so a lookup and direct use of a constant yield the same object.
		endianMap.put(ByteEndianType.BIG.index,
				ByteEndianInstance.BigEndian);
		endianMap.put(ByteEndianType.LITTLE.index,
				ByteEndianInstance.LittleEndian);
	}

	/**
	 * A null type returns null here, whereas the int overload falls back to big-endian.
	 */
	public static ByteEndian getByteEndian(ByteEndianType endianType) {
		if (endianType == null)
			return null;
		return getByteEndian(endianType.getIndex());
	}

	/**
	 * Returns the big-endian instance for any index missing from the map, so getByteEndian(5) or
	 * getByteEndian(-1) yields the same object as getByteEndian(0), and this overload does not
	 * return null once the class is initialized.
	 */
	public static ByteEndian getByteEndian(int endianType) {
		ByteEndian endian = endianMap.get(endianType);
		if (endian == null) // 若不存在相关类型，取默认类型
			endian = endianMap.get(ByteEndianType.BIG.getIndex());
		return endian;
	}

	/**
	 * <h1>char 类型操作</h1>
	 */
	public char getChar(byte[] bytes, int pos) {
		// The first byte is the high byte, so {0x12, 0x34} gives 0x1234; masking with 0xFF stops a
		// byte such as 0x80, which is -128 as a Java byte, from sign-extending into the upper bits
		// before the shift and OR.
		return (char) (((bytes[pos] & 0xFF) << 8) | (bytes[pos + 1] & 0xFF));
	}

	/**
	 * Decodes destSize chars from 2*destSize bytes starting at pos into destArray from dpos; a
	 * destSize of zero or less writes nothing.
	 */
	public void getChar(byte[] bytes, int pos, char[] destArray, int dpos,
			int destSize) {
		int dest_index = dpos;
		int srcIndex = pos;
		for (int i = 0; i < destSize; i++) {
			char value = (char) (((bytes[srcIndex] & 0xFF) << 8) | (bytes[srcIndex + 1] & 0xFF));
			srcIndex += 2;
			destArray[dest_index++] = value;
			value = 0;
		}
	}

	/**
	 * Stores the high byte at index and the low byte at index+1, the inverse of getChar, so 0x1234
	 * becomes {0x12, 0x34}.
	 */
	public void putChar(byte[] bytes, int index, char value) {
		bytes[index + 1] = (byte) (value & 0xFF);
		bytes[index] = (byte) ((value & 0xFF00) >> 8);
	}

	/**
	 * <h1>char 类型操作</h1>
	 * 
	 */
	public void putChar(byte[] bytes, int index, char[] values,
			int vpos, int vsize) {
		// Uses the same layout as the single-value putChar, repeated vsize times with the byte
		// cursor advancing two bytes per char.
		int byteIndex = index;
		int valueIndex = vpos;
		char value;
		for (int i = 0; i < vsize; i++) {
			value = values[valueIndex];
			bytes[byteIndex + 1] = (byte) (value & 0xFF);
			bytes[byteIndex] = (byte) ((value & 0xFF00) >> 8);
			byteIndex += 2;
			valueIndex++;
		}
	};

	/**
	 * 大端字节序操作
	 * <p>
	 * 功能- 选取大端字节序存取类型值
	 * </p>
	 * 
	 */
	static class BigEndian extends ByteEndian {
		/**
		 * The cast to short after shifting keeps the result signed, so {0xFF, 0xFE} gives 0xFFFE,
		 * which is -2.
		 */
		public short getShort(byte[] bytes, int pos) {
			short segmentData = 0;
			segmentData = (short) (bytes[pos] & 0xFF);
			segmentData = (short) (segmentData << 8 | bytes[pos + 1] & 0xFF);
			return segmentData;
		};

		/**
		 * Decodes destSize shorts from consecutive 2-byte big-endian groups beginning at pos.
		 */
		public void getShort(byte[] bytes, int pos, short[] destArray,
				int dpos, int destSize) {
			short segmentData = 0;
			int arrayIndex = dpos;
			int byteIndex = pos;
			for (int i = 0; i < destSize; i++) {
				segmentData = (short) (bytes[byteIndex + 0] & 0xFF);
				segmentData = (short) (segmentData << 8 | bytes[byteIndex + 1] & 0xFF);
				byteIndex = byteIndex + 2;
				destArray[arrayIndex] = segmentData;
				arrayIndex++;
				segmentData = 0;
			}
		};

		/**
		 * For a negative value the shift sign-extends, but the 0xFF mask keeps only the wanted
		 * byte, so -2 is written as {0xFF, 0xFE}.
		 */
		public void putShort(byte[] bytes, int index, short value) {
			bytes[index + 1] = (byte) (value & 0xFF);
			bytes[index] = (byte) (value >> 8 & 0xFF);
		};

		public void putShort(byte[] bytes, int index, short[] values,
				int vpos, int vsize) {
			int arrayIndex = vpos;
			int byteIndex = index;
			short value;
			for (int i = 0; i < vsize; i++) {
				value = values[arrayIndex];
				bytes[byteIndex + 1] = (byte) (value & 0xFF);
				bytes[byteIndex] = (byte) (value >> 8 & 0xFF);
				byteIndex += 2;
				arrayIndex++;
			}
		};


		/**
		 * Packs four bytes, most significant first, into an IEEE 754 bit pattern and converts it,
		 * so {0x3F, 0x80, 0x00, 0x00} gives 1.0f.
		 */
		public float getFloat(byte[] bytes, int pos) {
			int temp = 0;
			temp = bytes[pos + 0] & 0xFF;
			temp = temp << 8 | bytes[pos + 1] & 0xFF;
			temp = temp << 8 | bytes[pos + 2] & 0xFF;
			temp = temp << 8 | bytes[pos + 3] & 0xFF;
			return Float.intBitsToFloat(temp);
		}

		/**
		 * Reads destSize floats from consecutive 4-byte groups, rebuilding temp from scratch for
		 * each one.
		 */
		public void getFloat(byte[] bytes, int pos, float[] destArray,
				int dpos, int destSize) {
			int temp;
			int arrayIndex = dpos;
			int byteIndex = pos;
			for (int i = 0; i < destSize; i++) {
				temp = 0;
				temp = bytes[byteIndex + 0] & 0xFF;
				temp = temp << 8 | bytes[byteIndex + 1] & 0xFF;
				temp = temp << 8 | bytes[byteIndex + 2] & 0xFF;
				temp = temp << 8 | bytes[byteIndex + 3] & 0xFF;
				byteIndex += 4;
				destArray[arrayIndex] = Float.intBitsToFloat(temp);
				arrayIndex++;
			}
		}

		/**
		 * Float.floatToIntBits writes every NaN with the same canonical bit pattern, so distinct
		 * NaN bit patterns are not kept on write.
		 */
		public void putFloat(byte[] bytes, int index, float value) {
			int temp;
			temp = Float.floatToIntBits(value);
			bytes[index + 3] = (byte) (temp & 0xFF);
			bytes[index + 2] = (byte) (temp >> 8 & 0xFF);
			bytes[index + 1] = (byte) (temp >> 16 & 0xFF);
			bytes[index + 0] = (byte) (temp >> 24 & 0xFF);
		}

		public void putFloat(byte[] bytes, int index, float[] values,
				int vpos, int vsize) {
			int byteIndex = index;
			int temp = 0;
			int arrayIndex = vpos;
			for (int i = 0; i < vsize; i++) {
				temp = Float.floatToIntBits(values[arrayIndex]);
				bytes[byteIndex + 3] = (byte) (temp & 0xFF);
				bytes[byteIndex + 2] = (byte) (temp >> 8 & 0xFF);
				bytes[byteIndex + 1] = (byte) (temp >> 16 & 0xFF);
				bytes[byteIndex + 0] = (byte) (temp >> 24 & 0xFF);
				byteIndex += 4;
				arrayIndex++;
			}
		}
		
		/**
		 * temp is a long, so shifts of up to 56 bits keep all eight bytes; {0x3F, 0xF0, 0, 0, 0,
		 * 0, 0, 0} decodes to 1.0.
		 */
		public double getDouble(byte[] bytes, int pos) {
			long temp = 0;
			temp = bytes[pos + 0] & 0xFF;
			temp = temp << 8 | bytes[pos + 1] & 0xFF;
			temp = temp << 8 | bytes[pos + 2] & 0xFF;
			temp = temp << 8 | bytes[pos + 3] & 0xFF;
			temp = temp << 8 | bytes[pos + 4] & 0xFF;
			temp = temp << 8 | bytes[pos + 5] & 0xFF;
			temp = temp << 8 | bytes[pos + 6] & 0xFF;
			temp = temp << 8 | bytes[pos + 7] & 0xFF;
			return Double.longBitsToDouble(temp);
		}

		/**
		 * Each double takes eight bytes, and byteIndex advances by 8 after each one.
		 */
		public void getDouble(byte[] bytes, int pos, double[] destArray,
				int dpos, int destSize) {
			long temp;
			int arrayIndex = dpos;
			int byteIndex = pos;
			for (int i = 0; i < destSize; i++) {
				temp = 0;
				temp = bytes[byteIndex + 0] & 0xFF;
				temp = temp << 8 | bytes[byteIndex + 1] & 0xFF;
				temp = temp << 8 | bytes[byteIndex + 2] & 0xFF;
				temp = temp << 8 | bytes[byteIndex + 3] & 0xFF;
				temp = temp << 8 | bytes[byteIndex + 4] & 0xFF;
				temp = temp << 8 | bytes[byteIndex + 5] & 0xFF;
				temp = temp << 8 | bytes[byteIndex + 6] & 0xFF;
				temp = temp << 8 | bytes[byteIndex + 7] & 0xFF;
				byteIndex += 8;
				destArray[arrayIndex] = Double.longBitsToDouble(temp);
				arrayIndex++;
			}
		}

		/**
		 * NaN values get the same canonical-pattern treatment as in putFloat, since
		 * Double.doubleToLongBits is used; 1.0 is written as {0x3F, 0xF0, 0, 0, 0, 0, 0, 0}.
		 */
		public void putDouble(byte[] bytes, int index, double value) {
			long temp;
			temp = Double.doubleToLongBits(value);
			bytes[index + 7] = (byte) (temp & 0xFF);
			bytes[index + 6] = (byte) (temp >> 8 & 0xFF);
			bytes[index + 5] = (byte) (temp >> 16 & 0xFF);
			bytes[index + 4] = (byte) (temp >> 24 & 0xFF);
			bytes[index + 3] = (byte) (temp >> 32 & 0xFF);
			bytes[index + 2] = (byte) (temp >> 40 & 0xFF);
			bytes[index + 1] = (byte) (temp >> 48 & 0xFF);
			bytes[index + 0] = (byte) (temp >> 56 & 0xFF);
		}

		public void putDouble(byte[] bytes, int index, double[] values,
				int vpos, int vsize) {
			int byteIndex = index;
			long temp;
			int arrayIndex = vpos;
			for (int i = 0; i < vsize; i++) {
				temp = Double.doubleToLongBits(values[arrayIndex]);
				bytes[byteIndex + 7] = (byte) (temp & 0xFF);
				bytes[byteIndex + 6] = (byte) (temp >> 8 & 0xFF);
				bytes[byteIndex + 5] = (byte) (temp >> 16 & 0xFF);
				bytes[byteIndex + 4] = (byte) (temp >> 24 & 0xFF);
				bytes[byteIndex + 3] = (byte) (temp >> 32 & 0xFF);
				bytes[byteIndex + 2] = (byte) (temp >> 40 & 0xFF);
				bytes[byteIndex + 1] = (byte) (temp >> 48 & 0xFF);
				bytes[byteIndex + 0] = (byte) (temp >> 56 & 0xFF);
				byteIndex += 8;
				arrayIndex++;
			}
		}

		/**
		 * The top bit of the first byte becomes the sign bit, so {0x00, 0x00, 0x01, 0x00} gives
		 * 256 and {0xFF, 0xFF, 0xFF, 0xFF} gives -1.
		 */
		public int getInteger(byte[] bytes, int pos) {
			int result = 0;
			result = bytes[pos + 0] & 0xFF;
			result = result << 8 | bytes[pos + 1] & 0xFF;
			result = result << 8 | bytes[pos + 2] & 0xFF;
			result = result << 8 | bytes[pos + 3] & 0xFF;
			return result;
		}

		public void getInteger(byte[] bytes, int pos, int[] destArray,
				int dpos, int destSize) {
			int temp;
			int arrayIndex = dpos;
			int byteIndex = pos;
			for (int i = 0; i < destSize; i++) {
				temp = 0;
				temp = bytes[byteIndex + 0] & 0xFF;
				temp = temp << 8 | bytes[byteIndex + 1] & 0xFF;
				temp = temp << 8 | bytes[byteIndex + 2] & 0xFF;
				temp = temp << 8 | bytes[byteIndex + 3] & 0xFF;
				byteIndex += 4;
				destArray[arrayIndex] = temp;
				arrayIndex++;
			}
		}

		/**
		 * The most significant byte goes to index, so 256 is written as {0x00, 0x00, 0x01, 0x00}.
		 */
		public void putInteger(byte[] bytes, int index, int value) {
			bytes[index + 3] = (byte) (value & 0xFF);
			bytes[index + 2] = (byte) (value >> 8 & 0xFF);
			bytes[index + 1] = (byte) (value >> 16 & 0xFF);
			bytes[index + 0] = (byte) (value >> 24 & 0xFF);
		}

		public void putInteger(byte[] bytes, int index, int[] values,
				int vpos, int vsize) {
			int byteIndex = index;
			int temp;
			int arrayIndex = vpos;
			for (int i = 0; i < vsize; i++) {
				temp = values[arrayIndex];
				bytes[byteIndex + 3] = (byte) (temp & 0xFF);
				bytes[byteIndex + 2] = (byte) (temp >> 8 & 0xFF);
				bytes[byteIndex + 1] = (byte) (temp >> 16 & 0xFF);
				bytes[byteIndex + 0] = (byte) (temp >> 24 & 0xFF);
				byteIndex += 4;
				arrayIndex++;
			}
		}

	}

	/**
	 * 小端字节序操作
	 * <p>
	 * 功能- 选取小端字节序存取类型值
	 * </p>
	 * 
	 */
	static class LittleEndian extends ByteEndian {
		/**
		 * The byte at pos+1 is the high byte, so {0x34, 0x12} gives 0x1234, and the short cast
		 * turns {0xFE, 0xFF} into -2.
		 */
		public short getShort(byte[] bytes, int pos) {
			short segmentData = 0;
			segmentData = (short) (bytes[pos + 1] & 0xFF);
			segmentData = (short) (segmentData << 8 | bytes[pos + 0] & 0xFF);
			return segmentData;
		};

		public void getShort(byte[] bytes, int pos, short[] destArray,
				int dpos, int destSize) {
			short segmentData = 0;
			int arrayIndex = dpos;
			int byteIndex = pos;
			for (int i = 0; i < destSize; i++) {
				segmentData = (short) (bytes[byteIndex + 1] & 0xFF);
				segmentData = (short) (segmentData << 8 | bytes[byteIndex + 0] & 0xFF);
				byteIndex = byteIndex + 2;
				destArray[arrayIndex] = segmentData;
				arrayIndex++;
				segmentData = 0;
			}
		};

		/**
		 * Writes the low byte first, so -2 is written as {0xFE, 0xFF}.
		 */
		public void putShort(byte[] bytes, int index, short value) {
			bytes[index] = (byte) (value & 0xFF);
			bytes[index + 1] = (byte) (value >> 8 & 0xFF);
		};

		public void putShort(byte[] bytes, int index, short[] values,
				int vpos, int vsize) {
			int arrayIndex = vpos;
			int byteIndex = index;
			short value;
			for (int i = 0; i < vsize; i++) {
				value = values[arrayIndex];
				bytes[byteIndex] = (byte) (value & 0xFF);
				bytes[byteIndex + 1] = (byte) (value >> 8 & 0xFF);
				byteIndex += 2;
				arrayIndex++;
			}
		};

		/**
		 * Reads the four bytes from pos+3 down to pos, so {0x00, 0x00, 0x80, 0x3F} gives 1.0f.
		 */
		public float getFloat(byte[] bytes, int pos) {
			int temp = 0;
			temp = bytes[pos + 3] & 0xFF;
			temp = temp << 8 | bytes[pos + 2] & 0xFF;
			temp = temp << 8 | bytes[pos + 1] & 0xFF;
			temp = temp << 8 | bytes[pos + 0] & 0xFF;
			return Float.intBitsToFloat(temp);
		}

		public void getFloat(byte[] bytes, int pos, float[] destArray,
				int dpos, int destSize) {
			int temp;
			int byteIndex = pos;
			int arrayIndex = dpos;
			for (int i = 0; i < destSize; i++) {
				temp = 0;
				temp = bytes[byteIndex + 3] & 0xFF;
				temp = temp << 8 | bytes[byteIndex + 2] & 0xFF;
				temp = temp << 8 | bytes[byteIndex + 1] & 0xFF;
				temp = temp << 8 | bytes[byteIndex + 0] & 0xFF;
				byteIndex += 4;
				destArray[arrayIndex] = Float.intBitsToFloat(temp);
				arrayIndex++;
			}
		}

		/**
		 * Puts the least significant byte at index, so 1.0f is written as {0x00, 0x00, 0x80,
		 * 0x3F}.
		 */
		public void putFloat(byte[] bytes, int index, float value) {
			int temp;
			temp = Float.floatToIntBits(value);
			bytes[index + 0] = (byte) (temp & 0xFF);
			bytes[index + 1] = (byte) (temp >> 8 & 0xFF);
			bytes[index + 2] = (byte) (temp >> 16 & 0xFF);
			bytes[index + 3] = (byte) (temp >> 24 & 0xFF);
		}

		public void putFloat(byte[] bytes, int index, float[] values,
				int vpos, int vsize) {
			int byteIndex = index;
			int temp = 0;
			int arrayIndex = vpos;
			for (int i = 0; i < vsize; i++) {
				temp = Float.floatToIntBits(values[arrayIndex]);
				bytes[byteIndex + 0] = (byte) (temp & 0xFF);
				bytes[byteIndex + 1] = (byte) (temp >> 8 & 0xFF);
				bytes[byteIndex + 2] = (byte) (temp >> 16 & 0xFF);
				bytes[byteIndex + 3] = (byte) (temp >> 24 & 0xFF);
				byteIndex += 4;
				arrayIndex++;
			}
		}

		/**
		 * Uses the same long accumulation as the big-endian version, but starts from the byte at
		 * pos+7.
		 */
		public double getDouble(byte[] bytes, int pos) {
			long temp = 0;
			temp = bytes[pos + 7] & 0xFF;
			temp = temp << 8 | bytes[pos + 6] & 0xFF;
			temp = temp << 8 | bytes[pos + 5] & 0xFF;
			temp = temp << 8 | bytes[pos + 4] & 0xFF;
			temp = temp << 8 | bytes[pos + 3] & 0xFF;
			temp = temp << 8 | bytes[pos + 2] & 0xFF;
			temp = temp << 8 | bytes[pos + 1] & 0xFF;
			temp = temp << 8 | bytes[pos + 0] & 0xFF;
			return Double.longBitsToDouble(temp);
		}

		public void getDouble(byte[] bytes, int pos, double[] destArray,
				int dpos, int destSize) {
			long temp;
			int byteIndex = pos;
			int arrayIndex = dpos;
			for (int i = 0; i < destSize; i++) {
				temp = 0;
				temp = bytes[byteIndex + 7] & 0xFF;
				temp = temp << 8 | bytes[byteIndex + 6] & 0xFF;
				temp = temp << 8 | bytes[byteIndex + 5] & 0xFF;
				temp = temp << 8 | bytes[byteIndex + 4] & 0xFF;
				temp = temp << 8 | bytes[byteIndex + 3] & 0xFF;
				temp = temp << 8 | bytes[byteIndex + 2] & 0xFF;
				temp = temp << 8 | bytes[byteIndex + 1] & 0xFF;
				temp = temp << 8 | bytes[byteIndex + 0] & 0xFF;
				byteIndex += 8;
				destArray[arrayIndex] = Double.longBitsToDouble(temp);
				arrayIndex++;
			}
		}

		/**
		 * Puts the least significant byte at index, so 1.0 is written as {0, 0, 0, 0, 0, 0, 0xF0,
		 * 0x3F}.
		 */
		public void putDouble(byte[] bytes, int index, double value) {
			long temp;
			temp = Double.doubleToLongBits(value);
			bytes[index + 0] = (byte) (temp & 0xFF);
			bytes[index + 1] = (byte) (temp >> 8 & 0xFF);
			bytes[index + 2] = (byte) (temp >> 16 & 0xFF);
			bytes[index + 3] = (byte) (temp >> 24 & 0xFF);
			bytes[index + 4] = (byte) (temp >> 32 & 0xFF);
			bytes[index + 5] = (byte) (temp >> 40 & 0xFF);
			bytes[index + 6] = (byte) (temp >> 48 & 0xFF);
			bytes[index + 7] = (byte) (temp >> 56 & 0xFF);
		}

		public void putDouble(byte[] bytes, int index, double[] values,
				int vpos, int vsize) {
			int byteIndex = index;
			long temp;
			int arrayIndex = vpos;
			for (int i = 0; i < vsize; i++) {
				temp = Double.doubleToLongBits(values[arrayIndex]);
				bytes[byteIndex + 0] = (byte) (temp & 0xFF);
				bytes[byteIndex + 1] = (byte) (temp >> 8 & 0xFF);
				bytes[byteIndex + 2] = (byte) (temp >> 16 & 0xFF);
				bytes[byteIndex + 3] = (byte) (temp >> 24 & 0xFF);
				bytes[byteIndex + 4] = (byte) (temp >> 32 & 0xFF);
				bytes[byteIndex + 5] = (byte) (temp >> 40 & 0xFF);
				bytes[byteIndex + 6] = (byte) (temp >> 48 & 0xFF);
				bytes[byteIndex + 7] = (byte) (temp >> 56 & 0xFF);
				byteIndex += 8;
				arrayIndex++;
			}
		}

		/**
		 * Unlike the other readers here, this one returns 0 instead of throwing when fewer than
		 * four bytes remain from pos: with a 4-byte array, pos 1 gives 4 >= 4 and returns 0, so a
		 * result of 0 can also mean a short buffer; a negative pos is not caught.
		 */
		public int getInteger(byte[] bytes, int pos) {
			int len = bytes.length;
			if (pos + 3 >= len) {
				return 0;
			}
			int result = 0;
			result = bytes[pos + 3] & 0xFF;
			result = result << 8 | bytes[pos + 2] & 0xFF;
			result = result << 8 | bytes[pos + 1] & 0xFF;
			result = result << 8 | bytes[pos + 0] & 0xFF;

			return result;
		}

		/**
		 * This array form has no length guard and throws on a short buffer, unlike the
		 * single-value reader above.
		 */
		public void getInteger(byte[] bytes, int pos, int[] destArray,
				int dpos, int destSize) {
			int temp;
			int byteIndex = pos;
			int arrayIndex = dpos;
			for (int i = 0; i < destSize; i++) {
				temp = 0;
				temp = bytes[byteIndex + 3] & 0xFF;
				temp = temp << 8 | bytes[byteIndex + 2] & 0xFF;
				temp = temp << 8 | bytes[byteIndex + 1] & 0xFF;
				temp = temp << 8 | bytes[byteIndex + 0] & 0xFF;
				byteIndex += 4;
				destArray[arrayIndex] = temp;
				arrayIndex++;
			}
		}

		/**
		 * Puts the least significant byte at index, so 256 is written as {0x00, 0x01, 0x00, 0x00}.
		 */
		public void putInteger(byte[] bytes, int index, int value) {
			bytes[index + 0] = (byte) (value & 0xFF);
			bytes[index + 1] = (byte) (value >> 8 & 0xFF);
			bytes[index + 2] = (byte) (value >> 16 & 0xFF);
			bytes[index + 3] = (byte) (value >> 24 & 0xFF);
		}

		@Override
		public void putInteger(byte[] bytes, int index, int[] values,
				int vpos, int vsize) {
			int byteIndex = index;
			int temp;
			int arrayIndex = vpos;
			for (int i = 0; i < vsize; i++) {
				temp = values[arrayIndex];
				bytes[byteIndex + 0] = (byte) (temp & 0xFF);
				bytes[byteIndex + 1] = (byte) (temp >> 8 & 0xFF);
				bytes[byteIndex + 2] = (byte) (temp >> 16 & 0xFF);
				bytes[byteIndex + 3] = (byte) (temp >> 24 & 0xFF);
				byteIndex += 4;
				arrayIndex++;
			}
		}

		/**
		 * Overrides the big-endian char decoding inherited from the base class; the byte at
		 * index+1 forms the high byte.
		 */
		@Override
		public void getChar(byte[] bytes, int pos, char[] destArray, int dpos,
				int destSize) {
			int index = pos;
			int desIndex = dpos;
			char value;
			for (int i = 0; i < destSize; i++) {
				value = (char) (((bytes[index + 1] & 0xFF) << 8) | (bytes[index + 0] & 0xFF));
				index += 2;
				destArray[desIndex] = value;
				desIndex++;
				value = 0;
			}
		}

		/**
		 * Reads the low byte first, so {0x34, 0x12} gives 0x1234.
		 */
		@Override
		public char getChar(byte[] bytes, int pos) {
			return (char) (((bytes[pos + 1] & 0xFF) << 8) | (bytes[pos + 0] & 0xFF));
		}

		/**
		 * Writes the low byte first, so 0x1234 is stored as {0x34, 0x12}.
		 */
		@Override
		public void putChar(byte[] bytes, int index, char value) {
			bytes[index + 0] = (byte) (value & 0xFF);
			bytes[index + 1] = (byte) ((value & 0xFF00) >> 8);
		}

		@Override
		public void putChar(byte[] bytes, int index, char[] values,
				int vpos, int vsize) {
			int byteIndex = index;
			int valueIndex = vpos;
			char value;
			for (int i = 0; i < vsize; i++) {
				value = values[valueIndex];
				bytes[byteIndex + 0] = (byte) (value & 0xFF);
				bytes[byteIndex + 1] = (byte) ((value & 0xFF00) >> 8);
				byteIndex += 2;
				valueIndex++;
			}
		}

	}

}
