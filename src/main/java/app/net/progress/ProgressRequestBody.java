/*
 * Request body that wraps another one and reports upload progress. writeTo sends the delegate's
 * output through a forwarding sink that adds each chunk's size to a running count and passes the
 * total length and that count to the listener. Content type and length come from the delegate.
 */
package app.net.progress;

import androidx.annotation.NonNull;

import app.im.util.Logger;

import java.io.IOException;

import okhttp3.RequestBody;
import okhttp3.MediaType;

import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

/**
 * 文件上传进度监听，使用ForwardingSink重写write()添加进度监听
 */
public class ProgressRequestBody extends RequestBody {
    private static final String TAG = "JKIMProgressRequestBody";

    private ProgressListener listener;

    /**
     * This counts the bytes of the current writeTo call and is reset at the start of each one.
     */
    private long bytesWritten;

    private RequestBody delegate;

    public ProgressRequestBody(@NonNull RequestBody delegate, ProgressListener checkoutProgressListener) {
        this.delegate = delegate;
        this.listener = checkoutProgressListener;
    }

    @Override
    public MediaType contentType() {
        return this.delegate.contentType();
    }

    @Override
    public long contentLength() throws IOException {
        return this.delegate.contentLength();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        Logger.debug(TAG, "writeTo");
        // Read once per write. It is -1 when the delegate does not know its length, and the
        // listener then gets -1 as the total.
        final long length = contentLength();
        bytesWritten = 0;
        BufferedSink bufferedSink = Okio.buffer(new ForwardingSink(sink) {

            @Override
            public void write(Buffer source, long byteCount) throws IOException {
                super.write(source, byteCount);
                bytesWritten += byteCount;
                if (listener != null) {
                    // Called after each chunk reaches the real sink, so the count never runs ahead
                    // of bytes actually written.
                    listener.onProgress(length, bytesWritten);
                }
            }
        });
        this.delegate.writeTo(bufferedSink);
        // The buffered wrapper holds bytes until it is flushed. Without this, the tail would reach
        // neither the real sink nor the progress count.
        bufferedSink.flush();
    }
}
