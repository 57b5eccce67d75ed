/*
 * Serializes point, line, polygon and text renditions, and their symbols, into dom4j XML elements
 * for the concrete writers in the xml package, which inherit these helpers and supply
 * createRendition themselves. Each helper appends one named element under the given parent, fills
 * it with a Type and the rendition's properties as text, and hands any symbol to addSymbol. Every
 * color here is written as a Value and Transparent pair, both taken from the same int through
 * GeoSymbolHelper. simpleRendition dispatches on the rendition type index, and defaultRendition
 * and the rule-based writers route each nested rendition through it. The address argument passes
 * unchanged down to addSymbol.
 */
package com.zalnero.core.util.format.map.impl.style;

import com.zalnero.core.rendition.AbstractRuleRendition;
import com.zalnero.core.rendition.AbstractSimpleRendition;
import com.zalnero.core.rendition.LineRendition;
import com.zalnero.core.rendition.PointRendition;
import com.zalnero.core.rendition.PolygonRendition;
import com.zalnero.core.rendition.RenditionType;
import com.zalnero.core.rendition.TextRendition;
import com.zalnero.core.symbol.ISymbol;
import com.zalnero.core.symbol.SymbolSourceType;
import com.zalnero.core.symbol.base.BaseSymbol;
import com.zalnero.core.symbol.geolib.GeoSymbol;
import com.zalnero.core.symbol.geolib.common.GeoSymbolHelper;
import com.zalnero.core.symbol.img.PictureSymbol;

import org.dom4j.Element;

/**
 * Declared abstract so it need not implement createRendition; subclasses provide it and call the
 * helpers below.
 */
public abstract class AbstractRendition implements IRendition {

	/**
	 * Writes color, size, rotation and both offsets as text children, then the symbol, which is
	 * skipped when the point has none.
	 */
	public void pointRendition(Element e, PointRendition point, String address) {

		// The color int is read once and split into the Value and Transparent texts by
		// GeoSymbolHelper.
		int color = point.getColor();
		Element pointRendition = e.addElement("PointRendition");
		pointRendition.addElement("Type").addText("point");
		Element colorEle = pointRendition.addElement("Color");
		colorEle.addElement("Value").addText(GeoSymbolHelper.getColor(color));
		colorEle.addElement("Transparent").addText(
				String.valueOf(GeoSymbolHelper.getAlpha(color)));

		pointRendition.addElement("Size").addText(
				String.valueOf(point.getSize()));
		pointRendition.addElement("Rotation").addText(
				String.valueOf(point.getRotation()));
		pointRendition.addElement("OffsetX").addText(
				String.valueOf(point.getOffsetX()));
		pointRendition.addElement("OffsetY").addText(
				String.valueOf(point.getOffsetY()));
		ISymbol s = point.getSymbol();
		addSymbol(s, pointRendition, address);

	}

	/**
	 * Line counterpart of pointRendition: only color and width are written before the symbol.
	 */
	public void lineRendition(Element e, LineRendition line, String address) {

		int color = line.getColor();
		Element lineRendition = e.addElement("LineRendition");
		lineRendition.addElement("Type").addText("line");
		Element colorEle = lineRendition.addElement("Color");
		colorEle.addElement("Value").addText(GeoSymbolHelper.getColor(color));
		colorEle.addElement("Transparent").addText(
				String.valueOf(GeoSymbolHelper.getAlpha(color)));

		lineRendition.addElement("Width").addText(
				String.valueOf(line.getWidth()));
		ISymbol s = line.getSymbol();
		addSymbol(s, lineRendition, address);

	}

