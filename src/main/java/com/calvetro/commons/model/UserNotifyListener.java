/*
 * Receives userChanging and userChanged callbacks; remove unregisters from the manager given to
 * setUserManager and clears it, so a repeat call does nothing.
 */
package com.calvetro.commons.model;

import com.calvetro.users.UserManager;

public abstract  class UserNotifyListener {
	
	UserManager currentManager;
	
	public final  void setUserManager(UserManager manager) {
		this.currentManager=manager;
				
	}
	
	
	public final void remove() {
		if(currentManager!=null) {
			currentManager.removeUserNotiferList(this);
			currentManager=null;
		}
		
	}
	
	public abstract void userChanging();
	
	public abstract void userChanged();
	

}
