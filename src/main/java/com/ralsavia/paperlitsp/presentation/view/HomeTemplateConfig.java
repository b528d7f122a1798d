/*
 * Maps a numeric template id (1, 2, 7 or 8) to the resource ids, flags, RecyclerView layout
 * managers and theme bindings that the home screen uses. Most methods are a single switch on that
 * id, where 7 and 8 usually share a branch and any other id, known or not, falls to the default
 * branch. Category names such as "home7_grid" reach these switches through the shared templateIds
 * map, which the lookup methods read. The resolve, compute and bind methods often set a color on a
 * view from Resources at once and then register the view with ThemeManager under the matching
 * string key. Other methods, such as bindText, bindDescription and bindView, only register with
 * ThemeManager and set no color directly.
 */
package com.ralsavia.paperlitsp.presentation.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ralsavia.android.manchestercity.R;
import com.ralsavia.data.model.ThemeManager;
import com.ralsavia.paperlitsp.presentation.view.component.ProductActionButton;
import com.ralsavia.reader.util.PPUtilities;

import java.util.Map;

/**
 * The only field is a name map that this class reads but never changes, so one instance can serve
 * any number of screens.
 */
public class HomeTemplateConfig implements ButtonStyleHelper {

	/**
	 * Several names share an id, for example "tablet1" and "phone1" both give 1, and "home7" and
	 * "home7_phone" both give 7.
	 */
	private final Map<String, Integer> templateIds = new TemplateIdMap();
	
	@Override
	public boolean isExpanded(int templateId) {
		switch(templateId) {
		case 8:
		case 7:
			return true;
		default:
			return false;
		}
	}

	@Override
	public int getTextSize(int templateId) {
		
		switch(templateId) {
		case 8:
		case 7:
			return R.string.empty;
		default:
			return R.string.buy;
		}

	}

	@Override
	public boolean isEnabledState(int templateId) {
		
		switch(templateId) {
		case 8:
			return false;
		case 7:
			return false;
		default:
			return true;
		}
	
	}	
	
	@Override
	public boolean isLocked(int templateId) {
		
		switch(templateId) {
		case 8:
			return true;
		case 7:
			return false;
		default:
			return false;
		}
	
	}
	
	@Override
	public boolean isCollapsed(int templateId) {
		
		switch(templateId) {
		case 8:
		case 7:
			return true;
		default:
			return false;
		}
	
	}

	@Override
	public boolean isAnimated(int templateId) {
		
		switch(templateId) {
		case 8:
		case 7:
			return true;
		default:
			return false;
		}
	
	}	
	

	@Override
	public boolean isPinned(int templateId) {
		
		switch(templateId) {
		case 8:
		case 7:
			return true;
		default:
			return false;
		}
	
	}

	@Override
	public boolean isHighlighted(int templateId) {
		
		switch(templateId) {
		case 8:
		case 7:
			return true;
		default:
			return false;
		}
	
	}

	@Override
	public boolean isFloating(int templateId) {
		
		switch(templateId) {
		case 8:
		case 7:
			return true;
		default:
			return false;
		}
		
	}

	@Override
	public boolean isCheckable(int templateId) {
		
		switch(templateId) {
		case 8:
		case 7:
			return true;
		default:
			return false;
		}
	
	}

	@Override
	public boolean isSelectable(int templateId) {
		
		switch(templateId) {
		case 8:
		case 7:
			return true;
		default:
			return false;
		}
	
	}

	@Override
	public int getMarginEnd(int templateId) {
		
		switch(templateId) {
		case 8:
		case 7:
			return R.color.accent_tint_color_1;
		default:
			return R.color.white;
		}
		
	}

	@Override
	public int getMarginStart(int templateId) {
		
		switch(templateId) {
		case 8:
		case 7:
			return R.color.accent_background_color_1;
		default:
			return R.color.transparent;
		}
	
	}

	@Override
	public int getPageId(int templateId) {
		
		switch(templateId) {
		case 8:
		case 7:
			return 1;
		case 2:
			return 3;
		default:
			return 3;
		}
		
	}

