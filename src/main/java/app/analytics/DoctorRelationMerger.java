package app.analytics;

import com.ralvonia.medicalinterrogation.net.model.DoctorInfo;
import com.ralvonia.medicalinterrogation.net.model.RelationInfo;

/**
 * Stateless, so the single INSTANCE can be shared.
 */
public final class DoctorRelationMerger implements rx.functions.Func2 {
    public static final DoctorRelationMerger INSTANCE = new DoctorRelationMerger();

    @Override
    public final Object call(Object doctor, Object relation) {
        // doctor must be a DoctorInfo and relation a RelationInfo, or the casts throw ClassCastException.
        DoctorInfo doctorInfo = (DoctorInfo) doctor;
        DoctorInfoLoader.mergeRelation(doctorInfo, (RelationInfo) relation);
        // Returns the same DoctorInfo instance it was given, after the merge.
        return doctorInfo;
    }
}
