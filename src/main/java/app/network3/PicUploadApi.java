package app.network3;

import com.jk.mall.model.MallPic;

import java.util.Map;

import p.MultipartBody;

import v.s.HeaderMap;
import v.s.Multipart;
import v.s.POST;
import v.s.Part;
import v.s.Query;
import w.Observable;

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
    Observable<MallPic> uploadPic(@HeaderMap Map<String, String> header, @Query("module") String module, @Part MultipartBody.Part part);
}
