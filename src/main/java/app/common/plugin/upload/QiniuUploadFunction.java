package app.common.plugin.upload;

import cn.ralvonia.qiniu.plugin.QiniuUploadManager;

import w.s.y;

public final class QiniuUploadFunction implements y {

    public static final QiniuUploadFunction INSTANCE = new QiniuUploadFunction();

    @Override
    public final Object call(Object[] objArr) {
        // Hands the whole argument array over, then returns that same array.
        QiniuUploadManager.handleUploadResults(objArr);
        return objArr;
    }
}