	/**
	 * Polygons carry two colors, FillColor and EdgeColor, each written as its own
	 * Value/Transparent pair. The one local color variable is reused for both, so the fill pair is
	 * written before it is reassigned to the edge color.
	 */
	public void polygonRendition(Element e, PolygonRendition polygon,
			String address) {

		Element polyonRendition = e.addElement("PolygonRendition");
		polyonRendition.addElement("Type").addText("polygon");

		int color = polygon.getFillColor();

		Element colorEle = polyonRendition.addElement("FillColor");
		colorEle.addElement("Value").addText(GeoSymbolHelper.getColor(color));
		colorEle.addElement("Transparent").addText(
				String.valueOf(GeoSymbolHelper.getAlpha(color)));

		color = polygon.getEdgeColor();
		colorEle = polyonRendition.addElement("EdgeColor");
		colorEle.addElement("Value").addText(GeoSymbolHelper.getColor(color));
		colorEle.addElement("Transparent").addText(
				String.valueOf(GeoSymbolHelper.getAlpha(color)));

		// 线宽
		polyonRendition.addElement("Width").addText(
				String.valueOf(polygon.getWidth()));

		// Width and symbol follow both colors; LabelRendition also calls this method to write
		// label backgrounds.
		ISymbol s = polygon.getSymbol();

		addSymbol(s, polyonRendition, address);

	}

	/**
	 * Writes each text property as its own child, with three colors (text, background, shadow) as
	 * Value/Transparent pairs. The font style and both alignments are written through getValue, so
	 * none of them may be null. LabelRendition nests this same output inside each label.
	 */
	public void textRendition(Element e, TextRendition text, String address) {
		Element textRendition = e.addElement("TextRendition");
		textRendition.addElement("Type").addText("text");
		textRendition.addElement("FontName").addText(text.getFontName());
		Element colorEle = textRendition.addElement("Color");
		int color = text.getColor();
		colorEle.addElement("Value").addText(GeoSymbolHelper.getColor(color));
		colorEle.addElement("Transparent").addText(
				String.valueOf(GeoSymbolHelper.getAlpha(color)));

		// color is reused here for the background, and again further down for the shadow.
		color = text.getBgColor();
		colorEle = textRendition.addElement("BGColor");
		colorEle.addElement("Value").addText(GeoSymbolHelper.getColor(color));
		colorEle.addElement("Transparent").addText(
				String.valueOf(GeoSymbolHelper.getAlpha(color)));

		textRendition.addElement("FontStyle").addText(
				text.getFontStyle().getValue());
		textRendition.addElement("FontStyleAngle").addText(
				String.valueOf(text.getFontStyleAngle()));
		textRendition.addElement("OffsetX").addText(
				String.valueOf(text.getOffsetX()));
		textRendition.addElement("OffsetY").addText(
				String.valueOf(text.getOffsetY()));
		// Booleans become "true" or "false" through String.valueOf.
		textRendition.addElement("IsUnderline").addText(
				String.valueOf(text.isUnderLine()));
		textRendition.addElement("IsStrikeOutLine").addText(
				String.valueOf(text.isStrikeOutLine()));
		textRendition.addElement("IsBold").addText(
				String.valueOf(text.isBold()));
		textRendition.addElement("IsBGTransparent").addText(
				String.valueOf(text.isBgTransparent()));
		textRendition.addElement("IsHollow").addText(
				String.valueOf(text.isHollow()));
		textRendition.addElement("IsShadow").addText(
				String.valueOf(text.isShadow()));

		colorEle = textRendition.addElement("ShadowColor");
		color = text.getShadowColor();
		colorEle.addElement("Value").addText(GeoSymbolHelper.getColor(color));
		colorEle.addElement("Transparent").addText(
				String.valueOf(GeoSymbolHelper.getAlpha(color)));

		textRendition.addElement("ShadowOffsetX").addText(
				String.valueOf(text.getShadowOffsetX()));
		textRendition.addElement("ShadowOffsetY").addText(
				String.valueOf(text.getShadowOffsetY()));
		textRendition.addElement("Width").addText(
				String.valueOf(text.getWidth()));
		textRendition.addElement("Height").addText(
				String.valueOf(text.getHeight()));
		textRendition.addElement("HorizontalSpacing").addText(
				String.valueOf(text.getHorizontalSpacing()));
		textRendition.addElement("VerticalSpacing").addText(
				String.valueOf(text.getVerticalSpacing()));
		textRendition.addElement("Rotation").addText(
				String.valueOf(text.getRotation()));
		textRendition.addElement("VerticalAlign").addText(
				text.getVerticalAlign().getValue());
		textRendition.addElement("HorizonAlign").addText(
				text.getHorizonAlign().getValue());

	}

