/*
 * Wraps another OkHttp request body so that the bytes written while sending the request are
 * reported to a progress listener. Length and media type pass through to the delegate unchanged.
 * Writing runs the delegate through a counting sink.
 */
package com.ralvonia.imlib.http.progress;

import androidx.annotation.NonNull;

import com.ralvonia.imlib.utils.JKIMLogger;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

public class JKIMProgressRequestBody extends RequestBody {

    private static final String TAG = "JKIMProgressRequestBody";

    private RequestBody delegate;

    private JKIMProgressListener listener; // 进度监听回调

    /**
     * This counts the bytes of the current writeTo call and is reset at the start of each one.
     */
    private long bytesWritten; // 用于记录已写入的字节数

    public JKIMProgressRequestBody(@NonNull RequestBody delegate, JKIMProgressListener listener) {
        this.delegate = delegate;
        this.listener = listener;
    }

    @Override
    public long contentLength() throws IOException {
        return delegate.contentLength();
    }

    @Override
    public MediaType contentType() {
        return delegate.contentType();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        JKIMLogger.d(TAG,"writeTo");

        // The length is read once, before writing. It is -1 when the delegate does not know its
        // size, and that -1 is then passed as the total in every callback.
        final long contentLength = contentLength();
        bytesWritten = 0;

        BufferedSink mySink = Okio.buffer(new ForwardingSink(sink) {
            @Override
            public void write(Buffer source, long byteCount) throws IOException {
                super.write(source, byteCount);

                // Counting after super.write means progress only covers bytes already handed on. A
                // 1000-byte body written as 600 and then 400 reports (1000, 600) and then (1000,
                // 1000).
                bytesWritten += byteCount;
                if (listener!=null){
                    listener.onProgress(contentLength,bytesWritten);
                }
            }
        });
        delegate.writeTo(mySink);
        // The buffer holds the last bytes the delegate wrote. Without this flush they would never
        // reach the real sink, and the final progress callback would not fire.
        mySink.flush();
    }
}
