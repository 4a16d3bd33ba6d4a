// Stand-in for trinea android-common (cn.trinea.android.common), not served by Maven Central: only what this app calls.
package cn.trinea.android.common.util;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

public class ToastUtils {

    public static void show(Context context, CharSequence text) {
        show(context, text, Toast.LENGTH_SHORT);
    }

    public static void show(Context context, CharSequence text, int duration) {
        Toast.makeText(context, text, duration).show();
    }

    /** Shows a custom view as a toast. */
    public static void show(Context context, View view) {
        Toast toast = new Toast(context);
        toast.setView(view);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();
    }
}
