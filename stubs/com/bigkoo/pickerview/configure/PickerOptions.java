// Stand-in for Android-PickerView 4.x (com.bigkoo.pickerview), not served by Maven Central: only what this app calls.
package com.bigkoo.pickerview.configure;

import android.content.Context;
import android.view.ViewGroup;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

/** The settings a builder collects and a picker view reads. */
public class PickerOptions {
    public static final int TYPE_PICKER_OPTIONS = 1;
    public static final int TYPE_PICKER_TIME = 2;

    public Context context;
    public OnOptionsSelectListener optionsSelectListener;
    public OnTimeSelectListener timeSelectListener;
    /** Where the picker is shown when it is not a dialog; null = the activity's content view. */
    public ViewGroup decorView;
    /** Colour of the shade around the picker. */
    public int outSideColor = 0x60000000;
    /** Whether a tap outside the picker (or back) closes it. */
    public boolean cancelable = true;

    public int option1, option2, option3;
    /** Time picker columns shown: year, month, day, hour, minute, second. */
    public boolean[] type = {true, true, true, false, false, false};
    public Calendar date, startDate, endDate;

    public String textContentTitle;
    public int textColorTitle = 0xFF000000;
    public int textColorConfirm = 0xFF057DFF;
    public int textColorCancel = 0xFF057DFF;
    public int textSizeTitle = 18;
    public int textSizeSubmitCancel = 17;
    public int textSizeContent = 18;
    public int textColorCenter = 0xFF2A2A2A;
    public int dividerColor = 0xFFD5D5D5;

    /** @param buildType TYPE_PICKER_OPTIONS or TYPE_PICKER_TIME: which picker these settings are for */
    public PickerOptions(int buildType) {
    }
}
