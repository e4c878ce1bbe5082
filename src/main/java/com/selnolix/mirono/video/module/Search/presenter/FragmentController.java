/*
 * Thin wrapper over the host Activity's FragmentManager, where each method builds and commits its
 * own transaction.
 */
package com.selnolix.mirono.video.module.Search.presenter;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;

import com.selnolix.mirono.video.utils.KLog;

public class FragmentController {
	private Context mContext;
	
	private FragmentManager fm;
	
	public FragmentController(Context context){
		mContext = context;
		
		// The context must be an Activity, and any other Context fails this cast with a
		// ClassCastException.
		fm = ((Activity)mContext).getFragmentManager();
	}
	
	public void add(int containerId, Fragment fragment){
		KLog.d("FragmentController","add "+fragment);
		fm.beginTransaction().add(containerId, fragment).commit();
	}
	
	/**
	 * This uses two separate transactions: the hidden fragment is added and hidden first, then the
	 * shown one is added to the same container.
	 */
	public void add(int containerId,Fragment shownFragment,Fragment hiddenFragment){
		fm.beginTransaction().add( containerId, hiddenFragment).hide(hiddenFragment).commit();
		
		fm.beginTransaction().add( containerId, shownFragment).commit();
	}
	
	public void replace(int containerId, Fragment fragment){
		fm.beginTransaction().replace(containerId, fragment).commit();
	}
	
	public void show(Fragment shownFragment){
		fm.beginTransaction().show(shownFragment).commit();
	}
	
	/**
	 * The arguments come hidden first, then shown, which is the reverse of the two-fragment add.
	 */
	public void show(Fragment hiddenFragment,Fragment shownFragment){
		KLog.d("FragmentController","show and hide"+shownFragment);
		fm.beginTransaction().hide(hiddenFragment).show(
				shownFragment).commit();
	}
	
	public void hide(Fragment hiddenFragment){
		KLog.d("FragmentController","hide "+hiddenFragment);
		fm.beginTransaction().hide(hiddenFragment).commit();
	}
}
