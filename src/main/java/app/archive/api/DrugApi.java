package app.archive.api;

import com.ralvonia.bj.network.impl.responses.BaseResponse;
import com.ralvonia.medicalinterrogation.net.model.DrugDetail;

import v.s.f_2;
import v.s.s_2;
import v.s.t_2;

import w.g_2;

/**
 * 药物相关接口
 */
public interface DrugApi {
    @f_2("product/detail/mainData/{productCode}")
    g_2<BaseResponse<DrugDetail>> getDrugDetail(
            @s_2("productCode") String productCode, @t_2("filterOnlyMall") boolean filterOnlyMall);
}
