/*
 * Assigns the IMAGE_PREVIEW_INFO Parcelable extra from the ImageViewerActivity's launching Intent
 * to its previewInfo field. A missing extra gives null.
 */
package com.ralvonia.sdk.imagepicker.activity;

import com.alibaba.android.arouter.facade.template.ISyringe;
import com.ralvonia.imagepicker.ImagePreviewInfo;

public class ImageViewerActivity$$ARouter$$Autowired implements ISyringe {
  @Override
  public void inject(Object target) {
    ImageViewerActivity substitute = (ImageViewerActivity)target;
    substitute.previewInfo = (com.ralvonia.imagepicker.ImagePreviewInfo)substitute.getIntent().getParcelableExtra("IMAGE_PREVIEW_INFO");
  }
}
