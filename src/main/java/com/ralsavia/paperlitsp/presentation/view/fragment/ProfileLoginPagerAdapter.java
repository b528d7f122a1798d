/*
 * Pager adapter with one page whose fragment depends on the session: SSOProfileFragment when an
 * account exists, otherwise SSOLoginFragment.
 */
package com.ralsavia.paperlitsp.presentation.view.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.ralsavia.paperlitsp.presentation.presenter.AppAccountReceiverController;

public class ProfileLoginPagerAdapter extends FragmentStatePagerAdapter {

    private final AppAccountReceiverController session;

    public ProfileLoginPagerAdapter(FragmentActivity fm, AppAccountReceiverController session) {
        super(fm.getSupportFragmentManager());
        this.session = session;
    }

    @Override
    public int getCount() {
        int result;
        // Both branches give 1, so the pager shows a single page whether or not an account exists.
        if (session.hasAccount()) {
            result = 1;
        } else {
            result=1;
        }
        return result;
    }

    @Override
    public Fragment getItem(int position) {
        BaseRetainedFragment result = null;
        switch (position) {
            case 0:
                // Any position other than 0 returns null.
                result = session.hasAccount() ? SSOProfileFragment.newInstance() : SSOLoginFragment.newInstance();
                break;
        }
        return result;
    }

    @Override
    public int getItemPosition(Object object) {
        // Returning POSITION_NONE makes notifyDataSetChanged rebuild the page, so a change in
        // account state swaps the login and profile fragments.
        return POSITION_NONE;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        CharSequence result;

        switch (position) {
            case 0:
                // The title follows the same account check as getItem, so it matches the fragment
                // shown.
                result = (session.hasAccount()) ? "Profile" : "Login In";
                break;
            case 1:
                result = "Register";
                break;
            default:
                result = "";
                break;
        }
        return result;
    }
}
