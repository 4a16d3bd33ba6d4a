/*
 * Reads the Parcelable extra named IMAGE_PICKER_INFO from the ImageFolderActivity's launching
 * Intent and assigns it to its pickerInfo field. The field is null when that extra is absent.
 */
package com.ralvonia.sdk.imagepicker.activity;

import com.alibaba.android.arouter.facade.template.ISyringe;
import com.ralvonia.imagepicker.ImagePickerInfo;

public class ImageFolderActivity$$ARouter$$Autowired implements ISyringe {
  @Override
  public void inject(Object target) {
    ImageFolderActivity substitute = (ImageFolderActivity)target;
    substitute.pickerInfo = (com.ralvonia.imagepicker.ImagePickerInfo)substitute.getIntent().getParcelableExtra("IMAGE_PICKER_INFO");
  }
}
