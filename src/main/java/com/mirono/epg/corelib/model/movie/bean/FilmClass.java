/*
 * Holds one node of a category tree, with its id, name, images, template and counts, all kept as
 * plain strings. Nodes nest: each one keeps a list of child nodes of the same type, so a whole
 * tree can be reached from one root. The setters and getters only store and return values and
 * check nothing.
 */
package com.mirono.epg.corelib.model.movie.bean;

import java.util.List;

public class FilmClass {
	private String BackgroundImg;
	private String ChildCount;
	private String ClassId;
	private String ClassName;
	/**
	 * Child nodes of this node; the field is named FilmClass while its accessors are
	 * getFilmClassList and setFilmClassList, and it stays null until set.
	 */
	private List<FilmClass> FilmClass;
	/**
	 * FilmCount, ChildCount and IsLeaf are strings that the class never parses or checks against
	 * the size of the child list.
	 */
	private String FilmCount;
	private String Icon;
	private String Intro;
	private String IsLeaf;
	private String Template;
	private String TreeType;

	public String getBackgroundImg() {
		return BackgroundImg;
	}

	public String getChildCount() {
		return ChildCount;
	}

	public String getClassId() {
		return ClassId;
	}

	public String getClassName() {
		return ClassName;
	}

	public List<FilmClass> getFilmClassList() {
		return FilmClass;
	}

	public String getFilmCount() {
		return FilmCount;
	}

	public String getIcon() {
		return Icon;
	}

	public String getIntro() {
		return Intro;
	}

	public String getIsLeaf() {
		return IsLeaf;
	}

	public String getTemplate() {
		return Template;
	}

	public String getTreeType() {
		return TreeType;
	}

	public void setBackgroundImg(String backgroundImg) {
		BackgroundImg = backgroundImg;
	}

	public void setChildCount(String childCount) {
		ChildCount = childCount;
	}

	public void setClassId(String classId) {
		ClassId = classId;
	}

	public void setClassName(String className) {
		ClassName = className;
	}

	public void setFilmClassList(List<FilmClass> filmClass) {
		FilmClass = filmClass;
	}

	public void setFilmCount(String filmCount) {
		FilmCount = filmCount;
	}

	public void setIcon(String icon) {
		Icon = icon;
	}

	public void setIntro(String intro) {
		Intro = intro;
	}

	public void setIsLeaf(String isLeaf) {
		IsLeaf = isLeaf;
	}

	public void setTemplate(String template) {
		Template = template;
	}

	public void setTreeType(String treeType) {
		TreeType = treeType;
	}
}
