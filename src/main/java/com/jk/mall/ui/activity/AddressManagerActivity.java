/*
 * Shows the signed-in user's receive addresses in a list, either for managing them or, when opened
 * with the select flag, for picking one to hand back to the caller. initViews relies on the flags
 * read in initData, then builds the adapter and starts the first load. Loading goes through the
 * presenter, which reports back through setRecieverAddressDataView, showEmptyAddressDataView or
 * getAddressDataErrorView. The add and edit screens are started for a result. Their replies either
 * reload the list or are forwarded to this screen's caller, and the isOrderDelete flag goes back
 * when the user leaves.
 */
package com.jk.mall.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.jk.mall.R;
import com.jk.mall.model.MallReceiveAddress;
import com.jk.mall.ui.base.BaseActivity;

import app.account.AccountService;
import app.ui.popup.FullViewLoader;
import app.mall.adapter.ReceiveAddressAdapter;
import app.mall.contract.AddressContract;
import app.mall.presenter.AddressListPresenter;
import app.mall.util.SensorsTracker;
import app.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/mall/AddressManager")
public class AddressManagerActivity extends BaseActivity<AddressListPresenter> implements AddressContract.AddressView, ReceiveAddressAdapter.AddressActionListener {
    /**
     * Request codes for the add and edit screens; onActivityResult branches only on resultCode, so
     * replies to either request are handled alike.
     */
    private final int REQUESTCODE_ADD = 100;
    private final int REQUESTCODE_EDIT = 105;
    private boolean isSelect;
    private boolean isOrder;
    /**
     * Overwritten from the launching intent and passed unchanged to the edit screen; it becomes
     * null when the extra is absent, because getStringExtra returns null.
     */
    private String addressId = "";
    public static String EXTRA_ISSELECT = "isSelect";
    public static String EXTRA_ISORDER = "isOrder";
    public static String EXTRA_ADDRESSID = "addressId";
    /**
     * RESULT_BACK_CODE is returned on leaving, with an "isOrderDelete" extra;
     * RESULT_NEED_UPDATE_DATA is returned with the chosen address as "addressBack" JSON.
     */
    public static final int RESULT_BACK_CODE = 11050;
    public static final int RESULT_NEED_UPDATE_DATA = 1;
    public static final int RESULT_NEED_UPDATE_DATA_FROM_SERVER = 51;
    @BindView(R.id.mallBackIV)
    public ImageView mallBackIV;
    @BindView(R.id.mallTitleTV)
    public TextView mallTitleTV;
    @BindView(R.id.mallNextTV)
    public TextView mallNextTV;
    @BindView(R.id.mallAddressRV)
    public RecyclerView mallAddressRV;
    private ReceiveAddressAdapter mallAddressManagerAdapter;
    /**
     * Starts empty so the adapter has a list before the first response; each load replaces it.
     */
    private List<MallReceiveAddress> mallAddresses;
    /**
     * 编辑页返回的删除标记，返回上级页面时回传给调用方
     */
    private boolean isOrderDelete = false;

    @Override
    public void initData() {
        Intent intent = getIntent();
        // The literal key has the same value as EXTRA_ISSELECT; the false default opens management
        // mode.
        isSelect = intent.getBooleanExtra("isSelect", false);
        isOrder = intent.getBooleanExtra(EXTRA_ISORDER, false);
        addressId = intent.getStringExtra(EXTRA_ADDRESSID);
        mallAddresses = new ArrayList<>();
    }

