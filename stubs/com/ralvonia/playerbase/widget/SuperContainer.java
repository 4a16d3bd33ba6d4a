// Stand-in for the player-base video library (com.ralvonia.playerbase, a PlayerBase fork whose module source is not in the tree
// beyond AVListPlayer, playerImpl.aliyun.AliMediaPlayer and touch.OnTouchGestureListener): no real playback, only the event flow
// between the decoder, the screen and the covers so that the video screens run.
package com.ralvonia.playerbase.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ralvonia.playerbase.receiver.BaseCover;
import com.ralvonia.playerbase.receiver.ReceiverGroup;
import com.ralvonia.playerbase.touch.OnTouchGestureListener;

import java.util.ArrayList;
import java.util.List;

/** The player's view: the covers by level, and the touch gestures (to the listener and to covers that take them). */
public class SuperContainer extends FrameLayout {
    private ReceiverGroup receiverGroup;
    private OnTouchGestureListener onTouchGestureListener;
    private final GestureDetector gestureDetector;

    public SuperContainer(Context context) {
        super(context);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                for (OnTouchGestureListener l : gestureListeners()) {
                    l.onDown(e);
                }
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                for (OnTouchGestureListener l : gestureListeners()) {
                    l.onSingleTapConfirmed(e);
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                for (OnTouchGestureListener l : gestureListeners()) {
                    l.onDoubleTap(e);
                }
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                for (OnTouchGestureListener l : gestureListeners()) {
                    l.onLongPress(e);
                }
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                for (OnTouchGestureListener l : gestureListeners()) {
                    l.onScroll(e1, e2, distanceX, distanceY);
                }
                return true;
            }
        });
    }

    public void setOnTouchGestureListener(OnTouchGestureListener listener) {
        onTouchGestureListener = listener;
    }

    private List<OnTouchGestureListener> gestureListeners() {
        List<OnTouchGestureListener> list = new ArrayList<>();
        if (onTouchGestureListener != null) {
            list.add(onTouchGestureListener);
        }
        if (receiverGroup != null) {
            for (BaseCover cover : receiverGroup.getReceivers()) {
                if (cover instanceof OnTouchGestureListener) {
                    list.add((OnTouchGestureListener) cover);
                }
            }
        }
        return list;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = gestureDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            for (OnTouchGestureListener l : gestureListeners()) {
                l.onEndGesture();
            }
        }
        return handled || super.onTouchEvent(event);
    }

    /** Replaces the covers: the old ones are detached, the new ones added by level and attached. */
    public void setReceiverGroup(ReceiverGroup group) {
        if (receiverGroup != null) {
            for (BaseCover cover : receiverGroup.getReceivers()) {
                removeView(cover.getView());
                cover.onCoverDetachedToWindow();
            }
        }
        receiverGroup = group;
        if (group == null) {
            return;
        }
        List<BaseCover> covers = group.getReceivers();
        covers.sort((a, b) -> Integer.compare(a.getCoverLevel(), b.getCoverLevel()));
        for (BaseCover cover : covers) {
            View view = cover.getView();
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            cover.onCoverAttachedToWindow();
        }
    }
}
