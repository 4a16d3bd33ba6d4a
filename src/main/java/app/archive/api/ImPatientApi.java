package app.archive.api;

import com.ralvonia.bj.network.impl.responses.BaseResponse;
import com.ralvonia.medicalinterrogation.entity.DoctorPatientRecord;
import com.ralvonia.medicalinterrogation.entity.PatientGroupRecord;

import java.util.List;

import v.s.c_2;
import v.s.e_2;
import v.s.f_2;
import v.s.o_2;
import v.s.t_2;

import w.g_2;

public interface ImPatientApi {
    /**
     * PatientRecordLoader treats any non-empty list here as an existing archive. An empty or null
     * list sends the user to create one.
     */
    @f_2("im/doctorPatient/archiveExist")
    g_2<BaseResponse<List<DoctorPatientRecord>>> getArchiveExist(@t_2("doctorId") String doctorId,
                                                                 @t_2("patientId") String patientId);

    @f_2("im/api/patient/archiveGroups")
    g_2<BaseResponse<PatientGroupRecord>> getArchiveGroups(@t_2("doctorId") String doctorId,
                                                           @t_2("patientId") String patientId);

    /**
     * Sends archiveName along with archiveId and doctorId.
     */
    @e_2()
    @o_2("im/api/patient/reports2Doctor")
    g_2<BaseResponse<Void>> reportsToDoctor(@c_2("archiveId") String archiveId, @c_2("archiveName") String archiveName,
                                            @c_2("doctorId") String doctorId);
}
