/*
 * Hosts a tap button in the bottom-right corner and floats a randomly chosen, randomly scaled
 * heart image up from it on each tap, reporting tap totals to a listener. Attributes read in init
 * configure a HeartAnimator, which both sizes the button and animates each HeartView that addHeart
 * creates. Decoded source bitmaps are cached by resource id behind weak references and recycled
 * when the layout leaves the window. heartCount is shared between the tap handler, which raises
 * it, and the debounced report, which resets it.
 */
package com.ralvonia.live.view.heartanim;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.jakewharton.rxbinding.view.RxView;
import com.ralvonia.live.R;

import ui.heart.BezierHeartAnimator;
import ui.heart.HeartAnimator;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Random;
import java.util.concurrent.TimeUnit;

public class HeartLayout extends RelativeLayout {

    /**
     * Candidates for addHeart, which picks one uniformly with random.nextInt(8) on each call.
     */
    private int[] mHeartResIds = {
            R.mipmap.live_icon_bear_raw,
            R.mipmap.live_icon_bear_blue,
            R.mipmap.live_icon_bear_green,
            R.mipmap.live_icon_bear_orange,
            R.mipmap.live_icon_bear_pink,
            R.mipmap.live_icon_bear_purple,
            R.mipmap.live_icon_bear_red,
            R.mipmap.live_icon_bear_yellow
    };

    /**
     * Taps since the last report; it is reset only after a listener receives it, so without a
     * listener it keeps growing.
     */
    private int heartCount;

    /**
     * Resource id to decoded bitmap; weak values let the garbage collector drop a bitmap, which
     * addHeart then decodes again. Sized to the eight ids with load factor 1 so it does not
     * rehash.
     */
    private HashMap<Integer, WeakReference<Bitmap>> resBitmapMap;

    private HeartAnimator mAnimator;

    private HeartCountListener mHeartEventListener;

    private Random random = new Random();

    public HeartLayout(Context context) {
        super(context);
        init(null, 0);
    }

    public HeartLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs, 0);
    }

    public HeartLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs, defStyle);
    }

    private void onHeartTick(Void aVoid) {
        addHeart();
        heartCount ++;
    }

    private void addBtnView() {
        ImageView mHeartView = new ImageView(getContext());
        mHeartView.setImageDrawable(mAnimator.config.btnDrawable);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(mAnimator.config.btnWidth, mAnimator.config.btnHeight);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layoutParams.bottomMargin = mAnimator.config.btnMarginBottom;
        layoutParams.rightMargin = mAnimator.config.btnMarginRight;
        this.addView(mHeartView, layoutParams);
        // Each tap adds a heart; the accumulated tap count is then reported to the listener.
        RxView.clicks(mHeartView)
                .doOnNext(this::onHeartTick)
                .debounce(300, TimeUnit.MILLISECONDS)
                .subscribe(this::notifyHeartCount);
    }

    /**
     * Runs after 300 ms with no further tap; e.g. five taps 100 ms apart show five hearts at once
     * and produce one report of 5. debounce(long, TimeUnit) uses RxJava's computation scheduler by
     * default, so this call arrives off the main thread.
     */
    private void notifyHeartCount(Void aVoid) {
        if (mHeartEventListener != null) {
            mHeartEventListener.onHeartCount(heartCount);
            heartCount = 0;
        }
    }

    private void init(AttributeSet attrs, int defStyle) {
        final TypedArray a = getContext().obtainStyledAttributes(
                attrs, R.styleable.HeartLayout, defStyle, 0);
        // The config must be read before a.recycle(), and mAnimator must exist before addBtnView,
        // which reads its button drawable, size and margins.
        mAnimator = new BezierHeartAnimator(HeartAnimator.Config.fromTypedArray(a));
        a.recycle();
        resBitmapMap = new HashMap<>(mHeartResIds.length, 1);

        addBtnView();

        // Hardware layer on every device except the Huawei ELE-AL00.
        if (!"HUAWEI".equalsIgnoreCase(Build.BRAND) || !"ELE-AL00".equalsIgnoreCase(Build.MODEL)) {
            setLayerType(View.LAYER_TYPE_HARDWARE, null);
        }
    }

    public void addHeart() {
        int resId = mHeartResIds[random.nextInt(mHeartResIds.length)];

        WeakReference<Bitmap> bitmapRef = resBitmapMap.get(resId);

        Bitmap bitmap = bitmapRef == null ? null : bitmapRef.get();
        if (bitmap == null) {
            // Cache miss or a collected bitmap: decode again and store a fresh weak reference.
            bitmap = BitmapFactory.decodeResource(getResources(), resId);
            resBitmapMap.put(resId, new WeakReference<>(bitmap));
        }
        HeartView heartView = new HeartView(getContext(), bitmap);

        // Placement and animation of the new view are left to mAnimator, which is given this
        // layout as the parent.
        mAnimator.startAnimation(heartView, this);
    }

    @Override
    public void clearAnimation() {
        // Stops each child's animation, then removes every child, the tap button included.
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).clearAnimation();
        }
        removeAllViews();
    }

    public HeartAnimator getAnimator() {
        return mAnimator;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // Recycles every cached bitmap and clears its reference; the keys stay in the map, so a
        // later addHeart finds a cleared reference and decodes anew.
        for (WeakReference<Bitmap> bitmapRef : resBitmapMap.values()) {
            if (bitmapRef != null) {
                Bitmap bitmap = bitmapRef.get();
                if (bitmap != null) {
                    bitmap.recycle();
                }
                bitmapRef.clear();
            }
        }
    }

    public void setAnimator(HeartAnimator animator) {
        // Children are removed before the new animator takes over.
        clearAnimation();
        mAnimator = animator;
    }

    public void setHeartEventListener(HeartCountListener HeartCountListener) {
        mHeartEventListener = HeartCountListener;
    }

    public interface HeartCountListener {
        void onHeartCount(int count);
    }
}