	/**
	 * Index 1–4 of the rendition type picks the writer above, and 6 the label writer. Any other
	 * index adds nothing to e.
	 */
	public void simpleRendition(Element e, AbstractSimpleRendition rendition, String address) {
		// Each case casts to the class that matches its index, so a rendition whose index and
		// class disagree throws ClassCastException.
		switch (rendition.getRenditionType().getIndex()) {
		case RenditionType.RENDITION_TYPE_POINT_INDEX: // 点
			pointRendition(e, (PointRendition) rendition, address);
			break;
		case RenditionType.RENDITION_TYPE_LINE_INDEX:// 线
			lineRendition(e, (LineRendition) rendition, address);
			break;
		case RenditionType.RENDITION_TYPE_POLYGON_INDEX:// 面
			polygonRendition(e, (PolygonRendition) rendition, address);
			break;
		case RenditionType.RENDITION_TYPE_TEXT_INDEX:// 文本
			textRendition(e, (TextRendition) rendition, address);
			break;
		case RenditionType.RENDITION_TYPE_LABEL_INDEX:// 标注
			// A new label writer is built on each call, and it casts the rendition to
			// SimpleLabelRendition, so a label-indexed rendition of another class throws
			// ClassCastException.
			new com.zalnero.core.util.format.map.impl.style.xml.LabelRendition().createRendition(e, rendition, address);
			break;
		}
	}

	/**
	 * Writes the default rendition under a DefaultRendition element, where the reader looks for
	 * it. Nothing is written without a default.
	 */
	protected void defaultRendition(Element e, AbstractRuleRendition rendition, String address) {
		if (rendition.getDefaultRendition() != null) {
			simpleRendition(e.addElement("DefaultRendition"), rendition.getDefaultRendition(), address);
		}
	}

	/**
	 * Base symbols write SourceType, Path, BaseSymbolType in that order, library symbols write
	 * SourceType, Code, Path, and picture symbols SourceType and the picture's Path. Any other
	 * source type leaves the Symbol element empty. address lands in the Path of base symbols; a
	 * library symbol's Path is left blank, so its library is the one named after the map. Without a
	 * symbol no Symbol element is added, since an empty one would not read back.
	 */
	private void addSymbol(ISymbol s, Element e, String address) {
		if (s == null) {
			return;
		}
		Element symbol = e.addElement("Symbol");
		// The switch is on the symbol's own source type, and each branch casts to the matching
		// symbol class. A symbol that reports another class's source type throws
		// ClassCastException, and a null source type makes the switch throw NullPointerException.
		SymbolSourceType sType = s.getSymbolSourceType();
		switch (sType) {
		case SYMBOL_SOURCE_BASESYMBOL:
			BaseSymbol bs = (BaseSymbol) s;
			symbol.addElement("SourceType").addText(
					bs.getSymbolSourceType().getValue());
			symbol.addElement("Path").addText(address);
			symbol.addElement("BaseSymbolType").addText(
					bs.getBaseSymbolType().getValue());
			break;
		case SYMBOL_SOURCE_PICTURERES:
			symbol.addElement("SourceType").addText(s.getSymbolSourceType().getValue());
			symbol.addElement("Path").addText(((PictureSymbol) s).getPath());
			break;
		case SYMBOL_SOURCE_SYMBOLLIBRARY:
			GeoSymbol geoSymbol = (GeoSymbol) s;
			symbol.addElement("SourceType").addText(
					s.getSymbolSourceType().getValue());
			symbol.addElement("Code").addText(geoSymbol.getCode());
			// A blank Path reads back from the library named after the map, beside it.
			symbol.addElement("Path");
			break;
		default:
			break;
		}
	}
}
