/*
 * A clickable span over the health information keyword in system messages. It tags the system
 * message with click type 1000 and then forwards the message to the holder's longPressListener,
 * while the electronic record span in the same text uses 1005.
 */
package app.chat.cell;

import android.view.View;

import com.ralvonia.imkit.model.JKIMUIMessage;
import com.ralvonia.obnolix.extmsg.model.JKIMSystemMessage;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class HealthInfoClickSpan extends SystemMessageHolder.ColoredClickSpan {
    private final SystemMessageHolder holder;
    private final JKIMSystemMessage systemMessage;
    private final JKIMUIMessage message;

    public HealthInfoClickSpan(SystemMessageHolder holder, JKIMSystemMessage systemMessage, JKIMUIMessage message) {
        holder.super();
        this.holder = holder;
        this.systemMessage = systemMessage;
        this.message = message;
    }
    @Override
    @SensorsDataInstrumented
    public void onClick(View widget) {
        if (holder.longPressListener != null) {
            // setClickType runs before onMessageClick, so the listener sees the new type on the
            // shared system message object.
            systemMessage.setClickType(1000);
            holder.longPressListener.onMessageClick(message);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(widget);
    }

}
