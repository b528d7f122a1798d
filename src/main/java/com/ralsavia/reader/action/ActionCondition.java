/*
 * Describes a conditional rule read from an XML element: when a selected value equals the rule's
 * value, an overlay's state or selection is set to one value, otherwise to another. parse builds
 * the rule, matches tests whether it applies to a target and attribute, and apply uses select to
 * pick the value and push it to the overlay named by stateName.
 */
package com.ralsavia.reader.action;

import android.text.TextUtils;

import com.ralsavia.reader.StringValidator;
import com.ralsavia.reader.folio.ButtonOverlayData;
import com.ralsavia.reader.folio.ContentStackData;
import com.ralsavia.reader.folio.OverlayData;

import org.w3c.dom.Element;

public class ActionCondition {
	
		public final String stateName;
		
		public final String target;
		
		public final String attribute;
		
		public final String value;
		
		public final String setKey;
		
		public final String toValue;
		
		public final String elseValue;
		
		private ActionCondition(
			String stateName,
			String target,
			String attribute,
			String value,
			String setKey,
			String toValue,
			String elseValue) {
			
			this.stateName = stateName;
			this.target = target;
			this.attribute = attribute;
			this.value = value;
			this.setKey = setKey;
			this.toValue = toValue;
			this.elseValue = elseValue;
		}
		
		public static ActionCondition parse(
			String stateName,
			Element e) {
		
			String target = e.getAttribute("target");
			// An empty target attribute falls back to the state name, so a rule with no target
			// applies to its own overlay.
			if (TextUtils.isEmpty(target)) target = stateName;
			
			String attribute = e.getAttribute("attr");
			String value = e.getAttribute("value");
			String setKey = e.getAttribute("set");
			String toValue = e.getAttribute("to");
			String elseValue = e.getAttribute("else");
			
			ActionCondition condition = null;
			
			// elseValue is not passed to the validator, so it may be empty; apply then sets
			// nothing when the value does not match.
			if (new StringValidator().checkAll(
				new String[] {
					stateName,
					target,
					attribute,
					value,
					setKey,
					toValue })) {
				
				condition = new ActionCondition(
					stateName,
					target,
					attribute,
					value,
					setKey,
					toValue,
					elseValue);
			}
			
			// Null when the validator rejects any of the six values.
			return condition;
		}
		
		public boolean matches(
			String target,
			String attribute) {
		
			// Both comparisons are exact and case-sensitive.
			return (this.target.compareTo(target) == 0 && attribute.compareTo(this.attribute) == 0);
		}

		public void apply(
			ContentStackData contentStack,
			String selected) {
			
			// The overlay is looked up by stateName, not by target.
			OverlayData overlay = contentStack.findOverlay(stateName);
			
			String setValue = select(selected);
			
			if (!TextUtils.isEmpty(setValue)) {
				
				// Only the keys "state" and "selected" act; any other key leaves the overlay
				// unchanged.
				switch (setKey) {
					case "state":
						if (overlay instanceof StateTarget) {
							((StateTarget)overlay).setState(setValue, 0.0, null);
						}
						break;
					case "selected":
						if (overlay instanceof ButtonOverlayData) {
							overlay.handleEvent("selected", setValue, null);
						}
						break;
					default:
						break;
				}
			}
		}
		
		public String select(String selected) {
			
			boolean matches = (value.compareTo(selected) == 0);
			
			// Example: value "on" with selected "on" returns toValue, and selected "off" returns
			// elseValue.
			String setValue = matches ? toValue : elseValue;
			
			return setValue;
		}
	}
