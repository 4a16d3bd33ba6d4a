/*
 * Gathers the constants used with the player library in nested interfaces. It has string keys
 * under Key, integer codes for private events, key directions, click actions and requested events,
 * and the ReceiverKey strings that name covers in a receiver group. Key and Event extend the
 * library's InterKey and InterEvent, so their constants sit beside those interfaces' own members.
 * Each set lives in a companion object, so Kotlin callers write, for example,
 * DataInter.Key.KEY_DATA_SOURCE.
 */
package com.ralvonia.shortvideo.player

import com.ralvonia.playerbase.assist.InterEvent
import com.ralvonia.playerbase.assist.InterKey

interface DataInter {
    interface Key : InterKey {
        companion object {
            const val KEY_DATA_SOURCE: String = "data_source"
            const val KEY_NETWORK_RESOURCE: String = "network_resource"

            const val KEY_TIMER_UPDATE_ENABLE: String = "timer_update_enable"

            const val KEY_COMPLETE_SHOW: String = "complete_show"

            const val KEY_ERROR_SHOW: String = "error_show"

            const val KEY_IS_LANDSCAPE: String = "isLandscape"

            const val KEY_SCREEN_FULL: String = "screen_full"

            const val KEY_CONTROLLER_TOP_ENABLE: String = "controller_top_enable"

            const val KEY_CONTROLLER_SCREEN_SWITCH_ENABLE: String = "screen_switch_enable"

            const val KEY_DOWN_MENU: String = "key_down_menu"
            const val KEY_DOWN_ENTER: String = "key_down_enter"
            const val KEY_DOWN_LEFT_AND_RIGHT: String = "key_down_left_and_right"
            const val KEY_UP_LEFT_AND_RIGHT: String = "key_up_left_and_right"
        }
    }

    /**
     * Uses a negative code, in the same style as the codes in Event.
     */
    interface PrivateEvent {
        companion object {
            /**
             * update seek time
             */
            const val EVENT_CODE_UPDATE_SEEK: Int = -201
        }
    }

    /**
     * The two down codes and two up codes take the distinct values 1 to 4, so one integer tells
     * both the direction and whether the key is down or up.
     */
    interface KeyDown {
        companion object {
            const val KEY_DOWN_LEFT: Int = 1
            const val KEY_DOWN_RIGHT: Int = 2
            const val KEY_UP_LEFT: Int = 3
            const val KEY_UP_RIGHT: Int = 4
        }
    }

    interface ClickKey {
        companion object {
            const val CLICK_PAUSE: Int = 1

            /**
             * All six click codes are distinct: pause is 1, the setting options are 2 to 5, and
             * the general setting click is 6.
             */
            const val SETTING_CLICK_CODE: Int = 6
            const val SETTING_CLICK_SCALE: Int = 2
            const val SETTING_CLICK_SPEED: Int = 3
            const val SETTING_CLICK_DEFINITION: Int = 4
            const val SETTING_CLICK_RENDER: Int = 5
        }
    }

    interface Event : InterEvent {
        companion object {

            /**
             * All request codes are negative: -100, -101, -104 and -111.
             */
            const val EVENT_CODE_REQUEST_BACK: Int = -100

            const val EVENT_CODE_REQUEST_CLOSE: Int = -101

            const val EVENT_CODE_REQUEST_TOGGLE_SCREEN: Int = -104

            const val EVENT_CODE_ERROR_SHOW: Int = -111
        }
    }

    interface ReceiverKey {
        companion object {

            /**
             * ReceiverGroupManager registers five of these ten keys: loading, controller, buffer,
             * error and pause.
             */
            const val KEY_LOADING_COVER: String = "loading_cover"

            const val KEY_CONTROLLER_COVER: String = "controller_cover"

            const val KEY_BUFFER_COVER: String = "buffer_cover"

            const val KEY_PAUSE_COVER: String = "pause_cover"

            const val KEY_COMPLETE_COVER: String = "complete_cover"

            const val KEY_ERROR_COVER: String = "error_cover"

            const val KEY_GESTURE_COVER: String = "gesture_cover"

            const val KEY_CLOSE_COVER: String = "close_cover"

            const val KEY_AD_COVER: String = "ad_cover"

            const val KEY_SETTING_COVER: String = "setting_cover"
        }
    }
}
