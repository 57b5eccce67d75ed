/*
 * Represents a rectangle by its four bounds, plus a center point and a weight that the
 * constructors derive from the width and height. Each instance gets an id from a synchronized
 * static counter, and equals and hashCode use only that id, not the coordinates. The index code
 * uses intersects, containsPoint and extend to test and grow bounds. reset sets an empty extent
 * that intersects nothing and contains no point. extend changes only the four bounds; the center
 * and weight keep the values set at construction.
 */
package com.zalnero.core.util.index.tree;

import com.zalnero.core.geom.GeoEnvelope;

import java.io.Serializable;

/**
 * 空间结点|表 示为空间矩形
 * 
 * 此类的实例表示带有关联对象的矩形节点。
 * 此类是近似表示，其中包含边界矩形、中心点和权重。
 * 此外，此类将维护每个实例的唯一编号，因此它可用于可能需要的调试。
 */
public class SpatialNode implements Serializable{
	
	private static final long serialVersionUID = -8865272493876385905L;

	/**
	 * 用来唯一标识此矩形的整数编号
	 */
	private int nodeId = SpatialNode.nextNodeId();

	/**
	 * 用于生成唯一编号的计数器
	 */
	private static int nodeCount = 1;

	/**
	 * Synchronized so that nodes built on different threads never get the same id; ids start at 1
	 * and rise by one per instance.
	 */
	private static synchronized int nextNodeId() {
		return nodeCount++;
	}

	protected double _xmin;
	protected double _ymin;
	protected double _xmax;
	protected double _ymax;
	/**
	 * The weight is the area, or the nonzero side length for a zero-width or zero-height
	 * rectangle, or 1 for a point.
	 */
	protected double _w;
	/**
	 * _x and _y hold the center point.
	 */
	protected double _x;
	protected double _y;

	/**
	 * 构造默认的空间矩形
	 * <p>
	 * 默认的矩形表示未定义的空范围，因此 xmin 和 ymin 大于 xmax 和 ymax
	 */
	public SpatialNode() {

		// Only the bounds are set here, so the center and weight stay at the default double value
		// of 0.
		this.reset();
	}

	/**
	 * 通过指定(xmin,ymin)和(xmax,ymax)来利用两个重要点以做矩形
	 * 
	 * @param xmin
	 *            x 轴上的最小坐标
	 * @param ymin
	 *            y 轴上的最小坐标
	 * @param xmax
	 *            x 轴上的最大坐标
	 * @param ymax
	 *            Y 轴上的最大坐标
	 */
	public SpatialNode(double xmin, double ymin, double xmax, double ymax) {

		this._xmin = xmin;
		this._ymin = ymin;
		this._xmax = xmax;
		this._ymax = ymax;

		// For (0, 0, 4, 2) the center is (2, 1) and the weight is 8.
		initCenterAndWeight(xmax - xmin, ymax - ymin);
	}

	/**
	 * 通过 GeoEnvelope 构造此实例
	 * */
	public SpatialNode(GeoEnvelope rectangle2d) {
		this._xmin = rectangle2d.getMinX();
		this._ymin = rectangle2d.getMinY();
		this._xmax = rectangle2d.getMaxX();
		this._ymax = rectangle2d.getMaxY();

		double rectWidth = rectangle2d.getWidth();
		double rectHeight = rectangle2d.getHeight();
		// Width and height come from the envelope's own getters, not from max minus min.
		initCenterAndWeight(rectWidth, rectHeight);
	}

	/**
	 * 将此矩形的覆盖区域重置为空范围
	 */
	void reset() {

		// With these infinities, the first extend takes every bound from the other rectangle, and
		// intersects and containsPoint return false for finite input.
		this._xmin = Double.POSITIVE_INFINITY;
		this._ymin = Double.POSITIVE_INFINITY;
		this._xmax = Double.NEGATIVE_INFINITY;
		this._ymax = Double.NEGATIVE_INFINITY;
	}

