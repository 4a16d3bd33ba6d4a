/*
 * Binds each information item's title, description and picture into a single-layout list through
 * the shared list adapter. Picture loading falls back to a default drawable.
 */
package app.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.ralvonia.doctor.R;
import com.ralvonia.domain.InfomationData;

import app.image.ImageLoaderUtils;
import app.ui.adapter.BaseListAdapter;
import app.ui.adapter.ViewHolder;

import java.util.List;

public class InfomationTypeAdapter extends BaseListAdapter<InfomationData>
{

	public InfomationTypeAdapter(Context context, List<InfomationData> data)
	{
		super(context, data, R.layout.infomation_type_layout_1);
	}


	@Override
	public void convert(ViewHolder helper, InfomationData item)
	{

		// setText returns the helper, so the two text fields are set in one chain.
		helper.setText(R.id.tvInfomationTitle, item.getInfomationTitle())
				.setText(R.id.tvInfomationDesc, item.getInfomationDesc());
		// A new loader is created on every bind. The helper passes the context, path and image
		// view to its load method.
		helper.loadImage(
				context, item.getInfomation1PicUrl(), R.id.ivInfomationPic, new InfomationPicLoader()
		);
	}



	/**
	 * Inner loader with a private constructor, so only this adapter creates it. It sends every
	 * picture through the placeholder-aware loader.
	 */
	public class InfomationPicLoader implements ViewHolder.ImageLoader
	{
		private InfomationPicLoader()
		{
		}

		@Override
		public void load(Context context,String path,ImageView imageView)
		{
			ImageLoaderUtils.loadImageOrPlaceholder(context,path,imageView,R.drawable.icon_product_defoult);
		}
	}
}
