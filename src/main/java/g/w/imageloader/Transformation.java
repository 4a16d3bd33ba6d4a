/*
 * Immutable set of resize options, created only through TransformationBuilder because the
 * constructor is private. Callers chain the builder setters, then build() copies each field once
 * through the builder's static getters. ImageRequest carries the result for a loader to read;
 * nothing here applies the values to an image.
 */
package g.w.imageloader;

public class Transformation {
    private int width;
    private int height;
    private boolean keepAspect;
    /**
     * The constructor always overwrites this initializer; -1 survives only because the builder
     * also starts limit at -1.
     */
    private int limit = -1;
    private float ratio;
    private boolean fixedSize;

    public int getWidth() {
        return width;
    }

    public float getRatio() {
        return ratio;
    }

    public int getLimit() {
        return limit;
    }

    public boolean isKeepAspect() {
        return keepAspect;
    }

    public boolean isFixedSize() {
        return fixedSize;
    }

    public int getHeight() {
        return height;
    }

    /**
     * Copies values, so changing the builder after build() leaves this object unchanged, and one
     * builder can produce several instances.
     */
    private Transformation(TransformationBuilder builder) {
        width = TransformationBuilder.getWidth(builder);
        height = TransformationBuilder.getHeight(builder);
        keepAspect = TransformationBuilder.isKeepAspect(builder);
        limit = TransformationBuilder.getLimit(builder);
        fixedSize = TransformationBuilder.isFixedSize(builder);
        ratio = TransformationBuilder.getRatio(builder);
    }

    public static class TransformationBuilder {
        private int width;
        private int height;
        private boolean keepAspect;
        /**
         * -1 marks limit as unset, whereas width, height and ratio default to 0 and the flags to
         * false.
         */
        private int limit = -1;
        private float ratio;
        private boolean fixedSize;

        public static int getWidth(TransformationBuilder builder) {
            return builder.width;
        }

        public static int getHeight(TransformationBuilder builder) {
            return builder.height;
        }

        public static boolean isKeepAspect(TransformationBuilder builder) {
            return builder.keepAspect;
        }

        public static int getLimit(TransformationBuilder builder) {
            return builder.limit;
        }

        public static boolean isFixedSize(TransformationBuilder builder) {
            return builder.fixedSize;
        }

        public static float getRatio(TransformationBuilder builder) {
            return builder.ratio;
        }

        public TransformationBuilder setWidth(int width) {
            this.width = width;
            return this;
        }

        /**
         * Example: new TransformationBuilder().setWidth(200).setKeepAspect(true).build() gives
         * width 200, height 0, limit -1, ratio 0f, fixedSize false.
         */
        public Transformation build() {
            return new Transformation(this);
        }


        public TransformationBuilder setKeepAspect(boolean keepAspect) {
            this.keepAspect = keepAspect;
            return this;
        }

        public TransformationBuilder setRatio(float ratio) {
            this.ratio = ratio;
            return this;
        }

        public TransformationBuilder setHeight(int height) {
            this.height = height;
            return this;
        }

        public TransformationBuilder setLimit(int limit) {
            this.limit = limit;
            return this;
        }

        public TransformationBuilder setFixedSize(boolean fixedSize) {
            this.fixedSize = fixedSize;
            return this;
        }
    }
}
