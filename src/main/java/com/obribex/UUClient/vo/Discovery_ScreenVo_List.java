/*
 * Pairs a filter group's id and name with its list of sub-types. getTypelist returns the stored
 * list itself, not a copy, so changes a reader makes to it show up here too.
 */
package com.obribex.UUClient.vo;

import java.util.ArrayList;

/**
 * One filter group (industry or area) with its sub-types.
 */
public class Discovery_ScreenVo_List {

	private String id,name;
	private ArrayList<Discovery_ScreenVo_List_typelist> typelist;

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

	public ArrayList<Discovery_ScreenVo_List_typelist> getTypelist() {
		return typelist;
	}

	public void setTypelist(ArrayList<Discovery_ScreenVo_List_typelist> typelist) {
		this.typelist = typelist;
	}

}
