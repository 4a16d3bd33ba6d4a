/*
 * Builds an Rx stream of a doctor's details, sometimes with a flag for whether the patient is
 * bound to that doctor. The detail request always runs. The relation request runs only when a
 * patient id is given and filtering by hospital is on, and zip pairs the two results so
 * mergeRelation can copy the flag onto the detail object.
 */
package app.analytics;

import android.text.TextUtils;

import com.ralvonia.medicalinterrogation.net.model.DoctorInfo;
import com.ralvonia.medicalinterrogation.net.model.RelationInfo;

import app.medical.net.ApiProvider;
import app.net.retrofit.ResponseHelper;

import rx.Observable;

public class DoctorInfoLoader {

    public static Observable<DoctorInfo> getDoctorInfo(String doctorId, String patientId, boolean filterHospital) {
        // Same as !isEmpty(patientId) && filterHospital.
        boolean needRelation = TextUtils.isEmpty(patientId) || !filterHospital ? false : true;
        Observable<DoctorInfo> doctorInfoObservable = ApiProvider.getProductApi().fetchJkDoctorDetail(doctorId)
                .map(ResponseHelper::unwrapBaseResponse);
        if (needRelation) {
            Observable<RelationInfo> relationObservable = ApiProvider.getProductApi().getMyDoctorRelationInfo(doctorId, patientId)
                    .map(ResponseHelper::unwrapBaseResponse);
            return Observable.zip(doctorInfoObservable, relationObservable, DoctorInfoLoader::mergeRelation);
        } else {
            return doctorInfoObservable;
        }
    }

    public static DoctorInfo mergeRelation(DoctorInfo doctorInfo, RelationInfo relationInfo) {
        // A null relation leaves the details unchanged.
        if (relationInfo != null) {
            doctorInfo.setPatientIsBindDoctor(relationInfo.isPatientIsBindDoctor());
        }
        return doctorInfo;
    }
}
