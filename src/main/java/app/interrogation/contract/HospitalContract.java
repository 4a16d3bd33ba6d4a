package app.interrogation.contract;

import app.base.presenter.Presenter;

import com.ralvonia.medicalinterrogation.entity.Hospital;
import com.ralvonia.medicalinterrogation.entity.NewCity;

import java.util.List;

public interface HospitalContract {
    public interface HospitalView {
        /** The city of the user's location. */
        void onCityLoaded(NewCity city);

        void onCityLoadFailed();

        void onHospitalsLoaded(List<Hospital> hospitalList);

        void onRequestFailed();

        /** The hospital of that name, if it is listed already. */
        void onHospitalChecked(Hospital h, String hospitalName);
    }

    public interface HospitalPresenter extends Presenter {
        void loadCities();

        /** Whether a hospital of this name is listed already. */
        void loadHospital(String hospitalName);

        void loadHospitals(String name, String cityCode, String userId, int page, int pageSize, boolean showProgress);
    }
}
