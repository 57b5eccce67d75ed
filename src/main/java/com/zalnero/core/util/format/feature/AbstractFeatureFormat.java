package com.zalnero.core.util.format.feature;

import com.zalnero.core.util.format.AbstractFormat;
import com.zalnero.core.util.format.FeatureFormatParam;

/**
 * 要素和FeatureFormatParam的转换器，所有相关的格式都应该继承本类。
 * 
 * @see AbstractFormat
 * @see com.zalnero.core.util.format.AbstractGeometryFormat
 * @see FeatureFormatParam
 */
public abstract class AbstractFeatureFormat extends
                                           AbstractFormat<FeatureFormatParam> {

}
