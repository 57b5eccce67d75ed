package com.zalnero.core.renderer;

import com.zalnero.core.dataset.GeometryType;

import java.util.List;

/**
 * 
 * 渲染Shape类，用于记录使用渲染引擎渲染时需要用到的Shape数据
 * 
 */
public class RenderShape {
    
    //Shape的点类型
    public static final byte SHAPE_TYPE_SINGLEPOINT = 0; //单点
    public static final byte SHAPE_TYPE_MULTIPOINT = 1;  //多点
	public static final byte SHAPE_TYPE_RECTANGLE = 11;  //矩形
	public static final byte SHAPE_TYPE_ROUNDRECT = 12;  //圆角矩形
	public static final byte SHAPE_TYPE_OVAL = 13;       //椭圆
	/**
	 * Type constants and shape-type constants share one numbering but belong to separate fields; 3
	 * is a type value, while 11 to 13 are shape-type values.
	 */
	public static final byte SHAPE_TYPE_LISTMULTIPOINT = 3;  //复合多点,即由多个多点组成
	
    private byte type = -1; //对应上面的点类型(默认为-1)
	/**
	 * Stays -1 unless the four-argument constructor receives one of the three shape constants.
	 */
	private byte shapeType = -1; //如果TYPE为Multipoint，该shapetype为矩形、圆角矩形、椭圆之一，不为基本类型
    private GeometryType gType = GeometryType.UNKNOWN; //记录此Shape对应的Feature的类型 
    private float x = 0.0f;
    private float y = 0.0f;
    private float[] xPoints = null;
    private float[] yPoints = null;
    private List<float[]> xPointsList = null;
    private List<float[]> yPointsList = null;
    
    /**
     * 
     * 返回Shape对应的Geometry类型
     * 
     * @return Shape对应的Geometry类型
     */
    public GeometryType getGeometryType() {
        return gType;
    }
    
    /**
     * 
     * 返回Shape类型
     * 
     * @return Shape类型
     */
    public byte getType() {
        return type;
    }
    
	/**
	 * 
	 * 返回Shape对应的行渲染类型
	 * 
	 * @return Shape对应的行渲染类型
	 */
    public byte getShapeType() {
		return shapeType;
	}
    
    /**
     * 
     * 如果 type 等于 {@link #SHAPE_TYPE_SINGLEPOINT}，则此方法返回shape的x坐标
     * 
     * @return shape的x坐标
     */
    public float getX() {
        return x;
    }

    /**
     * 
     * 如果 type 等于 {@link #SHAPE_TYPE_SINGLEPOINT}，则此方法返回shape的y坐标
     * 
     * @return shape的y坐标
     */
    public float getY() {
        return y;
    }

    /**
     * 
     * 如果 type 等于 {@link #SHAPE_TYPE_MULTIPOINT}，则此方法返回shape的所有x坐标
     * 
     * @return shape的所有x坐标
     */
    public float[] getXPoints() {
        return xPoints;
    }

    /**
     * 
     * 如果 type 等于 {@link #SHAPE_TYPE_MULTIPOINT}，则此方法返回shape的所有y坐标
     * 
     * @return shape的所有y坐标
     */
    public float[] getYPoints() {
        return yPoints;
    }
    
    /**
     * 根据偏移量对坐标进行转换
     * 
     */
    public void coordsTransform(double offsetx, double offsety) {
        int offx = (int) offsetx;
        int offy = (int) offsety;
        // Offsets are truncated toward zero first, so any offset strictly between -1 and 1 changes
        // nothing; for example, 0.9 becomes 0.
        if (offx == 0 && offy == 0) { return; }
        if (this.type == SHAPE_TYPE_SINGLEPOINT) {
            // x moves by +offset and y by -offset, the same convention
            // RenderHelper.coordsTransform uses.
            x = x + offx;
            y = y - offy;
        } else if (this.type == SHAPE_TYPE_MULTIPOINT) {
            if (offx != 0 && xPoints != null) {
                int size = xPoints.length;
                for(int i=0;i<size;i++) {
                    // The arrays are changed in place, and they are the same arrays given to the
                    // constructor.
                    xPoints[i] = xPoints[i] + offx;
                }
            }
            if (offy != 0 && yPoints != null) {
                int size = yPoints.length;
                for(int i=0;i<size;i++) {
                    yPoints[i] = yPoints[i] - offy;
                }
            }
        } else if (this.type == SHAPE_TYPE_LISTMULTIPOINT) {
        	if (offx != 0 && xPointsList != null) {
                int size = xPointsList.size();
                for(int j=0;j<size;j++) {
                	float[] xp = xPointsList.get(j);
                	// Null entries in the list are skipped.
                	if(xp != null) {
                		int len = xp.length;
                		for(int i=0;i<len;i++) {
                			// Each array in the list is shifted in place, with no check that the x
                			// and y lists have the same length.
                			xp[i] += (float)offx;
                		}
                	}
                }
            }
        	
        	if (offy != 0 && yPointsList != null) {
                int size = yPointsList.size();
                for(int j=0;j<size;j++) {
                	float[] yp = yPointsList.get(j);
                	if(yp != null) {
                		int len = yp.length;
                		for(int i=0;i<len;i++) {
                			yp[i] -= (float)offy;
                		}
                	}
                }
            }
        }
    }
    
