/*
 * Plain symptom list that inflates one text row per symptom string. Each view is reused through a
 * holder kept as its tag and shows the string as it is.
 */
package app.ui.disease;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralvonia.doctor.R;

import java.util.ArrayList;

public class SymptomAdapter extends BaseAdapter{

    private Context context;
    private ArrayList<String> symptoms;
    private LayoutInflater inflater;

    public SymptomAdapter(Context context, ArrayList<String> symptoms) {
        this.context = context;
        this.symptoms = symptoms;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list reports zero rows, so getView is never called without data.
        return symptoms != null ? symptoms.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return symptoms != null ? symptoms.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null){
            holder = new ViewHolder();
            // Inflating with a null parent drops the item layout's root layout params.
            convertView = inflater.inflate(R.layout.treatdpm_item_symptom, null);
            holder.nameView = (TextView)convertView.findViewById(R.id.tv_symptom_name);
            convertView.setTag(holder);
        }else {
            // Recycled rows keep their holder in the tag, so no lookup by id is repeated.
            holder = (ViewHolder)convertView.getTag();
        }
        // The text is set on every bind, so a recycled row always shows its current symptom.
        holder.nameView.setText(symptoms.get(position));
        return convertView;
    }

    public class ViewHolder{
        public TextView nameView;
    }
}
