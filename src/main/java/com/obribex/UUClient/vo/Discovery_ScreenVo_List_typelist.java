/*
 * Holds a sub-type's id and name; SubItemAdapter shows only the name in its rows.
 */
package com.obribex.UUClient.vo;

/**
 * One sub-type of a filter group.
 */
public class Discovery_ScreenVo_List_typelist {

	private String id,name;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

}
