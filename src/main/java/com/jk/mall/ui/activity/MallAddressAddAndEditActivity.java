/*
 * Add and edit screen for a mall receiving address, chosen by the operation extra set in
 * startAddActivity or startEditActivity. initViews reads the extras, pre-fills the fields when
 * editing and wires the text watchers. confirmData checks the form and builds a parameter map,
 * which save, and the default checkbox in edit mode, pass to the presenter. The presenter answers
 * through the ReceiverAddressView callbacks, which close the loading dialog and finish with a
 * result code. The isShow flag records whether the city picker data has been loaded, and
 * isCheckAddress records whether a pending update came from the checkbox rather than from save.
 */
package com.jk.mall.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.jk.mall.R;
import com.jk.mall.R2;
import com.jk.mall.model.MallCityData;
import com.jk.mall.model.MallReceiveAddress;
import com.jk.mall.ui.base.BaseActivity;
import com.jk.mall.view.CustomCityPicker;
import com.jk.mall.view.MallDeleteAddressDialog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.util.KeyboardUtils;
import app.util.ToastUtils;

import app.mall.contract.ReceiverAddressContract;
import app.mall.presenter.AddressEditPresenter;
import app.mall.util.SensorsTracker;

import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MallAddressAddAndEditActivity extends BaseActivity<AddressEditPresenter> implements ReceiverAddressContract.ReceiverAddressView, CompoundButton.OnCheckedChangeListener {
    private static final String EXTRA_OPERATION = "extra_operation";
    private static final String EXTRA_ISORDER = "extra_isorder";
    private static final String EXTRA_ADDRESSID = "extraAddressId";
    /**
     * Compared with equals in initViews, onClick and confirmData, so a value other than these two
     * operation strings leaves the title, buttons and save action unset.
     */
    private static String EXTRA_OPERATION_ADD = "extra_operation_add";
    private static String EXTRA_OPERATION_EDIT = "extra_operation_edit";
    private static String EXTRA_OPERATION_EDIT_ADDRESS = "extra_operation_edit_address";

    /**
     * Boolean extra returned with RESULT_CODE_DELETE; it is true only when the deleted address is
     * the one the calling order was using.
     */
    public static final String IS_ORDER_DELETE = "isOrderDelete";
    public static final int RESULT_CODE_DELETE = 20030;
    public static final int RESULT_ADDRESS = 10034;

    @BindView(R2.id.mallTitleTV)
    public TextView mallTitleTV;
    @BindView(R2.id.mallNextTV)
    public TextView mallNextTV;
    @BindView(R2.id.mallReceiverNameET)
    public EditText mallReceiverNameET;
    @BindView(R2.id.mallLoginNameIV)
    public ImageView mallLoginNameIV;
    @BindView(R2.id.mallContactPhoneET)
    public EditText mallContactPhoneET;
    @BindView(R2.id.mallContactPhoneIV)
    public ImageView mallContactPhoneIV;
    @BindView(R2.id.mallAddressTV)
    public TextView mallAddressTV;
    @BindView(R2.id.mallDetailAddressET)
    public EditText mallDetailAddressET;
    @BindView(R2.id.mallDetailAddressIV)
    public ImageView mallDetailAddressIV;
    @BindView(R2.id.defaultAddressCB)
    public CheckBox defaultAddressCB;
    @BindView(R2.id.saveBT)
    public Button saveBT;

    /**
     * Holds EXTRA_OPERATION_ADD or EXTRA_OPERATION_EDIT and chooses the branch in initViews,
     * onClick, confirmData and onCheckedChanged.
     */
    private String opeartion;
    /**
     * Region code sent as regionCode; it comes from the edited address or from the last city
     * picker choice.
     */
    private String currentAreaCode = "";
    private String province;
    private String city;
    private String area;
    /**
     * True once getPickerDataSuccess has loaded the picker, so later taps on the area field skip
     * the network call.
     */
    private boolean isShow = false;
    private MallReceiveAddress receiveAddress;
    /**
     * True while an update started by the default checkbox is pending; it makes the update
     * callbacks stay on the page and revert the checkbox on failure.
     */
    private boolean isCheckAddress = false;
    /**
     * True when the screen was opened from an order; the saved address is then returned as JSON
     * under "addressBack" with RESULT_ADDRESS.
     */
    private boolean isOdrer;
    private String orderAddressId;

    private static final String consignee = "consignee";
    private static final String consigneePhone2 = "consigneePhone2";
    private static final String regionCode = "regionCode";
    private static final String customArea = "customArea";
    private static final String isDefault = "isDefault";
    private static final String consigneePhone1 = "consigneePhone1";
    private static final String zipCode = "zipCode";
    private static final String idCardNumber = "idCardNumber";

    public static void startAddActivity(Activity activity, boolean isOdrer, int requestCode) {
        Intent intent = new Intent(activity, MallAddressAddAndEditActivity.class);
        intent.putExtra(EXTRA_OPERATION, EXTRA_OPERATION_ADD);
        intent.putExtra(EXTRA_ISORDER, isOdrer);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Unlike startAddActivity, this also passes the address to edit, which MallReceiveAddress must
     * allow as a Serializable extra, and the id of the order's current address.
     */
    public static void startEditActivity(Activity activity, MallReceiveAddress address, boolean isOdrer, String orderAddressId, int requestCode) {
        Intent intent = new Intent(activity, MallAddressAddAndEditActivity.class);
        intent.putExtra(EXTRA_OPERATION, EXTRA_OPERATION_EDIT);
        intent.putExtra(EXTRA_ISORDER, isOdrer);
        intent.putExtra(EXTRA_ADDRESSID, orderAddressId);
        intent.putExtra(EXTRA_OPERATION_EDIT_ADDRESS, address);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_mall_address_add_and_edit;
    }

    @Override
    public AddressEditPresenter getPresenter() {
        return new AddressEditPresenter(this);
    }

    @Override
    public void initViews() {
        final Intent intent = getIntent();
        opeartion = intent.getStringExtra(EXTRA_OPERATION);
        isOdrer = intent.getBooleanExtra(EXTRA_ISORDER, false);
        // The empty-state watchers are added before the fields are pre-filled so that the clear
        // icons also show for loaded values.
        mallReceiverNameET.addTextChangedListener(new EditTextWatcher(mallLoginNameIV));
        mallContactPhoneET.addTextChangedListener(new EditTextWatcher(mallContactPhoneIV));
        mallDetailAddressET.addTextChangedListener(new EditTextWatcher(mallDetailAddressIV));
        if (EXTRA_OPERATION_ADD.equals(opeartion)) {
            mallTitleTV.setText("添加新地址");
            defaultAddressCB.setChecked(false);
            saveBT.setText("确定");

            SensorsTracker.trackHealthDoctorPage(this, R.string.add_adress_b, "新增地址页");
        } else if (EXTRA_OPERATION_EDIT.equals(opeartion)) {
            mallTitleTV.setText("地址编辑");
            mallNextTV.setText("删除");
            saveBT.setText("保存");
            mallNextTV.setVisibility(View.VISIBLE);
            receiveAddress = (MallReceiveAddress) intent.getSerializableExtra(EXTRA_OPERATION_EDIT_ADDRESS);
            orderAddressId = intent.getStringExtra(EXTRA_ADDRESSID);
            if (receiveAddress != null) {
                setEditText(mallReceiverNameET, receiveAddress.getConsignee());
                setEditText(mallContactPhoneET, receiveAddress.getConsigneePhone2());
                // Kept so confirmData can tell whether the user changed the phone number or left
                // the loaded one.
                oldContactPhone = receiveAddress.getConsigneePhone2();
                province = receiveAddress.getProvinceName();
                city = receiveAddress.getCityName();
                area = receiveAddress.getRegionName();
                currentAreaCode = receiveAddress.getRegionCode();
                setAreaText();
                setEditText(mallDetailAddressET, receiveAddress.getCustomArea());
                defaultAddressCB.setChecked(receiveAddress.isIsDefault());
            }
        }

        // Added after the pre-fill, so the loaded phone is not cut to 11 characters; later typing
        // is.
        mallContactPhoneET.addTextChangedListener(new PhoneEditTextWatcher(mallContactPhoneIV));
        // Registered last so the setChecked call above does not reach onCheckedChanged.
        defaultAddressCB.setOnCheckedChangeListener(this);
    }

    @OnClick({R2.id.mallLoginNameIV, R2.id.mallContactPhoneIV, R2.id.mallDetailAddressIV})
    public void clearText(View view) {
        // One handler serves the three clear icons; clearing a field makes its watcher hide the
        // icon again.
        if (view.getId() == R.id.mallLoginNameIV) {
            mallReceiverNameET.setText(null);
        } else if (view.getId() == R.id.mallContactPhoneIV) {
            mallContactPhoneET.setText(null);
        } else if (view.getId() == R.id.mallDetailAddressIV) {
            mallDetailAddressET.setText(null);
        }
    }

    /**
     * 删除地址弹窗。
     */
    private void showDeleteAddressDialog() {

        new MallDeleteAddressDialog(this, "确定要删除该地址吗？", "取消", "删除") {
            @Override
            public void leftClick(Dialog dialog) {
                dialog.dismiss();
            }

            @Override
            public void rightClick(Dialog dialog) {
                dialog.dismiss();
                MallAddressAddAndEditActivity.this.showDialog("");
                // The result arrives in deleteRecieverAddressSuccessView or
                // deleteRecieverAddressFailureView, which close the loading dialog shown here.
                MallAddressAddAndEditActivity.this.presenter.deleteAddress(receiveAddress.getId());
            }
        }.show();
    }


    @OnClick({R2.id.mallBackIV, R2.id.mallAddressTV, R2.id.saveBT, R2.id.mallNextTV})
    @SensorsDataInstrumented
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.mallBackIV) {
            // 设置不添加返回。
            setResult(Activity.RESULT_OK);
            finish();
        } else if (id == R.id.mallAddressTV) {
            KeyboardUtils.hideKeyboard(this);
            // The first tap loads the region data from the presenter, and getPickerDataSuccess
            // then opens the picker; later taps open it directly.
            if (isShow) {
                showSelectCity();
            } else {
                showDialog("");
                presenter.loadPickerData();
            }
        } else if (id == R.id.saveBT) {
            if (EXTRA_OPERATION_ADD.equals(opeartion)) {
                HashMap params = confirmData();
                if (null != params) {
                    showDialog("");
                    presenter.submitAddressForm(params);
                }
            } else if (EXTRA_OPERATION_EDIT.equals(opeartion)) {
                HashMap params = confirmData();
                if (null != params) {
                    // Marks this as a save-button update so updateAddresssSuccessView shows its
                    // toast and finishes the screen.
                    isCheckAddress = false;
                    showDialog("");
                    presenter.updateAddress(receiveAddress.getId(), params);
                }
            }
        } else if (id == R.id.mallNextTV) {
            // 删除地址
            if (defaultAddressCB.isChecked()) {
                ToastUtils.show(mActivity, "默认地址不可删除");
            } else {
                showDeleteAddressDialog();
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * 检查页面是否输入合法
     */
    private HashMap confirmData() {
        String name = mallReceiverNameET.getText().toString().trim();
        String contactPhomeNumber = mallContactPhoneET.getText().toString();
        String location = mallAddressTV.getText().toString();
        String address = mallDetailAddressET.getText().toString().trim();
        String isDefaultBoolean = defaultAddressCB.isChecked() + "";

        if (TextUtils.isEmpty(name)) {
            ToastUtils.show(mActivity, "请填写收货人");
            return null;
        } else if (name.length() < 2) {
            ToastUtils.show(this, "姓名不得少于2个字符");
            return null;
        }

        if (TextUtils.isEmpty(contactPhomeNumber)) {
            ToastUtils.show(mActivity, "请填写联系号码");
            return null;
        }

        // In add mode the phone must be a full 11-digit number; in edit mode an unchanged number
        // may also be in the masked form that isPhoneEdit accepts, while a changed one must be
        // full.
        if (EXTRA_OPERATION_ADD.equals(opeartion)) {
            //添加
            if (!isPhoneAdd(contactPhomeNumber)) {
                ToastUtils.show(mActivity, "您输入的手机号格式不正确，请重新输入");
                return null;
            }
        } else if (EXTRA_OPERATION_EDIT.equals(opeartion)) {
            //编辑
            if (TextUtils.equals(oldContactPhone, contactPhomeNumber)) {
                //旧号码和新号码一样
                if (!isPhoneAdd(contactPhomeNumber) && !isPhoneEdit(contactPhomeNumber)) {
                    ToastUtils.show(mActivity, "您输入的手机号格式不正确，请重新输入");
                    return null;
                }
            } else {
                //旧号码和新号码不同
                if (!isPhoneAdd(contactPhomeNumber)) {
                    ToastUtils.show(mActivity, "您输入的手机号格式不正确，请重新输入");
                    return null;
                }
            }
        }

        // This rejects only when province, city and area are all empty; a region with any one of
        // them set passes.
        if (TextUtils.isEmpty(province) && TextUtils.isEmpty(city) && TextUtils.isEmpty(area)) {
            ToastUtils.show(mActivity, "请选择所在地区");
            return null;
        }

        if (TextUtils.isEmpty(address)) {
            ToastUtils.show(mActivity, "请填写详细地址");
            return null;
        } else if (address.length() < 5) {
            ToastUtils.show(mActivity, "地址不得少于5个字");
            return null;
        }

        HashMap<String, String> addressMap = new HashMap<>();
        addressMap.put(consignee, name);
        addressMap.put(consigneePhone2, contactPhomeNumber);

        addressMap.put(regionCode, currentAreaCode);
        addressMap.put(customArea, address);
        addressMap.put(isDefault, isDefaultBoolean);
        return addressMap;
    }

    /**
     * matches() needs the whole string to fit: a 1 then exactly ten digits, for example
     * "13800000000" (11 chars) passes and "1380000000" (10 chars) fails.
     */
    public boolean isPhoneAdd(String phoneStr) {
        Pattern pattern = Pattern.compile("^1[0-9]{10}");
        Matcher matcher = pattern.matcher(phoneStr);
        return matcher.matches();
    }

    /**
     * Accepts the masked form 1, two digits, four asterisks, four digits, for example
     * "138****0000"; a number in this form passes only while it equals oldContactPhone.
     */
    public boolean isPhoneEdit(String phoneStr) {
        Pattern pattern = Pattern.compile("^1[0-9]{2}[*]{4}[0-9]{4}");
        Matcher matcher = pattern.matcher(phoneStr);
        return matcher.matches();
    }

    /**
     * 编辑前的联系电话
     */
    private String oldContactPhone = "";

    private void showSelectCity() {
        // The listener updates the region fields and label and then the code that confirmData
        // sends as regionCode.
        CustomCityPicker.getInstance().showPickerView(this, new CustomCityPicker.OnSelectCityListener() {
            @Override
            public void onSelectCity(String province, String city, String area, String areaCode) {
                MallAddressAddAndEditActivity.this.province = province;
                MallAddressAddAndEditActivity.this.city = city;
                MallAddressAddAndEditActivity.this.area = area;
                setAreaText();
                currentAreaCode = areaCode;
            }
        });
    }

    /**
     * Joins the non-empty parts with no separator, for example province "A", city null and area
     * "C" give "AC".
     */
    private void setAreaText() {
        StringBuilder builder = new StringBuilder();
        if (!TextUtils.isEmpty(province)) {
            builder.append(province);
        }
        if (!TextUtils.isEmpty(city)) {
            builder.append(city);
        }
        if (!TextUtils.isEmpty(area)) {
            builder.append(area);
        }
        mallAddressTV.setText(builder.toString());
    }

    /**
     * Empty or null values are skipped, so the field keeps its current text instead of being set
     * to null.
     */
    private void setEditText(EditText editText, String value) {
        if (!TextUtils.isEmpty(value)) {
            editText.setText(value);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes with RESULT_OK, the same as the back icon in onClick, so the caller sees
        // an ordinary return rather than a new or deleted address.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // 设置不添加返回。
            setResult(Activity.RESULT_OK);
            finish();
        }
        return false;
    }

    @Override
    public void addRecieverAddressSuccessView(MallReceiveAddress recieverAddress) {
        dismissDialog();
        ToastUtils.show(mActivity, "地址添加成功");
        // From an order the new address goes back as JSON with RESULT_ADDRESS; otherwise the
        // caller only gets RESULT_OK.
        if (isOdrer) {
            final Intent intent = getIntent();
            intent.putExtra("addressBack", JSON.toJSONString(recieverAddress));
            setResult(RESULT_ADDRESS, intent);
            finish();
        } else {
            setResult(Activity.RESULT_OK);
            finish();
        }
    }

    @Override
    public void addRecieverAddressFailureView(String msg) {
        dismissDialog();
        if (!TextUtils.isEmpty(msg)) {
            ToastUtils.show(this, msg);
        }
    }

    @Override
    public void deleteRecieverAddressSuccessView() {
        dismissDialog();
        Intent intent = new Intent();
        if (isOdrer) {
            // orderAddressId is set only in edit mode, which is the only mode with a delete
            // button; the comparison ignores case.
            if (orderAddressId.equalsIgnoreCase(receiveAddress.getId())) {
                intent.putExtra(IS_ORDER_DELETE, true);
            } else {
                intent.putExtra(IS_ORDER_DELETE, false);
            }
        } else {
            intent.putExtra(IS_ORDER_DELETE, false);
        }
        setResult(RESULT_CODE_DELETE, intent);
        finish();
    }

    @Override
    public void deleteRecieverAddressFailureView(String msg) {
        dismissDialog();
        if (!TextUtils.isEmpty(msg)) {
            ToastUtils.show(this, "删除地址失败");
        }
    }

    @Override
    public void updateAddresssSuccessView(MallReceiveAddress receiveAddress) {
        dismissDialog();
        // An update from the default checkbox leaves the page open; only a save-button update
        // shows the toast and finishes.
        if (!isCheckAddress) {
            ToastUtils.show(this, "修改成功");
            if (isOdrer) {
                final Intent intent = getIntent();
                intent.putExtra("addressBack", JSON.toJSONString(receiveAddress));
                setResult(RESULT_ADDRESS, intent);
                finish();
            } else {
                setResult(Activity.RESULT_OK);
                finish();
            }
        }

    }

    @Override
    public void updateAddresssFailureView(String msg) {
        dismissDialog();
        if (!TextUtils.isEmpty(msg)) {
            ToastUtils.show(this, msg);
        }
        // A failed checkbox update flips the box back so it again matches the stored address; this
        // setChecked is not a press, so onCheckedChanged returns early.
        if (isCheckAddress) {
            defaultAddressCB.setChecked(!defaultAddressCB.isChecked());
        }
    }

    @Override
    public void getPickerDataSuccess(List<MallCityData> mallCityData) {
        dismissDialog();
        // The loaded data is handed to the shared CustomCityPicker instance before the picker is
        // shown.
        CustomCityPicker.getInstance().initJsonData(mallCityData);
        showSelectCity();
        isShow = true;
    }

    @Override
    public void getPickerDataFailure() {
        isShow = false;
        dismissDialog();
        ToastUtils.show(this, "获取城市信息失败");
    }

    /**
     * Shows the given clear icon while its field has text and hides it when the field is empty.
     */
    public class EditTextWatcher implements TextWatcher {
        private ImageView deleteIV;

        public EditTextWatcher(ImageView deleteIV) {
            this.deleteIV = deleteIV;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (TextUtils.isEmpty(s)) {
                deleteIV.setVisibility(View.GONE);
            } else {
                deleteIV.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    /**
     * 电话输入框监听，超过11位时截断
     */
    public class PhoneEditTextWatcher implements TextWatcher {
        private ImageView deleteIV;

        public PhoneEditTextWatcher(ImageView deleteIV) {
            this.deleteIV = deleteIV;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (TextUtils.isEmpty(s)) {
                deleteIV.setVisibility(View.GONE);
            } else {
                deleteIV.setVisibility(View.VISIBLE);
                // setText re-enters this method with exactly 11 characters, so the text is cut
                // only once; setSelection(11) puts the cursor at the end of the cut text.
                if (s.length() > 11) {
                    String text = s.toString().substring(0, 11);
                    //set trimmed text
                    mallContactPhoneET.setText(text);
                    //move cursor to the end
                    mallContactPhoneET.setSelection(11);
                }
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    @Override
    @SensorsDataInstrumented
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // 如果点击设置默认地址，则需要保存到服务器中
        if (!buttonView.isPressed()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
            return;
        }

        if (EXTRA_OPERATION_EDIT.equals(opeartion)) {
            HashMap params = confirmData();
            if (null != params) {
                isCheckAddress = true;
                showDialog("");
                presenter.updateAddress(receiveAddress.getId(), params);
            } else {
                defaultAddressCB.setChecked(!defaultAddressCB.isChecked());
            }
        }

        SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
    }
}
