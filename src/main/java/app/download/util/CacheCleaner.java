package app.download.util;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import java.io.File;

import stringcodec.StringDecoder;
import stringcodec.StringDecoder2;

/**
 * 缓存目录清理
 */
public class CacheCleaner {

    /**
     * 删除文件目录
     *
     * @param context 上下文
     */
    public static void clearFilesDir(Context context) {
        deleteRecursively(context.getFilesDir());
    }

    /**
     * 删除外部Package目录
     *
     * @param context 上下文
     */
    public static void clearExternalPackageDir(Context context) {
        deleteRecursively(new File(StringDecoder2.decode(new byte[]{}, 235) + context.getPackageName() + StringDecoder.decode(new byte[]{}, 210)));
    }

    /**
     * 删除内部cache目录
     *
     * @param context 上下文
     */
    public static void clearCacheDir(Context context) {
        deleteRecursively(context.getCacheDir());
    }

    /**
     * 删除外部Cache目录
     *
     * @param context 上下文
     */
    public static void clearExternalCacheDir(Context context) {
        if (Environment.getExternalStorageState()
                .equals(StringDecoder2.decode(new byte[]{}, 148))) {
            deleteRecursively(context.getExternalCacheDir());
        }
    }

    /**
     * 删除指定目录
     *
     * @param path 指定目录
     */
    public static void clearPath(String path) {
        deleteRecursively(new File(path));
    }

    /**
     * 删除传入的App Package下的所有文件
     *
     * @param context 上下文
     */
    public static void clearPackageDataDir(Context context) {
        deleteRecursively(new File(StringDecoder.decode(new byte[]{}, 63) + context.getPackageName() + StringDecoder.decode(new byte[]{}, 14)));
    }

    /**
     * 循环删除所有文件及目录
     */
    public static void deleteRecursively(File file) {
        if (file != null) {
            if (file.exists() && file.isDirectory()) {
                //循环目录中所有文件
                for (File childFile : file.listFiles()) {
                    String msg = StringDecoder.decode(new byte[]{}, 186) + childFile.getPath();
                    Log.i(StringDecoder2.decode(new byte[]{}, 97), msg);
                    try {
                        if (childFile.isDirectory()) {
                            deleteRecursively(childFile);
                        } else {
                            boolean flag = childFile.delete();
                            Log.i(StringDecoder.decode(new byte[]{}, 121), StringDecoder.decode(new byte[]{}, 50) + flag);
                        }
                    } catch (Exception ex) {
                        String errorMsg = StringDecoder2.decode(new byte[]{}, 102) + ex.toString();
                        Log.i(StringDecoder2.decode(new byte[]{}, 184), errorMsg);
                    }
                }
                file.delete();
            }
        }
    }

    /**
     * 清理所有缓存目录
     *
     * @param context  上下文
     * @param fileArgs 额外需要删除的路径
     */
    public static void clearAll(Context context, String... fileArgs) {
        CacheCleaner.clearCacheDir(context);
        CacheCleaner.clearExternalCacheDir(context);
        CacheCleaner.clearExternalPackageDir(context);
        CacheCleaner.clearPackageDataDir(context);
        CacheCleaner.clearFilesDir(context);
        for (String fileName : fileArgs) {
            CacheCleaner.clearPath(fileName);
        }
    }

}
