package com.ralvonia.obnolix.extmsg.provider;

import com.ralvonia.obnolix.extmsg.model.JKIMEventMessage;

import app.chat.cell.SystemTextMessageView;
import app.imkit.ui.MessageContentBinding;

/**
 * Chat row for JKIMEventMessage (event notices): the centered notice line of SystemTextMessageView.
 */
@MessageContentBinding(messageContent = JKIMEventMessage.class)
public class JKIMEventProvider extends SystemTextMessageView {
}
