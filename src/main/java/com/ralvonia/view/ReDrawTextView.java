/*
 * Draws the view's text by hand, one character at a time, and wraps to a new line at each newline
 * character or whenever the next character would not fit between the left and right paddings.
 * After drawing, it resizes the view's height to fit the lines. Text size, colour and paddings are
 * read once, when the fields are initialised. onDraw does not call the TextView drawing, so only
 * the characters painted here appear.
 */
package com.ralvonia.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

public class ReDrawTextView extends TextView {
    private Paint paint = new Paint();
    /**
     * Field initialisers run after the TextView constructor has applied the XML attributes, so
     * these capture the text, size, default colour and paddings in effect at inflation; later
     * changes to them are not seen here.
     */
    private String text = this.getText().toString();
    private float textSize = this.getTextSize();
    private int textColor = this.getTextColors().getDefaultColor();
    private float paddingLeft = this.getPaddingLeft();
    private float paddingRight = this.getPaddingRight();
    private float paddingTop = this.getPaddingTop();
    private float paddingButtom = this.getPaddingBottom();

    private float textShowWidth;// 控件长度(绘制字符串区域的长度)

    public ReDrawTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        paint.setTextSize(textSize);
        paint.setColor(textColor);
        paint.setAntiAlias(true);
    }

    @Override
    public void onDraw(Canvas canvas) {
        textShowWidth = getMeasuredWidth() - paddingLeft - paddingRight;
        text = getText().toString();
        if (null == text) return;

        char[] textCharArray = text.toCharArray();
        float textWith = 0.0f;// 当前行已绘制的宽度
        int line = 0;// 记录几行
        int perCharWidth = 0;
        for (int i = 0; i < textCharArray.length; i++) {
            float charWidth = paint.measureText(textCharArray, i, 1);
            perCharWidth = i;

            if (textCharArray[perCharWidth] == '\n') {
                line++;
                textWith = 0;
                continue;
            }

            // 剩余宽度不足以绘制当前字符时换行
            if (textShowWidth - textWith < charWidth) {
                // Example: with 100 px available, 95 px used and a 10 px character, 5 < 10, so the
                // character starts a new line at x = paddingLeft.
                line++;
                textWith = 0;
            }

            canvas.drawText(textCharArray, i, 1, paddingLeft + textWith, paddingTop + (line + 1) * textSize, paint);
            textWith += charWidth;
        }

        // Example: 3 lines, text size 40 and paddings 10 and 10 give a height of 3*40 + 10 + 10 =
        // 140; the text size is truncated to int before multiplying.
        setHeight((int) ((line + 1) * (int) textSize + paddingTop + paddingButtom));
    }
}
