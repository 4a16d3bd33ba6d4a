/*
 * Shows the packing options of one product, one text cell per option. It reuses a one-text-view
 * grid item layout and keeps that view in a holder stored as the cell's tag.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.draralix.httpresponse.SearchByproductCodeResponse;
import com.ralvonia.doctor.R;

import java.util.ArrayList;

/**
 *  商品包装规格适配器
 * 
 */
public class PackingAdapter extends BaseAdapter
{
	/**
	 * Nested response type from the product search. Each entry's packing field is the text shown.
	 */
	private ArrayList<SearchByproductCodeResponse.ProductInfo.Packings> packings;
	private Context context;
	
	public PackingAdapter(Context context, ArrayList<SearchByproductCodeResponse.ProductInfo.Packings> packings)
	{
		super();
		this.context = context;
		this.packings = packings;
	}

	@Override
	public int getCount()
	{
		// A null list gives zero cells, so getItem and getView are not reached.
		return packings != null ? packings.size() : 0;
	}

	@Override
	public Object getItem(int position)
	{
		return packings.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		PackingViewHolder viewHolder = null;
		if (convertView == null)
		{
			viewHolder = new PackingViewHolder();
			// The layout must contain tv_common_diseases, because the holder takes that view as
			// its only field.
			convertView = LayoutInflater.from(context).inflate(R.layout.department_common_dieases_gridview_item, null);
			PackingViewHolder.setPacking(viewHolder, (TextView) convertView.findViewById(R.id.tv_common_diseases));
			convertView.setTag(viewHolder);
		}
		else
		{
			viewHolder = (PackingViewHolder) convertView.getTag();
		}
		// Only the packing text is bound. It is rewritten on each call so recycled cells show the
		// right option.
		PackingViewHolder.getPacking(viewHolder).setText(packings.get(position).packing);
		return convertView;
	}

	/**
	 * Holds the single text view of a packing cell.
	 */
	public static class PackingViewHolder
	{
		private TextView packing;
		private PackingViewHolder()
		{
		}
		public static TextView getPacking(PackingViewHolder holder)
		{
			return holder.packing;
		}
		public static TextView setPacking(PackingViewHolder holder,TextView packing)
		{
			holder.packing = packing;
			return packing;
		}
	}
}
