/*
 * Wraps the verification-code endpoints in RxJava Observables that emit only the payload, because
 * each response is mapped through Pretreat::pretreat first. getValidateCodeByToken signs its
 * request before sending it, using the device id as the nonStr value.
 */
package com.ralvonia.doctor.verificationcode;

import cn.ralvonia.api.utils.DeviceUtil;
import cn.ralvonia.api.utils.SignUtils;

import com.ralvonia.bj.network.impl.Pretreat;
import com.ralvonia.doctor.api.ApiClient;
import com.ralvonia.doctor.base.MainApplication;
import com.ralvonia.doctor.verificationcode.model.UserToken;
import com.ralvonia.doctor.verificationcode.model.UserVerificationCode;

import java.util.TreeMap;

import rx.Observable;

public class UserTokenPresenter {


    public static Observable<UserToken> getToken() {
        return ApiClient.getVerificationCodeApi().getToken().map(Pretreat::pretreat);
    }


    public static Observable<UserVerificationCode> getValidateCodeByToken(String phone,String token,String codetype){

        String nonstr = DeviceUtil.getInstance(MainApplication.getMainApplicationContext()).getUniqueDeviceId();    //设备Id

        // TreeMap iterates keys in sorted order (nonStr, phone, token), so SignUtils always sees
        // the same order no matter how the entries are put in. codetype is sent but left out of
        // the signed map.
        TreeMap<String,String> map=new TreeMap<>();
        map.put("phone",phone);
        map.put("token",token);
        map.put("nonStr",nonstr);

        // The signature is built from the three map entries and a fixed package-name string, and
        // is passed on as the sign query parameter.
        String sign = SignUtils.createSign(map, "com.ralvonia.doctor");     //获取签名

        return ApiClient.getVerificationCodeApi().getValidateCodeByToken(phone, token,codetype, nonstr, sign).map(Pretreat::pretreat);

    }

}
