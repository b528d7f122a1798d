/*
 * Adds load start and finish hooks to the login callback; the finish hook receives a
 * SocialConnector.
 */
package com.ralsavia.api;

import com.ralsavia.social.connect.SocialConnector;
import com.ralsavia.reader.social.LoginCallback;

public abstract interface RalsaviaLoadListener
  extends LoginCallback
{
  public abstract void onLoadFinished(SocialConnector connector);
  
  public abstract void onLoadStarted();
}
