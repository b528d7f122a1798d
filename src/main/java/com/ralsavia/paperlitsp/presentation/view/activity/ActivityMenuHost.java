package com.ralsavia.paperlitsp.presentation.view.activity;

/**
 * Contract for a host that keeps the selected publication id and says whether the user is signed in.
 */
public interface ActivityMenuHost {
	
	void setPublicationId(String publicationId);
	
	String getPublicationId();
	
	boolean isSignedIn();

}
