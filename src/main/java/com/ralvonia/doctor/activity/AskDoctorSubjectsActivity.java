/*
 * Shows a fixed catalogue of departments from SubjectData. Each row has an icon, a title and a
 * grid of sub-department names, and a tap opens AskDoctorSubjectsDetailsActivity for the chosen
 * department or sub-department. The outer adapter binds each row position to three parallel
 * arrays. Each row's grid gets its own adapter and carries its row index as its view id, so the
 * item click can send both indexes. No request is made here, so loadData and the no-network hooks
 * are empty.
 */
package com.ralvonia.doctor.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.app.util.SubjectData;
import com.ralvonia.doctor.R;
import com.ralvonia.doctor.base.BaseActivity;

/**
 * 科室问题 
 *
 */
public class AskDoctorSubjectsActivity extends BaseActivity 
{
	static final String TAG = "AskDoctorSubjectsActivity";

    private ImageView backImage;
    private TextView titleText;
    private ListView subjectsListView;
    
    
    /**
     * Parallel arrays indexed by row. getCount uses only iconIds' length, so titles and itemTitles
     * need at least that many entries.
     */
    private int[] iconIds;
    private String[] titles;
    private String[][] itemTitles;


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }
    
    @Override
    protected void setContentLayout()
    {
        setContentView( R.layout.ask_doctor_subjects);
    }
    
    @Override
    protected void loadData()
    {
        
    }
    
    @Override
    protected void initViews()
    {
        backImage = (ImageView) findViewById( R.id.btnBack);
        titleText = (TextView) findViewById( R.id.tv_title);
        titleText.setText( "科室问题");
        // Taken before the adapter is set, because its getCount reads iconIds as soon as the list
        // asks.
        iconIds = SubjectData.subjectIcons;
        titles = SubjectData.subjectTitles;
        itemTitles = SubjectData.subjectItemTitles;
        
        subjectsListView = (ListView) findViewById( R.id.lvSubjects);
        
        SubjectListAdapter listAdapter = new SubjectListAdapter();
        subjectsListView.setAdapter( listAdapter);
    }
    
    @Override
    protected void setListeners()
    {
        backImage.setOnClickListener( new SubjectsBackClickListener(this));
        
    }
    
    @Override
    protected void showNoNetworkView()
    {
        
    }
    
    @Override
    protected void hideNoNetworkView()
    {
        
    }
    
    class SubjectListAdapter extends BaseAdapter
    {
        /**
         * One holder field is shared by all getView calls; each call reassigns it before using it.
         */
        SubjectHolder holder = null;

        AskDoctorSubjectsActivity getActivity()
        {
            return AskDoctorSubjectsActivity.this;
        }
        
        @Override
        public int getCount()
        {
            // The row count comes from the icon array alone.
            return iconIds.length;
        }

        @Override
        public Object getItem(int position)
        {
            return iconIds.length;
        }

        @Override
        public long getItemId(int position)
        {
            return iconIds.length;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent)
        {
            // New rows inflate their views and cache them in a tagged holder; recycled rows take
            // the holder back from the tag.
            if(convertView == null)
            {
                holder = new SubjectHolder();
                convertView = View.inflate(getApplication(), R.layout.ask_doctor_subjects_item, null);
                holder.titleLayout = (LinearLayout) convertView.findViewById( R.id.llTitle);
                holder.iconView = (ImageView) convertView.findViewById( R.id.ivIcon);
                holder.titleView = (TextView)convertView.findViewById( R.id.tvSubjects);
                holder.itemsGrid = (GridView) convertView.findViewById( R.id.gvSubjectItems);
                convertView.setTag( holder);
            }
            else
            {
                holder = (SubjectHolder)convertView.getTag();
            }
            int iconId = iconIds[position];
            holder.iconView.setImageResource( iconId);
            String subTitle = titles[position];
            holder.titleView.setText( subTitle);
            String [] items = itemTitles[position]; 
            // Listeners and the grid adapter are replaced on every bind, so a recycled row always
            // acts for its current position.
            holder.titleLayout.setOnClickListener( new SubjectTitleClickListener(this, position));
            holder.itemsGrid.setAdapter(new SubjectItemAdapter( items));
            // The grid's id carries the row index, which SubjectItemClickListener reads back as
            // subjectNumber.
            holder.itemsGrid.setId( position);
            holder.itemsGrid.setOnItemClickListener( new SubjectItemClickListener(this));
            return convertView;
        }
        
        class SubjectHolder
        {
            LinearLayout titleLayout;
            ImageView   iconView;
            TextView    titleView;
            GridView    itemsGrid;
        }
        
        
        
    }
    
    class SubjectItemAdapter extends BaseAdapter
    {
        /**
         * Sub-department names of one row. The item count and each cell's text come straight from
         * this array.
         */
        String [] items;
        
        public SubjectItemAdapter(String [] items)
        {
            this.items = items;
        }

        @Override
        public int getCount()
        {
            return items.length;
        }

        @Override
        public Object getItem(int position)
        {
            return items.length;
        }

        @Override
        public long getItemId(int position)
        {
            return items.length;
        }

        @SuppressLint("ViewHolder")
        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            // Inflates a new cell on every call and ignores convertView.
            View view = View.inflate(getApplication(), R.layout.ask_doctor_subjects_item_gridview, null);
            TextView itemTextView = (TextView) view.findViewById( R.id.tvGridViewItem);
            itemTextView.setText( items[position]);
            return view;
        }
    }

    /** Back closes the page. */
    static class SubjectsBackClickListener implements View.OnClickListener {
        private final AskDoctorSubjectsActivity activity;

        SubjectsBackClickListener(AskDoctorSubjectsActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            activity.finish();
        }
    }

    /** A department's title opens the department's latest questions. */
    static class SubjectTitleClickListener implements View.OnClickListener {
        private final SubjectListAdapter adapter;
        private final int position;

        SubjectTitleClickListener(SubjectListAdapter adapter, int position) {
            this.adapter = adapter;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            AskDoctorSubjectsActivity activity = adapter.getActivity();
            Intent intent = new Intent(activity, AskDoctorSubjectsDetailsActivity.class);
            // isNews is set only for a title tap. A grid tap sends subjectNumberItems instead.
            intent.putExtra("isNews", true);
            intent.putExtra("subjectNumber", position);
            activity.startActivity(intent);
        }
    }

    /** A sub-department opens its questions; the grid's id is its department's row. */
    static class SubjectItemClickListener implements AdapterView.OnItemClickListener {
        private final SubjectListAdapter adapter;

        SubjectItemClickListener(SubjectListAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            AskDoctorSubjectsActivity activity = adapter.getActivity();
            Intent intent = new Intent(activity, AskDoctorSubjectsDetailsActivity.class);
            // parent is the row's grid, whose id getView set to the row position; position is the
            // cell within that grid.
            intent.putExtra("subjectNumber", parent.getId());
            intent.putExtra("subjectNumberItems", position);
            activity.startActivity(intent);
        }
    }
}
