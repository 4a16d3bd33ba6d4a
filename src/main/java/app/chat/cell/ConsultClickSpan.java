/*
 * A clickable span for the "continue consulting" link that is appended to system messages; a tap
 * forwards the message to the holder's longPressListener as a message click, if one is set, and is
 * then reported to the analytics auto-track helper.
 */
package app.chat.cell;

import android.view.View;

import com.ralvonia.imkit.model.JKIMUIMessage;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class ConsultClickSpan extends SystemMessageHolder.ColoredClickSpan {
    private final SystemMessageHolder holder;
    private final JKIMUIMessage message;


    public ConsultClickSpan(SystemMessageHolder holder, JKIMUIMessage message) {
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
