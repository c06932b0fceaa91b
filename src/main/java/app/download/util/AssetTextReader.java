package app.download.util;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Build;
import android.text.TextUtils;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import app.util.singleton.Singleton;
import stringcodec.StringDecoder;
import stringcodec.StringDecoder2;

public class AssetTextReader extends Singleton {

    /**
     * 读取Assets文本文件
     *
     * @param filePath assets目录下文件的路径
     * @param context  上下文
     * @return 文件内容，失败时返回空字符串
     */
    public static String readAssetText(String filePath, Context context) {
        String text = "";
        //不存在时该方法会抛出 FileNotFoundException
        if (assetExists(filePath, context)) {
            try {
                InputStream inStream = context.getAssets()
                        .open(filePath);
                byte[] buffer = new byte[inStream.available()];
                inStream.read(buffer);
                inStream.close();

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    text = new String(buffer, StandardCharsets.UTF_8);
                } else {
                    text = new String(buffer, Charset.forName(StringDecoder.decode(new byte[]{}, 105)));
                }
            } catch (IOException ioEx) {
                ioEx.printStackTrace();
            }
        }
        return text;
    }

    /**
     * 判断Assets 文件是否存在
     *
     * @param assetPath 文件路径
     * @param context   上下文
     * @return 存在时返回 true
     */
    public static boolean assetExists(String assetPath, Context context) {
        if (TextUtils.isEmpty(assetPath)) {
            return false;
        }
        AssetManager am = context.getAssets();
        String[] files;
        try {
            String parentPath = "";
            if (assetPath.lastIndexOf(StringDecoder2.decode(new byte[]{91}, 116)) > 0) {
                parentPath = assetPath.substring(0, assetPath.lastIndexOf(StringDecoder2.decode(new byte[]{40}, 7)));
                assetPath = assetPath.substring(assetPath.lastIndexOf(StringDecoder.decode(new byte[]{}, 45)) + 1, assetPath.length());
            }
            files = am.list(parentPath);
            if (files != null) {
                for (String file : files) {
                    if (file.equals(assetPath)) {
                        return true;
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

}
