/*
 * Shows one thumbnail per image URL in the list, inflating a fresh view for each position. A null
 * list counts as zero items.
 */
package com.ralvonia.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import cn.ralvonia.api.utils.DensityUtil;
import cn.ralvonia.api.utils.LogUtils;

import com.app.util.ImageLoaderUtil;
import com.ralvonia.doctor.R;

import java.util.List;

public class AskImageItemAdapter extends BaseAdapter {

	private Context context;
	private List<String> imageUrls;
	
	public AskImageItemAdapter(Context context,List<String> imageUrls){
		this.imageUrls=imageUrls;
		this.context=context;
	}
	@Override
	public int getCount() {
		return imageUrls!=null?imageUrls.size():0;
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the URL, so callers needing the URL must read it from
		// the list they supplied.
		return position;
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// convertView is ignored, so every call inflates a new view and no row is recycled.
		View view = View.inflate(context, R.layout.ask_image_item, null);
		view.getWidth();
		view.getHeight();
		ImageView imageView=(ImageView) view.findViewById(R.id.ivImage);
		try {
			// Both target sizes are 50 dp passed through DensityUtil.dip2px. Any exception from
			// the load is logged, and the view is still returned.
			ImageLoaderUtil.loadImageByPicasso2Round(context, imageUrls.get(position), imageView, false, 0, R.drawable.product_default, DensityUtil.dip2px(context, 50), DensityUtil.dip2px(context, 50));
		} catch (Exception e) {
			LogUtils.e(e);
		}
		return view;
	}
	
}