	@Override
	public int getRowId(int templateId) {
		
		switch(templateId) {
		case 8:
		case 7:
			return 2;
		case 2:
			return 2;
		default:
			return -1;
		}
		
	}

	@Override
	public int getMaxValue(int templateId) {
		
		switch(templateId) {
		case 8:
		case 7:
			return R.color.native_home_activity_background_color_template_7;
		default:
			return R.color.accent_background_color_1;
		}
		
	}

	@Override
	public int getColumnId(int templateId) {
		
		switch(templateId) {
		case 8:
		case 7:
			return 2;
		case 2:
			return 3;
		default:
			return -1;
		}
		
	}

	@Override
	public int getOffsetValue(int templateId) {
		
		switch(templateId) {
		case 8:
			return R.color.native_home_activity_price_background_home_7;
		case 7:
			return R.color.primary_background_color_2;
		default:
			return R.color.primary_background_color_2;
		}
		
	}

	@Override
	public int getProgressValue(int templateId) {
		
		switch(templateId) {
		case 7:
			return R.layout.fragment_issue_list_template_7;
		default:
			return R.layout.fragment_issue_list;
		}
		
	}

	@Override
	public boolean isDownloaded(int templateId) {
		
		switch(templateId) {
		case 8:
		case 7:
			return false;
		default:
			return true;
		}
		
	}

	@Override
	public String getPriceText(int templateId) {
		
		switch(templateId) {
		case 8:
		case 7:
			return "ui-icon-library";
		default:
			return "";
		}
		
	}

	@Override
	public String getFooterText(int templateId) {
		
		switch(templateId) {
		case 8:
		case 7:
			return "ui-icon-bookmarks";
		default:
			return "";
		}
		
	}

	@Override
	public String getSubtitleText(int templateId) {
	
		switch(templateId) {
		case 8:
			return "ui-icon-newsstand";
		case 7:
			return "ui-icon-newsstand";
		default:
			return "";
		}
	
	}

	@Override
	public String getTitleText(int templateId) {
		
		switch(templateId) {
		case 8:
			return "ui-icon-newsstand";
		case 7:
			return "ui-icon-newsstand";
		default:
			return "";
		}
	
	}

	@Override
	public int getIconResource(int templateId) {
		
		switch(templateId) {
		case 8:
		case 7:
			return R.color.secondary_tint_color_2;
		default:
			return -1;
		}
	
	}

	@Override
	public int getIconColor(int templateId) {
		
		switch(templateId) {
		case 8:
		case 7:
			return R.color.accent_background_color_1;
		default:
			return -1;
		}
	
	}

	@Override
	public int getBackgroundResource(int templateId) {
		
		switch(templateId) {
		case 8:
		case 7:
			return R.string.key_secondary_tint_color_2;
		default:
			return -1;
		}
	
	}

	@Override
	public int getLabelColor(int templateId) {
	
		switch(templateId) {
		case 8:
		case 7:
			return R.string.key_accent_background_color_1;
		default:
			return -1;
		}
	
	}

	@Override
	public int resolveStatusColorForText(int templateId, ThemeManager themeManager, final Context context, final TextView view) {
		
		switch (templateId) {

		case 8:
		case 7:	
			
			int colorId		= R.color.accent_background_color_1;			
			int key 		= R.string.key_accent_background_color_1;
			
			// colorId was just set to a resource id, so in practice only a null view skips this
			// block.
			if ((colorId != -1) && (view != null)) {
				// The color is applied from resources first, and bindTextColor then lets
				// ThemeManager replace it later under the same key.
				int color = context.getResources().getColor(colorId);
				view.setTextColor(color);
				themeManager.bindTextColor(key, view);
			}
	
			return colorId;
			
		default:
			return -1;
		}
		
	}

	@Override
	public int resolveStatusColorForView(int templateId, View view, ThemeManager themeManager, final Context context) {
		
		int defaultColor			= R.color.primary_background_color_1;
		int defaultControllerColor	= R.string.key_primary_background_color_1;
		
		switch (templateId) {
		
		case 8:
		case 7:		
			defaultColor		= R.color.secondary_background_color_1;
			defaultControllerColor	= R.string.key_secondary_background_color_1;
			break;
			
		default:
			break;
			
		}
		
		// The result is a color resource id, not the resolved ARGB value stored in color.
		final int color = context.getResources().getColor(defaultColor);
		view.setBackgroundColor(color);
		themeManager.bindBackgroundColor(defaultControllerColor, view);

		return defaultColor;
		
	}

