package app.net.progress;

import d.b.i0;

import app.im.util.Logger;

import java.io.IOException;

import p.f0;
import p.x_2;

import r.c_2;
import r.e_2;
import r.i_2;
import r.p_2;

/**
 * 文件下载进度监听，使用ForwardingSource重写read(Buffer sink, long byteCount)添加进度监听
 */
public class ProgressResponseBody extends f0 {

    private final static String TAG = "JKIMProgressResponseBody";

    private ProgressListener listener;

    private f0 delegate;

    private long bytesRead;

    public ProgressResponseBody(@i0 f0 delegate, ProgressListener downloadProgressListener) {
        this.delegate = delegate;
        this.listener = downloadProgressListener;
    }

    @Override
    public x_2 contentType() {
        return this.delegate.contentType();
    }

    @Override
    public long contentLength() {
        return this.delegate.contentLength();
    }

    /**
     * Each call wraps the delegate again, but all wrappers share bytesRead. Two readers would add
     * into one count.
     */
    @Override
    public e_2 source() {
        Logger.debug(TAG, "source");
        final long length = contentLength();
        e_2 source = p_2.d(new i_2(delegate.source()) {
            @Override
            public long i1(c_2 sink, long byteCount) throws IOException {
                long read = super.i1(sink, byteCount);
                // A read of -1 is not added, so bytesRead stays a real byte count.
                if (read != -1) {
                    bytesRead += read;
                }
                // The listener is still called on a -1 read, with the total unchanged, so it gets
                // one last report.
                if (listener != null) {
                    listener.onProgress(length, bytesRead);
                }
                return read;
            }
        });
        return source;
    }
}
