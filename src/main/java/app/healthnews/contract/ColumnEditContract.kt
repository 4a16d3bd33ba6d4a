/*
 * Contract for the column edit page: the presenter loads columns for a role type and saves them,
 * and the view shows or hides a loading state, shows the other columns or reports an error.
 */
package app.healthnews.contract

import app.base.presenter.Presenter
import com.ralvonia.healthnews.model.HnColumnBean

/**
 * Description: 栏目编辑页面管理设置栏目列表
 *
 */
class ColumnEditContract {


    interface ColumnEditView{

        fun showEditLoading()

        fun showOtherColumns(othColumnBeans: List<HnColumnBean>?)

        fun hideEditLoading()

        fun onEditError(errMsg: String?)
    }


    interface ColumnEditPresenter : Presenter {

        /**
         * 保存栏目并设置栏目
         */
        fun saveColumns()

        /**
         * 加载栏目并在界面显示
         */
        fun loadColumns(roleType: Int)
    }
}
