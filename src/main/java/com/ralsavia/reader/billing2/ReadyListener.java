package com.ralsavia.reader.billing2;

public interface ReadyListener {

	void onReady();
}
