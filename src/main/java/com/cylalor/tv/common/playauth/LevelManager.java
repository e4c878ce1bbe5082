/*
 * Eagerly created process-wide singleton holding one replaceable InfoSupplier callback;
 * getSupplier returns null until setSupplier is called.
 */
package com.cylalor.tv.common.playauth;

public class LevelManager {
	private static LevelManager instance = new LevelManager();
	private Level level = null;
	private InfoSupplier supplier = null;
	public enum Level {
		LEVEL_NORMAL,
		LEVEL_CHILDREN
	}
	/**
	 * Private so the static instance stays the only one.
	 */
	private LevelManager() {
		
	}
	public static LevelManager getInstance() {
		return instance;
	}
	public interface InfoSupplier {
		String getInfo();
	}
	public InfoSupplier getSupplier() {
		return supplier;
	}
	public void setSupplier(InfoSupplier supplier) {
		this.supplier = supplier;
	}
}
