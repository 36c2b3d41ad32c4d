package com.selrodor.live.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Base64;
import android.util.Log;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

/**
 * Utility that handles Bitmap
 *
 */
public class BitmapUtils {
    /**
     * Loads image into {@link ImageView} Asynchronously<br />
     * Uses Fresco library for loading image
     *
     */
    public static void loadInto(final ImageView view, String url) {
        // FULL_FETCH lets the image be fetched from the network when it is not cached.
        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url))
                .setLocalThumbnailPreviewsEnabled(true)
                .setLowestPermittedRequestLevel(ImageRequest.RequestLevel.FULL_FETCH)
                .setProgressiveRenderingEnabled(false)
                .build();

        // The controller built here is discarded; loading happens through the pipeline
        // subscription below.
        Fresco.newDraweeControllerBuilder()
                .setImageRequest(request)
                .build();

        DataSource<CloseableReference<CloseableImage>> dataSource = Fresco.getImagePipeline().fetchDecodedImage(request, view);

        dataSource.subscribe(new BaseBitmapDataSubscriber() {
            @Override
            protected void onNewResultImpl(Bitmap bitmap) {
                // The pipeline may recycle its bitmap once this returns, so the view gets a copy.
                final Bitmap copy = bitmap == null ? null : bitmap.copy(bitmap.getConfig(), false);
                // The subscriber runs on a worker thread, so setting the bitmap is posted to the
                // view's UI thread.
                view.post(new Runnable() {
                    @Override
                    public void run() {
                        view.setImageBitmap(copy);
                    }
                });
            }

            // Failures are ignored, and the view keeps whatever it showed before.
            @Override
            protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> failureDataSource) {

            }

        }, AppExecutors.getInstance().workerExecutor());
    }

    /**
     * Saves bitmap to file
     *
     * @param bitmap Bitmap image, presumed to save
     * @param dst    Destination file
     */
    public static Uri saveBitmap(Bitmap bitmap, File dst) {
        // Stays null when the file cannot be opened, so callers must handle a null Uri.
        Uri uri = null;

        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(dst);
            // JPEG at quality 90, so any transparency is lost; the Uri is returned whether or not
            // compress reports success.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos);
            uri = Uri.fromFile(dst);
        } catch (FileNotFoundException e) {
            Log.e("BitmapUtils", "File not found: " + dst.getPath(), e);
        } finally {
            IoUtils.closeQuietly(fos);
        }

        return uri;
    }

    /**
     * Reads image files and encode into Base64 string
     * <p>
     * It will compress image to Jpeg with quality of 100 percents (i.e. low compression, max quality)
     *
     * @param filename Filename of image to encode
     * @return Encoded file, or null if fails to do so
     */
    @Nullable
    public static String encodeFileBase64(String filename) {
        ByteArrayOutputStream os = null;

        try {
            // decodeFile returns null for an unreadable file; the resulting NullPointerException
            // is caught below and null is returned.
            Bitmap bitmap = BitmapFactory.decodeFile(filename);
            os = new ByteArrayOutputStream();

            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, os);
            byte[] byteArray = os.toByteArray();
            // The bitmap is recycled only on success, once its bytes are copied out.
            bitmap.recycle();

            return Base64.encodeToString(byteArray, Base64.DEFAULT);
        } catch (Exception e) {
            Log.e("BitmapUtils", "Fail to encode image ot Base64", e);
            return null;
        } finally {
            IoUtils.closeQuietly(os);
        }
    }
}
