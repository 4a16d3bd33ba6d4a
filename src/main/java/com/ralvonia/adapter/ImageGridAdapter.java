/*
 * Lays out a list of bitmaps as square grid cells, each a quarter of the given row width. Every
 * cell except the last gets a "×" mark, and a tap on it reports the cell's position to the
 * listener. The caller removes the photo and refreshes the grid. The last bitmap is taken to be
 * the add button.
 */
package com.ralvonia.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

/**
 * The photos of the question form, four to a row of the given width; the last cell is the "add"
 * button. Every photo has a delete mark that reports its position.
 */
public class ImageGridAdapter extends android.widget.BaseAdapter {

    /**
     * Gets the position of the photo whose delete mark was tapped.
     */
    public interface OnImageDeleteClickListener {
        void onItemClick(int position);
    }

    private final Context context;
    private final List<Bitmap> bitmaps;
    /**
     * The side of each square cell, found by integer division: a 1080 px row gives 270 px, and a
     * 1082 px row also gives 270 px.
     */
    private final int cellSize;
    /**
     * This can stay unset; taps are then ignored.
     */
    private OnImageDeleteClickListener onImageDeleteClickListener;

    public ImageGridAdapter(Context context, List<Bitmap> bitmaps, int rowWidth) {
        this.context = context;
        this.bitmaps = bitmaps;
        this.cellSize = rowWidth / 4;
    }

    public void setOnImageDeleteClickListener(OnImageDeleteClickListener listener) {
        onImageDeleteClickListener = listener;
    }

    @Override
    public int getCount() {
        return bitmaps.size();
    }

    @Override
    public Object getItem(int position) {
        return bitmaps.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new cell is built on every call and convertView is ignored. Whether a cell has a
        // delete mark depends on its position, so a reused view could carry the wrong mark.
        FrameLayout cell = new FrameLayout(context);
        cell.setLayoutParams(new AbsListView.LayoutParams(cellSize, cellSize));
        ImageView image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        image.setImageBitmap(bitmaps.get(position));
        cell.addView(image, new FrameLayout.LayoutParams(cellSize, cellSize));
        // The last bitmap gets no mark. With three bitmaps, positions 0 and 1 get marks and
        // position 2 does not; a single bitmap gets none.
        if (position < bitmaps.size() - 1) {
            TextView delete = new TextView(context);
            delete.setText("×");
            delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read at tap time, so one set after the grid was drawn still
                    // gets the tap.
                    if (onImageDeleteClickListener != null) {
                        onImageDeleteClickListener.onItemClick(position);
                    }
                }
            });
            // The mark sits in the cell's top corner on the end side, above the image.
            cell.addView(delete, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        }
        return cell;
    }
}
