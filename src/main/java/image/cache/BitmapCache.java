/*
 * Resolves image URLs to Bitmaps through a URL-to-file-path LRU table, a disk cache in a private
 * app directory, and OkHttp downloads. loadImage tries three things in turn. A key that is already
 * mapped is read back from its file by LoadFileTask. A key with a download in flight just adds its
 * callback to pendingRequests. Otherwise it enqueues a request whose response is measured,
 * down-sampled if large, written to disk and delivered. notifyBitmap and notifyError fan results
 * out on the main thread and then drop the pending entry, and writeToDisk is the only method that
 * fills memoryCache.
 */
package image.cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.LruCache;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import app.util.singleton.Singleton;
import app.task.TaskExecutor;
import app.download.util.DigestHelper;
import app.download.util.Logger;
import app.download.util.MainThread;

import stringcodec.StringDecoder;
import stringcodec.StringDecoder2;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class BitmapCache extends Singleton {
    // OkHttp客户端
    public OkHttpClient httpClient = new OkHttpClient();
    
    // URL到缓存文件路径的内存缓存
    public LruCache<String, String> memoryCache = new LruCache<>(500);
    
    // 待处理的请求集合，避免重复请求
    public ConcurrentHashMap<String, Set<ImageCallback>> pendingRequests = new ConcurrentHashMap<>();

    @java.lang.Deprecated
    public BitmapCache() {
        super();
        memoryCache = new LruCache<>(500);
    }

    /**
     * 获取单例实例
     * @return BitmapCache实例
     */
    public static BitmapCache sharedInstance() {
        return (BitmapCache) Singleton.getInstance(BitmapCache.class);
    }

    /**
     * 图片加载回调接口
     */
    public interface ImageCallback {
        void onLoaded(String key, Bitmap bitmap);
        void onError(String key, String error);
    }

    /**
     * 检查内存缓存中是否存在图片
     */
    public final boolean isMemoryCached(String key) {
        return memoryCache.get(key) != null;
    }

    /**
     * 加载图片（默认优先级2）
     */
    public void load(Context context, String key, ImageCallback callback) {
        // Fixes the priority argument at 2.
        loadWithPriority(context, key, 2, callback);
    }

    /**
     * 加载图片（指定优先级）
     */
    public void loadWithPriority(Context context, String key, int priority, ImageCallback callback) {
        // The priority is not passed on, so load and loadWithPriority behave identically.
        loadImage(context, key, callback);
    }

    /**
     * 加载图片的核心逻辑
     * 优先级：内存缓存 > 正在请求 > 网络加载
     */
    public void loadImage(final Context context, final String key, ImageCallback callback) {
        // 1. 检查内存缓存
        if (isMemoryCached(key)) {
            Logger.log(StringDecoder.decode(new byte[]{}, 230), StringDecoder2.decode(new byte[]{}, 45) + key);
            deliverFromMemory(key, callback);
            return;
        }

        // 2. 检查是否正在请求中
        if (pendingRequests.containsKey(key)) {
            Logger.log(StringDecoder.decode(new byte[]{}, 214), StringDecoder.decode(new byte[]{}, 237) + key);
            Set<ImageCallback> callbacks = pendingRequests.get(key);
            if (callbacks == null) {
                callbacks = new HashSet<>();
            }
            callbacks.add(callback);
            return;
        }

        // 3. 网络加载
        try {
            // The set is registered before the call is enqueued, so a second loadImage for this
            // key during the download takes the branch above instead of starting another request.
            Set<ImageCallback> callbacks = new HashSet<>();
            callbacks.add(callback);
            pendingRequests.put(key, callbacks);

            Request.Builder builder = new Request.Builder();
            builder.get();
            builder.url(key);
            final Request request = builder.build();
            
            Logger.log(StringDecoder.decode(new byte[]{}, 97), StringDecoder.decode(new byte[]{}, 228) + key);

            // enqueue runs these callbacks on an OkHttp worker thread; every outcome ends in
            // notifyBitmap or notifyError, which hop to the main thread.
            httpClient.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    notifyError(key, StringDecoder.decode(new byte[]{}, 21) + e.getMessage());
                }

                @Override
                public void onResponse(Call call, Response response) {
                    try {
                        byte[] imageData = response.body().bytes();
                        
                        // 解码图片尺寸
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        // A bounds-only decode fills outWidth and outHeight without allocating
                        // pixels; calcSampleSize needs those dimensions.
                        options.inJustDecodeBounds = true;
                        ByteArrayInputStream bis = new ByteArrayInputStream(imageData);
                        BitmapFactory.decodeStream(bis, null, options);
                        bis.close();

                        // 计算压缩比例
                        int zoomRatio = imageData.length / 81920 - 1;
                        
                        // Targets at most 262144 pixels; a 1024x1024 image needs sqrt(4) = 2, so
                        // it is decoded at half width and height.
                        int sampleSize = powerOfTwoSampleSize(options, -1, 262144);
                        options.inSampleSize = sampleSize;
                        
                        if (sampleSize > 1) {
                            // Re-estimates the size after sampling divides the pixel count by
                            // sampleSize squared, e.g. 1,000,000 bytes at sample 2 gives 250,000 /
                            // 81920 - 1 = 2.
                            zoomRatio = imageData.length / (sampleSize * sampleSize) / 81920 - 1;
                        }

                        Logger.log(StringDecoder2.decode(new byte[]{}, 88), 
                            StringDecoder2.decode(new byte[]{}, 78) + formatSize(imageData.length));
                        
                        if (zoomRatio > 1) {
                            Logger.log(StringDecoder2.decode(new byte[]{}, 253), 
                                StringDecoder.decode(new byte[]{}, 43) + options.inSampleSize);
                        }

                        options.inJustDecodeBounds = false;
                        Bitmap bitmap = null;

                        // Raw path only when no down-sampling is needed and the download is under
                        // 81920 bytes (length / 81920 is 0, so zoomRatio is -1); the original
                        // bytes are stored unchanged.
                        if (sampleSize < 2 && zoomRatio < 0) {
                            // 图片小于80K，尝试保存到磁盘
                            Logger.log(StringDecoder.decode(new byte[]{}, 193), 
                                StringDecoder2.decode(new byte[]{}, 26));
                            
                            writeToDisk(context, key, imageData);
                            
                            // Only logs when the stored file fails to decode; delivery below still
                            // uses the in-memory bytes.
                            if (BitmapFactory.decodeFile(memoryCache.get(key)) == null) {
                                Logger.log(StringDecoder2.decode(new byte[]{}, 77), 
                                    StringDecoder.decode(new byte[]{}, 145));
                            }

                            ByteArrayInputStream inputStream = new ByteArrayInputStream(imageData);
                            // Decoded at full resolution with fresh Options, since the bounds-only
                            // options were not needed here.
                            bitmap = BitmapFactory.decodeStream(inputStream, null, new BitmapFactory.Options());
                            inputStream.close();

                            if (bitmap != null) {
                                notifyBitmap(key, bitmap);
                                return;
                            }
                        } else {
                            // 压缩图片
                            ByteArrayInputStream inputStream = new ByteArrayInputStream(imageData);
                            // Uses the options carrying inSampleSize, so the bitmap is already
                            // reduced before recompression.
                            bitmap = BitmapFactory.decodeStream(inputStream, null, options);
                            inputStream.close();

                            if (bitmap != null) {
                                Logger.log(StringDecoder2.decode(new byte[]{}, 139), 
                                    StringDecoder.decode(new byte[]{}, 54));
                                
                                // compressBitmap writes the recompressed bytes to disk; its return
                                // value is not used, so callbacks receive this sampled decode.
                                compressBitmap(context, 90, key, bitmap);
                                if (bitmap != null) {
                                    notifyBitmap(key, bitmap);
                                    return;
                                }
                            }
                        }

                        // Reached when a decode returned null.
                        notifyError(key, StringDecoder.decode(new byte[]{}, 251));
                    } catch (Throwable e) {
                        e.printStackTrace();
                        notifyError(key, StringDecoder.decode(new byte[]{}, 39) + e.getMessage());
                    }
                }
            });
        } catch (Throwable t) {
            notifyError(key, StringDecoder2.decode(new byte[]{}, 92) + t.getMessage());
        }
    }

    /**
     * 从缓存的文件路径加载图片
     */
    public final void deliverFromMemory(String key, ImageCallback callback) {
        // The file is decoded on TaskExecutor's cached pool; LoadFileTask posts the result back to
        // the main thread.
        if (memoryCache != null && memoryCache.get(key) != null) {
            TaskExecutor.getInstance().executeCached(new LoadFileTask(this, key, callback));
        } else {
            // Unlike the network path, this error is delivered synchronously on the caller's
            // thread and bypasses pendingRequests.
            callback.onError(key, StringDecoder.decode(new byte[]{}, 11));
        }
    }

    /**
     * 通知错误信息
     */
    public final void notifyError(final String key, final String error) {
        // Does nothing once the key has been removed, so only the first result for a request is
        // fanned out.
        if (pendingRequests.containsKey(key)) {
            MainThread.getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    Set<ImageCallback> callbacks = pendingRequests.get(key);
                    if (callbacks != null && callbacks.size() > 0) {
                        for (ImageCallback cb : callbacks) {
                            cb.onError(key, error);
                        }
                        callbacks.clear();
                    }
                    removePending(key);
                }
            });
        }
    }

    /**
     * 通知加载完成
     */
    public final void notifyBitmap(final String key, final Bitmap bitmap) {
        if (pendingRequests.containsKey(key)) {
            MainThread.getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    Set<ImageCallback> callbacks = pendingRequests.get(key);
                    if (callbacks != null && callbacks.size() > 0) {
                        for (ImageCallback callback : callbacks) {
                            try {
                                // Each callback gets its own mutable RGB_565 copy, which is why
                                // the source can be recycled after the loop without affecting any
                                // receiver.
                                Bitmap copy = bitmap.copy(Bitmap.Config.RGB_565, true);
                                if (copy != null) {
                                    // 每个回调各自收到一份副本
                                    callback.onLoaded(key, copy);
                                } else {
                                    callback.onError(key, StringDecoder2.decode(new byte[]{}, 85));
                                }
                            } catch (Exception e) {
                                callback.onError(key, StringDecoder2.decode(new byte[]{}, 200));
                            }
                        }
                        callbacks.clear();
                        // The source is recycled only when at least one callback was waiting.
                        if (bitmap != null && !bitmap.isRecycled()) {
                            bitmap.recycle();
                        }
                    }
                    removePending(key);
                }
            });
        }
    }

    /**
     * 压缩图片并保存到缓存
     */
    public final Bitmap compressBitmap(Context context, int level, String key, Bitmap bitmap) {
        int mLevel = level;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        
        int pngSize;
        
        if (!bitmap.hasAlpha()) {
            Logger.log(StringDecoder.decode(new byte[]{}, 223), 
                StringDecoder2.decode(new byte[]{}, 136));
            
            Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
            // 先以质量90压缩，之后每次降低5，直到不超过81920字节或质量不大于5
            for (; out.toByteArray().length > 81920 && mLevel > 5 || mLevel == 90; mLevel -= 5) {
                out.reset();
                bitmap.compress(format, mLevel, out);
            }
        } else {
            Logger.log(StringDecoder.decode(new byte[]{}, 208), 
                StringDecoder.decode(new byte[]{}, 88));
            
            // PNG is lossless, so the quality value is ignored and size can only be reduced by
            // down-sampling.
            Bitmap.CompressFormat format = Bitmap.CompressFormat.PNG;
            bitmap.compress(format, mLevel, out);
            pngSize = out.toByteArray().length;
            
            // Oversized PNG output is decoded again from its own bytes, targeting at most 65536
            // pixels, e.g. 512x512 needs sqrt(4) = 2.
            if (pngSize > 81920) {
                Logger.log(StringDecoder2.decode(new byte[]{}, 62), 
                    StringDecoder.decode(new byte[]{}, 172) + formatBytes(pngSize));
                
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                
                ByteArrayInputStream bis = new ByteArrayInputStream(out.toByteArray());
                // With inJustDecodeBounds set this returns null and only fills the dimensions used
                // on the next line.
                Bitmap scaledBitmap = BitmapFactory.decodeStream(bis, null, options);
                
                options.inSampleSize = powerOfTwoSampleSize(options, -1, 65536);
                options.inJustDecodeBounds = false;
                // RGB_565 has no alpha channel, so the re-encoded PNG loses transparency.
                options.inPreferredConfig = Bitmap.Config.RGB_565;
                
                bis = new ByteArrayInputStream(out.toByteArray());
                scaledBitmap = BitmapFactory.decodeStream(bis, null, options);
                
                out.reset();
                scaledBitmap.compress(format, mLevel, out);
                bitmap = scaledBitmap;
            }
        }

        try {
            // Writes whichever encoding is last in out; writeToDisk handles its own IOException,
            // so this catch only covers close.
            writeToDisk(context, key, out.toByteArray());
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        
        return bitmap;
    }

    /**
     * Creates the directory when missing. When the directory exists but memoryCache is empty, for
     * example in a new process, it deletes every file in it, because no mapping points to them.
     * Runs before every write.
     */
    public final void prepareCacheDir(File dir) {
        if (!dir.exists()) {
            dir.mkdirs();
            return;
        }
        if (memoryCache.size() != 0) {
            return;
        }
        File[] files = dir.listFiles();
        if (files != null && files.length > 0) {
            for (File file : files) {
                file.delete();
            }
        }
    }

    /**
     * 将收取的图片保存磁盘
     */
    public final void writeToDisk(Context context, String url, byte[] imgbyte) {
        // MODE_PRIVATE gives a directory inside the app's private storage.
        File dir = context.getDir(StringDecoder.decode(new byte[]{}, 96), Context.MODE_PRIVATE);
        prepareCacheDir(dir);
        try {
            // The file name is derived from the URL by DigestHelper, so the URL itself is not used
            // as a path.
            String filename = DigestHelper.digest(url);
            final File file = new File(dir.getAbsolutePath(), filename);
            Logger.log(StringDecoder2.decode(new byte[]{}, 90), StringDecoder2.decode(new byte[]{}, 241) + file.getAbsolutePath());
            FileOutputStream out = new FileOutputStream(file);
            try {
                out.write(imgbyte);
                Logger.log(StringDecoder.decode(new byte[]{}, 21), StringDecoder.decode(new byte[]{}, 181) + formatSize(file.length()));
                out.flush();
            } finally {
                out.close();
            }

            // The mapping is recorded only after the write and close succeed; after an IOException
            // the URL stays unmapped and later loads go to the network.
            memoryCache.put(url, file.getAbsolutePath());

        } catch (IOException e) {
            Logger.log(StringDecoder2.decode(new byte[]{}, 146), StringDecoder2.decode(new byte[]{}, 104) + e.getMessage());
        }
    }

    /**
     * Up to 8, rounds up to a power of two (3 gives 4, 5 gives 8); above 8, rounds up to a
     * multiple of 8 (9 gives 16, 17 gives 24).
     */
    public static int powerOfTwoSampleSize(BitmapFactory.Options options, int minSideLength, int maxNumOfPixels) {
        int initialSize = calcSampleSize(options, minSideLength, maxNumOfPixels);
        int roundedSize;
        if (initialSize <= 8) {
            roundedSize = 1;
            while (roundedSize < initialSize) {
                roundedSize <<= 1;
            }
        } else {
            roundedSize = (initialSize + 7) / 8 * 8;
        }
        return roundedSize;
    }

    /**
     * @param options       (图片信息)
     * @param minSideLength (压缩到的最小边大小)
     * @param maxNumberPix  (压缩到的最大像素大小)
     */
    public static int calcSampleSize(BitmapFactory.Options options, int minSideLength, int maxNumberPix) {
        // Each limit is disabled by -1. lower_bound is the smallest ratio that keeps pixels under
        // maxNumberPix: 2000x1500 with 262144 gives ceil(sqrt(11.44)) = 4. upper_bound defaults to
        // 128.
        double h = options.outHeight;
        double w = options.outWidth;
        int lower_bound = maxNumberPix == -1 ? 1 : (int) Math.ceil(Math.sqrt(w * h / maxNumberPix));
        int upper_bound = minSideLength == -1 ? 128 : (int) Math.min(Math.floor(w / minSideLength), Math.floor(h / minSideLength));

        // When the side-length limit would allow less shrinking than the pixel limit demands, the
        // pixel limit wins.
        if (upper_bound < lower_bound) {
            return lower_bound;
        }
        if ((maxNumberPix == -1) && (minSideLength == -1)) {
            return 1;
        } else if (minSideLength == -1) {
            return lower_bound;
        } else {
            return upper_bound;
        }
    }

    public static String formatSize(long bytes) {
       return formatBytes(bytes);
    }

    public static String formatBytes(long bytes) {
        // The pattern string controls the decimal places of every result below.
        final DecimalFormat format = new DecimalFormat(StringDecoder.decode(new byte[]{}, 163));
        // Zero gets its own fixed text instead of a formatted number.
        if (bytes == 0) {
            return StringDecoder2.decode(new byte[]{}, 11);
        }
        // Units step by powers of 1024: below 1 KiB the raw count is shown, then KiB, MiB and GiB.
        if (bytes < 1024) {
            return format.format((double) bytes) + StringDecoder2.decode(new byte[]{}, 26);
        }
        if (bytes < 1048576) {
            return format.format((double) bytes / 1024.0) + StringDecoder.decode(new byte[]{}, 201);
        }
        if (bytes < 1073741824) {
            return format.format((double) bytes / 1048576.0) + StringDecoder.decode(new byte[]{}, 173);
        }
        return format.format((double) bytes / 1073741824.0) + StringDecoder.decode(new byte[]{}, 145);
    }

    /**
     * Called only after the posted fan-out has run, so callbacks added later start a new request.
     */
    public final void removePending(String key) {
        pendingRequests.remove(key);
    }


}
