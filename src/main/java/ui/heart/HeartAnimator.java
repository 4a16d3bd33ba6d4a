/*
 * Holds the configuration and random path geometry for floating-heart animations; subclasses
 * supply startAnimation. createPath builds a two-segment cubic path that rises from the
 * container's bottom. Its height grows with the number of running animations, and its horizontal
 * wobble is random. Config reads every geometry, size, duration and button value from a styled
 * attribute array, falling back to resource defaults.
 */
package ui.heart;

import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import com.ralvonia.live.R;

import java.util.Random;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Heart animator definition.
 */
public abstract class HeartAnimator {

  /**
   * One Random instance serves both path offsets and randomOffset rotation angles.
   */
  private final Random random;
  public final Config config;

  public HeartAnimator(Config config) {
    this.config = config;
    this.random = new Random();
  }

  public abstract void startAnimation(View view, ViewGroup container);

  public Path createPath(AtomicInteger count, View container, int point) {
    Random bezierXRandGen = random;

    // config.xRand must be positive, since nextInt throws for zero or negative bounds; the same
    // holds for animLengthRand below.
    int bezierRand1 = bezierXRandGen.nextInt(config.xRand);
    int bezierRand2 = bezierXRandGen.nextInt(config.xRand);

    // Paths start config.initY pixels above the container's bottom edge, in container coordinates.
    int startY = container.getHeight() - config.initY;

    // 同时点赞时,按正在播放的动画数量错开位移长度
    int animLength = (15 * count.intValue()) + (config.animLength * point) + bezierXRandGen.nextInt(config.animLengthRand);
    // bezierFactor must be non-zero. With the example above and factor 4, control points sit 65
    // pixels from each segment end.
    int bezierLength = animLength / config.bezierFactor;
    int dX = config.xPointFactor;
    // The first segment ends halfway up the rise and the second at its top.
    int dY1 = startY - (animLength / 2);
    int dY2 = startY - animLength;

    Path heartPath = new Path();
    // Starting at (initX, startY), the path curves to a random x at the midpoint, adds a
    // zero-length line at that point, then curves to a second random x at the top.
    heartPath.moveTo(config.initX, startY);
    heartPath.cubicTo(config.initX, startY - bezierLength, dX + bezierRand1, dY1 + bezierLength,
        dX + bezierRand1, dY1);
    heartPath.lineTo(dX + bezierRand1, dY1);
    heartPath.cubicTo(dX + bezierRand1, dY1 - bezierLength, dX + bezierRand2, dY2 + bezierLength,
        dX + bezierRand2, dY2);

    return heartPath;
  }

  /**
   * Mutable holder of pixel dimensions, the duration and the button drawable; fromTypedArray fills
   * every field.
   */
  public static class Config {
    public int initX;
    public int initY;
    public int xRand;
    public int animLengthRand;
    public int bezierFactor;
    public int xPointFactor;
    public int animLength;
    public int heartWidth;
    public int heartHeight;
    public int animDuration;
    public int btnWidth;
    public int btnHeight;
    public int btnMarginBottom;
    public int btnMarginRight;
    public Drawable btnDrawable;

    /**
     * Each dimension is read as a float and truncated to int; when an attribute is absent, the
     * matching resource value is used. btnDrawable has no fallback and stays null if the attribute
     * is unset.
     */
    public static Config fromTypedArray(TypedArray typedArray) {
      Config config = new Config();
      Resources resources = typedArray.getResources();
      config.initX = (int) typedArray.getDimension(R.styleable.HeartLayout_initX,
          resources.getDimensionPixelOffset(R.dimen.heart_anim_init_x));
      config.initY = (int) typedArray.getDimension(R.styleable.HeartLayout_initY,
          resources.getDimensionPixelOffset(R.dimen.heart_anim_init_y));
      config.xRand = (int) typedArray.getDimension(R.styleable.HeartLayout_xRand,
          resources.getDimensionPixelOffset(R.dimen.heart_anim_bezier_x_rand));
      config.animLength = (int) typedArray.getDimension(R.styleable.HeartLayout_animLength,
          resources.getDimensionPixelOffset(R.dimen.heart_anim_length));
      config.animLengthRand = (int) typedArray.getDimension(R.styleable.HeartLayout_animLengthRand,
          resources.getDimensionPixelOffset(R.dimen.heart_anim_length_rand));
      config.bezierFactor = typedArray.getInteger(R.styleable.HeartLayout_bezierFactor,
          resources.getInteger(R.integer.heart_anim_bezier_factor));
      config.xPointFactor = (int) typedArray.getDimension(R.styleable.HeartLayout_xPointFactor,
          resources.getDimensionPixelOffset(R.dimen.heart_anim_x_point_factor));
      config.heartWidth = (int) typedArray.getDimension(R.styleable.HeartLayout_heart_width,
          resources.getDimensionPixelOffset(R.dimen.heart_size_width));
      config.heartHeight = (int) typedArray.getDimension(R.styleable.HeartLayout_heart_height,
          resources.getDimensionPixelOffset(R.dimen.heart_size_height));
      config.animDuration = typedArray.getInteger(R.styleable.HeartLayout_anim_duration,
          resources.getInteger(R.integer.anim_duration));
      config.btnWidth = (int) typedArray.getDimension(R.styleable.HeartLayout_heartBtnWidth,
          resources.getDimensionPixelOffset(R.dimen.heart_button_width));
      config.btnHeight = (int) typedArray.getDimension(R.styleable.HeartLayout_heartBtnHeight,
          resources.getDimensionPixelOffset(R.dimen.heart_button_height));
      config.btnMarginBottom = (int) typedArray.getDimension(R.styleable.HeartLayout_heartBtnMarginBottom,
          resources.getDimensionPixelOffset(R.dimen.heart_button_margin_bottom));
      config.btnMarginRight = (int) typedArray.getDimension(R.styleable.HeartLayout_heartBtnMarginRight,
          resources.getDimensionPixelOffset(R.dimen.heart_button_margin_right));
      config.btnDrawable = typedArray.getDrawable(R.styleable.HeartLayout_heartBtnSrc);
      return config;
    }

    @Override public String toString() {
      return "Config{" +
          "initX=" + initX +
          ", initY=" + initY +
          ", xRand=" + xRand +
          ", animLengthRand=" + animLengthRand +
          ", bezierFactor=" + bezierFactor +
          ", xPointFactor=" + xPointFactor +
          ", animLength=" + animLength +
          ", heartWidth=" + heartWidth +
          ", heartHeight=" + heartHeight +
          ", animDuration=" + animDuration +
          ", btnWidth=" + btnWidth +
          ", btnHeight=" + btnHeight +
          ", btnMarginBottom=" + btnMarginBottom +
          ", btnMarginRight=" + btnMarginRight +
          ", btnDrawable=" + btnDrawable +
          '}';
    }
  }

  /**
   * Returns a rotation in degrees in the range [-14.3, 14.3), which PathAnimation reaches
   * progressively as the animation runs.
   */
  public float randomOffset() {
    return random.nextFloat() * 28.6f - 14.3f;
  }
}
