/*
 * Makes the first occurrence of a target phrase inside a TextView's text colored and tappable.
 * serviceSecretPartClick does this for the service phone phrase and routes taps to an
 * OnServiceListener. setTargetText does the span work for any phrase, colour and callback. The
 * TextView must also get LinkMovementMethod so the span receives clicks.
 */
package com.jk.mall.utils;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.ralvonia.core.context.ContextManager;
import com.jk.mall.R;
import com.jk.mall.ui.contract.MallOrderDetailsContract;

/**
 * <h1>功能：</h1>
 * <pre>TextView中部分内容的点击事件 </pre>
 */
public class MallTVPartClickUtils {

    /**
     * 客服电话
     */
    public static void serviceSecretPartClick(TextView agreeTv, String content, OnServiceListener listener){
        if(null == agreeTv || TextUtils.isEmpty(content))
            return;

        // If content lacks this phrase, setTargetText adds no span and the text is shown plain.
        String lackString = MallOrderDetailsContract.SERVICE_PHONE;

        SpannableString spannableString = new SpannableString(content);
        setTargetText(spannableString,content,lackString,ContextManager.getContext().getResources().getColor(R.color.mall_color_1e9bff),()->{
            if(null != listener)
                listener.clickServicePhone();
        });
        agreeTv.setText(spannableString);
        // Without LinkMovementMethod the ClickableSpan would be drawn but never get onClick.
        agreeTv.setMovementMethod(LinkMovementMethod.getInstance());
        agreeTv.setHighlightColor(Color.TRANSPARENT); //设置点击后的颜色为透明
    }

    /**
     * 截取文字内容
     * @param spannableString
     * @param content 源内容
     * @param lackString 截取内容
     * @param color 截取部分文字颜色
     * @param listener 截取部分被点击时的回调
     */
    public static void setTargetText(SpannableString spannableString, String content, String lackString, int color, OnTargetClickListener listener) {
        //需要操作的文字是否为空
        if(TextUtils.isEmpty(content) || TextUtils.isEmpty(lackString))
            return;
        //源内容是否包含操作的部分
        if(!content.contains(lackString))
            return;
        //起始字符位置
        int indexStart = content.indexOf(lackString);
        //终端字符位置
        int indexEnd = ((lackString.length() + indexStart) < content.length()) ? (lackString.length() + indexStart) : content.length();
        // Only the first match from indexOf is marked; for a 20-char content with an 11-char
        // phrase at index 5, the span is [5, 16).
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                //"目标"被点击后的操作内容
                if (listener != null)
                    listener.onTargetClick();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Calling super first keeps the link's default paint; then the colour is replaced
                // and the link underline removed.
                super.updateDrawState(ds);
                ds.setColor(color);
                ds.setUnderlineText(false);
            }
        }, indexStart, indexEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    public interface OnTargetClickListener{
        void onTargetClick();
    }

    public interface OnServiceListener{
        /**
         * 点击拨打电话
         */
        void clickServicePhone();
    }
}
