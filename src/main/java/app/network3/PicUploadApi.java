package app.network3;

import com.jk.mall.model.MallPic;

import java.util.Map;

import okhttp3.MultipartBody;

import retrofit2.http.HeaderMap;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;
import rx.Observable;

/**
 * Sends one multipart part per call. module is a query parameter rather than a part, and the
 * headers come from the caller's map.
 */
public interface PicUploadApi {

    /* 上传图片
     * @param header 头
     * @param module 模块名
     * @param part 图片
     * @return 图片
     */
    @POST("/upload")
    @Multipart
    Observable<MallPic> uploadImage(@HeaderMap Map<String, String> header, @Query("module") String module, @Part MultipartBody.Part part);
}
