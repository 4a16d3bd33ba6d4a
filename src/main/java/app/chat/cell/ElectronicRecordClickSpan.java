/*
 * A clickable span over the electronic medical record keyword in system messages. It tags the
 * system message with click type 1005 before forwarding the message to the holder's
 * longPressListener. The health information span in the same text uses 1000, so the listener can
 * tell the two links apart.
 */
package app.chat.cell;

import android.view.View;

import com.ralvonia.imkit.model.JKIMUIMessage;
import com.ralvonia.obnolix.extmsg.model.JKIMSystemMessage;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class ElectronicRecordClickSpan extends SystemMessageHolder.ColoredClickSpan {
    private final SystemMessageHolder holder;
    private final JKIMSystemMessage systemMessage;
    private final JKIMUIMessage message;

    public ElectronicRecordClickSpan(SystemMessageHolder holder, JKIMSystemMessage systemMessage, JKIMUIMessage message) {
        holder.super();
        this.holder = holder;
        this.systemMessage = systemMessage;
        this.message = message;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View widget) {
        if (holder.longPressListener != null) {
            // The click type is written only when a listener exists; with no listener the message
            // keeps whatever click type it had.
            systemMessage.setClickType(1005);
            holder.longPressListener.onMessageClick(message);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(widget);
    }

}
