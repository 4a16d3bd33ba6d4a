/*
 * Shows one cell per emoji in a RecyclerView, pairing an emoji text drawn in a JKIMEmojiTextView
 * with a label. The two arrays are parallel: the label array sets the item count and both are read
 * at the same position. A click on a cell forwards the holder, position and emoji text to the
 * listener set through setOnItemClickListenr.
 */
package com.ralvonia.obnolix.ui.view.emoji;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ralvonia.obnolix.R;
import com.ralvonia.ui.widget.recyclerview.listener.OnItemClickListener;

public class JKIMEmojiAdapter extends RecyclerView.Adapter<JKIMEmojiAdapter.EmojiHodler> {
    private Context context;
    private String[] emojiTexts;
    private String[] emojiLabels;

    public JKIMEmojiAdapter(Context context, String[] emojiTexts, String[] emojiLabels) {
        this.context = context;
        this.emojiTexts = emojiTexts;
        this.emojiLabels = emojiLabels;
    }


    @Override
    public int getItemCount() {
        // The count comes from labels only, so emojiTexts must be at least as long or binding
        // throws ArrayIndexOutOfBoundsException; a null labels array gives an empty list.
        return emojiLabels == null ? 0 : emojiLabels.length;
    }


    private OnItemClickListener itemClickListener;

    public void setOnItemClickListenr(OnItemClickListener itemClickListenr) {
        this.itemClickListener = itemClickListenr;
    }

    @Override
    public void onBindViewHolder(@NonNull EmojiHodler holder, int position) {
        String emttext = emojiTexts[position];
        holder.emojiView.setText(emttext);
        holder.labelView.setText(emojiLabels[position]);
        // The listener is read when the click happens, so one set after binding still receives
        // clicks; the first two arguments are always null.
        holder.rootView.setOnClickListener((View v) -> {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(null, null, holder, position, emttext);
            }
        });
    }

    @NonNull
    @Override
    public EmojiHodler onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the item view itself.
        return new EmojiHodler(LayoutInflater.from(context).inflate(R.layout.jkim_shell_emoji_adapter, parent, false));
    }

    static class EmojiHodler extends RecyclerView.ViewHolder {

        JKIMEmojiTextView emojiView;
        TextView labelView;
        RelativeLayout rootView;

        public EmojiHodler(@NonNull View itemView) {
            super(itemView);
            emojiView = itemView.findViewById(R.id.emoji_adapter_etv);
            labelView = itemView.findViewById(R.id.emoji_adapter_tv);
            rootView = itemView.findViewById(R.id.emoji_adapter_root);
        }
    }
}
