/*
 * Plain picture bean with two groups of fields. One group holds a picture's own data: name, desc,
 * creator, creation time and column. The other holds one stored file's data: path, pix and size. A
 * caller fills whichever group it reads, and the other group keeps its defaults (null, or 0 for
 * the ints).
 */
package com.meltano.mobile.pic.model;

import java.util.Date;

/**
 * 图片: one mb_pic_info row, or one of its mb_pic_detail rows (id, path, pix, size).
 */
public class Picture {
	private int id;
	private String name;
	private String desc;
	private Date createTime;
	private String createUser;
	/**
	 * An int like Node's id, so it can hold a column node's id; 0 when never set.
	 */
	private int columnId;
	private String path;
	/**
	 * Kept as a String, unlike size, so no numeric format is applied to it here.
	 */
	private String pix;
	/**
	 * An int, so any size above Integer.MAX_VALUE cannot be held.
	 */
	private int size;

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

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

	public String getCreateUser() {
		return createUser;
	}

	public void setCreateUser(String createUser) {
		this.createUser = createUser;
	}

	public int getColumnId() {
		return columnId;
	}

	public void setColumnId(int columnId) {
		this.columnId = columnId;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public String getPix() {
		return pix;
	}

	public void setPix(String pix) {
		this.pix = pix;
	}

	public int getSize() {
		return size;
	}

	public void setSize(int size) {
		this.size = size;
	}
}
