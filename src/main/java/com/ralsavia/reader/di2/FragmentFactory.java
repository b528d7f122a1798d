package com.ralsavia.reader.di2;

import com.ralsavia.reader.fragment.SidePanel;

/**
 * Each call builds a new SidePanel through module; a null result throws NullPointerException.
 */
public final class FragmentFactory implements b.a.a_2 {
	private final AppModule module;

	@Override
	public Object b() {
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

	public static b.a.a_2<SidePanel> create(AppModule module) {
		return new FragmentFactory(module);
	}
}
