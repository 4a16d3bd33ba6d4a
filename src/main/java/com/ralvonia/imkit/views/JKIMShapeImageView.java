/*
 * Shows an image with rounded corners by masking what the image view draws. init reads a corner
 * radius from XML attributes and sets up a black paint in DST_IN mode. onLayout builds the
 * rounded-rectangle shape on the first layout and resizes it to the view on every layout. onDraw
 * paints the image and then the shape over it, so only pixels inside the shape remain.
 */
package com.ralvonia.imkit.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.shapes.RoundRectShape;
import android.graphics.drawable.shapes.Shape;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.ralvonia.imkit.R;

import java.util.Arrays;

/**
 *
 * Description：自定义圆角的ImageView
 *
 */

public class JKIMShapeImageView extends AppCompatImageView {

    private Shape mShape;
    private Paint mPaint;
    private float mRadius;

    public JKIMShapeImageView(Context context) {
        super(context);
        init(null);
    }

    public JKIMShapeImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public JKIMShapeImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        // A hardware layer gives the view its own offscreen buffer, so the DST_IN paint masks only
        // this view's pixels and not whatever lies beneath it.
        setLayerType(View.LAYER_TYPE_HARDWARE, null);
        if (attrs != null) {
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.JKIMMessageListView);
            // The radius defaults to 0, which gives square corners; a view built in code with no
            // attributes also keeps 0.
            mRadius = typedArray.getDimension(R.styleable.JKIMMessageListView_videomessage_radius, 0);
            typedArray.recycle();
        }
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setFilterBitmap(true);
        mPaint.setColor(Color.BLACK);
        // DST_IN keeps the existing pixels only where the shape is painted, by the shape's alpha;
        // the black color matters only because it is fully opaque.
        mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
    }

    @Override
    public void onDraw(Canvas canvas) {
        int saveCount = canvas.getSaveCount();
        canvas.save();
        super.onDraw(canvas);

        if (mShape != null) {
            mShape.draw(canvas, mPaint);
        }

        // Restoring to the count taken before save undoes that save and any saves left behind by
        // super.onDraw.
        canvas.restoreToCount(saveCount);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        // The shape is made on the first layout with all eight radii (an x and a y value for each
        // of the four corners) set to mRadius; later layouts reuse it and only resize it.
        if (mShape == null) {
            float[] outerRadii = new float[8];
            Arrays.fill(outerRadii, mRadius);
            mShape = new RoundRectShape(outerRadii, null, null);
        }

        mShape.resize(getWidth(), getHeight());
    }


}
