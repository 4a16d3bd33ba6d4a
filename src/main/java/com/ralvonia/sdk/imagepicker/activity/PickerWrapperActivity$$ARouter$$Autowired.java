/*
 * Copies the Parcelable extra "IMAGE_PICKER_INFO" from the activity's launch intent into its
 * pickerInfo field when ARouter injects the target.
 */
package com.ralvonia.sdk.imagepicker.activity;

import com.alibaba.android.arouter.facade.template.ISyringe;
import com.ralvonia.imagepicker.ImagePickerInfo;

public class PickerWrapperActivity$$ARouter$$Autowired implements ISyringe {
  @Override
  public void inject(Object target) {
    PickerWrapperActivity substitute = (PickerWrapperActivity)target;
    substitute.pickerInfo = (ImagePickerInfo) substitute.getIntent().getParcelableExtra("IMAGE_PICKER_INFO");
  }
}