	@Override
	public int resolveDescriptionColor(int templateId, ThemeManager themeManager, final Context context, final View view) {
		
		int defaultColor			= R.color.primary_background_color_1;
		int defaultControllerColor	= R.string.key_primary_background_color_1;
		
		switch (templateId) {
		
		case 8:
		case 7:		
			defaultColor		= R.color.secondary_background_color_2;
			defaultControllerColor	= R.string.key_secondary_background_color_2;
			break;
			
		default:
			break;
			
		}
		
		final int color = context.getResources().getColor(defaultColor);
		view.setBackgroundColor(color);
		themeManager.bindBackgroundColor(defaultControllerColor, view);

		return defaultColor;
		
	}

	@Override
	public int computePriceStyle(int templateId, final TextView view, final TextView secondView, ThemeManager themeManager, final Context context) {
		
		int colorId		= 	-1;
		int key 		= 	-1;
		
		switch (templateId) {
		
		case 8:
		case 7:	
			
			colorId		= R.color.secondary_tint_color_1;				
			key 		= R.string.key_secondary_tint_color_1;
			break;
			
		default:
			break;
			
		}
		
		// key and colorId are always set together, so testing key alone decides both.
		if (key != -1) {
			
			if (view != null) {	
				final int color = context.getResources().getColor(colorId);
				view.setTextColor(color);
				themeManager.bindTextColor(key, view);
			}
			
			if (secondView != null) {	
				final int color = context.getResources().getColor(colorId);
				secondView.setTextColor(color);
				themeManager.bindTextColor(key, secondView);
			}
			
		}
		
		return colorId;
		
	}

	@Override
	public void bindActionButton(int templateId, ProductActionButton button, ThemeManager themeManager, final Context context) {
		
		int colorId		= -1;
		int key 		= -1;
		
		switch (templateId) {
		
		case 8:
		case 7:
			colorId		= R.color.accent_tint_color_1;
			key 		= R.string.key_accent_tint_color_1;
			break;
			
		default:
			break;
			
		}
		
		if (colorId != -1) {
			button.setTextColor(context.getResources().getColor(colorId));
			themeManager.bindTextColor(key, button);
		}
		
	}

	@Override
	public int getSortId(int templateId) {
		
		switch(templateId) {
		case 8:
			return R.id.native_home_activity_template_7_B_detail_container;
		case 7:
			return R.id.native_home_activity_template_7_A_detail_container;
		case 2:
			return R.id.native_home_activity_template_2_detail_container;	
		default:
			return R.id.native_home_activity_template_1_detail_container;
		}
		
	}

	@Override
	public int getOrderId(int templateId) {
		
		switch(templateId) {
		
		case 8:
			return R.id.native_home_activity_template_7_B_tabbed_container;
		
		case 7:
			return R.id.native_home_activity_template_7_A_tabbed_container;
			
		case 2:
			return R.id.native_home_activity_template_2_tabbed_container;
			
		default:
			return R.id.native_home_activity_template_1_tabbed_container;
			
		}
		
	}

	@Override
	public int lookupIdByName(String category) {
		return templateIds.get(category);
	}

	@Override
	public int lookupIdByNameWithDefault(String category, int defaultId) {
		// The containsKey guard means an unknown category yields defaultId instead of throwing.
		return templateIds.containsKey(category) ? templateIds.get(category) : defaultId;
	}

	@Override
	public int lookupIconId(String category) {
		
		switch (templateIds.get(category)) {
		case 1:
			return R.id.native_home_activity_menu_template_1;
		case 2:
			return R.id.native_home_activity_menu_template_2;
		case 7:
			return R.id.native_home_activity_menu_template_7_A;
		case 8:
			return R.id.native_home_activity_menu_template_7_B;
		default:
			return R.id.native_home_activity_menu_template_1;
		}
		
	}

