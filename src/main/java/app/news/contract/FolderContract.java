package app.news.contract;

import android.app.Activity;

import app.base.presenter.Presenter;
import app.news.model.ImageFolder;

import java.util.List;

/*** 目录管理 View+Presenter层*/
public interface FolderContract {
    //presenter层
    interface FolderPresenter extends Presenter {
        //加载目录
        void loadFolders(Activity activity);
    }

    //view层
    interface FolderCallback {
        //目录加载回调
        void onFoldersLoaded(List<ImageFolder> folders);

        //关闭
        void cancel();

        //改变加载状态
        void setLoading(boolean isLoading);
    }
}
