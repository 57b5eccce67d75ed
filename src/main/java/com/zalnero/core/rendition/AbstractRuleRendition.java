/*
 * Base for renditions that choose a simple rendition per feature through getFeatureRendition. It
 * also holds a default rendition, which stays null until setDefaultRendition is called.
 */
package com.zalnero.core.rendition;

import com.zalnero.core.dataset.IFeature;

//含有规则性渲染方式的基类.
public abstract class AbstractRuleRendition extends AbstractRendition {
     /**
     * 默认渲染方式.
     */
    protected AbstractSimpleRendition defaultRendition;

    public AbstractSimpleRendition getDefaultRendition() {
        return defaultRendition;
    }

    public void setDefaultRendition(AbstractSimpleRendition defaultRendition) {
        this.defaultRendition = defaultRendition;
    }

    /**
     * 根据要素,获取要素的渲染方式.
     * 
     * @return 要素的渲染表现
     */
    public abstract AbstractSimpleRendition getFeatureRendition(IFeature feature);
}
