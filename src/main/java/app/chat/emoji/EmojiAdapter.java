/*
 * Binds parallel arrays of emoji labels and descriptions to a RecyclerView. Each row inflates one
 * layout and shows the label in the emoji text view with the description beside it. Taps on the
 * row root go to an optional ItemClickListener and are then reported to Sensors Data analytics.
 * The item count comes from descriptions alone, so labels must have at least as many entries.
 */
package app.chat.emoji;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ralvonia.obnolix.R;
import com.ralvonia.obnolix.ui.view.emoji.JKIMEmojiTextView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.ui.recycler.listener.ItemClickListener;

/**
 * 功    能：emoji适配器
 */
public class EmojiAdapter extends RecyclerView.Adapter<EmojiAdapter.EmojiViewHolder>
{

    private Context context;
    /**
     * Indexed by adapter position together with descriptions, so position i shows labels[i] and
     * descriptions[i].
     */
    private String[] labels;
    private String[] descriptions;
    private ItemClickListener listener;

    public EmojiAdapter(Context context, String[] labels, String[] descriptions) {
        this.context = context;
        this.labels = labels;
        this.descriptions = descriptions;
    }

    @Override
    @NonNull
    public EmojiViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.jkim_shell_emoji_adapter, viewGroup, false);
        return new EmojiViewHolder(view);
    }


    @Override
    public void onBindViewHolder(@NonNull EmojiViewHolder emojiViewHolder, int position) {
        // The label is captured here so the click lambda reports the text that was bound, and
        // position is the bind-time position, not one re-read at click time.
        final String label = labels[position];
        emojiViewHolder.emojiText.setText(label);
        emojiViewHolder.text.setText(descriptions[position]);
        emojiViewHolder.root.setOnClickListener(view -> {
            notifyItemClick(emojiViewHolder, position, label, view);
        });
    }

    public void setListener(ItemClickListener listener)
    {
        this.listener = listener;
    }

    /**
     * Runs on every row tap. A set listener gets null for its first two arguments plus the holder,
     * position and label. The analytics call happens whether or not a listener is set.
     */
    @SensorsDataInstrumented
    private void notifyItemClick(EmojiViewHolder emojiViewHolder, int position, String label, View view) {
        if (listener != null) {
            listener.onItemClick(null, null, emojiViewHolder, position, label);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public int getItemCount() {
        // A null descriptions array gives an empty list instead of a NullPointerException.
        if (descriptions == null) {
            return 0;
        }
        return descriptions.length;
    }

    /**
     * Caches the three child views, looked up once per inflated row, so binding doesn't repeat
     * findViewById.
     */
    public static class EmojiViewHolder extends RecyclerView.ViewHolder {

        public JKIMEmojiTextView emojiText;
        public TextView text;
        public RelativeLayout root;

        public EmojiViewHolder(@NonNull View itemView) {
            super(itemView);
            emojiText = itemView.findViewById(R.id.emoji_adapter_etv);
            text = itemView.findViewById(R.id.emoji_adapter_tv);
            root = itemView.findViewById(R.id.emoji_adapter_root);
        }

    }

}
