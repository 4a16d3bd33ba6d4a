/*
 * Loads a doctor's base detail and, for an outside doctor with a hospital id, combines it with
 * that doctor's relation info. In that case the binding flag and the ask fee from the relation
 * overwrite the base values. Each response passes through Pretreat before it is used.
 */
package com.ralvonia.medicalinterrogation.utils;

import android.text.TextUtils;

import com.ralvonia.bj.network.impl.Pretreat;
import com.ralvonia.medicalinterrogation.net.ApiClient;
import com.ralvonia.medicalinterrogation.net.model.DoctorInfo;
import com.ralvonia.medicalinterrogation.net.model.RelationInfo;

import rx.Observable;

public class DoctorDetailPresenterUtils {

  /**
   * Mutates and returns the same info object. A null relation leaves it as it is. An empty or
   * non-numeric fee keeps the old fee, but the bind flag is copied anyway. For example, "30" sets
   * 30, while "30.5" keeps the earlier fee.
   */
  static DoctorInfo mergeRelationInfo(DoctorInfo info, RelationInfo relationInfo) {
    if (relationInfo == null) {
      return info;
    }
    info.setPatientIsBindDoctor(relationInfo.isPatientIsBindDoctor());
    if (TextUtils.isEmpty(relationInfo.getAskFee())) {
      return info;
    }
    try {
      info.setAskFee(Integer.parseInt(relationInfo.getAskFee()));
    } catch (Exception e) {
      // 问诊费不是数字时保留原值
    }
    return info;
  }

  public static Observable<DoctorInfo> getDoctorDetail(String doctorId, String hospitalId, boolean isOutDoctor) {
    Observable<DoctorInfo> observableInfo;
    boolean ishasRelation = false;
    // The relation is fetched only when the hospital id is non-empty and the doctor is an outside
    // one; otherwise a single request is returned.
    if (!TextUtils.isEmpty(hospitalId) && isOutDoctor) {
      ishasRelation = true;
    }
    observableInfo = ApiClient.getMedicalInterrogationApi()
        .getDoctorBaseDetail(doctorId)
        .map(Pretreat::<DoctorInfo>pretreat);
    if (ishasRelation) {
      // zip emits once both requests have emitted, and an error in either one fails the combined
      // stream.
      return Observable.zip(observableInfo,
          ApiClient.getMedicalInterrogationApi()
              .getRelationInfo(doctorId, hospitalId).map(Pretreat::<RelationInfo>pretreat
          ), (xObservable, yObservable) -> mergeRelationInfo(xObservable, yObservable));
    }
    return observableInfo;
  }
}
