package hc.mhis.paic.com.essclibrary.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class TellPhoneUtil {

    /**
     * Opens the dialer: type "1" gets a tel: link from a page, any other type a bare number.
     */
    public static void toTell(Context context, String phone, String type) {
        Uri uri = "1".equals(type) ? Uri.parse(phone) : Uri.parse("tel:" + phone);
        Intent intent = new Intent(Intent.ACTION_DIAL, uri);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
