/*
 * Shows a fixed grid of common lab tests, each with a name and an icon. Two parallel arrays hold
 * the data and are read at the same index, so the adapter needs no outside data. Rows keep their
 * image and text views in a holder stored as the view's tag, and recycled rows bind new values
 * into the same views.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvonia.doctor.R;

/**
 * 化验常规适配器
 * 
 */
public class LabConventionAdapter extends BaseAdapter
{
	/**
	 * Item names. Their count sets getCount, and each index must match the icon at the same index.
	 */
	private String[] conventionNames = new String[] { "血常规", "尿常规", "便常规", "乙肝五项", "肝功能", "肾功能", "血糖", "血脂" };
	/**
	 * Icons in the same order as the names. Both arrays hold eight entries, and a shorter icon
	 * array would fail on the later positions.
	 */
	private int[] conventionIcons = new int[] { R.drawable.blood_routine_normal, R.drawable.urine_routine_normal,
			R.drawable.shit_routine_normal, R.drawable.second_liver_five_normal, R.drawable.liver_function_normal,
			R.drawable.renal_function_normal, R.drawable.blood_glucose_normal, R.drawable.blood_fat_normal };
	private Context context;
	
	public LabConventionAdapter(Context context)
	{
		super();
		this.context = context;
	}

	@Override
	public int getCount()
	{
		// The count comes only from the names, so the icon array must be at least as long.
		return conventionNames.length;
	}

	@Override
	public Object getItem(int position)
	{
		// getItem gives back the test name, which is what a click handler gets for a tapped cell.
		return conventionNames[position];
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		LabConventionViewHolder viewHolder = null;
		// The views are looked up only when a cell is first inflated. After that the holder from
		// the tag supplies them.
		if (convertView == null)
		{
			viewHolder = new LabConventionViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.laboratory_convention_item, null);
			LabConventionViewHolder.setImage(viewHolder, (ImageView) convertView.findViewById(R.id.iv_convention_image));
			LabConventionViewHolder.setName(viewHolder, (TextView) convertView.findViewById(R.id.tv_convention_name));
			convertView.setTag(viewHolder);
		}
		else
		{
			viewHolder = (LabConventionViewHolder) convertView.getTag();
		}
		// Name and icon are both reset on every bind so a recycled cell does not keep the previous
		// test's data.
		LabConventionViewHolder.getName(viewHolder).setText(conventionNames[position]);
		LabConventionViewHolder.getImage(viewHolder).setImageResource(conventionIcons[position]);
		return convertView;
	}

	/**
	 * Holder for one cell's icon and name, reached only through its static accessors.
	 */
	public static class LabConventionViewHolder
	{
		private TextView name;
		private ImageView image;
		private LabConventionViewHolder()
		{
		}
		public static ImageView getImage(LabConventionViewHolder holder)
		{
			return holder.image;
		}
		public static ImageView setImage(LabConventionViewHolder holder,ImageView image)
		{
			holder.image = image;
			return image;
		}
		public static TextView getName(LabConventionViewHolder holder)
		{
			return holder.name;
		}
		public static TextView setName(LabConventionViewHolder holder, TextView name)
		{
			holder.name = name;
			return name;
		}
	}
}
