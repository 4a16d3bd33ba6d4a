/*
 * Installs MultiDex from a background task behind a full-screen screen with no title, stores a dex
 * digest through the application, then finishes and ends the whole process. Back presses are
 * ignored, so the screen stays until loading completes.
 */
package com.ralvonia.doctor.activity;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import androidx.multidex.MultiDex;

import com.ralvonia.doctor.R;
import com.ralvonia.doctor.base.MainApplication;

public class LoadResActivity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Requested before super.onCreate, because window features must be set before any content
        // is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        overridePendingTransition(R.anim.null_anim, R.anim.null_anim);
        //加载dex文件
        new DexLoadTask().execute();
    }

    /**
     * Left empty so the user cannot leave while the dex files load.
     */
    @Override
    public void onBackPressed() {
    }

    public class DexLoadTask extends AsyncTask<Void, Void, Void> {
        private DexLoadTask() {
        }

        @Override
        public Void doInBackground(Void... params) {
            try {
                MultiDex.install(getApplication());
                ((MainApplication) getApplication()).saveDexDigest(getApplication());
            } catch (Exception e) {
                Log.e("LoadResActivity", "MultiDex install failed", e);
            }
            return null;
        }

        @Override
        public void onPostExecute(Void result) {
            finish();
            // Ends the whole process, not just this activity.
            System.exit(0);
        }
    }
}
