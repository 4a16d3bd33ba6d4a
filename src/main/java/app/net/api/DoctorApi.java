package app.net.api;

import com.ralvonia.imlib.model.JKIMLibBaseResponse;

import java.util.HashMap;
import java.util.List;

import k.a.b0;

import p.y;

import v.s.l_2;
import v.s.o_2;
import v.s.q_2;

/**
 * Doctor data goes up as a list of y.b_2 parts, and the reply is a list of maps.
 */
public interface DoctorApi {

    /**
     * 上传医生信息
     */
    @l_2
    @o_2("doctor/base/upload")
    b0<JKIMLibBaseResponse<List<HashMap<String, Object>>>> uploadDoctorData(
            @q_2 List<y.b_2> parts);
}
