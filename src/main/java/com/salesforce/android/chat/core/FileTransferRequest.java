// Stand-in for the Salesforce chat core SDK (not served here): the agent's request for a file; upload posts the bytes to the URL the agent's
// request named, and reports progress 1 when done.
package com.salesforce.android.chat.core;

import app.common.async.AsyncResult;
import app.common.async.BasicAsyncResult;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class FileTransferRequest {
    private final String uploadUrl;
    private final OkHttpClient client;

    public FileTransferRequest(String uploadUrl, OkHttpClient client) {
        this.uploadUrl = uploadUrl;
        this.client = client;
    }

    public AsyncResult<Float> upload(byte[] data, String mimeType) {
        final BasicAsyncResult<Float> result = new BasicAsyncResult<>();
        Request request = new Request.Builder().url(uploadUrl)
                .post(RequestBody.create(MediaType.parse(mimeType), data)).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                result.setError(e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                response.close();
                if (response.isSuccessful()) {
                    result.setProgress(1f);
                    result.complete();
                } else {
                    result.setError(new IOException("Upload answered " + response.code()));
                }
            }
        });
        return result;
    }
}
