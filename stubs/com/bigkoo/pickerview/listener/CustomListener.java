// Stand-in for Android-PickerView 4.x (com.bigkoo.pickerview), not served by Maven Central: only what this app calls.
package com.bigkoo.pickerview.listener;

import android.view.View;

/** Receives the picker's custom layout once inflated, to wire its views. */
public interface CustomListener {
    void customLayout(View v);
}
