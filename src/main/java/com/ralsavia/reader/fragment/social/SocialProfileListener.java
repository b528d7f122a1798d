package com.ralsavia.reader.fragment.social;

/**
 * Informs a class about the login state of a social profile.
 */
public interface SocialProfileListener {

    /**
     * Called once the user's profile has been loaded.
     */
    void bindLoginClick(SocialProfileFragment profile);

    /**
     * Called after the user has logged out.
     */
    void onLoggedOut();
}
