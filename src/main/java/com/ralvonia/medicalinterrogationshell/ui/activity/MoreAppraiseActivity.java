/*
 * Shows a doctor's patient appraisals as a paged list that can be filtered by tag. initViews reads
 * the doctor id and an optional tag code, sets up the list and pull-to-refresh, and asks the
 * presenter for the tags and the first page. showTagList puts a synthetic "全部" entry with an empty
 * code before the server tags. showAppraisesList replaces or appends rows and allows load-more
 * only while the loaded row count differs from the current tag's total. pageIndex and tagCode are
 * shared state: refresh, tag clicks and retry reset the page to 1, and load-more increments it.
 */
package com.ralvonia.medicalinterrogationshell.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import app.pay.adapter.DoctorTagAdapter;
import app.interrogation.callback.AppraisesTagCallbacks;
import app.doctor.presenter.AppraisePresenter;
import app.picker.adapter.DividerDecorations;
import com.ralvonia.medicalinterrogation.net.model.AppraisesInfoList;
import com.ralvonia.medicalinterrogation.net.model.TagNumByDoctorIdInfo;
import com.ralvonia.medicalinterrogation.ui.activity.BaseMVPActivity;
import com.ralvonia.medicalinterrogation.ui.adapter.UserAssessmentAdapter;
import com.ralvonia.medicalinterrogationshell.R;
import com.ralvonia.ui.widget.taglayout.FlowLayout;
import com.ralvonia.ui.widget.taglayout.TagFlowLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 更多评价
 */
public class MoreAppraiseActivity extends BaseMVPActivity<AppraisePresenter> implements AppraisesTagCallbacks.AppraisesTagListener {

	private static final String DOCTOR_ID = "doctorId";

	private static final String TAG_CODE = "tag_code";

	@BindView(R.id.titleTV)
	public TextView titleTV;
	@BindView(R.id.tagTFL)
	public TagFlowLayout tagTFL;
	@BindView(R.id.appraiseRV)
	public RecyclerView appraiseRV;
	@BindView(R.id.noMoreAppraiseTV)
	public TextView noMoreAppraiseTV;
	@BindView(R.id.refreshSRL)
	public SmartRefreshLayout refreshSRL;
	@BindView(R.id.backIV)
	public ImageView backIV;
	@BindView(R.id.titleDividerView)
	public View titleDividerView;

	private String doctorId;
	/**
	 * An empty code means all tags and matches the synthetic "全部" entry built in showTagList.
	 */
	private String tagCode = "";
	/**
	 * showAppraisesList reads this to choose between replacing and appending, so it must be set
	 * before each request is made.
	 */
	private int pageIndex = 1;

	private List<TagNumByDoctorIdInfo> tagList;
	private DoctorTagAdapter tagAdapter;
	private UserAssessmentAdapter appraiseAdapter;

	@Override
	public int getLayout() {
		return R.layout.activity_more_appraise;
	}

	@Override
	public void initViews() {
		doctorId = getIntent().getStringExtra(DOCTOR_ID);
		tagCode = TextUtils.isEmpty(getIntent().getStringExtra(TAG_CODE)) ? "" : getIntent().getStringExtra(TAG_CODE);
		setupTitleBar();

		appraiseRV.setLayoutManager(new LinearLayoutManager(this));
		appraiseRV.setNestedScrollingEnabled(false);
		appraiseRV.addItemDecoration(DividerDecorations.defaultDivider(mActivity));
		appraiseAdapter = new UserAssessmentAdapter();
		appraiseRV.setAdapter(appraiseAdapter);

		//刷新和加载
		refreshSRL.setEnableRefresh(true);
		// Load-more starts off; showAppraisesList turns it on once a page shows that more rows
		// exist.
		refreshSRL.setEnableLoadmore(false);
		refreshSRL.setOnRefreshListener(this :: onRefresh);
		refreshSRL.setOnLoadmoreListener(this :: onLoadMore);

		//tag点击事件
		tagTFL.setOnTagClickListener(this :: onTagSelected);
		pageIndex = 1;
		presenter.showTagResult(doctorId, 1, tagCode);
	}

	private void setupTitleBar() {
		titleTV.setText("患者评价");
		backIV.setImageResource(R.drawable.btn_back_blue);
        ViewGroup.LayoutParams dividerLayoutParams = titleDividerView.getLayoutParams();
		// Layout params are in pixels, so the divider is exactly one pixel high.
		dividerLayoutParams.height = 1;
        titleDividerView.setLayoutParams(dividerLayoutParams);
    }

	@OnClick({R.id.backRL})
    public void onClick() {
	    finish();
    }

    private void onRefresh(RefreshLayout refreshLayout) {
	    pageIndex = 1;
		presenter.showTagUpdate(doctorId, tagCode, pageIndex, false);
	}

	private void onLoadMore(RefreshLayout refreshLayout) {
		// Page numbers start at 1, so the first load-more asks for page 2.
		pageIndex += 1;
		presenter.showTagUpdate(doctorId, tagCode, pageIndex, false);
	}

