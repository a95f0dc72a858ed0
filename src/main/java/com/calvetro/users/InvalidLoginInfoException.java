/*
 * Checked exception for rejected login info, thrown through changeLogin; the no-argument form
 * carries a default message.
 */
package com.calvetro.users;

public class InvalidLoginInfoException extends Exception {

	private static final long serialVersionUID = -8751157562927911239L;

	public InvalidLoginInfoException() {
		super("Invalid Login Info");
	
	}
	
	public InvalidLoginInfoException(String msg) {
		super(msg);
    }
}
