package app.download.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import java.io.File;

import stringcodec.StringDecoder;
import stringcodec.StringDecoder2;

/**
 * 文件打开工具类
 */
public class FileOpener {

    /**
     * 开启文件
     *
     * @param context 上下文
     * @param file    待开启的文件
     */
    public static void openFile(Context context, File file) {
        if (file != null) {
            Intent intent = null;
            Uri fileUri = null;
            String mimeType = "";

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                intent = new Intent(StringDecoder2.decode(new byte[]{}, 9));
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                fileUri = FileProvider.getUriForFile(context, context.getPackageName() + StringDecoder.decode(new byte[]{}, 107), file);
                mimeType = StringDecoder.decode(new byte[]{}, 224);
            } else {
                intent = new Intent(StringDecoder.decode(new byte[]{}, 42));
                fileUri = Uri.fromFile(file);
                mimeType = StringDecoder2.decode(new byte[]{}, 214);
            }

            intent.setDataAndType(fileUri, mimeType);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

}
