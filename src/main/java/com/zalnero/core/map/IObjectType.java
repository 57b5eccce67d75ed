package com.zalnero.core.map;

/**
 * Implemented by FeatureLayerType: getIndex is its numeric key and getValue its constant name.
 */
public interface IObjectType {
    /**
     * Get the type name
     * 获得类型名称
     * @return Type name
     */
    public String getValue();

    /**
     * 获得枚举值
     * @return Get enumeration value in ObjectTypeParser
     *         在对象类型解释中得到的枚举值
     */
    public int getIndex();
}
