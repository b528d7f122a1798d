/*
 * Hosts the intro page in a fragment inside the intro_layout frame and sets that frame visible
 * either when the fragment's page reports a "created" event or when a globalTimeout local
 * broadcast arrives; both paths go through showIntroPage, which runs IntroShowRunnable on the UI
 * thread. The activity exchanges local broadcasts with the splash state: it announces
 * bannerLoadingStarted on resume, bannerLoaded once content is created and closeBanner on destroy,
 * and it finishes itself through IntroFinishReceiver when bannerCloseTimeout arrives. The fragment
 * is looked up by the INTRO_FRAGMENT tag, so a recreated activity reuses the restored fragment
 * instead of adding a second one.
 */
package com.ralsavia.reader.activity;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.widget.FrameLayout;

import com.ralsavia.reader.AnimationResources;
import com.ralsavia.reader.LayoutIds;
import com.ralsavia.reader.AppContext;
import com.ralsavia.reader.ReaderApplication;
import com.ralsavia.reader.ViewIds;
import com.ralsavia.reader.config.GalleryItem;
import com.ralsavia.reader.fragment.home.embedded.PanelFragmentFactory;
import com.ralsavia.reader.web.PageChangeListener;

/**
 * Mostra la pagina di introduzione in un fragment e la rende visibile quando il contenuto
 * è stato creato oppure allo scadere del timeout globale.
 */
public class IntroActivity extends AppCompatActivity implements PageChangeListener {

    /**
     * Package-private so IntroShowRunnable can change its visibility.
     */
    FrameLayout introLayout;
    
    private PanelFragmentFactory introFragment;
    /**
     * Each receiver is created once per activity instance, so the same object is used for
     * registering and unregistering.
     */
    private final BroadcastReceiver globalTimeoutReceiver = new IntroShowReceiver(this);
    private final BroadcastReceiver bannerTimeoutReceiver = new IntroFinishReceiver(this);
    private LocalBroadcastManager broadcastManager;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        overridePendingTransition(AnimationResources.web_view_fade_in, AnimationResources.splashcreen_fade_out);
        setContentView(LayoutIds.intro_page);
        
        introLayout = (FrameLayout) findViewById(ViewIds.intro_layout);

        broadcastManager = LocalBroadcastManager.getInstance(this);
        // Registered only here, while onPause removes it, so this receiver listens from creation
        // until the first pause.
        broadcastManager.registerReceiver(globalTimeoutReceiver, new IntentFilter("com.ralsavia.reader.app.PPSplashStateContextWrapper.globalTimeout"));

        FragmentManager fragsMgr = getSupportFragmentManager();
        // After the activity is recreated, the fragment manager restores the fragment under this
        // tag, and it is reused here.
        Fragment frag = fragsMgr.findFragmentByTag("INTRO_FRAGMENT");
        if (frag != null) {
        	introFragment = (PanelFragmentFactory) frag;
        } else {
        	FragmentTransaction tr = fragsMgr.beginTransaction();
        	// The new fragment is built from the launching intent's data string.
        	introFragment = PanelFragmentFactory.create(new GalleryItem("Intro", getIntent().getDataString()), 0, true);
        	tr.add(ViewIds.intro_layout, introFragment, "INTRO_FRAGMENT");
        	tr.commit();
        }
    }

    /**
     * Metodo definito da {@link Activity}
     */
    protected void onResume() {
        super.onResume();
        ReaderApplication.onActivityResumed(this);
        
        // From here until onDestroy, a bannerCloseTimeout broadcast finishes the activity through
        // IntroFinishReceiver.
        broadcastManager.registerReceiver(bannerTimeoutReceiver, new IntentFilter("com.ralsavia.reader.app.PPSplashStateContextWrapper.bannerCloseTimeout"));
        broadcastManager.sendBroadcast(new Intent("com.ralsavia.reader.app.PPSplashStateContextWrapper.bannerLoadingStarted"));
    }

    /**
     * Metodo definito da {@link Activity}
     */
    protected void onPause() {
        super.onPause();
        ReaderApplication.onActivityPaused(this);

        try {
            //rimuovo il receiver sul globaltimeout
            broadcastManager.unregisterReceiver(globalTimeoutReceiver);
        } catch (IllegalArgumentException e) {
            //il receiver potrebbe non essere presente quindi viene gestita l'IllegalArgumentException
        }
    }
    
    /**
     * Metodo definito da {@link Activity}
     */
    protected void onDestroy() {
        // Unregistered first, so from this point a bannerCloseTimeout no longer calls finish on
        // the activity being torn down.
        broadcastManager.unregisterReceiver(bannerTimeoutReceiver);
        introFragment.clearWebView();
        introFragment.onDestroy();
        broadcastManager.sendBroadcast(new Intent("com.ralsavia.reader.app.PPSplashStateContextWrapper.closeBanner"));
        super.onDestroy();
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The Menu key is consumed; returning true skips the default handling.
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

	@Override
	public Object onPageEvent(String action, Object data) {
		// Every event is passed to the fragment first, whatever its action; action must be
		// non-null because equals is called on it next.
		introFragment.onPageEvent(action, data);
		
		if (action.equals("created")) {
            ((AppContext) getApplication()).onFirstContentShown();
            broadcastManager.sendBroadcast(new Intent("com.ralsavia.reader.app.PPSplashStateContextWrapper.bannerLoaded"));
			introFragment.setPlaying(true);
			// The frame may already be visible from the timeout path; setting VISIBLE a second
			// time changes nothing.
			showIntroPage();
		}
		return data; 
	}
	
	/**
	 * runOnUiThread runs the runnable at once when called on the UI thread and posts it otherwise,
	 * so callers on any thread can use this.
	 */
	final void showIntroPage() {
		runOnUiThread(new IntroShowRunnable(this));
	}

}
