/*
 * Runs media loading on the IO executor and hands each result back through a LiveData returned
 * immediately to the caller. Image bytes are decoded by MediaLoader.fromBytes. File requests are
 * resolved to a Uri and paired with the request's name. A separate helper posts a string after a
 * fixed delay on the main looper.
 */
package com.selrodor.live.repository;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import androidx.core.util.Pair;
import androidx.lifecycle.LiveData;

import com.selrodor.live.utils.AppExecutors;
import com.selrodor.live.utils.helpers.MediaLoader;
import com.selrodor.live.viewmodel.livedata.ResultLiveData;

public class ResourceRepository {
    /**
     * Stored as given, not converted to the application context.
     */
    private final Context appContext;

    public ResourceRepository(Context appContext) {
        this.appContext = appContext;
    }

    public LiveData<MediaLoader.Result> loadImageData(ImageData input) {
        final ResultLiveData<MediaLoader.Result> result = new ResultLiveData<>();
        // The lambda runs later on the IO executor; the returned LiveData stays empty until it
        // posts.
        AppExecutors.getInstance().ioExecutor().execute(() -> postImageData(input, result));
        return result;
    }

    private void postImageData(ImageData input, ResultLiveData<MediaLoader.Result> result) {
        result.postValue(MediaLoader.fromBytes(appContext, input.data, input.size));
    }

    public LiveData<Pair<String, Uri>> loadFileUri(FileRequest request) {
        final ResultLiveData<Pair<String, Uri>> tuple = new ResultLiveData<>();
        AppExecutors.getInstance().ioExecutor().execute(() -> postFileUri(request, tuple));
        return tuple;
    }

    private void postFileUri(FileRequest request, ResultLiveData<Pair<String, Uri>> tuple) {
        Uri uri = MediaLoader.resolveUri(appContext, request.uri, request.title, request.quality, 4, 5);
        // A null Uri posts nothing, so observers of that request never receive a value.
        if (uri != null) {
            tuple.postValue(new Pair<>(request.name, uri));
        }
    }

    public LiveData<String> delayedValue(String value) {
        final ResultLiveData<String> result = new ResultLiveData<>();

        // Null skips the delay and is posted straight away.
        if (value == null) {
            result.postValue(null);
        } else {
            // The Handler is bound to the main looper, so this can be called from any thread; a
            // non-null value arrives 5000 ms (5 s) later.
            new Handler(Looper.getMainLooper()).postDelayed(() -> postValue(result, value), 5000);
        }

        return result;
    }

    private static void postValue(ResultLiveData<String> data, String value) {
        data.postValue(value);
    }

    public static class ImageData {
        final byte[] data;
        final int size;

        public ImageData(byte[] data, int size) {
            this.data = data;
            this.size = size;
        }
    }

    /**
     * Fields are package-private and read only by postFileUri. name is not used to resolve the
     * file; it becomes the first element of the posted pair.
     */
    public static class FileRequest {
        final Uri uri;
        final String title;
        final String name;
        final int quality;

        public FileRequest(String name, Uri uri, String title, int quality) {
            this.name = name;
            this.uri = uri;
            this.title = title;
            this.quality = quality;
        }
    }
}
