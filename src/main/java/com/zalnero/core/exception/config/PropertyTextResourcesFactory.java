/*
 * Default factory named in TextResourcesFactory. It is created there by reflection through its
 * implicit public no-argument constructor, and each call here returns a new PropertyTextResources.
 */
package com.zalnero.core.exception.config;

/**
 * 使用Properties的工厂类
 *
 */
public class PropertyTextResourcesFactory extends TextResourcesFactory {

    private static final long serialVersionUID = -7118294276737048445L;

    /**
     * 创建文本化资源对象
     *
     * @return 文本资源
     * @param messagePackagePath
     */
    @Override
    public TextResources createResources(String messagePackagePath) {
        PropertyTextResources messageResources = new PropertyTextResources(messagePackagePath);

        return messageResources;
    }
}
