/*
 * Shows the information part of a medicine product page: an image carousel, name, maker, prices,
 * effect, packing tags, freight, service text and a quantity stepper, with a child
 * MallProductDetailFragment holding the longer detail below. initViews must run first because it
 * creates the slide list and adds or reuses the child. After that a host calls
 * setMallProductDetail, which fills these views through bindProductDetail and passes the same
 * detail to the child. Quantity changes go out through MallCountListener, and a tapped packing tag
 * sends its product code to GetProductDetailsListener. Scroll direction reported by
 * ProductScrollViewContainer is forwarded to ChangeTitleListener.
 */
package com.jk.mall.ui.fragment;

import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import cn.ralvonia.api.utils.StringUtils;

import com.bumptech.glide.Glide;
import com.ralvonia.bj.network.Hosts;
import com.ralvonia.ui.widget.CircularImageView;
import com.ralvonia.ui.widget.banner.AdsLooper;
import com.ralvonia.ui.widget.banner.AdsLooperPicLoadListener;
import com.ralvonia.ui.widget.taglayout.FlowLayout;
import com.ralvonia.ui.widget.taglayout.TagAdapter;
import com.ralvonia.ui.widget.taglayout.TagFlowLayout;
import com.jk.mall.R;
import com.jk.mall.listener.ChangeTitleListener;
import com.jk.mall.listener.GetProductDetailsListener;
import com.jk.mall.model.MallPackings;
import com.jk.mall.model.MallProductDetail;
import com.jk.mall.model.MallProductDetailImage;
import com.jk.mall.model.MallProductInfo;
import com.jk.mall.net.Urls;
import com.jk.mall.ui.base.BaseFragment;
import com.jk.mall.ui.contract.MallMedicineInformationContract;
import com.jk.mall.ui.presenter.MallMedicineInformationPresenter;
import com.jk.mall.view.ObservableScrollView;
import com.jk.mall.view.ProductScrollViewContainer;

import java.util.ArrayList;
import java.util.List;

/**
 * desc   : 商城药品详情-信息
 */

