/*
 * Maps an imageloader Transformation to a Glide bitmap transformation. An aspect-keeping request
 * with a positive width gets a CircleBorderTransform of that width, with getLimit passed as the
 * border color; otherwise it gets a new CenterCropTransform from get. Other requests get a
 * RoundedCornersTransformation built from the ratio when fixed-size, else a CenterCropTransform
 * from peek; a null input yields null.
 */
package app.glide.transform;

import g.w.imageloader.Provider;
import g.w.imageloader.Transformation;

import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

public class TransformFactory implements Provider<BitmapTransformation> {

    @Override
    public BitmapTransformation get() {
        return new CenterCropTransform();
    }

    @Override
    public BitmapTransformation peek() {
        return new CenterCropTransform();
    }

    public BitmapTransformation createTransform(Transformation transformation) {
        if (transformation != null) {
            if (transformation.isKeepAspect()) {
                if (transformation.getWidth() > 0) {
                    return new CircleBorderTransform(
                            transformation.getWidth(), transformation.getLimit());
                } else {
                    return get();
                }
            } else {
                if (transformation.isFixedSize()) {
                    return new RoundedCornersTransformation(transformation.getRatio());
                } else {
                    return peek();
                }
            }
        }
        return null;
    }
}
