/*
 * Describes a tile pyramid on an equal-angle latitude/longitude grid and converts between
 * coordinates, tile rows and columns, and tile extents. The top tile's From/To corners give the
 * span at topLevelIndex, and each level below divides that span by scaleX and scaleY once more.
 * tileSpanX and tileSpanY feed tileIndex and tileExtent, and the range methods build on those two.
 * The settings are loaded from and written to a dom4j XML tree whose root is "Pyramid", with one
 * child element per group of fields.
 */
package com.zalnero.core.dataset;

import java.io.StringReader;
import java.util.List;

import org.dom4j.Attribute;
import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.xml.sax.SAXException;

/**
 * 金字塔信息类
 * 目前只支持等经纬度格网的方式
 */

public class Pyramid {
	// 数据描述
	private String description="360度金字塔方案";
	// 金字塔ID
	private String pyramidID="Pyramid0001";
	// 金字塔名称
	private String name="360度金字塔";
	// Level 相关
	// 最高Level序号
	private int topLevelIndex=0;
	// 最小Level序号
	private int bottomLevelIndex=20;
	// X方向缩放系数
	private float scaleX=2.0f;
	// Y方向缩放系数
	private float scaleY=2.0f;
	// Tile 尺寸信息 Tile 大小
	private int tileSizeX=256;
	/**
	 * tileIndex divides a tile's span by these sizes to get one pixel's width in coordinate units,
	 * e.g. 180 / 256 = 0.703125 degrees at level 1 with the defaults.
	 */
	private int tileSizeY=256;
	// 原点Tile的行列号及其定义的From坐标
	private int originRowIndex=0;
	/**
	 * Added to every computed row and column and subtracted again in tileExtent, so the tile that
	 * starts at the From corner carries these numbers at every level.
	 */
	private int originColIndex=0;
	// topTile的From-To 坐标信息
	private double topTileFromX=-180.00;
	/**
	 * Spans are To minus From, so the signs set the direction of indexing: the defaults give +360
	 * in X, so columns grow eastward, and -360 in Y, so rows grow southward from 90. The top tile
	 * is therefore 360 by 360 degrees.
	 */
	private double topTileFromY=90.00;
	private double topTileToX=180.00;
	private double topTileToY=-270.00;	
	// Tile表达式范围
	private double rangeMinX=-180;
	/**
	 * Stored and serialized through the Range element; the tile computations in this class do not
	 * read them.
	 */
	private double rangeMinY=-90;
	private double rangeMaxX=180;
	private double rangeMaxY=90;
	// 当前坐标系的浮点容差，经纬度度为单位时可取 1.192092896 * Math.pow(10,-7)
	public double tolerance=1.192092896 * Math.pow(10,-7);
	// 圆周率
	public double pi=3.1415926535897932384626433832798;	


	/**
	 * The accessors below store values without checks; changing TopTile, Scale, TopLevelIndex or
	 * origin fields changes every row, column and extent computed afterwards.
	 */
	public int getTopLevelIndex() {
		return topLevelIndex;
	}

	public void setTopLevelIndex(int topLevelIndex) {
		this.topLevelIndex = topLevelIndex;
	}

	public int getBottomLevelIndex() {
		return bottomLevelIndex;
	}

	public void setBottomLevelIndex(int bottomLevelIndex) {
		this.bottomLevelIndex = bottomLevelIndex;
	}

	public float getScaleX() {
		return scaleX;
	}

	public void setScaleX(float scaleX) {
		this.scaleX = scaleX;
	}

	public float getScaleY() {
		return scaleY;
	}

	public void setScaleY(float scaleY) {
		this.scaleY = scaleY;
	}

	public int getTileSizeX() {
		return tileSizeX;
	}

	public void setTileSizeX(int tileSizeX) {
		this.tileSizeX = tileSizeX;
	}

	public int getTileSizeY() {
		return tileSizeY;
	}

	public void setTileSizeY(int tileSizeY) {
		this.tileSizeY = tileSizeY;
	}

	public int getOriginRowIndex() {
		return originRowIndex;
	}

	public void setOriginRowIndex(int originRowIndex) {
		this.originRowIndex = originRowIndex;
	}

