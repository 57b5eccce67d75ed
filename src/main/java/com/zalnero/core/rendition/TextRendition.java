/*
 * Describes how text is drawn: font, colors, style, offsets, size, spacing, rotation, decoration
 * flags and alignment. Every property is a plain field with a getter and setter and no validation,
 * so a renderer reads whatever combination was last set. getRenditionType always reports the text
 * kind.
 */
package com.zalnero.core.rendition;

// 文本渲染
public class TextRendition extends AbstractGeometryRendition {
    private String            fontName; // 字体名称
    private int               color; // 颜色
    private int               bgColor; // 背景色
    private int               shadowColor; // 阴影颜色
    /**
     * FontStyleType here is this package's type, resolved without an import, not the geolib
     * enumtype class of the same name.
     */
    private FontStyleType     fontStyle; // 字体风格
    private double            fontStyleAngle; // 字体风格角度
    private double            offsetX; // X偏移
    private double            offsetY; // Y偏移
    /**
     * The shadow offsets and shadowColor are stored whether or not the shadow flag is set. Nothing
     * here ties them together.
     */
    private double            shadowOffsetX; // 阴影X偏移
    private double            shadowOffsetY; // 阴影Y偏移
    private double            width; // 宽度
    private double            height; // 高度
    private double            horizontalSpacing; // 水平间距
    private double            verticalSpacing; // 垂直间距
    private double            rotation; // 旋转角度
    private boolean           underLine; // 是否下划线
    private boolean           strikeOutLine; // 是否删除线
    private boolean           bold; // 是否粗体
    /**
     * This flag is kept apart from bgColor. Setting it does not clear or change the stored
     * background color.
     */
    private boolean           bgTransparent; // 背景是否透明
    private boolean           hollow; // 是否空心
    private boolean           shadow; // 是否阴影
    /**
     * HorizonAlignType is likewise this package's type rather than the geolib enumtype one.
     */
    private HorizonAlignType  horizonAlign; // 水平对齐
    /**
     * This resolves to this package's VerticalAlignType. For example, VERTICAL_ALIGN_CENTERLINE
     * has index 2 and value "CenterLine". The geolib enumtype type of the same name is a different
     * enum, so its constants cannot be assigned here.
     */
    private VerticalAlignType verticalAlign; // 垂直对齐

    /**
     * Sets nothing, so numbers start at 0 and flags at false. fontName, fontStyle and both
     * alignments start at null, and code that reads them before their setters run sees null.
     */
    public TextRendition() {
    }

    @Override
    public RenditionType getRenditionType() {
        return RenditionType.RENDITION_TYPE_TEXT;
    }

    public String getFontName() {
        return fontName;
    }

    /**
     * Stores the name as given; an empty or null name is accepted.
     */
    public void setFontName(String fontName) {
        this.fontName = fontName;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public int getBgColor() {
        return bgColor;
    }

    public void setBgColor(int bgColor) {
        this.bgColor = bgColor;
    }

    public int getShadowColor() {
        return shadowColor;
    }

    public void setShadowColor(int shadowColor) {
        this.shadowColor = shadowColor;
    }

    public FontStyleType getFontStyle() {
        return fontStyle;
    }

    public void setFontStyle(FontStyleType fontStyle) {
        this.fontStyle = fontStyle;
    }

    public double getFontStyleAngle() {
        return fontStyleAngle;
    }

    /**
     * Stored independently of fontStyle; this class does not check the angle against the chosen
     * style.
     */
    public void setFontStyleAngle(double fontStyleAngle) {
        this.fontStyleAngle = fontStyleAngle;
    }

    public double getOffsetX() {
        return offsetX;
    }

    public void setOffsetX(double offsetX) {
        this.offsetX = offsetX;
    }

    public double getOffsetY() {
        return offsetY;
    }

    public void setOffsetY(double offsetY) {
        this.offsetY = offsetY;
    }

    public double getShadowOffsetX() {
        return shadowOffsetX;
    }

    public void setShadowOffsetX(double shadowOffsetX) {
        this.shadowOffsetX = shadowOffsetX;
    }

    public double getShadowOffsetY() {
        return shadowOffsetY;
    }

    public void setShadowOffsetY(double shadowOffsetY) {
        this.shadowOffsetY = shadowOffsetY;
    }

    public double getWidth() {
        return width;
    }

    /**
     * Width and height are plain doubles, with no check for zero or negative values.
     */
    public void setWidth(double width) {
        this.width = width;
    }

    public double getHeight() {
        return height;
    }

    public void setHeight(double height) {
        this.height = height;
    }

    public double getHorizontalSpacing() {
        return horizontalSpacing;
    }

    public void setHorizontalSpacing(double horizontalSpacing) {
        this.horizontalSpacing = horizontalSpacing;
    }

    public double getVerticalSpacing() {
        return verticalSpacing;
    }

    public void setVerticalSpacing(double verticalSpacing) {
        this.verticalSpacing = verticalSpacing;
    }

    public double getRotation() {
        return rotation;
    }

    /**
     * Rotation is stored as given, with no normalising into a range; for example, 450 stays 450.
     */
    public void setRotation(double rotation) {
        this.rotation = rotation;
    }

    public boolean isUnderLine() {
        return underLine;
    }

    public void setUnderLine(boolean underLine) {
        this.underLine = underLine;
    }

    public boolean isStrikeOutLine() {
        return strikeOutLine;
    }

    public void setStrikeOutLine(boolean strikeOutLine) {
        this.strikeOutLine = strikeOutLine;
    }

    public boolean isBold() {
        return bold;
    }

    public void setBold(boolean bold) {
        this.bold = bold;
    }

    public boolean isBgTransparent() {
        return bgTransparent;
    }

    public void setBgTransparent(boolean bgTransparent) {
        this.bgTransparent = bgTransparent;
    }

    public boolean isHollow() {
        return hollow;
    }

    public void setHollow(boolean hollow) {
        this.hollow = hollow;
    }

    public boolean isShadow() {
        return shadow;
    }

    public void setShadow(boolean shadow) {
        this.shadow = shadow;
    }

    public HorizonAlignType getHorizonAlign() {
        return horizonAlign;
    }

    public void setHorizonAlign(HorizonAlignType horizonAlign) {
        this.horizonAlign = horizonAlign;
    }

    public VerticalAlignType getVerticalAlign() {
        return verticalAlign;
    }

    public void setVerticalAlign(VerticalAlignType verticalAlign) {
        this.verticalAlign = verticalAlign;
    }
}
