/*
 * Fills a grid of departments, each cell an icon plus a title taken from a DepartmentBean. getView
 * inflates the cell layout only when no recycled view is supplied and keeps its two child views in
 * a DepartmentHolder stored as the view's tag. On reuse it reads that holder back. Both the icon
 * and the title are then set for the current position, so reused cells never show stale data.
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
import com.ralvonia.domain.DepartmentBean;

import java.util.List;

/**
 * 文件名:DepartmentAdapter.java
 * 描述: 科室列表Adapter
 */
public class DepartmentAdapter extends BaseAdapter{
	
	private Context context;
	/**
	 * Public and held by reference, so callers can replace or edit the list and then call
	 * notifyDataSetChanged to redraw the grid.
	 */
	public List<DepartmentBean> departments;
	
	public DepartmentAdapter(Context context,
			List<DepartmentBean> departments) {
		super();
		this.context = context;
		this.departments = departments;
	}

	@Override
	public int getCount() {
		// A null list counts as zero cells.
		if(departments!=null){
			return departments.size();
		}
		return 0;
	}

	@Override
	public Object getItem(int position) {
		return departments.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		DepartmentHolder holder = null;
		if(convertView==null){
			holder = new DepartmentHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.department_list_gridview_item, null);
			DepartmentHolder.setTitleView(holder, (TextView)convertView.findViewById(R.id.tv_department_list_item));
			DepartmentHolder.setIconView(holder, (ImageView)convertView.findViewById(R.id.iv_department_list_item));
			convertView.setTag(holder);
		}else{
			holder = (DepartmentHolder)convertView.getTag();
		}
		// getImageId is passed as a drawable resource id, so it must name a valid resource.
		DepartmentHolder.getIconView(holder).setImageResource(departments.get(position).getImageId());
		DepartmentHolder.getTitleView(holder).setText(departments.get(position).getTitle());
		return convertView;
	}
	
	/**
	 * 描述: 科室GridView子项目填充布局的Holder
	 */
	public static class DepartmentHolder{
		
		private TextView titleView;
		private ImageView iconView;
		public static TextView getTitleView(DepartmentHolder holder) {
			return holder.titleView;
		}
		public static TextView setTitleView(DepartmentHolder holder,TextView titleView) {
			holder.titleView = titleView;
			return titleView;
		}
		public static ImageView getIconView(DepartmentHolder holder) {
			return holder.iconView;
		}
		public static ImageView setIconView(DepartmentHolder holder,ImageView iconView) {
			holder.iconView = iconView;
			return iconView;
		}
	}

}
