/*
 * Decodes a binary annotation record from a database Blob into a display string and a
 * TextRendition, on top of the id, attribute and geometry state inherited from BaseFeature.
 * setAnnotation copies the whole Blob into a byte array and walks it with one running offset. It
 * reads a color, three little-endian doubles, skipped fields, two alignment ints, a point count
 * with that many x/y pairs, and then a length-prefixed GBK font name and text. Only at the end
 * does it write the rendition and text fields. An exception raised before those final setters
 * leaves both fields unchanged.
 */
package com.zalnero.core.dataset.impl;

import com.zalnero.core.rendition.TextRendition;
import com.vividsolutions.jts.geom.Coordinate;

import java.io.InputStream;
import java.nio.ByteBuffer;
import java.sql.Blob;

public class AnnotationFeature extends BaseFeature {
	
	/**
	 * Null until setRendition or setAnnotation supplies one.
	 */
	private TextRendition rendition;
	
	private String text;
	
	public TextRendition getRendition() {
		return rendition;
	}

	public void setRendition(TextRendition rendition) {
		this.rendition = rendition;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	/**
	 * A null Blob throws inside the try's resource expression, so it is caught and printed like
	 * any other parse failure.
	 */
	public void setAnnotation(Blob annotationBlob) {
		
		String text = "";
		try (InputStream instream = annotationBlob.getBinaryStream()) {
			long size = annotationBlob.length();
			// 解析二进制流
			int index = 0;
			byte[] buf = new byte[1];
			// Blob positions are 1-based, so position 1 copies from the first byte.
			buf = annotationBlob.getBytes(1, (int) size);

			// The first four bytes are reordered and read big-endian, so stored bytes
			// 0x11,0x22,0x33,0x44 give 0x44112233.
			byte[] colorBytes = new byte[] { buf[3], buf[0], buf[1], buf[2] };
			ByteBuffer buffer0 = ByteBuffer.wrap(colorBytes);
			int annotationFontColor = buffer0.getInt();
			index += 4;
			// 文本高度 (little-endian double)
			double annoHeight = java.lang.Double.longBitsToDouble(0xff & buf[index] | (0xff & (long) buf[index + 1]) << 8
					| (0xff & (long) buf[index + 2]) << 16 | (0xff & (long) buf[index + 3]) << 24 | (0xff & (long) buf[index + 4]) << 32
					| (0xff & (long) buf[index + 5]) << 40 | (0xff & (long) buf[index + 6]) << 48 | (0xff & (long) buf[index + 7]) << 56);
			// In each double above, byte index supplies the lowest 8 bits and index+7 the highest,
			// so the 8 bytes are read little-endian.
			index += 8;
			// 文本宽度
			double annoWidth = java.lang.Double.longBitsToDouble(0xff & buf[index] | (0xff & (long) buf[index + 1]) << 8
					| (0xff & (long) buf[index + 2]) << 16 | (0xff & (long) buf[index + 3]) << 24 | (0xff & (long) buf[index + 4]) << 32
					| (0xff & (long) buf[index + 5]) << 40 | (0xff & (long) buf[index + 6]) << 48 | (0xff & (long) buf[index + 7]) << 56);
			index += 8;
			// 文本角度
			double annoAngle = java.lang.Double.longBitsToDouble(0xff & buf[index] | (0xff & (long) buf[index + 1]) << 8
					| (0xff & (long) buf[index + 2]) << 16 | (0xff & (long) buf[index + 3]) << 24 | (0xff & (long) buf[index + 4]) << 32
					| (0xff & (long) buf[index + 5]) << 40 | (0xff & (long) buf[index + 6]) << 48 | (0xff & (long) buf[index + 7]) << 56);
			index += 8;

			// Skips 8 and then 12 bytes, moving the offset from 28 to 48, where the horizontal
			// alignment int starts.
			index += 8;
			index += 12;
			// Reversing the bytes before a big-endian getInt reads a little-endian int, so stored
			// 0x02,0,0,0 gives 2.
			byte[] tmpha = new byte[] { buf[index + 3], buf[index + 2]
					, buf[index + 1], buf[index] };
			buffer0 = ByteBuffer.wrap(tmpha);
			int HFJustify = buffer0.getInt();
			// 水平对齐方式
			index += 4;
			byte[] tmpva = new byte[] { buf[index + 3], buf[index + 2]
					, buf[index + 1], buf[index] };
			buffer0 = ByteBuffer.wrap(tmpva);
			int VFJustify = buffer0.getInt();
			// 垂直对齐方式
			index += 28;
			// With the earlier skip of 28, the offset moves from 56 to 126 minus 4, so the point
			// count sits at 122..125.
			index += 42;
			byte[] pointCountBytes = new byte[] { buf[index + 3], buf[index + 2]
					, buf[index + 1], buf[index] };
			ByteBuffer buffer = ByteBuffer.wrap(pointCountBytes);
			int annotationPointNum = buffer.getInt();
			// 文本点数
			index += 4;
			// A negative count throws NegativeArraySizeException, which the catch below prints.
			Coordinate[] coords = new Coordinate[annotationPointNum];
			for (int i = 0; i < annotationPointNum; i++) {
				double x = 0;
				double y = 0;
				x = java.lang.Double.longBitsToDouble(0xff & buf[index] | (0xff & (long) buf[index + 1]) << 8
						| (0xff & (long) buf[index + 2]) << 16 | (0xff & (long) buf[index + 3]) << 24
						| (0xff & (long) buf[index + 4]) << 32 | (0xff & (long) buf[index + 5]) << 40
						| (0xff & (long) buf[index + 6]) << 48 | (0xff & (long) buf[index + 7]) << 56);
				index += 8;
				y = java.lang.Double.longBitsToDouble(0xff & buf[index] | (0xff & (long) buf[index + 1]) << 8
						| (0xff & (long) buf[index + 2]) << 16 | (0xff & (long) buf[index + 3]) << 24
						| (0xff & (long) buf[index + 4]) << 32 | (0xff & (long) buf[index + 5]) << 40
						| (0xff & (long) buf[index + 6]) << 48 | (0xff & (long) buf[index + 7]) << 56);
				index += 8;
				// Each pair takes 16 bytes, so after n points the offset is 126 + 16n.
				coords[i] = new Coordinate(x, y);

			}
			// 注记经纬度

			byte[] tmp4 = new byte[] { buf[index + 3], buf[index + 2]
					, buf[index + 1], buf[index] };
			ByteBuffer fontLengthBuffer = ByteBuffer.wrap(tmp4);
			int annoFontLen = fontLengthBuffer.getInt();
			index += 4;
			String annotationFontName = null;
			String renditionFontName = null;
			// A declared length of 1 reads no name, and renditionFontName stays null.
			if (annoFontLen != 1) {
				byte[] fontNameBytes = new byte[1];
				// Copies bytes until a zero byte or the declared length, growing the array by one
				// each step; if the first byte is zero, the initial one-element array is kept,
				// giving one character of code zero.
				for (int j = 0; j < annoFontLen; j++) {
					if (buf[index + j] == 0){
						break;
					}
					tmp4 = new byte[j + 1];
					System.arraycopy(fontNameBytes, 0, tmp4, 0, j);
					fontNameBytes = tmp4;
					fontNameBytes[j] = buf[index + j];
				}
				annotationFontName = new String(fontNameBytes, "GBK");
				if (annotationFontName != null) {
					renditionFontName = annotationFontName;
				} else {
					renditionFontName = "Dialog";
				}
			}
			// Advances by the full declared length, not by the bytes copied, so the text length
			// field is found after any padding.
			index += annoFontLen;
			byte[] textLengthBytes = new byte[] { buf[index + 3], buf[index + 2]
					, buf[index + 1], buf[index] };
			ByteBuffer textLengthBuffer = ByteBuffer.wrap(textLengthBytes);
			int annoStrLen = textLengthBuffer.getInt();
			// 文本长度
			index += 4;
			if (annoStrLen != 1) {
		
				byte[] textBytes = new byte[1];
				for (int j = 0; j < annoStrLen; j++) {
					if (buf[index + j] == 0){
						break;
					}
					tmp4 = new byte[j + 1];
					System.arraycopy(textBytes, 0, tmp4, 0, j);
					textBytes = tmp4;
					textBytes[j] = buf[index + j];
				}
				text = new String(textBytes, "GBK");
			}

			// Height is scaled down by 1000, so 12000.0 becomes 12.0f.
			float annotationFontSize = (float) (annoHeight / 1000);

			instream.close();
			
			// An existing rendition is updated in place, so any holder of that object sees the new
			// values.
			if(rendition==null){
				rendition = new TextRendition();
			}
			rendition.setFontName(renditionFontName);
			rendition.setColor(annotationFontColor);
			rendition.setRotation(annoAngle);
			rendition.setHeight(annotationFontSize);
			rendition.setWidth(annoWidth);		
			// The text stays "" when the text length field is 1.
			this.setText(text);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
