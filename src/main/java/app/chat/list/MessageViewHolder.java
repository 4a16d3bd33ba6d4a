/*
 * Recycler row holder that asks a message renderer to build its view and hands each bound message
 * back to that same renderer.
 */
package app.chat.list;

import android.view.ViewGroup;

import app.imkit.ui.BaseViewHolder;
import app.message.render.BaseMessageRender;

import com.ralvonia.imkit.model.JKIMUIMessage;

public class MessageViewHolder<MESSAGE extends JKIMUIMessage> extends BaseViewHolder<MESSAGE> {

    public BaseMessageRender renderer;

    public MessageViewHolder(BaseMessageRender renderer, ViewGroup parent, boolean isSelfView) {
        // The renderer must be non-null, because it builds the item view before the holder exists;
        // isSelfView picks which view it creates.
        super(renderer.createView(parent, isSelfView));
        this.renderer = renderer;
    }

    public BaseMessageRender getRenderer() {
        return renderer;
    }

    @Override
    public void bind(MESSAGE message, int position) {
        renderer.bindMessage(position, message);
    }
}
