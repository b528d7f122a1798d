/*
 * Constant names are the XML selector strings; BaseAction.create matches them with valueOf,
 * case-sensitively.
 */
package com.ralsavia.reader.action;

enum ActionSelector {
	changestate("changestate"),
	nextstate("nextstate"),
	playslideshow("playslideshow"),
	prevstate("prevstate"),
	sleep("sleep"),
	reset("reset"),
	start("start"),
	stop("stop"),
	pause("pause"),
	set("set");

	ActionSelector(String value) {
	}
}
