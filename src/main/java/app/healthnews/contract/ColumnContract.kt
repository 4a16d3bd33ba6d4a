/*
 * Contract for loading columns: the presenter gets the raw column list in onColumnsResult and
 * passes grouped lists to showColumns, while the view is told when loading starts and then gets
 * either the columns or an error message.
 */
package app.healthnews.contract

import app.base.presenter.Presenter
import com.ralvonia.healthnews.model.HnColumnBean

/**
 * 健知栏目加载相关的 view 与 presenter
 */
class ColumnContract {

    interface ColumnLoadView {

        fun onLoadStart()

        /**
         * 栏目加载好之后返回给调用方
         * @param allColumnBeans
         * 给健知用的栏目集合
         */
        fun onColumnsLoaded(allColumnBeans: List<HnColumnBean>?,
                            othColumnBeans: List<HnColumnBean>?)

        /**
         * 没有返回栏目给调用方时报错
         * @param errMsg
         */
        fun onError(errMsg: String?)
    }

    interface ColumnPresenter : Presenter {

        /**
         * Takes a nullable list, unlike the three non-null lists of showColumns.
         */
        fun onColumnsResult(columnBeans: List<HnColumnBean>?)

        /**
         * 展示分组后的栏目列表
         */
        fun showColumns(allowColumnBeans:List<HnColumnBean>,
                        forbiddenColumnBeans:List<HnColumnBean>,
                        lineColumnBeans:List<HnColumnBean>)
    }
}
