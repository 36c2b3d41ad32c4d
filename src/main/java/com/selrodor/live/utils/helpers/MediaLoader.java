package com.selrodor.live.utils.helpers;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Log;

import androidx.annotation.Nullable;

import com.selrodor.live.utils.IoUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Decodes pictures and stores them as the app's own JPEG files.
 */
public class MediaLoader {

    /**
     * A decoded picture, or none when the data held no image.
     */
    public static class Result {
        @Nullable
        private final Bitmap bitmap;

        Result(@Nullable Bitmap bitmap) {
            this.bitmap = bitmap;
        }

        @Nullable
        public Bitmap getBitmap() {
            return bitmap;
        }
    }

    /**
     * Decodes the image held in the first {@code size} bytes of {@code data}.
     */
    public static Result fromBytes(Context context, byte[] data, int size) {
        // Bytes that hold no image give a null bitmap inside the Result, not a null Result. size
        // must not exceed data.length.
        return new Result(BitmapFactory.decodeByteArray(data, 0, size));
    }

    /**
     * Saves the picture at {@code uri}, cropped from its centre to ratioWidth:ratioHeight, as the
     * JPEG file {@code title}.jpg of the app.
     *
     * @return Uri of the saved file, or null when the picture can't be read or saved
     */
    @Nullable
    public static Uri resolveUri(Context context, Uri uri, String title, int quality, int ratioWidth, int ratioHeight) {
        InputStream in = null;
        FileOutputStream out = null;
        try {
            in = context.getContentResolver().openInputStream(uri);
            // Data that isn't an image decodes to null, and no file is written then.
            Bitmap source = BitmapFactory.decodeStream(in);
            if (source == null) {
                return null;
            }

            int width = source.getWidth();
            int height = source.getHeight();
            // Compares aspect ratios by cross-multiplying in long, so large sides times the ratio
            // can't overflow int. A source wider than the ratio loses width, otherwise it loses
            // height.
            if ((long) width * ratioHeight > (long) height * ratioWidth) {
                // Integer division rounds down, so the crop never exceeds the source. E.g. 20x10
                // cropped to 4:5: 20*5 > 10*4, so width = 10*4/5 = 8, giving 8x10.
                width = height * ratioWidth / ratioHeight;
            } else {
                height = width * ratioHeight / ratioWidth;
            }
            // Halved margins centre the crop, e.g. (20 - 8) / 2 = 6. With an odd margin the extra
            // pixel stays on the right or bottom.
            Bitmap cropped = Bitmap.createBitmap(source, (source.getWidth() - width) / 2, (source.getHeight() - height) / 2, width, height);

            // An existing file with the same title is overwritten.
            File file = new File(context.getFilesDir(), title + ".jpg");
            out = new FileOutputStream(file);
            // quality runs from 0 to 100, as Bitmap.compress takes it.
            cropped.compress(Bitmap.CompressFormat.JPEG, quality, out);
            return Uri.fromFile(file);
        } catch (IOException e) {
            Log.e("MediaLoader", "Fail to resolve " + uri, e);
            return null;
        } finally {
            // Runs on every exit, including the early return for undecodable data.
            IoUtils.closeQuietly(in);
            IoUtils.closeQuietly(out);
        }
    }
}
