/*
 * Holds a named, versioned set of Barrier objects with a title and a description, as a mutable
 * bean with getters and setters and no other logic.
 */
package com.zalnero.core.map;

import java.util.ArrayList;
import java.util.List;

/**
 * 标注碰撞/避让数据集<br><p>
 */
public class LabelBarrierSet {
	 /**
     * 标注碰撞/避让数据集名称
     */
    private String name;

    /**
     * 标注碰撞/避让数据集版本号
     */
    private String version;

    /**
     * 标注碰撞/避让数据集别名
     */
    private String title;

    /**
     * 标注碰撞/避让数据集描述
     */
    private String description;

    /**
     * 标注碰撞/避让数据集
     */
    private List<Barrier> barriers;
    
    /**
     * Starts with an empty ArrayList, so callers can add to getBarriers() right away; setBarriers
     * can later replace it with any list, including null.
     */
    public LabelBarrierSet(){
    	barriers=new ArrayList<Barrier>();
    }
    
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
	
	/**
	 * Assigns the version field, with the same effect as setVersion.
	 */
	public void version(String name){
		this.version=name;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public List<Barrier> getBarriers() {
		return barriers;
	}

	public void setBarriers(List<Barrier> barriers) {
		this.barriers = barriers;
	}
}