    /**
     * Starts for a result, so the caller receives the result codes above in its own
     * onActivityResult.
     */
    public static void startActivity(Activity activity, boolean isSelect, boolean isOrder, String addressId, int requestCode) {
        Intent intent = new Intent(activity, AddressManagerActivity.class);
        intent.putExtra(EXTRA_ISSELECT, isSelect);
        intent.putExtra(EXTRA_ISORDER, isOrder);
        intent.putExtra(EXTRA_ADDRESSID, addressId);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void initViews() {
        if (isSelect) {
            mallTitleTV.setText("地址选择");
            SensorsTracker.trackHealthDoctorPage(this, R.string.choose_adress_b, "选择地址页");
        } else {
            mallTitleTV.setText("地址管理");
        }
        mallNextTV.setText("添加新地址");
        mallAddressRV.setLayoutManager(new LinearLayoutManager(mActivity));
        // Passing this activity as the listener routes adapter taps to edit and itemClick.
        mallAddressManagerAdapter = new ReceiveAddressAdapter(this, isSelect, mallAddresses, this);
        mallAddressRV.setAdapter(mallAddressManagerAdapter);
        getDataFromServer(true);
    }

    /**
     * With no signed-in user it returns silently and the list stays as it is; otherwise the
     * presenter is called inside the loader callback, which reads the access token again at that
     * time.
     */
    private void getDataFromServer(boolean isShowLoading) {
        if (AccountService.getInstance2().getUserInfo() == null) {
            return;
        }
        showFullViewLoading(isShowLoading, new FullViewLoader() {
            @Override
            public void fullViewLoading() {
                presenter.saveAddress("Bearer " + AccountService.getInstance2().getUserInfo().getAccessToken(), false);
            }
        });

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // An OK reply from either add or edit reloads the list with the loader shown.
        if (resultCode == Activity.RESULT_OK) {
            getDataFromServer(true);
        } else if (resultCode == 10034) {
            // 编辑页直接选中了地址，回传给调用方
            if (data != null) {
                // The address is parsed and serialized again, so the caller gets the same
                // "addressBack" key and result code as in itemClick.
                MallReceiveAddress receiveAddress = JSON.parseObject(data.getStringExtra("addressBack"), MallReceiveAddress.class);
                Intent intent = new Intent();
                intent.putExtra("addressBack", JSON.toJSONString(receiveAddress));
                setResult(RESULT_NEED_UPDATE_DATA, intent);
                finish();
            }
        } else if (resultCode == 20030) {
            // 编辑页返回，可能带有删除标记
            if (data != null) {
                // Kept until the user leaves by the back icon or back key, where it is returned;
                // the reload below runs even when no data came back.
                isOrderDelete = data.getBooleanExtra("isOrderDelete", false);
            }
            getDataFromServer(true);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_address_manager;
    }

    @OnClick({R.id.mallBackIV, R.id.mallNextTV})
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.mallBackIV) {
            Intent intent = new Intent();
            intent.putExtra("isOrderDelete", isOrderDelete);
            setResult(RESULT_BACK_CODE, intent);
            finish();
        } else if (id == R.id.mallNextTV) {
            MallAddressAddAndEditActivity.startAddActivity(this, isOrder, REQUESTCODE_ADD);
        }
    }

    @Override
    public void setRecieverAddressDataView(List<MallReceiveAddress> receiveAddresses) {
        // A null list is treated as empty, so the adapter always gets a list and the empty
        // placeholder is shown.
        if (receiveAddresses == null) {
            receiveAddresses = new ArrayList<>();
        }
        mallAddresses = receiveAddresses;
        mallAddressManagerAdapter.setData(mallAddresses);
        if (receiveAddresses.size() == 0) {
            loadEmpty("地址列表为空，请添加新的地址", R.drawable.mall_address_empty);
        } else {
            loadSuccess();
        }
    }

    @Override
    public void showEmptyAddressDataView(boolean isNetwork) {
        // Switches to the loaded-content state rather than the empty placeholder.
        loadSuccess();
    }

    @Override
    public void getAddressDataErrorView(String msg) {
        // A blank message shows no toast, the expired-login text is shown as is, and any other
        // message becomes a generic failure toast; error() runs in every case.
        if (!TextUtils.isEmpty(msg)) {
            if ("登录信息已过期，请重新登录！".equals(msg)) {
                ToastUtils.show(this, "登录信息已过期，请重新登录！");
            } else {
                ToastUtils.show(this, "获取地址失败");
            }
        }
        error();
    }

    @Override
    public AddressListPresenter getPresenter() {
        return new AddressListPresenter(this);
    }

    @Override
    public void edit(MallReceiveAddress receiveAddress) {
        MallAddressAddAndEditActivity.startEditActivity(this, receiveAddress, isOrder, addressId, REQUESTCODE_EDIT);
    }

    @Override
    public void itemClick(int position, MallReceiveAddress receiveAddress) {
        if (receiveAddress != null) {
            Intent intent = new Intent();
            intent.putExtra("addressBack", JSON.toJSONString(receiveAddress));
            setResult(RESULT_NEED_UPDATE_DATA, intent);
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key finishes with the same result and extra as the back icon in onClick; false
        // is returned for every key.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                Intent intent = new Intent();
                intent.putExtra("isOrderDelete", isOrderDelete);
                setResult(RESULT_BACK_CODE, intent);
                finish();
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public void onRepeat() {
        // Reloads the list with the loader shown when the base activity calls onRepeat.
        getDataFromServer(true);
    }
}
