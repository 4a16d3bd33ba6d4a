/*
 * Process-wide singleton holding a list of string and timestamp pairs; getEntries returns the live
 * list itself, so every caller shares it.
 */
package app.im.dispatch;

import android.util.Pair;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class RecordCache {

	private List<Pair<String, Date>> entries = new ArrayList<Pair<String, Date>>();
	private static RecordCache INSTANCE = new RecordCache();

	public static RecordCache getInstance() {
		return INSTANCE;
	}

	private RecordCache() {
	}

	public void addEntry(String ip) {
	}

	public List<Pair<String, Date>> getEntries() {
		return entries;
	}
}
