package com.ralvonia.doctor.activity;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The question form's photos full size: the comma-separated "fileNames" from position "pos",
 * shown by ImagePagerActivity from the app's own files ("uploadBitmaps" "true").
 */
public class BigPhotoStackActivity extends ImagePagerActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        String fileNames = getIntent().getStringExtra("fileNames");
        ArrayList<String> pics = new ArrayList<String>();
        if (fileNames != null && fileNames.length() > 0) {
            pics.addAll(Arrays.asList(fileNames.split(",")));
        }
        getIntent().putStringArrayListExtra("pics", pics);
        getIntent().putExtra("isFromCache", "true".equals(getIntent().getStringExtra("uploadBitmaps")));
        super.onCreate(savedInstanceState);
    }
}
