/*
 * Hosts the archive as a home panel. It finds a child ArchiveFragment under the
 * native_panel_archive id, wires it to an ArchiveAdapterFactory and drives it through local
 * broadcasts. When set playing, the panel tells the archive to activate and announces an internal
 * page change. On resume with auto start, it asks the archive to load its issues. Most other panel
 * hooks take no action.
 */
package com.ralsavia.reader.fragment.home.panels.archive;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralsavia.reader.LayoutIds;
import com.ralsavia.reader.ViewIds;
import com.ralsavia.reader.config.GalleryItem;
import com.ralsavia.reader.fragment.archive.ArchiveFragment;
import com.ralsavia.reader.fragment.home.PanelFragment;

import java.util.List;

public class ArchivePanelFragment extends PanelFragment {
	
	/**
	 * Section keys for this panel, holding the single entry newsstand-archive.
	 */
	public static final List<String> sections = new ArchiveSectionList();
	
	public static ArchivePanelFragment newInstance(GalleryItem item, int position, boolean isHomeDefault) {
		
		ArchivePanelFragment fragment = new ArchivePanelFragment();
		
		initArguments(item, position, isHomeDefault, fragment);
		
		return fragment;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		View result = inflater.inflate(LayoutIds.panel_archive, container, false);
		result.setBackgroundColor(Color.BLACK);
		return result;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		
		if(isAutoStart()) {
			// The child may be absent at this point, in which case loading is skipped.
			ArchiveFragment fragment = (ArchiveFragment) getChildFragmentManager().findFragmentById(ViewIds.native_panel_archive);
			if(fragment != null) {
				fragment.loadIssues();
			}
		}
	}
	
	/**
	 * The panel callbacks from here to onPageReset take no action for the archive, apart from
	 * setPlaying.
	 */
	@Override
	public void onRelease() {
		
	}
	
	@Override
	public void onLoad() {
		
	}
	
	@Override
	public void onUnload() {
		
	}
	
	@Override
	public void onShow() {
		
	}
	
	@Override
	public void onHide() {
	
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		
		ArchiveFragment fragment = (ArchiveFragment) getChildFragmentManager().findFragmentById(ViewIds.native_panel_archive);
		fragment.setAdapterProvider(new ArchiveAdapterFactory(this));
		
		// The panel starts in the playing state only when auto start is on, which also sends the
		// activation broadcast right away.
		setPlaying(isAutoStart());
	}
	
	@Override
	public void finish() {
	
	}
	
	@Override
	public void dispatchCallback(String action) {
	
	}
	
	@Override
	public void setVisible(boolean isVisible) {}
	
	@Override
	public void setPlaying(boolean isPlaying) {
		
		LocalBroadcastManager manager = LocalBroadcastManager.getInstance(getActivity());
		
		// Any receiver registered for this action gets the new playing state in the boolean extra.
		Intent intent = new Intent("ArchiveFragment.activateAction");
		intent.putExtra("ArchiveFragment.activate", isPlaying);
		
		manager.sendBroadcast(intent);
		
		if(isPlaying) {
			// Only activation sends the page change broadcast, stamped with the sending time in
			// milliseconds.
			Intent internalPageChange = new Intent("com.ralsavia.reader.util.home.internalPageChange");
			internalPageChange.putExtra("bc_calling_time", System.currentTimeMillis());
			LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(internalPageChange);
		}
		
		// The base class is updated last, after both broadcasts have been sent.
		super.setPlaying(isPlaying);
	}
	
	@Override
	public void onOffsetChanged(int position, float positionOffset, float positionOffsetPixels) {
		
	}
	
	@Override
	public void onPageReset() {
		
	}
}
