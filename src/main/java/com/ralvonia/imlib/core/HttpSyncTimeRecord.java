/*
 * Holds one eagerly created shared instance with a list of event names paired with dates, which
 * getEvents returns as the same list object.
 */
package com.ralvonia.imlib.core;

import android.util.Pair;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class HttpSyncTimeRecord {
	private static HttpSyncTimeRecord instance = new HttpSyncTimeRecord(
	);

	private List<Pair<String, Date>> events = new ArrayList<Pair<String, Date>>();

	private HttpSyncTimeRecord() {

	}

	public static HttpSyncTimeRecord getInstance() {
		return instance;
	}

	public void addEvent(String event) {
	}

	public List<Pair<String, Date>> getEvents() {
		return events;
	}
}
