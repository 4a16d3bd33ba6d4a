/*
 * Builds a news block from the information_list layout: an upper list fed to an InfomationAdapter,
 * and a two-card block that setLayout2 fills later. Taps on list rows and on either card open
 * NewsDetailsActivity, passing the item's detail URL as the "url" extra. A tap on the top title is
 * passed to the registered OnTopTitleOnclickListener. init runs in both constructors and looks up
 * every child view, which setLayout2 and setTopTitle then write into.
 */
package com.ralvonia.view;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.util.ImageLoaderUtil;
import com.app.util.StringUtils;
import com.ralvonia.adapter.InfomationAdapter;
import com.ralvonia.doctor.NewsDetailsActivity;
import com.ralvonia.doctor.R;
import com.ralvonia.domain.InfomationData;

import java.util.List;

public class InformationCustomView extends LinearLayout implements View.OnClickListener {
    private TextView tvTopTitle;
    private Context mContext;

    private RelativeLayout rlInfomation2Type1, rlInfomation2Type2;
    private ImageView ivInfomation2Pic1, ivInfomation2Pic2;
    private TextView tvInfomation2Title1, tvInfomation2Title2;
    private LinearLayout llLayout2Block;

    /**
     * Rows of the upper list, set only by the two-argument constructor. The item-click handler
     * reads it by position, so row N opens the URL of element N.
     */
    private List<InfomationData> mInfoLayout1DataList;
    private ListViewInScrollView lvLayout1;

    /**
     * Holds the two card items once setLayout2 accepts a list of at least two, and stays null
     * otherwise; onClick reads it at indexes 0 and 1.
     */
    private List<InfomationData> mInfomationLayout2DataList;

    private OnTopTitleOnclickListener titleListener;

    public InformationCustomView(Context context) {
        super(context);
        init(context);
    }

    public InformationCustomView(Context context, List<InfomationData> mInfomationData) {
        super(context);
        // Assigned before init so that init sees the list and attaches the adapter; the
        // one-argument constructor leaves it null, and the list then gets no adapter.
        mInfoLayout1DataList = mInfomationData;
        init(context);
    }

    /**
     * Row taps and card taps both end here, and a null or empty URL starts nothing, so items
     * without a detail link do nothing when tapped.
     */
    private void gotoNewsDetails(String url) {
        if (url != null && url.length() > 0) {
            Intent intent = new Intent(mContext, NewsDetailsActivity.class);
            intent.putExtra("url", url);
            mContext.startActivity(intent);
        }
    }

    private void init(Context context) {
        mContext = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with this view as root attaches the layout's children to this LinearLayout, so
        // each later findViewById searches them.
        View view = inflater.inflate(R.layout.information_list, this);

        tvTopTitle = (TextView) view.findViewById(R.id.tvTopTitle);

        ivInfomation2Pic1 = (ImageView) view.findViewById(R.id.ivInfomation2Pic1);
        ivInfomation2Pic2 = (ImageView) view.findViewById(R.id.ivInfomation2Pic2);

        rlInfomation2Type1 = (RelativeLayout) view.findViewById(R.id.rlInfomation2Type1);
        rlInfomation2Type2 = (RelativeLayout) view.findViewById(R.id.rlInfomation2Type2);

        tvInfomation2Title1 = (TextView) view.findViewById(R.id.tvInfomation2Title1);
        tvInfomation2Title2 = (TextView) view.findViewById(R.id.tvInfomation2Title2);

        llLayout2Block = (LinearLayout)view.findViewById(R.id.llLayout2Block);

        lvLayout1 = (ListViewInScrollView) view.findViewById(R.id.lvLayout1);
        if (mInfoLayout1DataList != null) {
            InfomationAdapter infoAdapter = new InfomationAdapter(context, mInfoLayout1DataList);
            lvLayout1.setAdapter(infoAdapter);
        }

        registerListener();
    }

    private void registerListener() {

        rlInfomation2Type1.setOnClickListener(this);
        rlInfomation2Type2.setOnClickListener(this);
        tvTopTitle.setOnClickListener(this);

        lvLayout1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String url = mInfoLayout1DataList.get(position).getDetailUrl();
                // Either this test or the one inside gotoNewsDetails is enough on its own to stop
                // an empty URL from launching the activity.
                if(url != null && !"".equals(url)){
                    gotoNewsDetails(url);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Cards map to fixed indexes: the first card reads item 0 and the second reads item 1, the
        // same order in which setLayout2 fills them.
        switch (v.getId()) {
            case R.id.tvTopTitle:
                if (null != titleListener) {
                    titleListener.onTopTitleOnclick();
                }
                break;
            case R.id.rlInfomation2Type1:
                String advUrl1 = mInfomationLayout2DataList.get(0).getDetailUrl();
                if (!StringUtils.isEmpty(advUrl1)) {
                    gotoNewsDetails(advUrl1);
                }

                break;
            case R.id.rlInfomation2Type2:
                String advUrl2 = mInfomationLayout2DataList.get(1).getDetailUrl();
                if (!StringUtils.isEmpty(advUrl2)) {
                    gotoNewsDetails(advUrl2);
                }
                break;
        }
    }

    public void setLayout2(List<InfomationData> infoData) {
        // Both cards are filled, so at least two items are needed. For example, a list of three
        // fills the cards from items 0 and 1 and ignores item 2, while a null, empty or one-item
        // list hides the title and the whole card block instead.
        if (infoData != null && infoData.size() > 1) {
            mInfomationLayout2DataList = infoData;
            // Each picture loads through ImageLoaderUtil's Picasso call, with icon_product_defoult
            // passed along as the default drawable.
            ImageLoaderUtil.loadImageByPicasso(mContext, mInfomationLayout2DataList.get(0).getInfomation1PicUrl(), ivInfomation2Pic1,
                    R.drawable.icon_product_defoult);
            ImageLoaderUtil.loadImageByPicasso(mContext, mInfomationLayout2DataList.get(1).getInfomation1PicUrl(), ivInfomation2Pic2,
                    R.drawable.icon_product_defoult);
            tvInfomation2Title1.setText(mInfomationLayout2DataList.get(0).getInfomationTitle());
            tvInfomation2Title2.setText(mInfomationLayout2DataList.get(1).getInfomationTitle());
        }
        else{
            tvTopTitle.setVisibility(GONE);
            llLayout2Block.setVisibility(GONE);
        }
    }

    /**
     * Only one listener is kept, so a later call replaces it; with none set, a title tap does
     * nothing.
     */
    public void setOnTopTitleOnclickListener(OnTopTitleOnclickListener tol) {
        titleListener = tol;
    }

    public void setTopTitle(String title) {
        tvTopTitle.setText(title);
    }

    public interface OnTopTitleOnclickListener {
        void onTopTitleOnclick();
    }
}
