package app.interrogation.contract;

import app.base.presenter.Presenter;

import com.ralvonia.medicalinterrogation.entity.Hospital;
import com.ralvonia.medicalinterrogation.entity.NewCity;

import java.util.List;

public interface HospitalContract {
    public interface HospitalView {
        void showCity(NewCity city);

        void showLoading();

        void showEmpty();

        void showHospitals(List<Hospital> hospitalList);

        /**
         * Receives the Hospital and a separate name string.
         */
        void showHospital(Hospital h, String hospitalName);
    }

    public interface HospitalPresenter extends Presenter {
        void loadAll();

        void loadHospitals(String cityId);

        /**
         * pageNo and pageSize are adjacent ints, so swapping them still compiles.
         */
        void searchHospital(String name, String cityId, String hospitalId, int pageNo, int pageSize, boolean uploadDoctor);
    }
}
