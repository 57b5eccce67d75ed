/*
 * Turns a dom4j element describing a picture point symbol into a PicturePoint. The inherited
 * readSymbolAttribute first fills in the shared symbol attributes, and then the centre, size and
 * two colours are read from named child elements. Finally the Picture text is combined with both
 * colour objects to build the Bitmap.
 */
package com.zalnero.core.symbol.geolib.io.symbol.point;

import android.graphics.Bitmap;

import com.zalnero.core.exception.ParseException;
import com.zalnero.core.symbol.geolib.common.GeoSymbolHelper;
import com.zalnero.core.symbol.geolib.io.AbstractPointReader;
import com.zalnero.core.symbol.geolib.point.element.PicturePoint;
import com.zalnero.core.symbol.geolib.style.ColorType;

import org.dom4j.Element;

public class PicturePointReader extends AbstractPointReader {

	@Override
	protected PicturePoint readElement(Element node) throws ParseException {
		PicturePoint edition = new PicturePoint();
		super.readSymbolAttribute(edition,node);
		float centerX = this.elementFloatText(node, "CenterX", true);
		edition.setCenterX(centerX);
		float centerY = this.elementFloatText(node, "CenterY", true);
		edition.setCenterY(centerY);
		float width = this.elementFloatText(node, "Width", true);
		edition.setWidth(width);
		float height = this.elementFloatText(node, "Height", true);
		edition.setHeight(height);
		// Both ColorType objects are kept, not just their int forms, because
		// GeoSymbolHelper.getImage below takes them together with the Picture text, so they must
		// be read before the bitmap is built.
		ColorType shieldColorType = super.readColorType(node.element("ShieldColor"));
		edition.setShieldColor(GeoSymbolHelper.colorToInt(shieldColorType.getValue(), shieldColorType.getTransparent()));
		ColorType bgColorType = super.readColorType(node.element("BGColor"));
		edition.setBGColor(GeoSymbolHelper.colorToInt(bgColorType.getValue(), bgColorType.getTransparent()));
		String info = this.elementText(node, "Picture", true);
		Bitmap bitmap = GeoSymbolHelper.getImage(bgColorType, shieldColorType, info);
		edition.setPicture(bitmap);
		return edition;
		
	}

}
