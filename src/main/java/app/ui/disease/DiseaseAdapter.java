/*
 * Disease category list in which the row at selectedPosition gets a white background and the
 * item's blue icon. Every other row gets the base background colour and the gray icon. Rows are
 * inflated once and reused through a tag-held holder, and icons are drawn by ImageHelper with an
 * empty url and the icon drawable.
 */
package app.ui.disease;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import com.ralvonia.doctor.R;
import com.ralvonia.domain.CommonDiseaseBean;

import app.context.ContextManager;
import app.image.loader.ImageHelper;

import java.util.ArrayList;
import java.util.List;

public class DiseaseAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<CommonDiseaseBean> diseases;
    private LayoutInflater inflater;
    /**
     * Index of the highlighted row. setSelectedPosition does not notify, so the caller must
     * refresh the list to redraw the change.
     */
    private int selectedPosition;
    private List unusedList2;
    private List unusedList;

    public DiseaseAdapter(Context context, ArrayList<CommonDiseaseBean> diseases, int selectedPosition) {
        this.context = context;
        this.diseases = diseases;
        inflater = LayoutInflater.from(context);
        this.selectedPosition = selectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    @Override
    public int getCount() {
        // A null list reports zero rows, so getView is never reached without data.
        return diseases != null ? diseases.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return diseases != null ? diseases.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * The platform marks getView as needing Lollipop or later.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflating with a null parent drops the root layout params from the item layout.
            convertView = inflater.inflate(R.layout.treatdpm_item_pos, null);
            holder.layout = (RelativeLayout) convertView.findViewById(R.id.ll_pos);
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_pos_name);
            holder.iconView = (ImageView) convertView.findViewById(R.id.lv_common_disease_icon);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Every field is set on each call, because recycled rows still carry the previous
        // selection state.
        holder.nameView.setText(diseases.get(position).getName());
        if (position == selectedPosition) {
            holder.layout.setBackgroundResource(com.ralvonia.ui.R.color.white);
            // The empty url together with the drawable from the item's blue icon resource makes
            // the drawable the image shown.
            ImageHelper.getInstance().display(context, holder.iconView, "", ContextManager.getContext().getResources().getDrawable(diseases.get(position).getBlueIcon()));
        } else {
            holder.layout.setBackgroundResource(R.color.base_bg_color);
            ImageHelper.getInstance().display(context, holder.iconView, "", ContextManager.getContext().getResources().getDrawable(diseases.get(position).getGrayIcon()));
        }
        // The icon is made visible on every bind.
        holder.iconView.setVisibility(View.VISIBLE);
        return convertView;
    }

    public class ViewHolder {
        public TextView nameView;
        public ImageView iconView;
        public RelativeLayout layout;
    }

}
