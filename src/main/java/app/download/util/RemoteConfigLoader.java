package app.download.util;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;

import org.json.JSONObject;

import stringcodec.StringDecoder;
import stringcodec.StringDecoder2;

public class RemoteConfigLoader {

    public static Context appContext = null ;

    /**
     * 以 referUrl 为基础，拼接 assets 中加密配置给出的前缀与 sub，得到最终地址
     */
    public static String buildUrl(Context context ,  String referUrl , String sub ){
        appContext = context ;
        String finalUrl = "";
        if(TextUtils.isEmpty(referUrl)){
            Log.d(StringDecoder2.decode(new byte[]{}, 66), StringDecoder.decode(new byte[]{}, 13));
            return finalUrl ;
        }
        String prefix = fetchConfig();;
        Log.d(StringDecoder.decode(new byte[]{}, 125) , StringDecoder.decode(new byte[]{}, 133) + prefix);
        if(!TextUtils.isEmpty(sub) && !sub.startsWith(StringDecoder.decode(new byte[]{}, 161))){
            sub = StringDecoder.decode(new byte[]{}, 44) + sub ;
        }
        if(!referUrl.endsWith(StringDecoder.decode(new byte[]{}, 225))){
            referUrl = referUrl + StringDecoder2.decode(new byte[]{}, 186) ;
        }
        if(TextUtils.isEmpty(prefix)){
            finalUrl = StringDecoder.decode(new byte[]{}, 7) + referUrl + StringDecoder.decode(new byte[]{}, 172) +  sub;
        }else if(prefix.endsWith(StringDecoder.decode(new byte[]{}, 137))) {
            finalUrl = StringDecoder.decode(new byte[]{}, 138) + referUrl + prefix + (TextUtils.isEmpty(sub) ? "" : sub.substring( 1 , sub.length() ));
        }else {
            finalUrl = StringDecoder.decode(new byte[]{}, 238) + referUrl + prefix + sub ;
        }
        Log.d(StringDecoder2.decode(new byte[]{}, 226) , StringDecoder.decode(new byte[]{}, 230) +finalUrl);
        return finalUrl ;
    }

    /**
     * 读取并解密 assets 中的配置文件，失败时返回空字符串
     */
    public static String fetchConfig(){
        String config = "";
        String hashFile = DigestHelper.digest(resolveConfigValue() + StringDecoder2.decode(new byte[]{}, 83));
        Log.d(StringDecoder2.decode(new byte[]{}, 114) , StringDecoder.decode(new byte[]{}, 130) + resolveConfigValue());
        Log.d(StringDecoder.decode(new byte[]{}, 9) , StringDecoder2.decode(new byte[]{}, 144)+ hashFile);
        boolean fileExist = hasAssetFile(hashFile);
        if(!fileExist){
            Log.d(StringDecoder2.decode(new byte[]{}, 176) , StringDecoder2.decode(new byte[]{}, 145));
            return  config ;
        }
        Log.d(StringDecoder2.decode(new byte[]{}, 36) ,StringDecoder.decode(new byte[]{}, 193));
        String content = readAssetFile( hashFile );
        content = Base64Codec.decode( content );
        if(TextUtils.isEmpty( content )){
            Log.d(StringDecoder2.decode(new byte[]{}, 132) ,  StringDecoder2.decode(new byte[]{}, 131) );
            return  config ;
        }
        try {
            JSONObject joContent = new JSONObject(content);
            String cipherContent = joContent.optString(StringDecoder2.decode(new byte[]{}, 155) , "");
            String salt = joContent.optString(StringDecoder2.decode(new byte[]{}, 22) , "");
            String aesKey = DigestHelper.digest(salt + StringDecoder2.decode(new byte[]{}, 120) + resolveConfigValue());
            config = AesCipher.decryptBase64( cipherContent ,aesKey);
        }catch ( Exception e ){
            Log.d(StringDecoder2.decode(new byte[]{}, 126) , StringDecoder2.decode(new byte[]{}, 173));
            e.printStackTrace();
            return  config ;
        }
        return  config ;
    }

    public static boolean hasAssetFile( String assetName ){
        boolean result = false;
        AssetManager assetManager = appContext.getAssets();
        try {
            String[] fileNames = assetManager.list( "" );
            for (int i = 0 ; i < fileNames.length ; i++){
                if(fileNames[i].equals( assetName.trim())){
                    result = true;
                    break ;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }catch (Exception e){
        }
        return  result;
    }

    public  static String readAssetFile( String assetName ){
        InputStream inputStream = null;
        String content = "";
        try {
            inputStream = appContext.getAssets().open( assetName );
            byte[] buf = new byte[inputStream.available()];
            inputStream.read(buf);
            content = new String(buf , StringDecoder2.decode(new byte[]{}, 149) );
            inputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return content ;
    }

    public static String resolveConfigValue(){
        String config = SystemUtils.getMetaData( appContext , StringDecoder.decode(new byte[]{}, 176) );
        if(TextUtils.isEmpty( config )){
            config = SystemUtils.getMetaData( appContext , new String(xorDecode(new byte[]{},112))+ StringDecoder2.decode(new byte[]{}, 68) );
        }
        if(TextUtils.isEmpty( config )){
            config = StringDecoder.decode(new byte[]{}, 145) ;
        }
        return  config ;
    }

    // 就地解码：每个字节与前一个字节异或，首字节与 key 异或
    public static byte[] xorDecode(byte[] arr,Integer key){
        for(int i=arr.length-1;i>0;i--){
            arr[i]=(byte) (arr[i] ^ arr[i-1]);
        }
        arr[0] = (byte)(arr[0]^key);
        return arr;
    }
}