    /**
     * 
     * 如果 type 等于 {@link #SHAPE_TYPE_LISTMULTIPOINT}，则此方法返回shape的所有x坐标
     * 
     * @return shape的所有x坐标
     */
    public List<float[]> getXPointsList(){
    	return this.xPointsList;
    }
    
    /**
     * 
     * 如果 type 等于 {@link #SHAPE_TYPE_LISTMULTIPOINT}，则此方法返回shape的所有y坐标
     * 
     * @return shape的所有y坐标
     */
    public List<float[]> getYPointsList(){
    	return this.yPointsList;
    }
    
    /**
     * 
     * 构造函数，用于构造一个 type=SHAPE_TYPE_SINGLEPOINT 的<code>RenderShape</code>
     * 
     * @param x x坐标
     * @param y y坐标
     * @param gType 记录此Shape对应的Feature的类型 
     */
    public RenderShape(float x, float y, GeometryType gType) {
        this.x = x;
        this.y = y;
        this.type = SHAPE_TYPE_SINGLEPOINT;
        this.gType = gType;
    }
    
    /**
     * 
     * 构造函数，用于构造一个 type=SHAPE_TYPE_MULTIPOINT 的<code>RenderShape</code>
     * 
     * @param xPoints 所有的x坐标
     * @param yPoints 所有的y坐标
     * @param gType 记录此Shape对应的Feature的类型
     */
    public RenderShape(float[] xPoints,
            float[] yPoints, GeometryType gType) {
        this.xPoints = xPoints;
        this.yPoints = yPoints;
        this.type = SHAPE_TYPE_MULTIPOINT;
        this.gType = gType;
    }
    
	/**
	* 
	 * 构造函数，用于构造一个 type=SHAPE_TYPE_MULTIPOINT 的<code>RenderShape</code>
	 * 
	 * @param xPoints 所有的x坐标
	 * @param yPoints 所有的y坐标
	 * @param gType 记录此Shape对应的Feature的类型
	 * @param shapeType 关联的行渲染类型
	 */
    public RenderShape(float[] xPoints,
			float[] yPoints, GeometryType gType, byte shapeType) {
		this.xPoints = xPoints;
		this.yPoints = yPoints;
		this.type = SHAPE_TYPE_MULTIPOINT;
		// Any other shapeType value is ignored, which leaves the field at -1.
		if (shapeType == SHAPE_TYPE_ROUNDRECT) {
			this.shapeType = shapeType;
		} else if (shapeType == SHAPE_TYPE_RECTANGLE) {
			this.shapeType = shapeType;
		} else if (shapeType == SHAPE_TYPE_OVAL) {
			this.shapeType = shapeType;
		}
		this.gType = gType;
	}
    
    /**
     * 
     * 构造函数，用于构造一个 type=SHAPE_TYPE_LISTMULTIPOINT 的<code>RenderShape</code>
     * 
     * @param xPointsList 多组多点的X坐标
     * @param yPointsList 多组多点的Y坐标
     * @param gType 记录此Shape对应的Feature的类型
     */
    public RenderShape(List<float[]> xPointsList, List<float[]>yPointsList, GeometryType gType) {
    	// The lists are kept as given, and coordsTransform changes their arrays in place.
    	this.xPointsList = xPointsList;
        this.yPointsList = yPointsList;
        this.type = SHAPE_TYPE_LISTMULTIPOINT;
        this.gType = gType;
    }
}
