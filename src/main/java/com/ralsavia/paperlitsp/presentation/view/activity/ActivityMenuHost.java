package com.ralsavia.paperlitsp.presentation.view.activity;

/**
 * Contract for a host that exposes a title and whether the user is signed in.
 */
public interface ActivityMenuHost {
	
	void setTitle(String title);
	
	String getTitle();
	
	boolean isSignedIn();

}
