/*
 * A Scroller whose timed scrolls last durationScale times the requested duration, which lets
 * paging animations run slower or faster.
 */
package app.ui.widget;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

public class DurationScaleScroller extends Scroller {

    private double durationScale = 1;

    public DurationScaleScroller(Context context) {
        super(context);
    }

    public void setDurationScale(double durationScale) {
        this.durationScale = durationScale;
    }


    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        // A 250 ms request with scale 2.0 runs for 500 ms; the product is truncated to whole
        // milliseconds.
        super.startScroll(startX, startY, dx, dy, (int) (duration * durationScale));
    }

    public DurationScaleScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }
}
