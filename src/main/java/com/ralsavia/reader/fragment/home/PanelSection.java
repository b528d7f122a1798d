package com.ralsavia.reader.fragment.home;

import android.text.TextUtils;

/**
 * An object used to identify a particular panel i/o a group of panels.<br>
 * The group to whom the panel refers to is the {@link #section}, while the panel name is
 * {@link #name}.
 * See {@link #equals(Object)}.
 *
 */
public class PanelSection {
	final HomePanelFactory factory;
    private final String name;

    /** This is the group name to whom the panel belong to */
    private final String section;

	public PanelSection(HomePanelFactory factory, String name, String section) {
        this.factory = factory;
        this.name = name;
		this.section = section;
	}

	/** Two PanelSection Objects are equal only if
	 * their properties {@link #name} and {@link #section}
	 * are both equal.
	 */
	@Override
	public boolean equals(Object ps) {
		// Both name and section must match. TextUtils.equals treats two nulls as equal, so two
		// panels with neither value still match each other.
		boolean ret = false;
		if (ps != null && ps instanceof PanelSection) {
			PanelSection panel = (PanelSection) ps;
			boolean sameName = TextUtils.equals(name, panel.name);
			boolean sameSection = TextUtils.equals(section, panel.section);
			if (sameName && sameSection) {
				ret = true;
			}
		}
		return ret;
	}

	@Override
	public int hashCode() {
		int result = name != null ? name.hashCode() : 0;
		result = 31 * result + (section != null ? section.hashCode() : 0);
		return result;
	}

	/** the name of the panel */
	public String getName() {
		return name;
	}

	/** the name of the group to whom the panel belongs to  */
	public String getSection() {
		return section;
	}
}
