/*
 * Groups a named, titled, versioned set of renditions with a semantic type from StyleSemanticType.
 * Every field starts null and is set through plain setters.
 */
package com.zalnero.core.rendition;

import java.io.Serializable;

// 样式: 一组渲染方式
public class Style implements Serializable {
    /**
     * Keeps the version number of the serialized form fixed. Changing it makes Style data
     * serialized earlier fail to deserialize.
     */
    private static final long serialVersionUID = 1L;

    private String name;           // 名称
    private String title;          // 标题
    private String version;        // 版本
    private String description;    // 描述
    private StyleSemanticType semanticType; // 语义类型
    private AbstractRendition[] renditions; // 渲染方式

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public StyleSemanticType getSemanticType() {
        return semanticType;
    }

    public void setSemanticType(StyleSemanticType semanticType) {
        this.semanticType = semanticType;
    }

    public AbstractRendition[] getRenditions() {
        return renditions;
    }

    /**
     * Keeps the caller's array itself, so later edits to that array, or to the one getRenditions
     * returns, change this style.
     */
    public void setRendition(AbstractRendition[] renditions) {
        this.renditions = renditions;
    }
}
