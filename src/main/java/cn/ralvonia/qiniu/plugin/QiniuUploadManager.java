package cn.ralvonia.qiniu.plugin;

import com.qiniu.android.storage.UploadManager;
import com.ralvonia.bj.network.Hosts;
import com.ralvonia.bj.network.impl.DefaultApiGenerator;
import com.ralvonia.bj.network.impl.Pretreat;
import com.ralvonia.bj.network.impl.responses.BaseResponse;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.common.plugin.upload.QiniuUploadFunction;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import rx.Observable;
import rx.schedulers.Schedulers;

/**
 * Uploads local images to Qiniu storage. Each image gets its own upload token (image code) for
 * the module code; the result maps every given path to its url (token domain + image code), in
 * the given order. Paths that already are http urls are kept as they are. Any failed upload fails
 * the whole call.
 */
public class QiniuUploadManager {
    private static volatile QiniuUploadManager instance;
    private UploadManager uploadManager;

    public interface TokenApi {
        @FormUrlEncoded
        @POST("base/api/image/getUptoken")
        Observable<BaseResponse<PhotoToken>> getUploadToken(@Field("modelCode") String modelCode);
    }

    public static QiniuUploadManager getInstance() {
        if (instance == null) {
            synchronized (QiniuUploadManager.class) {
                if (instance == null) {
                    instance = new QiniuUploadManager();
                }
            }
        }
        return instance;
    }

    /**
     * @param env       host set of the token service (Hosts.get)
     * @param modelCode business module the images belong to
     */
    public Observable<Map<String, String>> uploadImgs(int env, String modelCode, List<String> paths) {
        if (paths == null || paths.isEmpty()) {
            return Observable.just(new LinkedHashMap<>());
        }
        TokenApi api = DefaultApiGenerator.initService(Hosts.get(env).BJ_MAIN, TokenApi.class);
        List<Observable<String[]>> uploads = new ArrayList<>(paths.size());
        for (String path : paths) {
            uploads.add(uploadOne(api, modelCode, path));
        }
        return Observable.zip(uploads, QiniuUploadFunction.INSTANCE)
                .map(results -> {
                    Map<String, String> urls = new LinkedHashMap<>();
                    for (Object result : (Object[]) results) {
                        String[] entry = (String[]) result;
                        urls.put(entry[0], entry[1]);
                    }
                    return urls;
                });
    }

    /** Checks the zipped per-image results: each must be a {path, url} pair. */
    public static void handleUploadResults(Object[] results) {
        for (Object result : results) {
            if (!(result instanceof String[]) || ((String[]) result).length != 2 || ((String[]) result)[1] == null) {
                throw new IllegalStateException("image upload failed");
            }
        }
    }

    private Observable<String[]> uploadOne(TokenApi api, String modelCode, String path) {
        if (path != null && path.startsWith("http")) {
            return Observable.just(new String[]{path, path});
        }
        return api.getUploadToken(modelCode)
                .map(Pretreat::pretreat)
                .observeOn(Schedulers.io())
                .flatMap(token -> Observable.<String[]>create(subscriber ->
                        getUploadManager().put(path, token.getImageCode(), token.getToken(), (key, info, response) -> {
                            if (info.isOK()) {
                                subscriber.onNext(new String[]{path, token.getDomain() + token.getImageCode()});
                                subscriber.onCompleted();
                            } else {
                                subscriber.onError(new IllegalStateException("image upload failed: " + info.error));
                            }
                        }, null)));
    }

    private synchronized UploadManager getUploadManager() {
        if (uploadManager == null) {
            uploadManager = new UploadManager();
        }
        return uploadManager;
    }
}
