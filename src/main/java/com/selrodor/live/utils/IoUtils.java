package com.selrodor.live.utils;

import android.content.Context;
import android.content.res.AssetManager;
import android.util.Log;

import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * Utils for performing IO operations
 */
public class IoUtils {
    /**
     * Maps a file's absolute path to its lock; entries are added on first use and removed when no
     * threads are waiting.
     */
    private static final Map<String, ReadWriteLock> locks = new ConcurrentHashMap<>(0);

    /**
     * Closes provided Closeable quietly
     *
     * @param closeable Closeable object
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }

        try {
            closeable.close();
        } catch (IOException ignored) {
        }
    }

    /**
     * Read stream as string and close it quietly.
     *
     * @param stream An stream to read
     * @return Retrieved string
     */
    @Nullable
    public static String readStream(InputStream stream) {
        try {
            // Line breaks are dropped, so a multi-line stream comes back as one joined string.
            BufferedReader reader = new BufferedReader(new InputStreamReader(stream, StandardCharsets.UTF_8));
            StringBuilder builder = new StringBuilder();

            do {
                String line = reader.readLine();

                if (line == null) {
                    return builder.toString();
                }

                builder.append(line);
            } while (true);
        } catch (IOException e) {
            Log.w("IoUtils", "Fail to read string", e);
        } finally {
            closeQuietly(stream);
        }

        return null;
    }

    /**
     * Downloads file from {@code fileUrl} to {@code dest}
     *
     * @param fileUrl Url of the file to get
     * @param dest    File to store the result in
     * @return Whether file successfully saved
     */
    @WorkerThread
    public static boolean downloadFile(String fileUrl, File dest) {
        // An existing file counts as downloaded and is never fetched again. The download goes to a
        // ".part" file beside it that is moved into place once complete, so dest is never partial.
        if (dest.exists()) {
            return true;
        }

        File part = new File(dest.getPath() + ".part");

        boolean success = false;
        ReadWriteLock lock = getLock(dest);

        InputStream in = null;
        OutputStream out = null;

        try {
            lock.writeLock().lock();

            in = new BufferedInputStream(new URL(fileUrl).openStream());
            out = new FileOutputStream(part);

            byte[] data = new byte[1024];
            int count;
            while ((count = in.read(data, 0, 1024)) != -1) {
                out.write(data, 0, count);
            }

            success = part.renameTo(dest);
        } catch (Exception e) {
            part.delete();
            Log.e("IoUtils", "Fail to download MP3: " + fileUrl, e);
        } finally {
            closeQuietly(in);
            closeQuietly(out);

            // The lock is released only after both streams are closed, so readers never see an
            // open writer.
            lock.writeLock().unlock();
            releaseLock(dest);
        }

        return success;
    }

    /**
     * Synchronized together with getLock, so a lock is not removed between another thread getting
     * it and locking it.
     */
    private static synchronized void releaseLock(File file) {
        String absolutePath = file.getAbsolutePath();
        if (!locks.containsKey(absolutePath)) {
            return;
        }

        ReentrantReadWriteLock lock = (ReentrantReadWriteLock) locks.get(absolutePath);
        if (lock != null && !lock.hasQueuedThreads()) {
            locks.remove(absolutePath);
        }
    }

    /**
     * Read file contents from context file dir in string form
     *
     * @param context  Context to get file
     * @param filename Relative path to file
     * @return File's content or null, of fails to read data
     */
    @WorkerThread
    @Nullable
    public static String readFile(Context context, String filename) {
        // Holds the same path lock as downloadFile, but writeFile takes no lock at all.
        File file = new File(context.getFilesDir().getPath() + "/" + filename);
        if (!file.exists()) {
            return null;
        }

        ReadWriteLock lock = getLock(file);

        FileInputStream in = null;

        try {
            lock.readLock().lock();

            in = new FileInputStream(file);
            StringBuilder builder = new StringBuilder();

            // a zero-length buffer would never reach the end of the stream
            byte[] buf = new byte[Math.max(in.available(), 1024)];

            do {
                int size = in.read(buf);

                if (size == -1) {
                    break;
                }

                // Decodes each chunk with the platform charset, so a multibyte character split
                // across two reads can be corrupted.
                builder.append(new String(buf, 0, size));
            } while (true);

            return builder.toString();
        } catch (IOException e) {
            Log.e("IoUtils", "Error in Reading: " + e.getLocalizedMessage());
        } finally {
            closeQuietly(in);

            lock.readLock().unlock();
            releaseLock(file);
        }

        return null;
    }

    private static synchronized ReadWriteLock getLock(File file) {
        String absolutePath = file.getAbsolutePath();

        if (!locks.containsKey(absolutePath)) {
            locks.put(absolutePath, new ReentrantReadWriteLock());
        }

        return locks.get(absolutePath);
    }

    /**
     * Write string data to file
     *
     * @param context  Context to write file
     * @param data     String data to write
     * @param filename  Relative path to file
     * @return Whether the data was written successfully
     */
    @WorkerThread
    public static boolean writeFile(Context context, String data, String filename) {
        boolean result = true;

        FileWriter writer = null;
        try {
            // Overwrites any existing file at the path.
            writer = new FileWriter(context.getFilesDir().getPath() + "/" + filename);
            writer.write(data);
            writer.flush();
        } catch (Exception e) {
            Log.e("IoUtils", "Fail to write string to file: " + filename, e);
            result = false;
        } finally {
            closeQuietly(writer);
        }

        return result;
    }

    @WorkerThread
    public static String readAsset(Context context, String filename) {
        AssetManager am = context.getResources().getAssets();
        BufferedReader reader = null;
        InputStream inputStream = null;

        try {
            inputStream = am.open(filename);
            // Uses the platform default charset and joins all lines without separators.
            reader = new BufferedReader(new InputStreamReader(inputStream));
            StringBuilder sb = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }
            return sb.toString();
        } catch (IOException e) {
            Log.e("IoUtils", "Error in Reading: " + e.getLocalizedMessage());
        } finally {
            // Closing the reader also closes the asset stream beneath it.
            closeQuietly(reader);
        }
        return null;
    }
}
