/*
 * Receives a GRPOApplication and a UserManager through E4 injection, each left null when absent,
 * then prints to standard output.
 */
package com.calvetro.commons;

import com.calvetro.users.UserManager;

import jakarta.annotation.PostConstruct;
import jakarta.inject.Inject;

import org.eclipse.e4.core.di.annotations.Optional;

public class UserApplication {

	@Inject @Optional GRPOApplication currentGPROApp;
	@Inject @Optional UserManager userManager;


	@PostConstruct
	public void init() {
		System.out.println("Init UserApplication");
	}

}
