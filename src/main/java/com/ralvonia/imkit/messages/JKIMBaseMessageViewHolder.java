/*
 * Wraps a message provider as a list view holder: the provider builds the item view once in the
 * constructor from the parent and the sender flag, then fills it each time the holder is bound.
 */
package com.ralvonia.imkit.messages;

import android.view.ViewGroup;

import app.imkit.ui.BaseViewHolder;
import com.ralvonia.imkit.model.JKIMUIMessage;
import com.ralvonia.imkit.plug.provider.JKIMessageProvider;

public class JKIMBaseMessageViewHolder<MESSAGE extends JKIMUIMessage> extends BaseViewHolder<MESSAGE> {

    JKIMessageProvider provider;

    public JKIMBaseMessageViewHolder(JKIMessageProvider provider, ViewGroup parent, boolean isSender) {
        super(provider.newView(parent, isSender));
        this.provider = provider;
    }

    public JKIMessageProvider getProvider() {
        return provider;
    }

    @Override
    public void bind(MESSAGE message, int position) {
        // Binding is delegated to the provider, with position passed first, the reverse of this
        // method's own argument order.
        provider.bindView(position, message);
    }
}
