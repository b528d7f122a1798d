/*
 * Adapts AppModule's fragment provider to the Factory interface: create wraps a module, and both
 * get and provideFragment ask that module for a TableOfContentsFragment typed as SidePanel.
 */
package com.ralsavia.reader.di;

import dagger.internal.Factory;

import com.ralsavia.reader.fragment.SidePanel;

/**
 * Each call builds a new SidePanel through module; a null result throws NullPointerException.
 */
public final class FragmentFactory implements Factory {
	private final AppModule module;

	/**
	 * Returns Object because the raw Factory type is implemented, so callers going through get
	 * must cast the result to SidePanel.
	 */
	@Override
	public Object get() {
		return provideFragment();
	}

	public FragmentFactory(AppModule module) {
		assert module != null;
		this.module = module;
	}

	public SidePanel provideFragment() {
		SidePanel myFragment = module.provideFragment();
		if (myFragment == null) {
			throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
		} else {
			return myFragment;
		}
	}

	public static Factory<SidePanel> create(AppModule module) {
		return new FragmentFactory(module);
	}
}