public class MallMedicineInformationFragment extends BaseFragment<MallMedicineInformationPresenter>
        implements MallMedicineInformationContract.IView, ProductScrollViewContainer.ProductScrollViewListener, AdsLooperPicLoadListener {

    @BindView(R.id.mallProductSVC)
    ProductScrollViewContainer mallProductSVC;
    @BindView(R.id.mallOSV)
    ObservableScrollView mallOSV;
    @BindView(R.id.mallAdsLooper)
    AdsLooper mallAdsLooper;
    @BindView(R.id.mallProductNameTV)
    TextView mallProductNameTV;
    @BindView(R.id.mallManufacturerTV)
    TextView mallManufacturerTV;
    @BindView(R.id.mallOurPriceTV)
    TextView mallOurPriceTV;
    @BindView(R.id.mallMarketPriceTV)
    TextView mallMarketPriceTV;
    @BindView(R.id.mallProductEffectTV)
    TextView mallProductEffectTV;
    @BindView(R.id.mallPackingTV)
    TextView mallPackingTV;
    @BindView(R.id.mallPackingsLL)
    View mallPackingsLL;
    @BindView(R.id.mallPackingsIV)
    ImageView mallPackingsIV;
    @BindView(R.id.mallTFL)
    TagFlowLayout mallTFL;
    @BindView(R.id.mallCountTV)
    TextView mallCountTV;
    @BindView(R.id.mallFreightTV)
    TextView mallFreightTV;
    @BindView(R.id.mallMerchantServiceTV)
    TextView mallMerchantServiceTV;

    /**
     * Carousel slides, one per product image; the list is created once in initViews and refilled
     * on every bind.
     */
    private List<AdsLooper.AdsEntity> adsEntities;
    private ChangeTitleListener changeTitleListener;
    private MallProductDetailFragment productDetailFragment;
    private MallCountListener mallCountListener;
    /**
     * Chosen quantity, starting at 1; binding a new product does not reset it, so the count
     * carries over.
     */
    private int mallCount = 1;
    /**
     * Packings of the bound product; tag positions index directly into this list.
     */
    private List<MallPackings> packingList;
    private GetProductDetailsListener productDetailsListener;

    public static MallMedicineInformationFragment getInstance() {
        return new MallMedicineInformationFragment();
    }

    /**
     * Called by the scroll container; it asks the title listener for its pulled-up title, and does
     * nothing when no listener is set.
     */
    @Override
    public void down() {
        if (changeTitleListener != null) {
            changeTitleListener.changeTitlePullUp();
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.mall_fragment_medicine_information;
    }

    @Override
    protected void initViews() {
        adsEntities = new ArrayList<>();

        mallProductSVC.setProductScrollViewListener(this);

        // Looks up the child by its container id first, so a child the child fragment manager
        // already holds, such as one restored after recreation, is reused instead of a second one
        // being added to the same container.
        productDetailFragment = (MallProductDetailFragment) getChildFragmentManager()
                .findFragmentById(R.id.mallMedicineDetailFragment);
        if (productDetailFragment == null) {
            productDetailFragment = MallProductDetailFragment.getInstance();
            FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
            fragmentTransaction.add(R.id.mallMedicineDetailFragment, productDetailFragment);
            fragmentTransaction.commit();
        }

        // position matches an index in packingList because the adapter is built from that same
        // list; returning true marks the tap as handled.
        mallTFL.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                if (productDetailsListener != null) {
                    productDetailsListener.getProductDetials(packingList.get(position).getProductCode());
                }
                return true;
            }
        });
    }

    /**
     * Joins each slide URI to the medicine image base URL and loads it with Glide. It loads only
     * while the activity and fragment manager are alive and the URI is non-null, so no load starts
     * for a screen that is closing.
     */
    @Override
    public void loadAdsPic(Object url, CircularImageView iv) {
        if (activity != null && getFragmentManager() != null && !getFragmentManager().isDestroyed()
                && !activity.isFinishing() && url != null) {
            Glide.with(activity)
                    .load(Hosts.appendPath(Urls.MEDICINE_IMG_BASE_URL.getBaseUrl(), url.toString()))
                    .into(iv);
        }
    }

    /**
     * Mirror of down(); it asks the title listener for its pulled-down title.
     */
    @Override
    public void up() {
        if (changeTitleListener != null) {
            changeTitleListener.changeTitlePullDown();
        }
    }

    @OnClick({R.id.mallPackingsLL, R.id.mallSubLL, R.id.mallAddLL})
    public void onClick(View v) {
        int id = v.getId();
        // isShown is read before mallTFL changes, so this branch and the flip below agree. When
        // the tags are showing, the label and tags are hidden and the icon becomes mall_load;
        // otherwise both appear and the icon becomes mall_pick_up.
        if (id == R.id.mallPackingsLL) {
            if (mallTFL.isShown()) {
                mallPackingTV.setVisibility(View.INVISIBLE);
                mallPackingsIV.setImageResource(R.mipmap.mall_load);
            } else {
                mallPackingTV.setVisibility(View.VISIBLE);
                mallPackingsIV.setImageResource(R.mipmap.mall_pick_up);
            }
            mallTFL.setVisibility(mallTFL.isShown() ? View.GONE : View.VISIBLE);
        } else if (id == R.id.mallSubLL) {
            // Minus stops at 1: from 3 a tap gives 2, and from 1 it stays 1. The listener is told
            // the value either way.
            if (mallCount > 1) {
                mallCount -= 1;
            } else {
                mallCount = 1;
            }
            mallCountTV.setText(mallCount + "");
            if (mallCountListener != null) {
                mallCountListener.setMallCount(mallCount);
            }
        } else if (id == R.id.mallAddLL) {
            // Plus has no upper limit here; each tap adds one and reports the new value.
            mallCount += 1;
            mallCountTV.setText(mallCount + "");
            if (mallCountListener != null) {
                mallCountListener.setMallCount(mallCount);
            }
        }
    }

    @Override
    public void onDestroyView() {
        // The looper is stopped and its picture listener removed before super.onDestroyView, so
        // loadAdsPic is no longer called once the view is being torn down.
        if (mallAdsLooper != null) {
            mallAdsLooper.cancleAutoScroll();
            mallAdsLooper.setAdsLooperPicLoadListener(null);
        }
        super.onDestroyView();
    }

    public void setChangeTitleListener(ChangeTitleListener changeTitleListener) {
        this.changeTitleListener = changeTitleListener;
    }

    public void setMallCountListener(MallCountListener mallCountListener) {
        this.mallCountListener = mallCountListener;
    }

    /**
     * Needs initViews to have run, since it uses the bound views, adsEntities and
     * productDetailFragment; the child receives the detail after this fragment's own views are
     * filled.
     */
    public void setMallProductDetail(MallProductDetail mallProductDetail) {
        bindProductDetail(mallProductDetail);
        productDetailFragment.setMallProductDetail(mallProductDetail);
    }

    public void setProductDetailsListener(GetProductDetailsListener productDetailsListener) {
        this.productDetailsListener = productDetailsListener;
    }

    /**
     * 更新药品详情
     */
    private void bindProductDetail(MallProductDetail mallProductDetail) {
        // Clearing first replaces the previous product's slides instead of adding to them; each
        // image's head_img becomes a slide URI that loadAdsPic later joins to the image base URL.
        adsEntities.clear();
        for (MallProductDetailImage imgList : mallProductDetail.getImgList()) {
            AdsLooper.AdsEntity adsEntity = new AdsLooper.AdsEntity();
            adsEntity.setUri(imgList.getHead_img());
            adsEntities.add(adsEntity);
        }
        // The listener is attached before setDatas so it is already in place when the new slides
        // are handed over.
        mallAdsLooper.setAdsLooperPicLoadListener(this);
        mallAdsLooper.setDatas(adsEntities);

        MallProductInfo productInfo = mallProductDetail.getProductInfo();
        mallProductNameTV.setText(productInfo.getProductName());
        mallManufacturerTV.setText(productInfo.getManufacturer());
        mallOurPriceTV.setText(StringUtils.formatPrice(productInfo.getOurPrice()));
        // 划线价格拼接货币
        mallMarketPriceTV.setText(StringUtils.formatPrice("¥", productInfo.getMarketPrice()));
        // 划线效果
        mallMarketPriceTV.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        mallProductEffectTV.setText(productInfo.getProductEffect());
        mallPackingTV.setText(productInfo.getPacking());

        packingList = productInfo.getPackings();
        // With at least one packing, the row and its tags are shown. A null or empty list makes
        // the row INVISIBLE, which still keeps its space in the layout.
        if (packingList != null && packingList.size() > 0) {
            mallPackingsLL.setVisibility(View.VISIBLE);
            mallTFL.setAdapter(new TagAdapter<MallPackings>(packingList) {
                @Override
                public View getView(FlowLayout parent, int position, MallPackings mallPackings) {
                    TextView inflate = (TextView) LayoutInflater.from(activity)
                            .inflate(R.layout.mall_item_medicine_packings, null);
                    inflate.setText(mallPackings.getPacking());
                    return inflate;
                }

                @Override
                public boolean setSelected(int position, MallPackings mallPackings) {
                    // Pre-selects the tag whose text equals the product's own packing, and selects
                    // none when that packing is empty. For example, packing "10 tablets" with
                    // packings ["10 tablets", "20 tablets"] selects only the first tag.
                    String packing = productInfo.getPacking();
                    if (!TextUtils.isEmpty(packing) && packing.equals(mallPackings.getPacking())) {
                        return true;
                    }
                    return false;
                }
            });
        } else {
            mallPackingsLL.setVisibility(View.INVISIBLE);
        }

        // Shows the kept quantity, so a newly bound product displays the count chosen earlier
        // rather than 1.
        mallCountTV.setText("" + mallCount);
        mallFreightTV.setText(productInfo.getFreight());
        mallMerchantServiceTV.setText(productInfo.getMerchantService());
    }

    /**
     * Returns null, so the base class gets no presenter for this fragment.
     */
    @Override
    protected MallMedicineInformationPresenter getPresenter() {
        return null;
    }

    /**
     * Receives the quantity after each plus or minus tap; the minus button never takes it below 1.
     */
    public interface MallCountListener {
        void setMallCount(int count);
    }

}