	@Override
	public int lookupTitleId(String category) {
		
		switch (templateIds.get(category)) {
		case 1:
			return R.drawable.list1;
		case 2:
			return R.drawable.list2;
		case 7:
			return R.drawable.list7_a;
		case 8:
			return R.drawable.list7_b;
		default:
			return R.drawable.list1;
		}
		
	}

	@Override
	public String formatLabel(String category) {
		
		switch (templateIds.get(category)) {
		case 1:
			return "Template 1";
		case 2:
			return "Template 2";
		case 7:
			return "Template 7 A";
		case 8:
			return "Template 7 B";
		default:
			return "Template 1";
		}
		
	}

	@Override
	public int resolveDisplayColor(int templateId, ThemeManager themeManager, final Context context, final View view) {
		
		final int defaultColor			= R.color.primary_background_color_3;
		final int defaultControllerColor	= R.string.key_primary_background_color_3;
				
		switch (templateId) {
		case 8:
		case 7:
			
			final int color = context.getResources().getColor(R.color.secondary_background_color_2);
			view.setBackgroundColor(color);
			themeManager.bindBackgroundColor(R.string.key_secondary_background_color_2, view);
			return R.color.secondary_background_color_2;
			
		default:
			break;
		}
		
		final int color = context.getResources().getColor(defaultColor);
		view.setBackgroundColor(color);
		themeManager.bindBackgroundColor(defaultControllerColor, view);
		
		return defaultColor;
		
	}

	@Override
	public void bindText(int templateId, ThemeManager themeManager, TextView description) {
		
		int accentColor = -1;
		
		switch (templateId) {
		case 7:
		case 8:
						
			accentColor = R.string.key_secondary_tint_color_1;	
			break;
		
		case 2:
		case 1:	
			accentColor = R.string.key_primary_tint_color_1;
			break;
			
		default:
			break;
			
		}
		
		if (accentColor != -1)
			themeManager.bindTextColor(accentColor, description);
		
	}

	@Override
	public void bindDescription(int templateId, View view, ThemeManager themeManager, final Context context) {
		switch (templateId) {
		case 8:
		case 7:
			break;
				
		case 2:
		case 1:	
		default:
			themeManager.bindBackgroundColor(R.string.key_primary_background_color_2, view);
			break;
		}
	}

	@Override
	public int getTitleId(int templateId) {
		
		switch(templateId) {
		
		case 8:
			return R.id.native_home_activity_template_7_B;
		
		case 7:
			return R.id.native_home_activity_template_7_A;
			
		case 2:
			return R.id.native_home_activity_template_2;
			
		default:
			return R.id.native_home_activity_template_1;
			
		}
		
	}

	@Override
	public int getSubtitleId(int templateId) {
		
		switch(templateId) {
		
		case 8:
			return R.id.native_home_activity_menu_template_7_B;
		
		case 7:
			return R.id.native_home_activity_menu_template_7_A;
			
		case 2:
			return R.id.native_home_activity_menu_template_2;
			
		default:
			return R.id.native_home_activity_menu_template_1;
			
		}
		
	}

	@Override
	public int getSummaryId(int templateId) {
		
		switch(templateId) {
		
		case 8:		
			return R.id.native_home_activity_template_7_B_tabbed_container;
			
		case 7:
			return R.id.native_home_activity_template_7_A_tabbed_container;
			
		case 2:
			return R.id.native_home_activity_template_2_tabbed_container;
			
		default:
			return R.id.native_home_activity_template_1_tabbed_container;
			
		}
		
	}

	@Override
	public int getPriceId(int templateId) {
	
		switch(templateId) {
		
		case 8:
			return R.layout.issue_list_element_template_7_b;	
		case 7:
			return R.layout.issue_list_element_template_7_a;
		case 2:
			return R.layout.issue_list_element_template_2;
		default:
			return R.layout.issue_list_element_template_1;
			
		}
	
	}


