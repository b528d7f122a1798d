/*
 * Fixed table from template names to numeric ids, read by HomeTemplateConfig.
 */
package com.ralsavia.paperlitsp.presentation.view;

import java.util.HashMap;

class TemplateIdMap extends HashMap<String, Integer> {
	{
		put("tablet1", 1);
		put("phone1", 1);
		put("tablet2", 2);
		put("home7", 7);
		put("home7_grid", 8);
		put("home7_phone", 7);
	}
}
