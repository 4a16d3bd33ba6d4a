/*
 * Disease description parsed by Gson; field names must match the JSON keys exactly, and every
 * field is a string except ks_list, a string array.
 */
package com.draralix.httpresponse;

import java.io.Serializable;

public class KFZDiseaseInfoResponse extends BaseResponse implements Serializable {// 疾病

    private static final long serialVersionUID = -5466260127801211626L;

    public String brief;
    public String crx;
    /**
     * 发病原因
     */
    public String fbyy_intro;
    /**
     * 护理
     */
    public String hl_intro;
    /**
     * 检查项目
     */
    public String jc_intro;
    /**
     * 所属科室列表
     */
    public String[] ks_list;
    /**
     * 临床表现
     */
    public String symptom_intro;
    public String yf_intro;
}
