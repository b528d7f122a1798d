/*
 * Abstract activity that builds and drives a sliding ToolbarView menu whose entries are grouped by
 * section key: sso, home, feed, faq and credits. onCreate injects dependencies, creates the menu
 * and wires the account controller and feed presenter. Once configuration loads, loadMenuItems
 * adds the static sections, and later feed loads or account changes rebuild only their own
 * section. refreshMenu flattens the map in a fixed section order, and clicks are routed by view
 * tag to the abstract open methods that subclasses implement.
 */
package com.ralsavia.paperlitsp.presentation.view.activity;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.special.ResideMenu.ResideMenuItem;
import com.ralsavia.android.manchestercity.R;
import com.ralsavia.data.model.AppConfiguration;
import com.ralsavia.data.user.Callback;
import com.ralsavia.data.user.BaseFragment;
import com.ralsavia.data.user.FeedList;
import com.ralsavia.paperlitsp.controller.Injector;
import com.ralsavia.paperlitsp.core.launcher.ReaderLauncher;
import com.ralsavia.paperlitsp.presentation.presenter.AppAccountReceiverController;
import com.ralsavia.paperlitsp.presentation.view.ArchiveListener;
import com.ralsavia.paperlitsp.presentation.view.ArchivePresenter;
import com.ralsavia.paperlitsp.presentation.view.component.ToolbarView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public abstract class MenuActivity extends BaseConfigActivity implements View.OnClickListener, Callback, ArchiveListener {
	
	AppAccountReceiverController accountManager;

	ArchivePresenter menuPresenter;
	
	ReaderLauncher feedManager;
	
	AppConfiguration settings;
	
	private ToolbarView slidingMenu;
	
	private boolean menuEnabled;
	
	/**
	 * Maps each section key to its items in insertion order, each item paired with an integer.
	 * Feed items carry their channel id, which onClick passes to setTitleText. Every other item
	 * stores 0.
	 */
	private Map<String, LinkedHashMap<ResideMenuItem, Integer>> menuItems = new HashMap<>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Fills accountManager, settings and menuPresenter, which the next lines read. They are
		// still unset before this call.
		Injector.inject(this);
		setupMenu();
		accountManager.attachView(this);
		// The presenter gets this activity as its listener only when feeds are enabled, matching
		// the guarded start call in onPostResume.
		if (settings.isFeedEnabled()) menuPresenter.setListener(this);
		if (!settings.isNewsstandEnabled()) {
		}
	}
	
	@Override
	protected void onPostResume() {
		super.onPostResume();
		if (settings.isFeedEnabled()) menuPresenter.start();
	}
	
	@Override
	protected void onConfigurationLoaded(Bundle savedInstanceState) {
		loadMenuItems();
	}
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Every touch event is delegated to the sliding menu, and its result is returned as the
		// handled flag.
		return slidingMenu.dispatchTouchEvent(ev);
	}
	
	@Override
	public void onClick(View v) {
		// Tags are compared by reference. This matches because the setTag calls and these checks
		// use the same string literals, which Java interns.
		if (v.getTag() == "home") {
			openHome();
	    } else if (v.getTag() == "feed") {
			// The clicked view is the key into the feed section, giving its channel id. That id is
			// passed along with the item's tv_title text.
			setTitleText(menuItems.get("feed").get(v), ((TextView) v.findViewById(R.id.tv_title)).getText());
	    } else if (v.getTag() == "sso") {
	    	openSignIn();
	    } else if (v.getTag() == "faq") {
	    	openFaq();
	    } else if (v.getTag() == "credits") {
			openCredits();
		}
		// After any click, handled or not, the menu closes if it was open.
		if (slidingMenu.isOpen()) slidingMenu.toggle();
	}
	
	private void setupMenu() {
		slidingMenu = new ToolbarView(this);
		slidingMenu.setArchiveListener(this);
		slidingMenu.setScaleValue(0.6f);
		slidingMenu.setSwipeDirectionDisable(1);
	}
	
	private void loadMenuItems() {
		// Nothing is added and the menu stays disabled unless the configuration reports itself
		// configured. showMenu checks the same flag.
		menuEnabled = settings.isConfigured();
		if (menuEnabled) {
			// Builds the sso section, titled with the profile string when an account exists and
			// the sign-in string otherwise.
			if (settings.isLoginEnabled()) getComponent();
			if (settings.isNewsstandEnabled()) {
				LinkedHashMap<ResideMenuItem, Integer> menuItem = new LinkedHashMap<>();
				ResideMenuItem item = createMenuItem(getString(R.string.menu_item_home), R.drawable.home);
				item.setTag("home");
				menuItem.put(item, 0);
				menuItems.put("home", menuItem);
			}
			if (settings.isOfflineReady()) {
				LinkedHashMap<ResideMenuItem, Integer> menuItem = new LinkedHashMap<>();
				ResideMenuItem item = createMenuItem(getString(R.string.menu_item_contact_us), R.drawable.contattaci);
				item.setTag("faq");
				menuItem.put(item, 0);
				menuItems.put("faq", menuItem);
			}
			if (settings.isReady()) {
				LinkedHashMap<ResideMenuItem, Integer> menuItem = new LinkedHashMap<>();
				ResideMenuItem item = createMenuItem(getString(R.string.menu_item_credits), R.drawable.credits);
				item.setTag("credits");
				menuItem.put(item, 0);
				menuItems.put("credits", menuItem);
			}
			// Feed items are not added here. They arrive through onLoaded, which rebuilds the list
			// again.
			refreshMenu();
		}
	}

	private void refreshMenu() {
		// Sections are emitted in a fixed order no matter when they were filled. For example, with
		// sso, home and two feed items present, the list is sso, home, feed1, feed2.
		List<ResideMenuItem> allItems = new ArrayList<>();
		if (hasMenuItems("sso")) addMenuItems(allItems, "sso");
		if (hasMenuItems("home")) addMenuItems(allItems, "home");
		if (hasMenuItems("feed")) addMenuItems(allItems, "feed");
		if (hasMenuItems("faq")) addMenuItems(allItems, "faq");
		if (hasMenuItems("credits")) allItems.addAll(menuItems.get("credits").keySet());
		slidingMenu.setItems(allItems, 0);
	}

	private boolean hasMenuItems(String section) {
		// A section counts only when present and non-empty, so the empty feed map left by
		// onLoaded(null) adds nothing.
		return menuItems.containsKey(section) && menuItems.get(section).size() > 0;
	}

	private void addMenuItems(List<ResideMenuItem> items, String section) {
		items.addAll(menuItems.get(section).keySet());
	}
	
	/**
	 * Replaces any existing sso section with one fresh item mapped to 0. Each call also adds a new
	 * item to the sliding menu through createMenuItem.
	 */
	private void getComponent() {
		LinkedHashMap<ResideMenuItem, Integer> menuItem = new LinkedHashMap<>();
		ResideMenuItem item;
		if (accountManager.hasAccount()) {
			item = createMenuItem(getString(R.string.menu_item_profile), R.drawable.signin);
		} else {
			item = createMenuItem(getString(R.string.sign_in), R.drawable.signin);
		}
		item.setTag("sso");
		menuItem.put(item, 0);
		menuItems.put("sso", menuItem);
	}
	
	protected void showMenu() {
		// Calls setCurrentItem(0) only after loadMenuItems has enabled the menu. Before that it
		// does nothing.
		if (menuEnabled) slidingMenu.setCurrentItem(0);
	}
	
	private ResideMenuItem createMenuItem(String title, int res) {
		// Each item gets this activity as its click listener, so clicks reach onClick. It is added
		// to the sliding menu at once, before refreshMenu sets the final list.
		ResideMenuItem item = new ResideMenuItem(this, res, title);
		item.setOnClickListener(this);
		slidingMenu.addItem(item, 0);
		return item;
	}
	
	protected void setBackgroundUrl(String url) {
		slidingMenu.setBackgroundFromUrlString(url);
	}

	protected void setMenuContent(View content) {
		slidingMenu.setContent(content);
	}
	
	@Override
	public void onComplete() {
		// Only an existing sso section is updated. When login is off there is no sso entry and the
		// method returns.
		LinkedHashMap<ResideMenuItem, Integer> menuItem = menuItems.get("sso");
		if (menuItem == null) return;
		// An empty section is rebuilt so that there is an item to retitle.
		if (menuItem.size() == 0) {
			getComponent();
			menuItem = menuItems.get("sso");
		}
        // The section holds a single item, whose title follows the current account state.
        ResideMenuItem item = menuItem.keySet().iterator().next();
        if (accountManager.hasAccount()) {
	        item.setTitle(getString(R.string.menu_item_profile));
        } else {
        	item.setTitle(getString(R.string.sign_in));
        }
        refreshMenu();
	}
	
	@Override
	public void onLoaded(FeedList feed) {
		// A new map replaces the whole feed section, so items from an earlier load disappear. A
		// null feed leaves the section empty.
		LinkedHashMap<ResideMenuItem, Integer> menuItem = new LinkedHashMap<>();
        if (feed != null) {
	        for (BaseFragment feedItem : feed.getItems()) {
		        ResideMenuItem item = createMenuItem(feedItem.getTitle(), R.drawable.icon_feed);
		        item.setTag("feed");
		        // The channel id becomes the item's value and is later handed to setTitleText on
		        // click.
		        menuItem.put(item, feedItem.getChannelId());
	        }
        }
        menuItems.put("feed", menuItem);
        refreshMenu();
        // With newsstand off there is no home entry, so the first feed is opened at once by
        // simulating its click through onClick.
        if (!settings.isNewsstandEnabled() && !menuItem.isEmpty()) {
			menuItem.keySet().iterator().next().performClick();
        }
	}

	@Override
	public void onEmpty() {
		// An empty feed clears the feed section through the null path of onLoaded.
		onLoaded(null);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// After the superclass teardown, the account controller is stopped and the menu is
		// released.
		accountManager.onStop();
		slidingMenu.release();
	}
	
	/**
	 * Called for feed item clicks with the item's channel id and its displayed title.
	 */
	protected abstract void setTitleText(int position, CharSequence title);

	protected abstract void openFaq();

	protected abstract void openCredits();

	protected abstract void openHome();

	protected abstract void openSignIn();

}
