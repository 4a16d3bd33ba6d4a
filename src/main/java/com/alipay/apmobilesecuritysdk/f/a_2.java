/*
 * Stores and reads single string values encrypted by CryptoUtil with its default key, using two
 * backends. One is shared preferences grouped by a type name, and the other is a JSON object
 * parsed from text that FileStore reads. Readers decrypt on the way out and return null for blank
 * arguments, for missing or blank entries, and for any parse or decryption failure. The preference
 * writer encrypts one value and writes it under the given key. The JSON updater parses the
 * existing content and inserts the encrypted value. It then clears the system property named after
 * the file and deletes a same-named file under .SystemConfig in external storage.
 */
package com.alipay.apmobilesecuritysdk.f;

import android.content.Context;
import android.os.Environment;

import modules.devicesec.sdk.module.base.storage.FileStore;
import modules.devicesec.sdk.module.base.storage.PrefsStore;
import modules.devicesec.sdk.module.base.storage.StorageState;
import modules.devicesec.sdk.module.base.util.TextUtil;
import modules.devicesec.sdk.module.base.util.crypto.CryptoUtil;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class a_2 {

    public static String a(Context context, String type, String key) {
        if(context!=null && !TextUtil.isBlank(type) && !TextUtil.isBlank(key)) {
            String ret = null;
            try {
                // The empty default means a missing entry and a blank entry both return null.
                String value = PrefsStore.read(context, type, key, "");
                if(TextUtil.isBlank(value)) {
                    return null;
                }
                // If decryption throws, ret stays null, and null is returned.
                ret = CryptoUtil.decrypt(CryptoUtil.getKey(), value);
            } catch (Throwable e) {
            }

            return ret;
        }
        return null;
    }

    /**
     * 读取Json配置中的一个值
     *
     * @param json_file_name
     *            文件名
     * @param key key
     * @return null or value
     */
    public static synchronized String a(String json_file_name, String key) {


        if (TextUtil.isBlank(json_file_name) || TextUtil.isBlank(key)) {
            return null;
        }
        try {
            String str = FileStore.read(json_file_name);

            if (TextUtil.isBlank(str)) {
                return null;
            }
            JSONObject json = new JSONObject(str);

            // getString throws when the key is absent, and the catch below turns that into a null
            // result.
            String ret = json.getString(key);
            if(TextUtil.isBlank(ret)) {
                return null;
            }
            ret = CryptoUtil.decrypt(CryptoUtil.getKey(), ret);
            return ret;
        } catch (Throwable e) {
        }

        return null;
    }

    public static void a(Context context, String type, String key, String value) {
        if(TextUtil.isBlank(type) || TextUtil.isBlank(key) || context==null) {
            return;
        }
        try {

            // Errors from encryption or from the write are swallowed, so a failed save gives no
            // signal to the caller.
            String tdValue = CryptoUtil.encrypt(CryptoUtil.getKey(), value);
            Map<String, String> map = new HashMap<String, String>();
            map.put(key, tdValue);
            PrefsStore.write(context, type, map);
        } catch (Throwable e) {
        }

    }

    /**
     * 把加密后的新值放入Json对象，并清除同名系统属性和外部存储中的旧配置文件
     */
    public static synchronized void a(String json_file_name, String key, String newValue) {
        if(TextUtil.isBlank(json_file_name) || TextUtil.isBlank(key)) {
            return;
        }
        try {
            String str = FileStore.read(json_file_name);
            JSONObject json = new JSONObject();
            // Missing, blank or malformed content all fall back to an empty object, which then
            // holds only the new key.
            if(TextUtil.isNotBlank(str)) {
                try{
                    json = new JSONObject(str);
                }catch(Exception e){
                    json =  new JSONObject();
                }

            }
            json.put(key, CryptoUtil.encrypt(CryptoUtil.getKey(), newValue));
            json.toString();
            try{
                // Any failure while clearing the property is ignored, so the external file cleanup
                // still runs.
                System.clearProperty(json_file_name);
            }catch(Throwable t){

            }
            if(StorageState.isAvailable()) {
                String systemFilePath = ".SystemConfig" + File.separator + json_file_name;
                try {
                    if(StorageState.isAvailable()){
                        File file = new File(Environment.getExternalStorageDirectory(), systemFilePath);
                        // Only a regular file is deleted; a directory with that name is left in
                        // place.
                        if(file.exists() && file.isFile()){
                            file.delete();
                        }
                    }
                } catch (Exception e) {

                }
            }
        }catch (Throwable e) {
        }
    }

}