	/**
	 * 将此矩形转换为 GeoEnvelope（坐标保持 double，边界上的点仍在范围内）
	 * 
	 * @return 此矩形的范围
	 */
	GeoEnvelope toEnvelope() {
		// GeoEnvelope takes its arguments in the order xmin, xmax, ymin, ymax, which differs from
		// this class's four-argument constructor.
		return new GeoEnvelope(this._xmin, this._xmax, this._ymin, this._ymax);
	}

	/**
	 * 确定指定节点是否与此实例相交
	 * 
	 * @param rect
	 *            正被测试与此实例相交的节点
	 * @return 如果相交则返回 true，如果不相交则返回 false
	 */
	boolean intersects(SpatialNode rect) {

		// Edges are inclusive, so [0,1] and [1,2] on x still intersect because 1 < 1 is false.
		if (rect._xmax < this._xmin) {

			return false;
		}
		if (rect._xmin > this._xmax) {

			return false;
		}
		if (rect._ymax < this._ymin) {

			return false;
		}
		if (rect._ymin > this._ymax) {

			return false;
		}
		return true;
	}

	/**
	 * 确定指定点是否在此矩形边界内
	 * 
	 * @param px
	 *            x 坐标
	 * @param py
	 *            y 坐标
	 * @return 如果指定点在矩形内部则返回 true，否则返回 false
	 * */
	boolean containsPoint(double px, double py) {

		// A point on the boundary counts as inside.
		if (px < this._xmin) {

			return false;
		}
		if (px > this._xmax) {

			return false;
		}
		if (py < this._ymin) {

			return false;
		}
		if (py > this._ymax) {

			return false;
		}
		return true;
	}

	/**
	 * 扩展此实例的大小以包含作为参数传递的节点的大小
	 * 
	 * @param rect
	 *            被当作新大小包括在此实例中的矩形节点
	 */
	void extend(SpatialNode rect) {

		// Each bound is compared on its own, so the result is the smallest box that covers both
		// rectangles.
		if (rect._xmin < this._xmin) {

			_xmin = rect._xmin;
		}

		if (rect._ymin < this._ymin) {

			_ymin = rect._ymin;
		}

		if (rect._xmax > this._xmax) {

			_xmax = rect._xmax;
		}

		if (rect._ymax > this._ymax) {

			_ymax = rect._ymax;
		}
	}

	/**
	 * 辅助方法，根据左下角坐标和宽高来初始化中点坐标及权重
	 * 
	 * @param width
	 *            节点宽度
	 * @param height
	 *            节点高度
	 * */
	private final void initCenterAndWeight(double width, double height) {

		this._x = this._xmin + width * 0.5;
		this._y = this._ymin + height * 0.5;

		// A zero-size side never yields weight 0; for example, a 0 by 3 line gets weight 3.
		if (width == 0 && height == 0) {

			this._w = 1;
		} else if (width == 0) {

			this._w = height;
		} else if (height == 0) {

			this._w = width;
		} else {
			this._w = width * height;
		}

	}

	/**
	 * 判断两个SpatialNode实例是否等价(id相等)
	 */
	@Override
	public boolean equals(Object obj) {

		boolean result = false;
		if (null != obj && obj instanceof SpatialNode) {

			// hashCode returns the id, so two nodes are equal only if they share an id; two nodes
			// with identical coordinates are not equal.
			result = (this.nodeId == obj.hashCode());
		}
		return result;
	}

	/**
	 * 此实例的hash值
	 */
	@Override
	public int hashCode() {

		return this.nodeId;
	}

	@Override
	public String toString() {

		// The output lists the bounds, the weight and the id, but not the center.
		StringBuffer info = new StringBuffer(128);
		info.append(getClass().getName());
		info.append("[");
		info.append(this._xmin);
		info.append(",");
		info.append(this._ymin);
		info.append(",");
		info.append(this._xmax);
		info.append(",");
		info.append(this._ymax);
		info.append(",");
		info.append(this._w);
		info.append(",");
		info.append(this.nodeId);
		info.append("]");
		return info.toString();
	}
}
