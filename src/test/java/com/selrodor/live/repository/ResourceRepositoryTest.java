/*
 * Robolectric tests for three ResourceRepository loaders that return LiveData: decoding image
 * bytes, saving a picture from a Uri as a cropped JPEG, and posting a value after a delay. Native
 * graphics mode is on, so the PNGs that TestSupport.png makes really encode and decode. A result
 * is read through TestSupport.await when some value must be posted. When the check is that nothing
 * has been posted, or nothing yet, the test idles the main looper and reads getValue instead.
 */
package com.selrodor.live.repository;

import static com.selrodor.live.TestSupport.await;
import static com.selrodor.live.TestSupport.png;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;

import androidx.core.util.Pair;
import androidx.lifecycle.LiveData;

import com.selrodor.live.utils.AppExecutors;
import com.selrodor.live.utils.helpers.MediaLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ResourceRepositoryTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final ResourceRepository repository = new ResourceRepository(context);

    @Test
    public void loadImageDataDecodesOnlyImages() throws Exception {
        byte[] bytes = png(3, 2);
        // The size passed is the whole array, so all the PNG bytes are decoded, and the bitmap
        // keeps its 3×2 size.
        Bitmap bitmap = await(repository.loadImageData(new ResourceRepository.ImageData(bytes, bytes.length))).getBitmap();
        assertEquals(3, bitmap.getWidth());
        assertEquals(2, bitmap.getHeight());

        byte[] text = "no image".getBytes();
        // Bytes that hold no image still post a Result, one with a null bitmap rather than no
        // value at all.
        assertNull(await(repository.loadImageData(new ResourceRepository.ImageData(text, text.length))).getBitmap());
    }

    @Test
    public void loadFileUriSavesCroppedJpeg() throws Exception {
        File picture = new File(context.getCacheDir(), "picture.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            out.write(png(20, 10));
        }
        // The request's first field comes back as the pair's first element, so a caller can tell
        // which request a saved Uri answers.
        Pair<String, Uri> result = await(repository.loadFileUri(new ResourceRepository.FileRequest("photo", Uri.fromFile(picture), "shot", 80)));
        assertEquals("photo", result.first);
        // The third field of the request names the saved file, with .jpg added.
        assertEquals("shot.jpg", result.second.getLastPathSegment());
        BitmapFactory.Options options = new BitmapFactory.Options();
        BitmapFactory.decodeFile(result.second.getPath(), options);
        assertEquals("image/jpeg", options.outMimeType);
        // From the 20×10 PNG, the saved JPEG keeps the full height of 10 and narrows the width to
        // 8, a 4:5 shape.
        assertEquals(8, options.outWidth);
        assertEquals(10, options.outHeight);

        // A Uri to a file that doesn't exist. await can't be used here, because it fails when
        // nothing is posted.
        LiveData<Pair<String, Uri>> missing = repository.loadFileUri(new ResourceRepository.FileRequest("gone", Uri.fromFile(new File(context.getCacheDir(), "gone.png")), "gone", 80));
        // The io executor has a single thread, so once this empty task has run, any work queued
        // there before it has finished.
        AppExecutors.getInstance().ioExecutor().submit(() -> { }).get();
        // Delivers anything that work posted to the main thread before the value is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(missing.getValue());
    }

    @Test
    public void delayedValuePostsAfterFiveSeconds() throws Exception {
        // await idles the looper without moving its clock forward, so this passes only if a null
        // value is posted at once, without the delay.
        assertNull(await(repository.delayedValue(null)));

        LiveData<String> later = repository.delayedValue("late");
        // 4999 ms of looper time is not yet enough, and the value arrives at exactly 5000 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4999));
        assertNull(later.getValue());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals("late", later.getValue());
    }
}
