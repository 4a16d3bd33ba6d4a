/*
 * String constants: three extra keys for a position and two ids, and a prefix for item view page
 * keys.
 */
package app.shortvideo.extras

object ShortVideoExtras {
    const val EXTRA_POSITION = "sv_extra_position"
    const val EXTRA_DOCTOR_ID = "sv_extra_doctor_id"
    const val EXTRA_VIDEO_ID = "sv_extra_video_id"

    const val ITEM_VIEW_PAGE_PREFIX = "sv_item_view_page:"
}
