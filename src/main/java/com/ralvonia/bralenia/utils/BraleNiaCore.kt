/*
 * Stores process-wide settings given to init and offers static entry points that open the ask and
 * my-ask screens. The lateinit fields mPlatform, mToDoctorAction and mToAskListAction throw if
 * read before init runs, so init must be called first; ENV holds 3 until then.
 */
package com.ralvonia.bralenia.utils

import com.ralvonia.core.context.ContextManager
import com.ralvonia.bralenia.ui.activity.BraleNiaAskQuestionActivity
import com.ralvonia.bralenia.ui.activity.BraleNiaMyAskActivity

class BraleNiaCore {

    companion object {
        @JvmStatic
        lateinit var mPlatform: Platform
        @JvmStatic
        var ENV: Int = 3
        @JvmStatic
        lateinit var mToDoctorAction: (String) -> Unit
        @JvmStatic
        lateinit var mToAskListAction: () -> Unit

        /**
         * Each call overwrites all four fields, so a later init replaces earlier callbacks;
         * platform defaults to PATIENT when omitted.
         */
        @JvmStatic
        fun init(
            platform: Platform = Platform.PATIENT,
            env: Int,
            toDoctorAction: (String) -> Unit,
            toAskListAction: () -> Unit
        ) {
            BraleNiaCore.mPlatform = platform
            BraleNiaCore.ENV = env
            BraleNiaCore.mToDoctorAction = toDoctorAction
            BraleNiaCore.mToAskListAction = toAskListAction
        }

        @JvmStatic
        fun gotoAsk() {
            // The context comes from ContextManager rather than from the caller, so callers pass
            // none.
            val context = ContextManager.getContext()
            BraleNiaAskQuestionActivity.startActivity(context, null, true)
        }

        @JvmStatic
        fun appraiseDoctor(askId: Int) {
            BraleNiaMyAskActivity.startAndAppraise(askId)
        }

        @JvmStatic
        fun seeAskDetail(askId: Int) {
            BraleNiaMyAskActivity.startMyFreeAskActivity(askId)
        }
    }

    enum class Platform {
        PATIENT, MALL
    }
}
