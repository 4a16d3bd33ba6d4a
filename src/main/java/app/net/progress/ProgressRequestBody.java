package app.net.progress;

import d.b.i0;

import app.im.util.Logger;

import java.io.IOException;

import p.d0;
import p.x_2;

import r.c_2;
import r.d_2;
import r.h_2;
import r.p_2;

/**
 * 文件上传进度监听，使用ForwardingSink重写write()添加进度监听
 */
public class ProgressRequestBody extends d0 {
    private static final String TAG = "JKIMProgressRequestBody";

    private ProgressListener listener;

    /**
     * This counts across all writeTo calls on this instance and is never reset between them.
     */
    private long bytesWritten;

    private d0 delegate;

    public ProgressRequestBody(@i0 d0 delegate, ProgressListener checkoutProgressListener) {
        this.delegate = delegate;
        this.listener = checkoutProgressListener;
    }

    @Override
    public x_2 contentType() {
        return this.delegate.contentType();
    }

    @Override
    public long contentLength() throws IOException {
        return this.delegate.contentLength();
    }

    @Override
    public void writeTo(d_2 sink) throws IOException {
        Logger.debug(TAG, "writeTo");
        // Read once per write and passed as the total to every progress call. It is whatever the
        // delegate reports.
        final long length = contentLength();
        d_2 bufferedSink = p_2.c(new h_2(sink) {

            @Override
            public void write(c_2 source, long byteCount) throws IOException {
                // Bytes are counted only after they are passed on, so a write that throws is never
                // reported as progress.
                super.write(source, byteCount);
                bytesWritten += byteCount;
                if (listener != null) {
                    listener.onProgress(length, bytesWritten);
                }
            }
        });
        this.delegate.writeTo(bufferedSink);
        // The flush pushes out bytes still held in bufferedSink, so the last chunk is counted and
        // reported.
        bufferedSink.flush();
    }
}
