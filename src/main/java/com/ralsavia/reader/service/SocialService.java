/*
 * Bound service that hands out a share handler for a share type name. Each handler is created on
 * first request and then reused for as long as this service instance lives. Clients reach
 * getShareHandler through the SocialServiceBinder returned from onBind.
 */
package com.ralsavia.reader.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.ralsavia.reader.social.NoopSocialPlatform;
import com.ralsavia.reader.social.SocialPlatform;
import com.ralsavia.reader.share.email.EmailSocialPlatformHelper;
import com.ralsavia.reader.social.facebook.FacebookSocialPlatform;
import com.ralsavia.reader.share.googleplus.GooglePlusSocialPlatformHelper;
import com.ralsavia.reader.social.system.SystemSocialPlatformHelper;
import com.ralsavia.reader.share.twitter.TwitterSocialPlatformHelper;

/**
 * This service handles shares
 * 
 */
public class SocialService extends Service {

    private SocialPlatform facebookHandler;
    private SocialPlatform gplusHandler;
    private SocialPlatform mailHandler;
    private SocialPlatform twitterHandler;
    private SocialPlatform systemHandler;

    /**
     * Created on the first bind and returned for every later bind.
     */
    private SocialServiceBinder binder;

    @Override
    public IBinder onBind(Intent intent) {
        if (binder == null) {
            binder = new SocialServiceBinder(this);
        }

        return binder;
    }

    /**
     * Matches "facebook", "twitter", "mail", "gplus" and "system" without regard to case, so
     * "TWITTER" twice returns the same TwitterSocialPlatformHelper. Any other name gets a new
     * NoopSocialPlatform on each call, which is not cached. The checks are separate ifs, but the
     * names differ, so at most one of them matches.
     */
    public SocialPlatform getShareHandler(String shareType) {
        SocialPlatform sp = new NoopSocialPlatform();

        if (shareType.equalsIgnoreCase("facebook")) {
            if (facebookHandler == null) {
                facebookHandler = new FacebookSocialPlatform();
            }
            sp = facebookHandler;
        }

        if (shareType.equalsIgnoreCase("twitter")) {
            if (twitterHandler == null) {
                twitterHandler = new TwitterSocialPlatformHelper();
            }
            sp = twitterHandler;
        }

        if (shareType.equalsIgnoreCase("mail")) {
            if (mailHandler == null) {
                mailHandler = new EmailSocialPlatformHelper();
            }
           sp = mailHandler;
        }

        if (shareType.equalsIgnoreCase("gplus")) {
            if (gplusHandler == null) {
                // Only the Google+ helper is given the service as a constructor argument.
                gplusHandler = new GooglePlusSocialPlatformHelper(this);
            }
            sp = gplusHandler;
        }
        
        if (shareType.equalsIgnoreCase("system")) {
            if (systemHandler == null) {
                systemHandler = new SystemSocialPlatformHelper();
            }
            sp = systemHandler;
        }

        return sp;
    }

}
