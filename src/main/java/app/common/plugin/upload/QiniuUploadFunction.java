/*
 * An RxJava FuncN that hands the combined upload results to QiniuUploadManager.handleUploadResults
 * and returns the same array object, shared through the INSTANCE singleton.
 */
package app.common.plugin.upload;

import cn.ralvonia.qiniu.plugin.QiniuUploadManager;

import rx.functions.FuncN;

public final class QiniuUploadFunction implements FuncN {

    public static final QiniuUploadFunction INSTANCE = new QiniuUploadFunction();

    @Override
    public final Object call(Object[] uploadResults) {
        QiniuUploadManager.handleUploadResults(uploadResults);
        return uploadResults;
    }
}
