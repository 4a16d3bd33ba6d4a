/*
 * Holds shared strings: a view-tag prefix for pager items and three intent extra keys.
 */
package com.ralvonia.shortvideo.constant

object Constant {

    const val SV_VIEW_PAGER_ITEM_VIEW_TAG = "sv_item_view_page:"

    const val SV_INTENT_EXTRA_KEY_PAGE = "sv_extra_page"
    const val SV_INTENT_EXTRA_KEY_POSITION = "sv_extra_position"
    const val SV_INTENT_EXTRA_KEY_DOCTOR_ID = "sv_extra_doctor_id"
}
