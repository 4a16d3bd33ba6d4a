/*
 * Response body that wraps another one and reports download progress. Each source call returns a
 * buffered reader over the delegate's source that adds each read's byte count to a running total
 * and passes the content length and that total to the listener. Content type and length come from
 * the delegate.
 */
package app.net.progress;

import androidx.annotation.NonNull;

import app.im.util.Logger;

import java.io.IOException;

import okhttp3.ResponseBody;
import okhttp3.MediaType;

import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;

/**
 * 文件下载进度监听，使用ForwardingSource重写read(Buffer sink, long byteCount)添加进度监听
 */
public class ProgressResponseBody extends ResponseBody {

    private final static String TAG = "JKIMProgressResponseBody";

    private ProgressListener listener;

    private ResponseBody delegate;

    private long bytesRead;

    public ProgressResponseBody(@NonNull ResponseBody delegate, ProgressListener downloadProgressListener) {
        this.delegate = delegate;
        this.listener = downloadProgressListener;
    }

    @Override
    public MediaType contentType() {
        return this.delegate.contentType();
    }

    @Override
    public long contentLength() {
        return this.delegate.contentLength();
    }

    @Override
    public BufferedSource source() {
        Logger.debug(TAG, "source");
        // It is -1 when the server gave no length, and the listener then gets -1 as the total.
        final long length = contentLength();
        BufferedSource source = Okio.buffer(new ForwardingSource(delegate.source()) {
            @Override
            public long read(Buffer sink, long byteCount) throws IOException {
                long read = super.read(sink, byteCount);
                // The -1 end-of-stream marker is not added. The listener is still called, with the
                // final total unchanged.
                if (read != -1) {
                    bytesRead += read;
                }
                if (listener != null) {
                    listener.onProgress(length, bytesRead);
                }
                return read;
            }
        });
        return source;
    }
}