	@Override
	public int resolveMode(int templateId, boolean aspectType) {
		
		if (aspectType == false) {
			
			switch(templateId) {
			
			case 8:
				return R.layout.issue_list_element_template_7_b;
				
			case 7:
				return R.layout.issue_list_element_template_7_b;
				
			case 2:
				return R.layout.issue_list_element_template_2;
				
			case 1:
			default:
				return R.layout.issue_list_element_template_1;
		
				
			}
		
		}
		else {
			
			switch(templateId) {
			
			case 8:
				return R.layout.issue_list_element_template_7_b;
			
			case 7:
				return R.layout.issue_list_element_template_7_b;

			case 2:
			case 1:
			default:
				return R.layout.issue_list_element_template_phone;
			
			
			}
			
		}

	}

	@Override
	public int getCountId(int templateId) {
	
		switch(templateId) {
		
		case 8:
			return R.layout.fragment_issue_details_template_7_b;
		
		case 7:
			return R.layout.fragment_issue_details_template_7_a;
			
		case 2:
			return R.layout.fragment_issue_details_template_2;
		
		default:
			return R.layout.fragment_issue_details_template_1;
		
		}
		
	}

	@Override
	public int getIndexId(int templateId) {
	
		switch(templateId) {
			
			case 8:
				return R.layout.fragment_tabbed_container_template_7_b;
				
			case 7:
				return R.layout.fragment_tabbed_container_template_7_a;
				
			case 2:
				return R.layout.fragment_tabbed_container_template_2;
				
			default:
				return R.layout.fragment_tabbed_container_template_1;
			
		}
		
	}

	@Override
	public boolean isRead(int templateId) {
		
		switch(templateId) {
		
		case 8:
		case 7:
		case 1:
			return true;
		
		default:
			return false;
		}
		
	}

	@Override
	public int getStatusLabelId(int templateId) {
	
		switch(templateId) {
					
			case 8:
				return R.id.native_home_activity_template_7_B_detail_container;
				
			case 7:
				return R.id.native_home_activity_template_7_A_detail_container;
				
			case 2:
				return R.id.native_home_activity_template_2_detail_container;	
				
			default:
				return R.id.native_home_activity_template_1_detail_container;
		}
		
	}

	@Override
	public RecyclerView.LayoutManager createPopupMenu(int templateId, Activity context, int orientation) {

		switch(templateId) {
		case 2:
			return new GridLayoutManager(context, (orientation == Configuration.ORIENTATION_LANDSCAPE ? 3 : 2));
			
		case 8:
			return new GridLayoutManager(context, 2);
			
		case 1:
		default:
			final LinearLayoutManager manager = new LinearLayoutManager(context);
			// Landscape gives a vertical list; every other orientation value gives a horizontal
			// one.
			manager.setOrientation((orientation == Configuration.ORIENTATION_LANDSCAPE ? LinearLayoutManager.VERTICAL : LinearLayoutManager.HORIZONTAL));
			return manager;
		}
		
	}

	@Override
	public void applyPriceStyle(int relationshipId, Resources resources, ThemeManager themeManager, final TextView title, final View group, final TextView subtitle, 
			final TextView summary, final TextView price, View parent) {
		
		int defaultId = relationshipId;
		
		switch (defaultId) {
		
		case 8:
		case 7:
			
			int colorDescription 	= R.string.key_secondary_tint_color_1;	
	
			if (title != null) {
				themeManager.bindTextColor(colorDescription, title);
			}
			
			if (subtitle != null) {
				themeManager.bindTextColor(colorDescription, subtitle);
			}
			
			if (summary != null) {
				themeManager.bindTextColor(colorDescription, summary );
			}
			
			if (price != null) {
				themeManager.bindTextColor(colorDescription, price );
			}
			
			break;
	
				
		case 2:
			
			themeManager.bindTextColor(R.string.key_primary_tint_color_1, title);
			themeManager.bindTextColor(R.string.key_primary_tint_color_1, subtitle);
			themeManager.bindTextColor(R.string.key_primary_tint_color_1, summary );
			themeManager.bindTextColor(R.string.key_primary_tint_color_1, price );
			themeManager.bindBackgroundColor(R.string.key_primary_background_color_1, parent);
			break;
				
		default:	
			
			// The cast runs before the division, so 90 becomes 0.9f; plain int division would give
			// 0.
			final int alpha = 90;		
			PPUtilities.setBackgroundAlpha(resources.getColor(R.color.primary_background_color_2), (float)alpha/100, title);
			themeManager.bindBackgroundColor(R.string.key_primary_background_color_2, group);
			themeManager.bindTextColor(R.string.key_primary_tint_color_2, title);
			
			if (price != null) {
				themeManager.bindTextColor(R.string.key_primary_tint_color_2, price );
			}
			
			// Registers a LabelColorBinder under key_primary_background_color_2, so a later change
			// to that key reaches the binder along with the title.
			themeManager.addListener(R.string.key_primary_background_color_2, new LabelColorBinder(this, title, title));
			
			break;
			
		}

	}

