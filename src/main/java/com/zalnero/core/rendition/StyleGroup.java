/*
 * Collects Style objects keyed by a name the caller chooses, along with the group's own name,
 * title, version and description. Being a LinkedHashMap, it iterates styles in the order their
 * keys were first put. Putting an existing key replaces the style but keeps its place. Nothing
 * here keeps a key equal to that Style's getName.
 */
package com.zalnero.core.rendition;

import com.zalnero.core.map.IObjectInfomation;

import java.util.LinkedHashMap;

// 样式组: 按名称存放的样式
public class StyleGroup extends LinkedHashMap<String, Style> implements IObjectInfomation {
    private static final long serialVersionUID = 1L;

    private String name;           // 名称
    private String title;          // 标题
    private String version;        // 版本
    private String description;    // 描述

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
}
