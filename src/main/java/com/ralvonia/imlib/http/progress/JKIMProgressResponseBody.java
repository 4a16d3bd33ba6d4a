/*
 * Wraps another OkHttp response body so that reads from its source report cumulative bytes to a
 * progress listener. Length and media type pass through to the delegate. The byte count is an
 * instance field that is never reset, so it adds up across every source obtained from the same
 * instance.
 */
package com.ralvonia.imlib.http.progress;

import androidx.annotation.NonNull;

import com.ralvonia.imlib.utils.JKIMLogger;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;

/**
 * 用于监听下载进度
 */
public class JKIMProgressResponseBody extends ResponseBody {

    private static final String TAG = "JKIMProgressResponseBody";

    private ResponseBody delegate;

    private JKIMProgressListener listener;

    private long bytesRead;

    public JKIMProgressResponseBody(@NonNull ResponseBody delegate, JKIMProgressListener listener) {
        this.delegate = delegate;
        this.listener = listener;
    }

    @Override
    public long contentLength() {
        return delegate.contentLength();
    }

    @Override
    public MediaType contentType() {
        return delegate.contentType();
    }

    @Override
    public BufferedSource source() {
        JKIMLogger.d(TAG,"source");

        // The length is captured once per source. It is -1 when the delegate does not know its
        // size.
        final long contentLength = contentLength();
        BufferedSource mySource = Okio.buffer(new ForwardingSource(delegate.source()) {
            @Override
            public long read(Buffer sink, long byteCount) throws IOException {
                // This local shadows the field, so the running total is reached through the outer
                // instance.
                long bytesRead = super.read(sink, byteCount);
                // The value -1 marks end of stream. Adding it would reduce the total by one.
                if (bytesRead != -1) {
                    JKIMProgressResponseBody.this.bytesRead += bytesRead;
                }

                // The listener also fires at end of stream with an unchanged total. A 2048-byte
                // body read as 1024, 1024 and then -1 reports (2048, 1024), (2048, 2048) and
                // (2048, 2048).
                if (listener != null) {
                    listener.onProgress(contentLength, JKIMProgressResponseBody.this.bytesRead);
                }
                return bytesRead;
            }
        });

        return mySource;
    }
}
