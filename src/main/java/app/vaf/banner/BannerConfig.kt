/*
 * Holds the integer keys for banner attributes, which BannerContainer matches in its attribute
 * setters, together with each attribute's name.
 */
package app.vaf.banner

object BannerConfig {

    const val bannerPicHeight = 855462277
    const val indicatorTopMargin = 743825940
    const val indicatorBottomMargin = -1268059288
    const val autoPlaying = -1884645505
    const val itemSpace = 2142599603

    const val moveSpeed = 1057263350
    const val centerScale = 1660467701
    const val indicatorHeight = -1469828074

    const val currentPageIndicatorWidth = -2000329025
    const val pageIndicatorWidth = 753072486

    const val pageIndicatorColor = 734788355
    const val currentPageIndicatorColor = -2018613156
    /**
     * mNames and mKeyIDs are parallel: the name at index i belongs to the key at index i.
     * Reordering or adding to one array needs the same change in the other.
     */
    private val mNames = arrayOf(
        "bannerPicHeight",
        "indicatorTopMargin",
        "indicatorBottomMargin",
        "autoPlaying",
        "itemSpace",
        "moveSpeed",
        "centerScale",
        "indicatorHeight",
        "currentPageIndicatorWidth",
        "pageIndicatorWidth",
        "pageIndicatorColor",
        "currentPageIndicatorColor"
    )
    private val mKeyIDs = intArrayOf(
        bannerPicHeight,
        indicatorTopMargin,
        indicatorBottomMargin,
        autoPlaying,
        itemSpace,
        moveSpeed,
        centerScale,
        indicatorHeight,
        currentPageIndicatorWidth,
        pageIndicatorWidth,
        pageIndicatorColor,
        currentPageIndicatorColor
    )
    /**
     * This count of names equals the key count only while both arrays stay aligned.
     */
    private val mNameCount = mNames.size

    val nameCount: Int
        get() = mNameCount

    /**
     * These getters return the arrays themselves, so callers can change their elements.
     */
    val names: Array<String>
        get() = mNames

    val keyIDs: IntArray
        get() = mKeyIDs
}
