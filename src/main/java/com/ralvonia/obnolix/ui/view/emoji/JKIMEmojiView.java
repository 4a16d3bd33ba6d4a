/*
 * Emoji picker panel: a four-column grid of emoji from EmojiUtils plus a delete button. Tapping an
 * emoji hands its text to the EmojiClickListener, a tap on delete calls onDelete once, and a long
 * press starts a handler loop that keeps calling onDelete while the button stays pressed. The host
 * does the editing, for example with the input and delete helpers, and calls setTextEmpty so the
 * delete button's look follows whether its text is empty.
 */
package com.ralvonia.obnolix.ui.view.emoji;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralvonia.obnolix.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.util.ScreenUtils;

import app.ui.recycler.listener.ItemClickListener;
import app.chat.emoji.EmojiAdapter;
import app.chat.emoji.EmojiUtils;

public class JKIMEmojiView extends RelativeLayout implements ItemClickListener,
        View.OnClickListener, View.OnLongClickListener {
    private RecyclerView                          recyclerView;
    private FrameLayout deleteBtn;
    private ImageView deleteIV;
    private EmojiAdapter adapter;
    private EmojiClickListener callback;
    private boolean                               isTextEmpty        = true;
    private Context                               mContext;

    /**
     * Message id and repeat interval, in milliseconds, of the long-press delete loop.
     */
    private static final int MESSAGE_WHAT_OF_DELETE = 101;
    private static final int MESSAGE_DELAY_OF_DELETE = 200;

    /**
     * Each message calls onDelete and queues the next one 200 ms later while the button is still
     * pressed, so holding for one second gives about six calls. After release the next message
     * finds it unpressed and clears the queue, ending the loop.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (deleteBtn != null && deleteBtn.isPressed()) {
                if (callback != null) {
                    callback.onDelete();
                }

                mHandler.sendEmptyMessageDelayed(MESSAGE_WHAT_OF_DELETE, MESSAGE_DELAY_OF_DELETE);
            } else {
                mHandler.removeCallbacksAndMessages(null);
            }
        }
    };

    public interface EmojiClickListener {
        void onEmojiClick(String text);

        void onDelete();
    }

    public JKIMEmojiView(Context context) {
        this(context, null);
    }

    public JKIMEmojiView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public JKIMEmojiView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;

        LayoutInflater.from(context).inflate(R.layout.jkim_shell_view_emoji, this, true);
        recyclerView = (RecyclerView) findViewById(R.id.emoji_rv);
        deleteBtn = (FrameLayout) findViewById(R.id.deleteFL);
        deleteIV = (ImageView) findViewById(R.id.deleteIV);

        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 4);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                // Each grid cell gets 10dp of space below it; the other edges are left unchanged.
                outRect.bottom = ScreenUtils.dpToPx(mContext, 10.0F);
            }
        });
        // The adapter gets the code list and the name list; onItemClick below casts the clicked
        // item to String.
        adapter = new EmojiAdapter(context, EmojiUtils.EMOJI_BRACKETS, EmojiUtils.EMOJI_NAMES);
        recyclerView.setAdapter(adapter);
        adapter.setListener(this);
        deleteBtn.setOnClickListener(this);
        deleteBtn.setOnLongClickListener(this);
    }

    /**
     * Returns the first code, in EMOJI_BRACKETS order, that the text ends with, or an empty string
     * when none matches; if one code were a suffix of another, the earlier one in the list would
     * win.
     */
    private String isEndWithEmoji(String text) {
        for (String emoji : EmojiUtils.EMOJI_BRACKETS) {
            if (text.endsWith(emoji)) {
                return emoji;
            }
        }
        return "";
    }

    private void setDeleteClickable() {
        if (!isTextEmpty) {
            // Only the look changes. Clicks still reach onDelete when the text is empty.
            deleteBtn.setBackgroundResource(R.drawable.im_shape_emoji_delete);
            deleteIV.setImageResource(R.mipmap.btn_im_delete);
        } else {
            deleteBtn.setBackgroundResource(R.drawable.im_shape_emoji_delete_not_clickable);
            deleteIV.setImageResource(R.mipmap.btn_im_delete_not_clickable);
        }
    }

    public void delete(EditText editText) {
        if (editText == null) {
            return;
        }
        int start = editText.getSelectionStart();
        int end = editText.getSelectionEnd();
        // With a caret and no selection, a whole emoji code before it is removed at once, else a
        // single character; for example a 4-character code ending at caret 10 removes positions 6
        // to 10. A caret at 0 falls to the else branch, where the empty range removes nothing.
        if (start == end && start != 0) {
            Editable editable = editText.getText();
            String str = editable.subSequence(0, start).toString();
            String emoCode = isEndWithEmoji(str);
            if (TextUtils.isEmpty(emoCode)) {
                editText.getText().replace(start - 1, start, "",0, 0);
            } else {
                editText.getText().replace(start - emoCode.length(), start, "",0, 0);
            }
        }else {
            // A selection is removed whole, whichever way it was made.
            editText.getText().replace(Math.min(start,end), Math.max(start,end), "",0, 0);
        }
    }

    public void input(EditText editText, String emoji) {
        if (editText == null || emoji == null) {
            return;
        }

        int start = editText.getSelectionStart();
        int end = editText.getSelectionEnd();
        // A negative start means there is no selection, so the emoji is appended at the end.
        if (start < 0) {
            editText.append(emoji);
        } else {
            // The emoji replaces any selection, or is inserted at the caret when start equals end.
            editText.getText().replace(Math.min(start, end), Math.max(start, end), emoji,0,emoji.length());
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (callback != null) {
            callback.onDelete();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Dropping pending messages stops the delete loop once the panel leaves the window.
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onItemClick(View view, View itemView, RecyclerView.ViewHolder holder, int position, Object item) {
        // Null or empty items are skipped, so the listener only receives non-empty text.
        if (callback != null && item != null && !TextUtils.isEmpty((CharSequence) item)) {
            callback.onEmojiClick((String) item);
        }
    }

    @Override
    public boolean onLongClick(View v) {
        mHandler.sendEmptyMessage(MESSAGE_WHAT_OF_DELETE);
        // Returning false leaves the long click unconsumed; the repeat loop runs from the handler
        // either way.
        return false;
    }

    public void setEmojiClickListener(EmojiClickListener callback) {
        this.callback = callback;
    }

    public void setTextEmpty(boolean isTextEmpty) {
        // Nothing happens when the state is unchanged, so drawables are only reset on a change;
        // the constructor never calls setDeleteClickable, so the layout's own look holds until the
        // first change.
        if (this.isTextEmpty == isTextEmpty) {
            return;
        }
        this.isTextEmpty = isTextEmpty;
        setDeleteClickable();
    }
}
