/*
 * Downloads a remote document into the app cache and shows it in an X5 TbsReaderView under a
 * configurable title bar. The launcher passes X5ActivityConfig and DocReaderInfo as intent extras:
 * initData reads them, initViews builds the reader and styles the bar, and onCreate starts the
 * download. Finished files are renamed with a "complete-" prefix, so a later launch for the same
 * URL opens the cached copy without downloading again. If the downloader rejects a file as too
 * large, LargeFileDialog asks the user, and a confirmed retry downloads it anyway; onDestroy stops
 * the reader and cancels the pending call.
 */
package com.ralvonia.x5;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;

import com.ralvonia.activity.TitleBarActivity;
import com.tencent.smtt.sdk.TbsReaderView;

import app.util.Md5Utils;
import app.util.ToastUtils;
import app.base.presenter.Presenter;
import app.context.ContextManager;
import app.webview.FileDownloader;

import okhttp3.Call;

import java.io.File;

public class DocReaderActivity extends TitleBarActivity implements TbsReaderView.ReaderCallback {

    /**
     * Starts from the built-in defaults, so config is not null even before initData replaces it.
     */
    private X5ActivityConfig config = X5ActivityConfig.defaultConfig();

    public TbsReaderView readerView;
    private ProgressBar progressBar;

    private DocReaderInfo info;
    /**
     * Latest download call, kept so onDestroy can cancel it; a confirmed retry replaces it.
     */
    private Call downloadTask;

    @Override
    public int getLayout() {
        return R.layout.x5_activity_doc_reader;
    }

    @Override
    public void initData() {
        super.initData();
        X5ActivityConfig config = getIntent().getParcelableExtra(X5ActivityConfig.EXTRA_KEY);
        // A missing config extra falls back to the built-in defaults.
        this.config = config == null ? X5ActivityConfig.defaultConfig() : config;

        DocReaderInfo docReaderInfo = getIntent().getParcelableExtra(DocReaderInfo.EXTRA_KEY);
        info = docReaderInfo;
        // Without a valid url and extension there is nothing to fetch, so the screen shows a toast
        // and closes.
        if (docReaderInfo == null || !docReaderInfo.isValid()) {
            ToastUtils.show(ContextManager.getContext(), "未查询到文件信息");
            finish();
        }
    }

    @Override
    public void initViews() {
        super.initViews();

        ViewGroup rootLayout = findViewById(R.id.root);
        readerView = new TbsReaderView(this,this);
        // Index 1 inserts the reader right after the root layout's first child.
        rootLayout.addView(readerView,1);

        progressBar = findViewById(R.id.downloadProgressBar);

        // Config colors and font sizes are applied only when the bar is visible; a hidden bar
        // skips styling entirely.
        if (config.isTitleBarVisible()) {
            titleBar.setBackgroundColor(config.getBackgroundColor());
            titleBar.setTitleFontSizeAndColor(config.getTitleFontSize(), config.getTitleColor());
            titleBar.setIconFontSizeAndColor(config.getIconFontSize(), config.getIconColor());
        } else {
            titleBar.setVisibility(View.GONE);
        }

        // A missing or empty title leaves the bar's existing text.
        if (info != null && !TextUtils.isEmpty(info.getTitle())) {
            titleBar.setTitle(info.getTitle());
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only a valid info starts a download. The first attempt passes false; only a confirmed
        // LargeFileDialog retries with true.
        if (info != null && info.isValid()) {
            startDownload(info.getUrl(), false);
        }
    }

    /**
     * Cache names come from the MD5 of the URL plus the document extension, so the same URL always
     * maps to the same file. For example, a URL hashing to H with extension "pdf" downloads into
     * cacheDir/H.pdf and, once complete, lives at cacheDir/complete-H.pdf.
     */
    private void startDownload(String url, boolean downloadImmediately) {
        String fileMd5 = Md5Utils.md5String(url);
        // a finished download carries the "complete-" prefix and is opened from the cache
        File completeFile = new File(getCacheDir().getPath(), "complete-"+fileMd5+"." + info.getExtension());
        if (completeFile.exists()) {
            openFile(completeFile);
            return;
        }
        // The name has no prefix here, so an interrupted download never matches the completeFile
        // check above.
        downloadTask = FileDownloader.getInstance().download(url, getCacheDir().getPath(),
                fileMd5+"." + info.getExtension(), downloadImmediately, mCallback);
    }

    private void openFile(File file) {
        Bundle bundle = new Bundle();
        bundle.putString("filePath", file.toString());
        bundle.putString("tempPath", getCacheDir().getPath());
        // preOpen is asked about the extension first; if it reports no support, a toast is shown
        // instead and the file stays in the cache.
        if (readerView.preOpen(info.getExtension(), false)) {
            readerView.openFile(bundle);
        } else {
            ToastUtils.show(ContextManager.getContext(), "暂不支持打开该文件");
        }
    }

    private void showLargeFileDialog(long contentLength) {
        new LargeFileDialog(this, contentLength,new LargeFileDialog.ActionListener() {
            @Override
            public void onConfirm() {
                // Retries the same URL with the flag set to true after the user accepts the size.
                startDownload(info.getUrl(), true);
            }

            @Override
            public void onCancel() {
                // Declining the large download closes the reader.
                finish();
            }
        }).show();
    }

    @Override
    public int getTitleResId() {
        return 0;
    }

    @Override
    public Presenter getPresenter() {
        return null;
    }

    @Override
    public void onDestroy() {
        // Stops the reader and cancels any unfinished download before the superclass teardown.
        readerView.onStop();
        if (downloadTask != null) {
            downloadTask.cancel();
        }
        super.onDestroy();
    }

    private FileDownloader.DownloadCallback mCallback = new FileDownloader.DownloadCallback() {
        @Override
        public void onProgress(int progress) {
            progressBar.setVisibility(View.VISIBLE);
            progressBar.setProgress(progress);
        }

        @Override
        public void onError(Exception exception) {
            // Oversized content is not treated as a failure: its reported size goes to the
            // confirmation dialog. Every other error shows only a toast, and both paths hide the
            // bar.
            if (exception instanceof FileDownloader.ContentTooLargeException) {
                showLargeFileDialog(((FileDownloader.ContentTooLargeException)exception).size);
            } else {
                ToastUtils.show(ContextManager.getContext(), "文件下载失败");
            }
            progressBar.setVisibility(View.GONE);
        }

        @Override
        public void onSuccess(File file) {
            progressBar.setVisibility(View.GONE);
            // Renaming to the complete- name marks the file as finished for startDownload's cache
            // check; the renamed file is then opened.
            File completeFile = new File(file.getParent()+"/complete-"+file.getName());
            file.renameTo(completeFile);
            openFile(completeFile);
        }

    };

    @Override
    public void onCallBackAction(Integer integer, Object o, Object o2) {

    }

    /**
     * Entry point callable from any context. It needs valid info; otherwise it shows a toast and
     * starts nothing. A null configuration just omits the extra, so the activity uses defaults.
     * NEW_TASK lets startActivity run from a context that is not an Activity.
     */
    public static void start(X5ActivityConfig configuration, DocReaderInfo info) {
        Intent intent = new Intent(ContextManager.getContext(), DocReaderActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (configuration != null) {
            intent.putExtra(X5ActivityConfig.EXTRA_KEY, configuration);
        }
        if (info != null && info.isValid()) {
            intent.putExtra(DocReaderInfo.EXTRA_KEY, info);
        } else {
            ToastUtils.show(ContextManager.getContext(), "文件信息不全");
            return;
        }
        ContextManager.getContext().startActivity(intent);
    }
}
