package com.ralvonia.obnolix.extmsg.provider;

import com.ralvonia.obnolix.extmsg.model.JKIMShowTimeMessage;

import app.chat.cell.SystemTextMessageView;
import app.imkit.ui.MessageContentBinding;

/**
 * Chat row for JKIMShowTimeMessage (time notices): the centered notice line of SystemTextMessageView.
 */
@MessageContentBinding(messageContent = JKIMShowTimeMessage.class)
public class JKIMShowTimeMsgProvider extends SystemTextMessageView {
}