	public int getOriginColIndex() {
		return originColIndex;
	}

	public void setOriginColIndex(int originColIndex) {
		this.originColIndex = originColIndex;
	}

	public double getTopTileFromX() {
		return topTileFromX;
	}

	public void setTopTileFromX(double topTileFromX) {
		this.topTileFromX = topTileFromX;
	}

	public double getTopTileFromY() {
		return topTileFromY;
	}

	public void setTopTileFromY(double topTileFromY) {
		this.topTileFromY = topTileFromY;
	}

	public double getTopTileToX() {
		return topTileToX;
	}

	public void setTopTileToX(double topTileToX) {
		this.topTileToX = topTileToX;
	}

	public double getTopTileToY() {
		return topTileToY;
	}

	public void setTopTileToY(double topTileToY) {
		this.topTileToY = topTileToY;
	}

	public double getRangeMinX() {
		return rangeMinX;
	}

	public void setRangeMinX(double rangeMinX) {
		this.rangeMinX = rangeMinX;
	}

	public double getRangeMinY() {
		return rangeMinY;
	}

	public void setRangeMinY(double rangeMinY) {
		this.rangeMinY = rangeMinY;
	}

	public double getRangeMaxX() {
		return rangeMaxX;
	}

	public void setRangeMaxX(double rangeMaxX) {
		this.rangeMaxX = rangeMaxX;
	}

	public double getRangeMaxY() {
		return rangeMaxY;
	}

