/*
 * Pairs a presenter that fetches a patient record without arguments with a view given the nullable
 * record or an error text.
 */
package app.interrogation.callback

import app.base.presenter.Presenter
import com.ralvonia.medicalinterrogation.entity.PatientRecord

interface PatientRecordContract {

    interface PatientRecordPresenter : Presenter {
        fun fetchPatientRecord()

    }
    interface PatientRecordView {
        fun onRecordLoaded(t: PatientRecord?)

        fun onRecordError(error: String)


    }

}
