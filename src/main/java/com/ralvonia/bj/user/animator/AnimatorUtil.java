/*
 * Builds a horizontal shake for a view by keyframing its translationX out to plus and minus the
 * given distance and back to rest. The caller must start the returned animator.
 */
package com.ralvonia.bj.user.animator;

import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.util.Property;
import android.view.View;

public class AnimatorUtil
{
    /**
     * @param view     view
     * @param distance 最大移动距离,正左向右负左向左
     * @param cycle    移动周期
     * @return ObjectAnimator
     */
    public static ObjectAnimator shake(View view, int distance, int cycle, long duration)
    {
        Property<View, Float> property = View.TRANSLATION_X;
        // Fractions are of one run's duration. The view moves 0, then -distance at 10%, then
        // alternates sign every 16% until 90%, and returns to 0 at 100%, so each run starts and
        // ends at rest. Example: distance 10 and duration 500 ms reach -10 at 50 ms and +10 at 130
        // ms.
        PropertyValuesHolder propertyValuesHolder = PropertyValuesHolder.ofKeyframe(property,
                Keyframe.ofFloat(0f, 0),
                Keyframe.ofFloat(.1f, -distance),
                Keyframe.ofFloat(.26f, distance),
                Keyframe.ofFloat(.42f, -distance),
                Keyframe.ofFloat(.58f, distance),
                Keyframe.ofFloat(.74f, -distance),
                Keyframe.ofFloat(.9f, distance),
                Keyframe.ofFloat(1f, 0)
        );
        ObjectAnimator scaleAnimator = ObjectAnimator.ofPropertyValuesHolder(view, propertyValuesHolder).setDuration(duration);
        // The repeat count is extra runs after the first, so cycle 2 plays three shakes and 0
        // plays one.
        scaleAnimator.setRepeatCount(cycle);
        return scaleAnimator;
    }
}
