/*
 * Downloads a file through Retrofit and saves it to a local path, reporting progress to a
 * DownloadListener. The constructor puts a ProgressInterceptor into the OkHttp client, so reading
 * the response body fires onProgress. download requests the url on an io thread and turns the body
 * into a stream. writeToFile copies that stream to the path on a computation thread, and the same
 * stream, by then consumed and closed, goes to the caller's subscriber on the main thread. The
 * subscriber's onNext thus signals that copying ended, while write errors reach the listener
 * instead of the subscriber.
 */
package com.dranerix.miyi.util.update;

import com.fentavo.commonlibrary.api.HomeApi;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 下载工具类，通过 DownloadListener 回调进度
 *
 */

public class ApkDownloader {
    private String baseUrl;
    private Retrofit retrofit;
    private DownloadListener listener;
    public ApkDownloader(String baseUrl, DownloadListener listener) {
        this.baseUrl = baseUrl;
        this.listener = listener;
        ProgressInterceptor interceptor = new ProgressInterceptor(listener);
        // Connects with a 15-second timeout and lets OkHttp retry failed connections; every
        // request made through this instance shares the one interceptor and listener.
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(interceptor)
                .retryOnConnectionFailure(true)
                .connectTimeout(15, TimeUnit.SECONDS)
                .build();

        retrofit = new Retrofit
                .Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
    }

    public void download(String url, final String path, Subscriber<InputStream> observer) {
        // onStart fires synchronously on the calling thread, before the request is made.
        listener.onStart();
        HomeApi homeApi = retrofit.create(HomeApi.class);
        homeApi.download(url)
                .subscribeOn(Schedulers.io()) //请求数据在子线程中执行
                .unsubscribeOn(Schedulers.io())
                .map(new Func1<ResponseBody, InputStream>() { //把返回数据转换为InputStream
                    @Override
                   public InputStream call(ResponseBody responseBody) {
                        return responseBody.byteStream();
                    }
                })
                .observeOn(Schedulers.computation()) //回调数据在子线程中执行
                .doOnNext(new Action1<InputStream>() {
                    @Override
                    public void call(InputStream inputStream) {
                        writeToFile(inputStream, path);//写入本地
                    }
                })
                .observeOn(AndroidSchedulers.mainThread()) //回调数据在UI线程中执行
                .subscribe(observer);
    }

    /**
     * Deletes any existing file, then copies in 1 KB chunks. Streams are closed on success and on error.
     * Errors go to listener.onError as the strings "FileNotFoundException" or "IOException" and
     * are not rethrown.
     */
    private void writeToFile(InputStream inputStream, String path) {
        FileOutputStream fileOutputStream = null;
        File file = new File(path);
        if (file.exists()) {
            file.delete();
        }
        try {
            fileOutputStream = new FileOutputStream(file);
            byte[] buffer = new byte[1024];
            int len = 0;

            // read returns -1 at end of stream; each write copies only the len bytes actually
            // read, so a short final chunk is written at its true size.
            while ((len = inputStream.read(buffer)) != -1) {
                fileOutputStream.write(buffer, 0, len);
            }
            inputStream.close();
            fileOutputStream.close();
        } catch (FileNotFoundException e) {
            // Java requires this catch for the subclass to come before the IOException catch.
            listener.onError("FileNotFoundException");
        } catch (IOException e) {
            listener.onError("IOException");
        } finally {
            try {
                inputStream.close();
            } catch (IOException ignored) {
            }
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
