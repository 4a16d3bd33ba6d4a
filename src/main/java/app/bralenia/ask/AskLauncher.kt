/*
 * Entry point for the ask module: static methods open the question screen and the my-ask list or
 * detail for an ask id, and init stores the platform, environment and two navigation callbacks in
 * companion fields shared by the whole process.
 */
package app.bralenia.ask

import app.context.ContextManager
import com.ralvonia.bralenia.ui.activity.BraleNiaAskQuestionActivity
import com.ralvonia.bralenia.ui.activity.BraleNiaMyAskActivity

/**
 * 问诊模块接入层，调用上由 [init] 方法传入平台信息
 */
class AskLauncher {
    companion object {

        @JvmStatic
        fun openAskQuestion() {
            BraleNiaAskQuestionActivity.launch(ContextManager.getContext(), isNewTask = true)
        }

        @JvmStatic
        fun startMyAsk(askId: Int){
            BraleNiaMyAskActivity.startMyAsk(askId)
        }

        @JvmStatic
        fun startMyAskDetail(askId: Int){
            BraleNiaMyAskActivity.startMyAskDetail(askId)
        }


        /**
         * These are lateinit, so reading this field or either callback before init runs throws
         * UninitializedPropertyAccessException.
         */
        @JvmStatic
        lateinit var mPlatform: AskPlatform
        @JvmStatic
        var env = 3
        @JvmStatic
        lateinit var mToDoctorAction:(id:String)->Unit
        @JvmStatic
        lateinit var mToAskListAction:()->Unit
        /**必接，传入平台、环境及跳转界面的回调*/
        @JvmStatic
        fun init(platform: AskPlatform= AskPlatform.PATIENT,
                 env:Int,
                 toDoctorAction:(id: String)->Unit,
                 toAskListAction:()->Unit
                 ){
            // Each later call to init overwrites all four values.
            this.mPlatform = platform
            this.env = env
            this.mToDoctorAction = toDoctorAction
            this.mToAskListAction = toAskListAction
        }
    }

    enum class AskPlatform{
        PATIENT,
        MALL
    }
}
