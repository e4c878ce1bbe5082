/*
 * Plain holder for configuration values: an image base URL, an EPG id, a version string and six
 * nested beans. Each accessor reads or writes one field, and nothing is validated or defaulted.
 */
package com.mirono.epg.corelib.model.movie.bean;

/**
 * 配置信息
 */
public class ConfigBean {

	private String ImgBaseUrl;
	/**
	 * An int, so it reads 0 when never set, while the String and bean fields read null.
	 */
	private int EpgId;
	private String ver;

	/**
	 * Nested beans stay null unless set, so a chain such as getCorners().getCorner() needs a null
	 * check at each step.
	 */
	private MTypesBean MTypes;
	private SortOptionsBean SortOptions;
	private DefinitionsBean Definitions;
	private CornersBean Corners;
	private TreeTemplatesBean TreeTemplates;
	private DefaultStrategyBean DefaultStrategy;

	public CornersBean getCorners() {
		return Corners;
	}

	public DefaultStrategyBean getDefaultStrategy() {
		return DefaultStrategy;
	}

	public DefinitionsBean getDefinitions() {
		return Definitions;
	}

	public int getEpgId() {
		return EpgId;
	}

	public String getImgBaseUrl() {
		return ImgBaseUrl;
	}

	public MTypesBean getMTypes() {
		return MTypes;
	}

	public SortOptionsBean getSortOptions() {
		return SortOptions;
	}

	public TreeTemplatesBean getTreeTemplates() {
		return TreeTemplates;
	}

	public String getVer() {
		return ver;
	}

	public void setCorners(CornersBean corners) {
		Corners = corners;
	}

	public void setDefaultStrategy(DefaultStrategyBean defaultStrategy) {
		DefaultStrategy = defaultStrategy;
	}

	public void setDefinitions(DefinitionsBean definitions) {
		Definitions = definitions;
	}

	public void setEpgId(int epgId) {
		EpgId = epgId;
	}

	public void setImgBaseUrl(String imgBaseUrl) {
		ImgBaseUrl = imgBaseUrl;
	}

	public void setMTypes(MTypesBean mTypes) {
		MTypes = mTypes;
	}

	public void setSortOptions(SortOptionsBean sortOptions) {
		SortOptions = sortOptions;
	}

	public void setTreeTemplates(TreeTemplatesBean treeTemplates) {
		TreeTemplates = treeTemplates;
	}

	public void setVer(String ver) {
		this.ver = ver;
	}

}
