/*
 * Shows a list of disease name strings in a grid, one text cell per string. getView inflates the
 * grid item layout only when no recycled view is given and stores a CommonDiseaseHolder on it as
 * the tag. On reuse it reads that holder back instead of searching the layout again. Either way,
 * the name text is set afresh for the position, so reused cells show the right name.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralvonia.doctor.R;

import java.util.List;

/**
 * 文件名:CommonDiseaseAdapter.java
 * 描述: 病历常见的疾病
 */
public class CommonDiseaseAdapter extends BaseAdapter{
	
	private Context context;
	private List<String> items;
	
	public CommonDiseaseAdapter(Context context, List<String> items) {
		super();
		this.context = context;
		this.items = items;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the grid shows no cells; getItem and getView still index
		// the list directly.
		if(items!=null){
			return items.size();
		}
		return 0;
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CommonDiseaseHolder holder = null;
		if(convertView==null){
			holder = new CommonDiseaseHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.department_common_dieases_gridview_item, null);
			CommonDiseaseHolder.setNameView(holder, (TextView)convertView.findViewById(R.id.tv_common_diseases));
			convertView.setTag(holder);
		}else{
			holder = (CommonDiseaseHolder)convertView.getTag();
		}
		CommonDiseaseHolder.getNameView(holder).setText(items.get(position));
		return convertView;
	}
	
	/**
	 * 描述: 常用疾病的gridview子项内容holder
	 */
	public static class CommonDiseaseHolder{
		
		private TextView nameView;

		public static TextView getNameView(CommonDiseaseHolder diseaseHolder) {
			return diseaseHolder.nameView;
		}

		public static TextView setNameView(CommonDiseaseHolder diseaseHolder,TextView nameView) {
			diseaseHolder.nameView = nameView;
			return nameView;
		}

	}

}