	/**
	 * position indexes tagList, where index 0 is always "全部" with an empty code, so selecting it
	 * clears the filter.
	 */
	private boolean onTagSelected(View view, int position, FlowLayout parent) {
		if (tagAdapter != null) {
			tagAdapter.setSelectedIndex(position);
			tagAdapter.notifyDataChanged();
			// tagList is only read after the adapter has been built from it, and the bound check
			// guards a position beyond the list.
			if (position < tagList.size()){
				String tagName = tagList.get(position).getTagCode();
				pageIndex = 1;
				tagCode = tagName;
				presenter.showTagUpdate(doctorId, tagCode, pageIndex, true);
			}
		}
		return false;
	}

	/**
	 * 入口1: 仅传入医生id
	 */
	public static void start(Activity activity, String doctorId) {
		Intent intent = new Intent(activity, MoreAppraiseActivity.class);
		intent.putExtra(DOCTOR_ID, doctorId);
		activity.startActivity(intent);
	}

	/**
	 * 入口2: 带入标签筛选
	 */
	public static void startWithTag(Activity activity, String doctorId, String tagCode) {
		Intent intent = new Intent(activity, MoreAppraiseActivity.class);
		intent.putExtra(DOCTOR_ID, doctorId);
		intent.putExtra(TAG_CODE, tagCode);
		activity.startActivity(intent);
	}

	@Override
	public AppraisePresenter getPresenter() {
		return new AppraisePresenter(this);
	}

    @Override
    public void reloadTags() {
	    refreshSRL.finishLoadmore();
	    refreshSRL.finishRefresh();
    }

    @Override
    public void showTagList(List<TagNumByDoctorIdInfo> tagList, int allTagNum) {
	    // allTagNum appears in the title and also becomes the count of the "全部" entry.
	    titleTV.setText("患者评价" + "(" + allTagNum + ")");
	    tagTFL.setVisibility(View.VISIBLE);
	    this.tagList = new ArrayList<>();
	    TagNumByDoctorIdInfo allTag = new TagNumByDoctorIdInfo();
	    allTag.setAppraiseNum(String.valueOf(allTagNum));
	    allTag.setDoctorId(doctorId);
	    allTag.setTagCode("");
	    allTag.setTagName("全部");
	    this.tagList.add(allTag);
	    this.tagList.addAll(tagList);
	    tagAdapter = new DoctorTagAdapter(this.tagList);
	    // Preselects the tag passed in at launch; if no entry has that code, no index is set here.
	    if (!TextUtils.isEmpty(tagCode)) {
	        for (TagNumByDoctorIdInfo tagInfo : this.tagList) {
	            if (TextUtils.equals(tagCode, tagInfo.getTagCode())) {
	                tagAdapter.setSelectedIndex(this.tagList.indexOf(tagInfo));
                }
            }
        }
	    tagTFL.setAdapter(tagAdapter);
	    tagTFL.requestLayout();
    }

    @Override
    public void showAppraisesList(AppraisesInfoList appraisesList) {
        loadSuccess();
	    // A null or empty page leaves the current rows unchanged.
	    if (appraisesList != null && appraisesList.getList() != null && appraisesList.getList().size() > 0) {
            if (pageIndex == 1) {
	            appraiseAdapter.setAppraises(appraisesList.getList());
	            appraiseRV.scrollToPosition(0);
            } else {
	            appraiseAdapter.addAppraises(appraisesList.getList());
            }
        }
        // 取当前标签的评价总数，与已加载数量比较判断是否还能加载更多
        int appraiseCount = 0;
	    // The total is taken from the tag entry whose code equals tagCode; an unparseable count
	    // becomes 0. Before tags arrive it stays 0 as well.
	    if (tagList != null) {
		    for (TagNumByDoctorIdInfo tag : tagList) {
			    if (TextUtils.equals(tagCode, tag.getTagCode())) {
					try {
						appraiseCount = Integer.parseInt(tag.getAppraiseNum());
					} catch (Exception e) {
						appraiseCount = 0;
					}
				}
		    }

	    }
	    // For example, with a tag total of 25 and 25 rows loaded, load-more turns off and the "no
	    // more" label shows; with 20 loaded it stays on.
	    refreshSRL.setEnableLoadmore(appraiseCount != appraiseAdapter.getItemCount());
        noMoreAppraiseTV.setVisibility(appraiseCount != appraiseAdapter.getItemCount() ? View.GONE : View.VISIBLE);
    }

	@Override
	public void showTagCount(int allTagNum) {
		if (allTagNum == 1) {
			showError("");
		}
	}

	@Override
	public void repeatLoadData() {
		super.repeatLoadData();
		pageIndex = 1;
		if (TextUtils.isEmpty(tagCode)) {
			presenter.showTagResult(doctorId, pageIndex, "");
		} else {
			presenter.showTagUpdate(doctorId, tagCode, pageIndex, true);
		}
	}
}
