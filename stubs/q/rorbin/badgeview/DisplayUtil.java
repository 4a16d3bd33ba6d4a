// Stand-in for BadgeView 1.1.x (q.rorbin.badgeview), not served by Maven Central: only what this app calls.
package q.rorbin.badgeview;

import android.content.Context;

public class DisplayUtil {
    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
