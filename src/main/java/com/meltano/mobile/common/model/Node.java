/*
 * Plain bean for one column-tree node: the int parentId points at another node's id, and name and
 * desc are free text. SmsNode extends it without adding fields.
 */
package com.meltano.mobile.common.model;

/**
 * 一个栏目节点 (one mb_column_info row).
 */
public class Node {
	private int id;
	private String name;
	private int parentId;
	private String desc;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getParentId() {
		return parentId;
	}

	public void setParentId(int parentId) {
		this.parentId = parentId;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}
}
