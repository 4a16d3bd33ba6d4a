/*
 * Overlay for voice recording that starts hidden and switches among a normal hint, a cancel hint
 * and a countdown, all inside one inflated layout. normalTip and cancelTip make the overlay
 * visible and show the icon. countDown swaps the icon for a number but never makes the overlay
 * visible itself, so a tip method must run first. endTip hides the whole overlay.
 */
package com.ralvonia.obnolix.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralvonia.obnolix.R;

import androidx.annotation.Nullable;

public class JKIMRecordAnimationView extends LinearLayout {
    private ImageView animationIconIV;
    private TextView  tipTV;
    private TextView countDownTV;

    public JKIMRecordAnimationView(Context context) {
        this(context, null);
    }

    public JKIMRecordAnimationView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public JKIMRecordAnimationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.setVisibility(GONE);
        LayoutInflater.from(context).inflate(R.layout.jkim_shell_view_record_annimation, this, true);
        animationIconIV = (ImageView) findViewById(R.id.annimationIconIV);
        tipTV = (TextView) findViewById(R.id.tipTV);
        countDownTV = (TextView)findViewById(R.id.tv_count_down);
    }

    public void cancelTip() {
        animationIconIV.setVisibility(VISIBLE);
        countDownTV.setVisibility(GONE);
        setVisibility(VISIBLE);
        // The cancel icon stays after a later normalTip, which only changes the text, until
        // setAnimationIcon sets another image.
        animationIconIV.setImageResource(R.mipmap.icon_chat_cancel);
        tipTV.setText("松开手指取消发送");
    }

    /**
     * 语音倒计时
     */
    public void countDown(int time){
        countDownTV.setVisibility(VISIBLE);
        // The icon and the countdown number share one slot, so showing one hides the other.
        animationIconIV.setVisibility(GONE);
        countDownTV.setText(String.valueOf(time));
    }

    public void endTip() {
        setVisibility(GONE);
    }

    public void normalTip() {
        animationIconIV.setVisibility(VISIBLE);
        countDownTV.setVisibility(GONE);
        setVisibility(VISIBLE);
        tipTV.setText("手指上滑取消发送");
    }

    public void setAnimationIcon(int imageRes) {
        animationIconIV.setImageResource(imageRes);
    }
}
