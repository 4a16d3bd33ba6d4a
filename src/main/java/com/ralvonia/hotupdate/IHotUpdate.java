package com.ralvonia.hotupdate;

import com.ralvonia.hotupdate.database.entity.UpdateDetail;

import rx.Observable;

/**
 * The steps of a module's hot update, in the order HotUpdate.start() runs them: prepare the
 * original package, check, download, report the download, install, dispatch, init, report success
 * or roll back.
 */
public interface IHotUpdate {

    void initFirstUpdateClient();

    Observable<UpdateDetail> checkUpdate();

    void download(UpdateDetail updateDetail);

    void reportDownloadSuccess(UpdateDetail updateDetail);

    void install(UpdateDetail updateDetail);

    void dispatch(UpdateDetail updateDetail);

    void initUpdate(UpdateDetail updateDetail);

    Observable<Boolean> isInitUpdateSuccess();

    void startSuccess();

    void rollBack();

    String getCurrentValidPackageLabel();

    void saveCurrentValidPackageLabel(String label);
}
