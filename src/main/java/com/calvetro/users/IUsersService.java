/*
 * Contract for login handling: exposes the UserManager and active login, checks and switches
 * logins, and initializes login; ACTIVE_LOGIN is a shared constant.
 */
package com.calvetro.users;

import com.calvetro.commons.model.UserLoginInfo;

public interface IUsersService {
	
	
	final String ACTIVE_LOGIN="ACTIVE_LOGIN";
	
	UserManager getUserManager();
	
	
	UserLoginInfo getActiveLogin();
	
	boolean changeLogin(UserLoginInfo loginInfo) throws InvalidLoginInfoException;
	
	boolean canLogin(UserLoginInfo loginInfo);

	boolean initLogin() throws Exception ;
	
	
	
	

}
