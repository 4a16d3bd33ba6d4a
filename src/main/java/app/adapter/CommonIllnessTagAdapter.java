/*
 * Builds one styled TextView tag per illness name for a flow layout, creating a fresh view on
 * every call.
 */
package app.adapter;

import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.ralvonia.doctor.R;
import com.ralvonia.ui.widget.taglayout.FlowLayout;

import app.context.ContextManager;
import com.ralvonia.ui.widget.taglayout.TagAdapter;
import app.util.ScreenUtils;

import java.util.List;

public class CommonIllnessTagAdapter extends TagAdapter<String> {

	public CommonIllnessTagAdapter(List<String> datas) {
		super(datas);
	}

	@Override
	public View getView(FlowLayout parent, int position, String t) {
		TextView tv = new TextView(parent.getContext());
        tv.setBackgroundResource(R.drawable.bg_home_common_illness);
        int padding = ScreenUtils.dpToPx(ContextManager.getContext(), 14);
        int paddingVer = ScreenUtils.dpToPx(ContextManager.getContext(), 8);
        tv.setPadding(padding, paddingVer, padding, paddingVer);
        tv.setTextColor(0xff1a1a1a);
        // setTextSize with one argument takes scaled pixels, so 13 follows the user's font size
        // setting.
        tv.setTextSize(13);
	    tv.setGravity(Gravity.CENTER);
	    tv.setText(t);
	    // The name is also stored as the view's tag, so a click handler can tell which illness was
	    // chosen from the view alone.
	    tv.setTag(t);
		return tv;
	}

}
