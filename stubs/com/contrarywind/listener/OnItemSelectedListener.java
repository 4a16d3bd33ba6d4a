// Stand-in for WheelView 4.x (com.contrarywind, part of Android-PickerView), not served by Maven Central: only what this app calls.
package com.contrarywind.listener;

/** Told the index a wheel settled on after the user scrolled it. */
public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
