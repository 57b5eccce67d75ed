package com.zalnero.core.symbol.img;

import android.graphics.Bitmap;

import com.zalnero.core.symbol.ISymbol;
import com.zalnero.core.symbol.SymbolSourceType;

/**
 * 图片资源符号：按路径引用一幅图片<br/>
 */
public class PictureSymbol implements ISymbol {

	private String path;//图片路径
	/**
	 * Null unless the picture is already in memory; PictureSymbolRenderer then decodes the path.
	 */
	private Bitmap bitmap;

	public PictureSymbol(String path) {
		this.path = path;
	}

	public String getPath() {
		return path;
	}

	public Bitmap getBitmap() {
		return bitmap;
	}

	@Override
	public SymbolSourceType getSymbolSourceType() {
		return SymbolSourceType.SYMBOL_SOURCE_PICTURERES;
	}
}
