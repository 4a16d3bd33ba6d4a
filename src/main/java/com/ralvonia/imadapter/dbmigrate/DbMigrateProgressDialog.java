/*
 * A non-cancelable, full-width dialog that shows migration progress as a bar and a percent label.
 * After show, progressRunnable adds a random step every 500 ms and stops at 99, while
 * updateProgress can only move the value forward. Both paths send updateWhat to handler, which
 * redraws the views from the shared progress field; onStop drops all pending ticks and messages.
 */
package com.ralvonia.imadapter.dbmigrate;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ralvonia.imadapter.R;

import java.util.Random;

public class DbMigrateProgressDialog extends Dialog {

    ProgressBar progressBar;

    TextView progressText;

    private final int updateWhat = 1;

    /**
     * Shared by the simulated ticks and updateProgress; it only ever grows, since steps are never
     * negative and lower updates are rejected.
     */
    private int progress = 0;

    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == updateWhat) {
                // The animated setProgress overload needs API 24 (N); older devices jump straight
                // to the value.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    progressBar.setProgress(progress, true);
                } else {
                    progressBar.setProgress(progress);
                }
                progressText.setText(progress + "%");
            }
            return false;
        }
    });

    private Random random = new Random();

    private Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            // nextInt(4) gives 0 to 3; at 97 with a step of 3, 100 is not below 100, so progress
            // becomes max(97, 99) = 99 and ticking stops.
            int add = random.nextInt(4);
            if (progress + add < 100) {
                progress += add;
                handler.postDelayed(progressRunnable, 500);
            } else {
                // If updateProgress already set 100, max keeps 100 rather than dropping back to
                // 99.
                progress = Math.max(progress, 99);
            }
            handler.sendEmptyMessage(updateWhat);
        }
    };

    public DbMigrateProgressDialog(@NonNull Context context) {
        super(context, R.style.DbMigrateDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.adapter_dialog_migrate_progress);
        setupWindow();
        progressBar = findViewById(R.id.progressPB);
        progressText = findViewById(R.id.progressTV);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Clears pending ticks and redraws so nothing touches the views after the dialog stops.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void show() {
        super.show();
        // Ticking starts on each show, not in onCreate.
        handler.postDelayed(progressRunnable, 500);
    }

    public void updateProgress(int progress) {
        if (progress < 0 || progress > 100) {
            return;
        }
        // Lower values are ignored, so a real update never pulls the bar back behind the simulated
        // progress.
        if (progress < this.progress) {
            return;
        }
        this.progress = progress;
        // While hidden, the value is only stored and appears with the next redraw.
        if (isShowing()) {
            handler.sendEmptyMessage(updateWhat);
        }
    }

    /**
     * set up window params: layout, keep screen on, dim behind
     */
    protected void setupWindow() {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(lp);

        // disable cancel when press back
        setCancelable(false);
    }



}
