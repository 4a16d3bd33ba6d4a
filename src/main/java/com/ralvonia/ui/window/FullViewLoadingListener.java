/*
 * Callback interface whose single method, fullViewLoading, takes no arguments.
 */
package com.ralvonia.ui.window;

public interface FullViewLoadingListener {
	
	void fullViewLoading();
	
}
