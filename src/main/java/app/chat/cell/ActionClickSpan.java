/*
 * A clickable text span for system-message keywords that forwards a tap to the owning holder's
 * longPressListener as a message click, if one is set, and then reports the click to the analytics
 * auto-track helper.
 */
package app.chat.cell;

import android.view.View;

import com.ralvonia.imkit.model.JKIMUIMessage;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class ActionClickSpan extends SystemMessageHolder.ColoredClickSpan {
    private final SystemMessageHolder holder;
    private final JKIMUIMessage message;
    public ActionClickSpan(SystemMessageHolder holder, JKIMUIMessage message) {
        // holder.super() binds this subclass of the inner ColoredClickSpan to its
        // SystemMessageHolder, whose context the inherited updateDrawState reads.
        holder.super();
        this.holder = holder;
        this.message = message;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View widget) {
        if (holder.longPressListener != null) {
            holder.longPressListener.onMessageClick(message);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(widget);
    }
}
