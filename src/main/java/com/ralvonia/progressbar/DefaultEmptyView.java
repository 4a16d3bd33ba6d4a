/*
 * Reuses the button empty panel with its button hidden, so only the image and message show.
 */
package com.ralvonia.progressbar;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

/**
 * 封装没有数据时效果
 */

public class DefaultEmptyView extends ButtonEmptyView {
    public DefaultEmptyView(@NonNull Context context) {
        super(context);
    }

    public DefaultEmptyView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public DefaultEmptyView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public DefaultEmptyView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    //使用这个view时不需要button
    @Override
    public void initView() {
        // emptyBTN is only looked up inside super.initView, so hiding it has to come after this
        // call. Its click listener stays attached, but a GONE view gets no taps, and button text
        // passed to loadEmpty is set but never seen.
        super.initView();
        emptyBTN.setVisibility(GONE);
    }
}
