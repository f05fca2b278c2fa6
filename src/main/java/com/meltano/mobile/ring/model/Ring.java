/*
 * Plain ringtone bean with two groups of fields. One group holds a ring's own data: name, desc,
 * creator, creation time and column. The other holds one stored file's data: path, chord and size.
 * A caller fills whichever group it reads, and the other group keeps its defaults (null, or 0 for
 * the ints).
 */
package com.meltano.mobile.ring.model;

import java.util.Date;

/**
 * 铃声: one mb_ring_info row, or one of its mb_ring_detail rows (id, path, chord, size).
 */
public class Ring {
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
	 * An int count, unlike Picture's String pix; 0 when never set.
	 */
	private int chord;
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

	public int getChord() {
		return chord;
	}

	public void setChord(int chord) {
		this.chord = chord;
	}

	public int getSize() {
		return size;
	}

	public void setSize(int size) {
		this.size = size;
	}
}
