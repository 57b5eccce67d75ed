package com.zalnero.core.geom;

import com.vividsolutions.jts.geom.Coordinate;
import com.vividsolutions.jts.geom.PrecisionModel;

import java.io.Serializable;

/**
 * <p>JAVA_CLASS: {@link PrecisionModel}</p>
 * <p>OGC_CLASS: </p>
 * <P>继承自: {@link Serializable}</P>
 * <P>
 * 精度模型类 
 * <P/>
 */
class GeoPrecisionModel implements Serializable, Comparable<GeoPrecisionModel> {

	private static final long serialVersionUID = 7684354981874066476L;
	
	/**
	 * 精度模型类型
	 *
	 */
	protected enum GeoPrecisionModelType implements Serializable{
		/**
		 * Each constant maps to exactly one JTS type, and fromType relies on that one-to-one
		 * mapping.
		 */
		FIXED(PrecisionModel.FIXED),
		FLOATING(PrecisionModel.FLOATING),
		FLOATING_SINGLE(PrecisionModel.FLOATING_SINGLE);
		
		private PrecisionModel.Type type;
		
		private GeoPrecisionModelType(PrecisionModel.Type type) {
			this.type = type;
		}
		PrecisionModel.Type getType() {
			return type;
		}
		
		/**
		 * Returns null only when no constant wraps the given JTS type.
		 */
		static GeoPrecisionModelType fromType(PrecisionModel.Type type) {
			GeoPrecisionModelType[] gtypes = GeoPrecisionModelType.values();
			for (GeoPrecisionModelType t : gtypes) {
				PrecisionModel.Type _type = t.getType();
				if (_type.equals(type)) {
					return t;
				}
			}
			return null;
		}
	}
	
	
	private PrecisionModel precisionModel;
	
	/**
	 * 获取源精度模型
	 * <P>
	 * 该方法不对外公开，内部构造时调用
	 * </P>
	 * @return {@link PrecisionModel} 对象
	 */
	PrecisionModel getPrecisionModel() {
		return precisionModel;
	}

	
	/**
	 * 设置源精度模型
	 * <BR/> 
	 * 该方法不对外公开，内部构造时调用
	 * @param baseModel	精度模型
	 */
	void setPrecisionModel(PrecisionModel baseModel) {
		this.precisionModel = baseModel;
	}
	
	/**
	 * 构造一个精度模型
	 * <BR/> 
	 * 该方法不对外公开，内部构造时调用
	 * @param baseModel	精度模型
	 */
	GeoPrecisionModel(PrecisionModel baseModel) {
		setPrecisionModel(baseModel);
	}
	
	/**
	 * 默认构造一个精度模型
	 */
	public GeoPrecisionModel() {
		// The JTS default model is FLOATING, so makePrecise leaves values unchanged.
		this.setPrecisionModel(new PrecisionModel());
	}
	
	/**
	 * 构造一个精度模型
	 * @param modelType 精度模型类型
	 */
	public GeoPrecisionModel(GeoPrecisionModelType modelType) {
		PrecisionModel.Type type = modelType.getType();
		this.setPrecisionModel(new PrecisionModel(type));
	}
	
	/**
	 * 构造一个精度模型
	 * @param scale 缩放比例
	 */
	public GeoPrecisionModel(double scale) {
		// Scale is a multiplier for a FIXED grid. For example, scale 100 keeps two decimals, so
		// 1.23456 becomes 1.23.
		this.setPrecisionModel(new PrecisionModel(scale));
	}
	
	/**
	 * 构造一个精度模型
	 * @param pm 精度模型
	 */
	public GeoPrecisionModel(GeoPrecisionModel pm) {
		// A new JTS model is built, so the copy does not share state with pm. A null pm throws a
		// NullPointerException.
		this.setPrecisionModel(new PrecisionModel(pm.getPrecisionModel()));
	}
	
	/**
	 * 比较大小
	 */
	@Override
	public int compareTo(GeoPrecisionModel o) {
		// JTS orders models by their maximum significant digits.
		PrecisionModel other = o.getPrecisionModel();
		return this.getPrecisionModel().compareTo(other);
	}
	
	/**
	 * 是否是浮点
	 * @return 布尔值
	 */
	public boolean isFloating() {
		return this.getPrecisionModel().isFloating();
	}
	
	/**
	 * 获取最大有效位数
	 * @return 整型值
	 */
	public int getMaximumSignificantDigits() {
		return this.getPrecisionModel().getMaximumSignificantDigits();
	}
	
	/**
	 * 获取缩放比例
	 * @return double值
	 */
	public double getScale() {
		return this.getPrecisionModel().getScale();
	}
	
	/**
	 * 获取精度模型类型
	 * @return 精度模型
	 */
	public GeoPrecisionModelType getType() {
		PrecisionModel.Type type = this.getPrecisionModel().getType();
		return GeoPrecisionModelType.fromType(type);
	}
	
	/**
	 * 单浮点精度
	 * @param val 值
	 * @return 精确值
	 */
	public double makePrecise(double val) {
		// FLOATING returns val as is, FLOATING_SINGLE rounds it to float precision, and FIXED
		// snaps it to the 1/scale grid.
		return this.getPrecisionModel().makePrecise(val);
	}
	
	/**
	 * 多浮点数精度
	 * @param coord 值数组
	 */
	public void makePrecise(double... coord) {
		// The array needs at least two entries. Only the first two are rounded, in place, and any
		// further entries are left untouched.
		Coordinate c = new Coordinate(coord[0],coord[1]);
		this.getPrecisionModel().makePrecise(c);
		coord[0] = c.x;
		coord[1] = c.y;
	}
	
	/**
	 * 拼成对象字符串
	 */
	@Override
	public String toString() {
		return this.getPrecisionModel().toString();
	}
	
	/**
	 * 比较两个精度模型是否一致
	 */
	@Override
	public boolean equals(Object obj) {
		// A null obj fails the instanceof check and returns false.
		if (!(obj instanceof GeoPrecisionModel))
			return false;
		GeoPrecisionModel other = (GeoPrecisionModel)obj;
		return this.getPrecisionModel().equals(other.getPrecisionModel());
	}
	
}
