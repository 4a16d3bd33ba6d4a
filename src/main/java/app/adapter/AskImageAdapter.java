/*
 * Shows question images in a grid or list, one image per URL in the list. Each call inflates a new
 * item view and asks the image loader for the picture at a 50 dp square size, with a product image
 * as the fallback.
 */
package app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import cn.ralvonia.api.utils.LogUtils;

import com.ralvonia.doctor.R;

import app.image.ImageLoaderUtils;
import app.util.ScreenUtils;

import java.util.List;

/**
 * 问诊图片适配器
 * 
 */
public class AskImageAdapter extends BaseAdapter
{
	private List<String> picUrls;
	private Context context;
	
	public AskImageAdapter(Context context, List<String> picUrls)
	{
		this.picUrls = picUrls;
		this.context = context;
	}

	@Override
	public int getCount()
	{
		// A null URL list gives an empty adapter instead of an error.
		return picUrls != null ? picUrls.size() : 0;
	}

	@Override
	public Object getItem(int position)
	{
		// Returns the position itself, not the URL.
		return position;
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		// convertView is replaced on every call, so rows are never reused and each bind pays for a
		// full inflate.
		convertView = View.inflate(context, R.layout.ask_image_item, null);
		int width = convertView.getWidth();
		int height = convertView.getHeight();
		ImageView imageView = (ImageView) convertView.findViewById(R.id.ivImage);
		try
		{
			// Both target sizes are 50 dp turned into pixels for this device, so each image is
			// decoded at the size of a small cell.
			ImageLoaderUtils.loadImageWithSize(context, picUrls.get(position), imageView, false, 0, R.drawable.product_default, ScreenUtils.dpToPx(context, 50), ScreenUtils.dpToPx(context, 50));
		}
		catch (Exception e)
		{
			// Any exception from the loader is only logged, so the row is still returned with no
			// image set.
			LogUtils.e(e);
		}
		return convertView;
	}

}
