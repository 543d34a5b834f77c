/*
 * Wraps a response body and passes its type and length through. It counts bytes as its source is
 * read, so each read reports a percentage to the listener.
 */
package com.dranerix.miyi.util.update;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

/**
 *
 * 自定义的ResponseBody，响应包返回的对象
 *
 */
public class ProgressResponseBody extends ResponseBody {
    private ResponseBody responseBody;
    private DownloadListener listener;
    private BufferedSource bufferedSource;

    public ProgressResponseBody(ResponseBody responseBody, DownloadListener listener) {
        this.responseBody = responseBody;
        this.listener = listener;
    }

    @Override
    public MediaType contentType() {
        return responseBody.contentType();
    }

    @Override
    public long contentLength() {
        return responseBody.contentLength();
    }

    @Override
    public BufferedSource source() {
        // Built once and reused, so every read of this body goes through one byte counter; a fresh
        // wrapper per call would restart the count at zero.
        if (bufferedSource == null){
            bufferedSource = Okio.buffer(getSource(responseBody.source()));
        }
        return bufferedSource;
    }

    private Source getSource(Source source) {
        return new ForwardingSource(source) {
            // Running total for the whole body; end-of-stream reads (-1) add nothing.
            long bytesReaded = 0;

            @Override
            public long read(Buffer sink, long byteCount) throws IOException {
                // Returns -1 once the wrapped source is exhausted, and that value is passed back
                // to the caller unchanged.
                long bytesRead = super.read(sink, byteCount);
                //获取百分比并交给回调接口处理
                bytesReaded += bytesRead == -1? 0 : bytesRead;
                long contentLength = responseBody.contentLength();
                if (listener != null && bytesRead != -1 && contentLength > 0){
                    // Integer percent, e.g. 512 of 2048 bytes gives 25. An unknown length (-1)
                    // or a length of 0 reports 100 once the stream ends.
                    listener.onProgress((int) ((bytesReaded * 100) / contentLength));
                } else if (listener != null && bytesRead == -1 && contentLength <= 0){
                    listener.onProgress(100);
                }
                return bytesRead;
            }
        };
    }
}
