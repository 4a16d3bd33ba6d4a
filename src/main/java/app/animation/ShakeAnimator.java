/*
 * Builds an ObjectAnimator that shakes a view sideways by animating its translationX through fixed
 * keyframes, and leaves starting it to the caller.
 */
package app.animation;

import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.view.View;

public class ShakeAnimator
{
   public static ObjectAnimator createShakeAnimator(View view, int radius, int shakeCount,
                                                    long duration) {
       // Eight keyframes at fractions 0, 0.1, 0.26, 0.42, 0.58, 0.74, 0.90 and 1 swing the view to
       // -radius and +radius three times each, 0.16 apart, and end at zero offset.
       Keyframe[] keyframes = new Keyframe[8];
       keyframes[0] = Keyframe.ofFloat(0f, 0f);
       keyframes[1] = Keyframe.ofFloat(0.1f, -radius);
       keyframes[2] = Keyframe.ofFloat(0.26f, radius);
       keyframes[3] = Keyframe.ofFloat(0.42f, -radius);
       keyframes[4] = Keyframe.ofFloat(0.58f, radius);
       keyframes[5] = Keyframe.ofFloat(0.74f, -radius);
       keyframes[6] = Keyframe.ofFloat(0.90f, radius);
       keyframes[7] = Keyframe.ofFloat(1f, 0f);
       PropertyValuesHolder pvh = PropertyValuesHolder.ofKeyframe(View.TRANSLATION_X, keyframes);
       ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(view, pvh).setDuration(duration);
       // The repeat count is extra runs, so shakeCount 2 plays the sequence three times, each
       // lasting duration milliseconds.
       animator.setRepeatCount(shakeCount);
       return animator;
    }

}
