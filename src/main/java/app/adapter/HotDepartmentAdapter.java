/*
 * Builds the tag views for hot departments in a flow layout. Each tag is a plain TextView created
 * in code. It takes a background that cycles through five drawables, fixed padding and white
 * centred text, and it carries its department as the view tag.
 */
package app.adapter;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.ralvonia.doctor.R;
import com.ralvonia.domain.HotDepartment;
import com.ralvonia.ui.widget.taglayout.FlowLayout;

import app.context.ContextManager;
import com.ralvonia.ui.widget.taglayout.TagAdapter;
import app.util.ScreenUtils;

import java.util.List;

/**
 * 热门科室标签适配器
 *
 */
public class HotDepartmentAdapter extends TagAdapter<HotDepartment>
{
	
	/**
	 * Background drawables used in turn. Adding or removing an entry changes the cycle length.
	 */
	private int[] backgroundIds = new int[]{R.drawable.bg_home_hot_department_1, R.drawable.bg_home_hot_department_2,
			R.drawable.bg_home_hot_department_3, R.drawable.bg_home_hot_department_4,
			R.drawable.bg_home_hot_department_5, };

	public HotDepartmentAdapter(List<HotDepartment> datas) {
		super(datas);
	}


	/**
	 * 设置标签样式
	 */
	@Override
	public View getView(FlowLayout parent, int position, HotDepartment tagData) {
		TextView tv = new TextView(parent.getContext());
		// Position modulo five picks the background. For position 7, 7 % 5 = 2, which gives the
		// third drawable. Positions 0 and 5 share the first one.
		tv.setBackgroundResource(backgroundIds[position % backgroundIds.length]);
		// The padding is 7 dp top and bottom and 12 dp left and right, converted with the app-wide
		// context instead of the parent's context.
		int paddingHeight = ScreenUtils.dpToPx(ContextManager.getContext(), 7);
		int paddingWidth = ScreenUtils.dpToPx(ContextManager.getContext(), 12);
		tv.setPadding(paddingWidth, paddingHeight, paddingWidth, paddingHeight);
		
		tv.setTextColor(Color.WHITE);
		// A plain float size is read as scaled pixels, so the text follows the user's font scale.
		tv.setTextSize(14);
		tv.setGravity(Gravity.CENTER);
		tv.setText(tagData.getName());
		// Stores the department object on the view so click handling can read it back without an
		// index lookup.
		tv.setTag(tagData);
		return tv;
	}
}
