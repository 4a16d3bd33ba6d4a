/*
 * Process-wide list of BaseLevelDialog objects kept sorted by level, highest first, that decides
 * which single dialog is on screen. Callers ask addToDialogLists whether a dialog may show, set
 * permission per location with setAllCanShow, and apply it with showAll or removeFromDialogList.
 */
package com.ralvonia.view;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DialogManger {

	public static final int DIALOG_LEVEL_HOME_XINJIANG = 100;
	public static final int DIALOG_LEVEL_HOME_SIGNCONTRACT = 110;
	public static final int DIALOG_LEVEL_HOME_CONSULT = 120;
	public static final int DIALOG_LEVEL_HOME_UPDATE = 130;
	public static final int DIALOG_LEVEL_SELECT = 140;
	
	public static final int DIALOG_SHOW_IN_HOME = 1,DIALOG_SHOW_IN_MAIN = 2;
	
	private static volatile DialogManger instance;
	private List<BaseLevelDialog> dialogs = new ArrayList<BaseLevelDialog>();
	
	private DialogManger(){
		
	}
	
	/**
	 * Double-checked locking on the volatile field creates the single instance once even when
	 * several threads call at the same time.
	 */
	public static DialogManger getInstance(){
		if(instance == null){
			synchronized (DialogManger.class){
				if(instance == null){
					instance = new DialogManger();
				}
			}
		}
		return instance;
	}
	
	public boolean addToDialogLists(BaseLevelDialog dialog){
		if(dialog == null){
			return false;
		}
		boolean canShow = false;
		if(dialogs == null){
			dialogs = new ArrayList<BaseLevelDialog>();
		}
		if(!dialogs.contains(dialog)){
			dialogs.add(dialog);
			Collections.sort(dialogs, (d1, d2) -> {
                return d2.getLevel() - d1.getLevel();
            });
		}
		if(dialogs.size() > 0 && dialogs.get(0) != null){
			// A dialog already queued is not added twice but still gets an answer: true when its
			// level ties the top one, so with 130 and 110 queued, adding 120 returns false and
			// adding 140 returns true.
			canShow = dialogs.get(0).getLevel() == dialog.getLevel();
		}else{
			canShow = true;
		}
		return canShow;
	}
	
	public void removeFromDialogList(BaseLevelDialog dialog){
		if(dialogs == null){
			dialogs = new ArrayList<BaseLevelDialog>();
		}
		if(dialogs.contains(dialog)){
			dialogs.remove(dialog);
		}
		// Re-runs the selection so the next permitted dialog appears after a removal.
		showAll();
	}
	
	public void setAllCanShow(boolean MainCanShow,boolean HomeCanShow){
		if(dialogs != null && dialogs.size() > 0){
			for (int i = 0; i < dialogs.size(); i++) {
				if(dialogs.get(i) != null){
					// Location 1 (DIALOG_SHOW_IN_HOME) needs both flags, location 2
					// (DIALOG_SHOW_IN_MAIN) only the main flag; other locations keep their
					// setting.
					if(dialogs.get(i).getShowLocation() == 1){
						dialogs.get(i).setCanShow(MainCanShow && HomeCanShow);
					}else if(dialogs.get(i).getShowLocation() == 2){
						dialogs.get(i).setCanShow(MainCanShow);
					}
				}
			}
		}
	}
	
	public void showAll(){
		boolean isShowed = false;
		if(dialogs == null){
			dialogs = new ArrayList<BaseLevelDialog>();
		}
		if(dialogs != null && dialogs.size() > 0){
			for (BaseLevelDialog dialog : dialogs) {
				if(dialog != null){
					// Only the first permitted dialog in level order is shown; every other one
					// that is showing is hidden.
					if(dialog.canShow() && !isShowed){
						isShowed = true;
						dialog.show();
					}else{
						if(dialog.isShowing()){
							dialog.hide();
						}
					}
				}
			}
		}
	}
}