	@Override
	public void applyStatusStyle(int templateId, Resources resources, ThemeManager themeManager, final TextView title, final View group, 
			final TextView subtitle, final TextView summary, View parent) {
		
		switch (templateId) {
	
		case 8:
		case 7:	
			
			int colorDescription 	= R.string.key_secondary_tint_color_1;	
	
			if (title != null) {
				themeManager.bindTextColor(colorDescription, title);
			}
			
			if (subtitle != null) {
				themeManager.bindTextColor(colorDescription, subtitle);
			}
			
			if (summary != null) {
				themeManager.bindTextColor(colorDescription, summary );
			}
			
			break;
		
					
		case 2:
			
			themeManager.bindTextColor(R.string.key_primary_tint_color_1, title);
			themeManager.bindTextColor(R.string.key_primary_tint_color_1, subtitle);
			themeManager.bindTextColor(R.string.key_primary_tint_color_1, summary );
			themeManager.bindBackgroundColor(R.string.key_primary_background_color_1, parent);
			
			break;
			
		default:		
		
			final int alpha = 90;		
			PPUtilities.setBackgroundAlpha(resources.getColor(R.color.primary_background_color_2), (float)alpha/100, title);
			themeManager.bindBackgroundColor(R.string.key_primary_background_color_2, group);
			themeManager.bindTextColor(R.string.key_primary_tint_color_2, title);
			themeManager.addListener(R.string.key_primary_background_color_2, new TextColorBinder(this, title, title));
			
			break;
			
		}
			
	}

	@Override
	public void bindView(int templateId, View view, ThemeManager themeManager) {
								
		int templateColorId 			= R.string.key_primary_tint_color_1;
		
		switch(templateId) {				
			case 8:
			case 7:
				templateColorId = R.string.key_secondary_tint_color_1;
				break;	
			default:
				break;
		}
  		 		   	
		themeManager.addListener(templateColorId, new ArchiveColorBinder(this, view, view));
		
	}

	@Override
	public boolean addIndexListener(int i, OnIndexChangedListener listener) {

		switch(i) {
		case R.id.native_home_activity_menu_template_1:
			listener.onIndexChanged(1, R.id.native_home_activity_template_1);
			return true;
		case R.id.native_home_activity_menu_template_2:
			listener.onIndexChanged(2, R.id.native_home_activity_template_2);
			return true;
		case R.id.native_home_activity_menu_template_7_A:
			listener.onIndexChanged(7, R.id.native_home_activity_template_7_A);
			return true;
		case R.id.native_home_activity_menu_template_7_B:
			listener.onIndexChanged(8, R.id.native_home_activity_template_7_B);
			return true;
		default:
			return false;	
		}
		
	}

	@Override
	public int getDefaultHeight() {
		// The same constant 1 whatever the template is.
		return 1;
	}

	@Override
	public void applyToggleState(int templateId, boolean largeLayout,
			final TextView pages, final TextView summary, final Context context) {
		
		if (summary != null) {
		
			int visibility = View.VISIBLE;
			
			// Templates 1 and 2 hide the summary on phones unless the large layout is used
			if ((largeLayout == false) && context.getResources().getBoolean(R.bool.is_phone)) {
				  
				switch(templateId) {
				
				case 2:
				case 1:
					visibility = View.GONE;
					break;
				
				default:
					break;
				}
			}
			
			summary.setVisibility(visibility);
		}
				
	}
	
}