	public void setRangeMaxY(double rangeMaxY) {
		this.rangeMaxY = rangeMaxY;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getPyramidID() {
		return pyramidID;
	}

	public void setPyramidID(String pyramidID) {
		this.pyramidID = pyramidID;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
	
	/**
	 * 输入坐标返回该落入的对应行列号，row,col,pixel_i,pixel_j
	 */
	public int[] tileIndex(int nLevel,double x,double y)
	{ 
		//行列号生成辅助
		double dx=tileSpanX(nLevel, x, y);
		// With the defaults at level 1, dx = 180 and dy = -180. For x = 10, y = 45 the column is
		// floor((10 + 180) / 180) = 1 and the row is floor((45 - 90) / -180) = floor(0.25) = 0,
		// because the negative dy turns a southward offset into a growing row number.
		double dy=tileSpanY(nLevel, x, y);
		
		//判断列号
		int nCol=(int)(Math.floor((x-topTileFromX)/dx)+originColIndex);
		
		//判断行号
		int nRow=(int)(Math.floor((y-topTileFromY)/dy)+originRowIndex);	

		//计算像素坐标
		int pixelX = (int)Math.floor(Math.abs(x-(dx * (nCol-originColIndex)+topTileFromX)) / (Math.abs(dx)/tileSizeX));
		// Both offsets are measured from the tile's From corner, but pixelY is subtracted from
		// tileSizeY so it counts from the opposite edge. In the example the tile starts at x = 0,
		// y = 90, so pixelX = floor(10 / 0.703125) = 14 and pixelY = 256 - floor(45 / 0.703125) =
		// 192.
		int pixelY = tileSizeY - (int)Math.floor(Math.abs(y-(dy * (nRow-originRowIndex)+topTileFromY)) / (Math.abs(dy)/tileSizeY));
		
		// Order is row, column, pixelX, pixelY.
		int[] rciPixel={nRow,nCol,pixelX,pixelY};
		return rciPixel;
	}
		
	/**
	 * 输入行列号返回该对应的范围（metaTile的范围也行）
	 */
	public double[] tileExtent(int nLevel,int nRow,int nCol)
	{
		
		// The spans depend only on the level, so the coordinate arguments are passed as zeros.
		double dx=tileSpanX(nLevel, 0, 0);
		double dy=tileSpanY(nLevel, 0, 0);
		// Inverse of tileIndex: the From corner of the tile, with the end one span further. Level
		// 1, row 0, col 1 gives orix = 0, oriy = 90, endx = 180, endy = -90. The min/max below
		// sort this into [0, -90, 180, 90], since a negative dy puts the end below the start.
		double orix=dx*(nCol-originColIndex)+topTileFromX;
		double oriy=dy*(nRow-originRowIndex)+topTileFromY;
		double endx=orix+dx;
		double endy=oriy+dy;
		double []dRange=new double[4];
		double dblXMin = Math.min(orix, endx);
		double dblXMax = Math.max(orix, endx);
		double dblYMin = Math.min(oriy, endy);
		double dblYMax = Math.max(oriy, endy);
		// Returned order is xmin, ymin, xmax, ymax.
		dRange[0]=dblXMin;
		dRange[1]=dblYMin;
		dRange[2]=dblXMax;
		dRange[3]=dblYMax;
		return dRange;
	}
	
	/**
	 * 输入坐标返回该indexrange其中0,0,0,0为左上右下.
	 */
	public int[] tileIndexRange(double xmin,double ymin,double xmax,double ymax,int level)
	{
		//行列号范围生成辅助
		int [] rc=new int[4];
		// Each corner is moved inward by the tolerance so that an edge lying exactly on a tile
		// boundary does not select the neighbouring tile. At level 1, xmax = 0 gives column
		// floor(180 / 180) = 1 without it, but column 0 once the tolerance is subtracted.
		int[] rciPixel1=tileIndex(level,xmin+tolerance,ymin+tolerance);
		int[] rciPixel2=tileIndex(level,xmax-tolerance,ymax-tolerance);
		//for rowString
		rc[0]=rciPixel1[0];
		//for colString
		rc[1]=rciPixel1[1];
		
		//for rowString
		rc[2]=rciPixel2[0];
		//for colString
		rc[3]=rciPixel2[1];		
		
		//计算生成区间
		int nMinRow = Math.min(rc[0], rc[2]);
		// Sorting is needed because with a negative dy the ymin corner maps to the larger row
		// number. The result order {minRow, minCol, maxRow, maxCol} matches the arguments of
		// tileExtentRange.
		int nMaxRow = Math.max(rc[0], rc[2]);
		int nMinCol = Math.min(rc[1], rc[3]);
		int nMaxCol = Math.max(rc[1], rc[3]);
		int[] rcRange={nMinRow,nMinCol,nMaxRow,nMaxCol};
		return rcRange;
	}	
	
	/**
	 * 根据metaTile行列号范围（0,0,0,0为左上右下）返回对应的范围（dxmin，dymin，dxmax，dymax）
	 */
	public double[] tileExtentRange(int nLevel,int nMinRow,int nMinCol,int nMaxRow,int nMaxCol)
	{
		// Every tile in the block lies between these two corner tiles, so the union of their
		// extents covers the whole block.
		double[] dRange1=tileExtent(nLevel,nMinRow,nMinCol);
		double[] dRange2=tileExtent(nLevel,nMaxRow,nMaxCol);
		
		double dblXMin = Math.min(dRange1[0], dRange2[0]);
		double dblXMax = Math.max(dRange1[2], dRange2[2]);
		double dblYMin = Math.min(dRange1[1], dRange2[1]);
		double dblYMax = Math.max(dRange1[3], dRange2[3]);
		
		double []dRange=new double[4];
		dRange[0]=dblXMin;
		dRange[1]=dblYMin;
		dRange[2]=dblXMax;
		dRange[3]=dblYMax;
		
		return dRange;		
	}

	public  double tileSpanX(int nLevel,double x,double y)
	{
		// The top tile's span divided by scaleX raised to the distance from the top level. With
		// the defaults, level 3 gives 360 / 2^3 = 45; a level above topLevelIndex gives a negative
		// exponent and a larger span.
		double dSpanX=(topTileToX-topTileFromX)/Math.pow(1.0*scaleX, nLevel-topLevelIndex);
		return dSpanX;
		
	}
	public  double tileSpanY(int nLevel,double x,double y)
	{
		// Keeps the sign of the Y span, e.g. -360 / 2^3 = -45 at level 3.
		double dSpanY = (topTileToY - topTileFromY) / Math.pow(1.0 * scaleY, nLevel - topLevelIndex);
		return dSpanY;
	}
	
	/**
	 * 装载字符串到金字塔
	 */	
	public boolean fromString(String str)
	{
		Document doc = null;
		try {
			// 禁止解析外部实体
			SAXReader reader = new SAXReader();
			// These features stop the parser from fetching external entities or DTDs. A parser
			// that does not recognise a feature makes setFeature throw SAXException, which ends in
			// a false return.
			reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
			reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			reader.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			doc = reader.read(new StringReader(str));
		} catch (SAXException e) {
			// On any parse failure nothing has been assigned yet, so the fields keep their
			// previous values.
			e.printStackTrace();
			return false;
		} catch (DocumentException e) {
			e.printStackTrace();
			return false;
		}
		Element root = doc.getRootElement();
		if (root == null) return false;
		// The root name is trimmed and compared without regard to case.
		if (!"Pyramid".equalsIgnoreCase(root.getName().trim()))return false;
		return fromXmlNode(root);
	}

	/**
	 * 装载xml Node下的所有Pyramid信息
	 */	
	public boolean fromXmlNode(Element pNode)
	{
		// Each child is dispatched by its trimmed name, ignoring case, in document order, so a
		// repeated element is applied again and its later values win. Unknown elements are
		// ignored, and settings that are absent keep their current values. The method returns true
		// whenever the loop finishes. A non-numeric attribute makes a parse call throw
		// NumberFormatException, which is not caught here, possibly after earlier elements were
		// already applied.
		List<Element> subNodes=pNode.elements();
		int subNum=subNodes.size();
		for(int i=0;i<subNum;i++)
		{
			Element pEle=subNodes.get(i);
			String nodeName=pEle.getName().trim();
		// Level
		if ("Level".equalsIgnoreCase(nodeName))
		{
			parseLevel(pEle);
		}
		else if ("Basic".equalsIgnoreCase(nodeName))
		{
			parseBasic(pEle);
		}
		else if ("TileBasic".equalsIgnoreCase(nodeName))
		{
			parseTileBasic(pEle);
		}
		else if ("TopTile".equalsIgnoreCase(nodeName))
		{
			parseTopTile(pEle);
		}	
		else if ("Range".equalsIgnoreCase(nodeName))
		{
			parseRange(pEle);
		}
		else if ("Const".equalsIgnoreCase(nodeName))
		{
			parseConst(pEle);
		}
		else
		{
			skipNode(pEle);
		}
		}
		return true;		
	}

	/**
	 * Attribute names match without regard to case; an empty value is skipped and the current
	 * value stays.
	 */
	private void parseLevel(Element pEle) {
		List<Attribute> list=pEle.attributes();
		int num=list.size();
		for(int i=0;i<num;i++)
		{
			Attribute attr=list.get(i);
			String attrName=attr.getName();
			String attrValue=attr.getValue();
			if("TopLevelIndex".equalsIgnoreCase(attrName))
			{
				if(!"".equalsIgnoreCase(attrValue))topLevelIndex=Integer.parseInt(attrValue);
			}
			else if("BottomLevelIndex".equalsIgnoreCase(attrName))
			{
				if(!"".equalsIgnoreCase(attrValue))bottomLevelIndex=Integer.parseInt(attrValue);
			}
			else if("ScaleX".equalsIgnoreCase(attrName))
			{
				if(!"".equalsIgnoreCase(attrValue))scaleX=Float.parseFloat(attrValue);
			}
			else if("ScaleY".equalsIgnoreCase(attrName))
			{
				if(!"".equalsIgnoreCase(attrValue))scaleY=Float.parseFloat(attrValue);
			}

		}
	}
	/**
	 * Unlike the numeric parsers, empty strings are assigned here as they are.
	 */
	private void parseBasic(Element pEle) {
		List<Attribute> list=pEle.attributes();
		int num=list.size();
		for(int i=0;i<num;i++)
		{
			Attribute attr=list.get(i);
			String attrName=attr.getName();
			String attrValue=attr.getValue();
			if("Description".equalsIgnoreCase(attrName))
			{
				description=attrValue;
			}
			else if("PyramidID".equalsIgnoreCase(attrName))
			{
				pyramidID=attrValue;
			}
			else if("Name".equalsIgnoreCase(attrName))
			{
				name=attrValue;
			}

		}
	}
	/**
	 * Same empty-value rule as parseLevel, for tile size and origin indices.
	 */
	private void parseTileBasic(Element pEle) {		
		List<Attribute> list=pEle.attributes();
		int num=list.size();
		for(int i=0;i<num;i++)
		{
			Attribute attr=list.get(i);
			String attrName=attr.getName();
			String attrValue=attr.getValue();
			if("TileSizeX".equalsIgnoreCase(attrName))
			{
				if(!"".equalsIgnoreCase(attrValue))tileSizeX=Integer.parseInt(attrValue);
			}
			else if("TileSizeY".equalsIgnoreCase(attrName))
			{
				if(!"".equalsIgnoreCase(attrValue))tileSizeY=Integer.parseInt(attrValue);
			}	
			else if("OriginRowIndex".equalsIgnoreCase(attrName))
			{
				if(!"".equalsIgnoreCase(attrValue))originRowIndex=Integer.parseInt(attrValue);
			}
			else if("OriginColIndex".equalsIgnoreCase(attrName))
			{
				if(!"".equalsIgnoreCase(attrValue))originColIndex=Integer.parseInt(attrValue);
			}		

		}		
	}
	/**
	 * Sets the From/To corners that every span and index computation starts from.
	 */
	private void parseTopTile(Element pEle) {
		List<Attribute> list=pEle.attributes();
		int num=list.size();
		for(int i=0;i<num;i++)
		{
			Attribute attr=list.get(i);
			String attrName=attr.getName();
			String attrValue=attr.getValue();
			if("FromX".equalsIgnoreCase(attrName))
			{
				if(!"".equalsIgnoreCase(attrValue))topTileFromX=Double.parseDouble(attrValue);
			}
			else if("FromY".equalsIgnoreCase(attrName))
			{
				if(!"".equalsIgnoreCase(attrValue))topTileFromY=Double.parseDouble(attrValue);
			}	
			else if("ToX".equalsIgnoreCase(attrName))
			{
				if(!"".equalsIgnoreCase(attrValue))topTileToX=Double.parseDouble(attrValue);
			}
			else if("ToY".equalsIgnoreCase(attrName))
			{
				if(!"".equalsIgnoreCase(attrValue))topTileToY=Double.parseDouble(attrValue);
			}		

		}
	}
	/**
	 * Same empty-value rule, for the four Range bounds.
	 */
	private void parseRange(Element pEle) {
		List<Attribute> list=pEle.attributes();
		int num=list.size();
		for(int i=0;i<num;i++)
		{
			Attribute attr=list.get(i);
			String attrName=attr.getName();
			String attrValue=attr.getValue();
			if("XMin".equalsIgnoreCase(attrName))
			{
				if(!"".equalsIgnoreCase(attrValue))rangeMinX=Double.parseDouble(attrValue);
			}
			else if("YMin".equalsIgnoreCase(attrName))
			{
				if(!"".equalsIgnoreCase(attrValue))rangeMinY=Double.parseDouble(attrValue);
			}	
			else if("XMax".equalsIgnoreCase(attrName))
			{
				if(!"".equalsIgnoreCase(attrValue))rangeMaxX=Double.parseDouble(attrValue);
			}
			else if("YMax".equalsIgnoreCase(attrName))
			{
				if(!"".equalsIgnoreCase(attrValue))rangeMaxY=Double.parseDouble(attrValue);
			}		

		}
	}

	/**
	 * A Tolerance read here is the inward shift used by tileIndexRange.
	 */
	private void parseConst(Element pEle) {
		List<Attribute> list=pEle.attributes();
		int num=list.size();
		for(int i=0;i<num;i++)
		{
			Attribute attr=list.get(i);
			String attrName=attr.getName();
			String attrValue=attr.getValue();
			if("PI".equalsIgnoreCase(attrName))
			{
				if(!"".equalsIgnoreCase(attrValue))pi=Double.parseDouble(attrValue);
			}
			else if("Tolerance".equalsIgnoreCase(attrName))
			{
				if(!"".equalsIgnoreCase(attrValue))tolerance=Double.parseDouble(attrValue);
			}		

		}
	}		
	
	/**
	 * 将当前信息装载到Xml Node中
	 */
	public void toXmlNode(Element root)
	{
		// fromXmlNode accepts the children in any order, so this output reads back through
		// fromString. Each call adds new child elements, so calling it twice on one root
		// duplicates them.
		writeBasic(root);
		writeLevel(root);
		writeTileBasic(root);
		writeTopTile(root);
		writeConst(root);
		writeRange(root);
		writeExtension(root);
	}
	
	/**
	 * Adds nothing to the element; toXmlNode does not read the return value.
	 */
	private boolean writeExtension(Element pEle) {
		return true;
	}
	/**
	 * Leaves the element unread; fromXmlNode does not read the return value.
	 */
	private boolean skipNode(Element pEle) {
		return true;		
	}
	
	/**
	 * 装载到Xml String中
	 */
	@Override
	public String toString()
	{
		 // A fresh document with a "Pyramid" root gives the complete XML string that fromString
		 // expects.
		 Document doc = DocumentHelper.createDocument();
		 Element root=doc.addElement("Pyramid");
		 this.toXmlNode(root);
		 String str=doc.asXML();
		 return str;
	}
	
	
	/**
	 * String.valueOf writes a float such as 2.0 as "2.0", which Float.parseFloat reads back.
	 */
	private void writeLevel(Element pEle) {
		Element levelEle=pEle.addElement("Level");
		levelEle.addAttribute("TopLevelIndex", String.valueOf(topLevelIndex));
		levelEle.addAttribute("BottomLevelIndex", String.valueOf(bottomLevelIndex));
		levelEle.addAttribute("ScaleX", String.valueOf(scaleX));
		levelEle.addAttribute("ScaleY", String.valueOf(scaleY));
	}
	private void writeBasic(Element pEle) {
		Element levelEle=pEle.addElement("Basic");
		levelEle.addAttribute("Description",description);
		levelEle.addAttribute("PyramidID",pyramidID);
		levelEle.addAttribute("Name",name);
	}
	private void writeTileBasic(Element pEle) {
		Element levelEle=pEle.addElement("TileBasic");
		levelEle.addAttribute("TileSizeX", String.valueOf(tileSizeX));
		levelEle.addAttribute("TileSizeY", String.valueOf(tileSizeY));
		levelEle.addAttribute("OriginRowIndex", String.valueOf(originRowIndex));
		levelEle.addAttribute("OriginColIndex", String.valueOf(originColIndex));
	}
	private void writeTopTile(Element pEle) {
		Element levelEle=pEle.addElement("TopTile");
		levelEle.addAttribute("FromX", String.valueOf(topTileFromX));
		levelEle.addAttribute("FromY", String.valueOf(topTileFromY));
		levelEle.addAttribute("ToX", String.valueOf(topTileToX));
		levelEle.addAttribute("ToY", String.valueOf(topTileToY));
	}
	private void writeRange(Element pEle) {
		Element levelEle=pEle.addElement("Range");
		levelEle.addAttribute("XMin", String.valueOf(rangeMinX));
		levelEle.addAttribute("YMin", String.valueOf(rangeMinY));
		levelEle.addAttribute("XMax", String.valueOf(rangeMaxX));
		levelEle.addAttribute("YMax", String.valueOf(rangeMaxY));
	}
	private void writeConst(Element pEle) {
		Element levelEle=pEle.addElement("Const");
		levelEle.addAttribute("PI", String.valueOf(pi));
		levelEle.addAttribute("Tolerance", String.valueOf(tolerance));
	}	
	// 判断当前金字塔是否支持WMTS
	public boolean isWMTSSupported()
	{
		// True unless FromX > ToX or FromY < ToY, i.e. the From corner must be the upper-left one.
		// The defaults pass (-180 <= 180, 90 >= -270), while FromY = -90 with ToY = 90 fails.
		boolean isSupported=true;
		// WMTS版本所要求的原点是左上角
		if (topTileFromX>topTileToX)
		{
			isSupported=false;
		}
		else if(topTileFromY<topTileToY)
		{
			isSupported=false;
		}
		return isSupported;
	}
}
