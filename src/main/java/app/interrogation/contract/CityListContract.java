package app.interrogation.contract;

import app.base.presenter.Presenter;

import com.ralvonia.medicalinterrogation.entity.NewCity;

import java.util.List;

public interface CityListContract {

    /**
     * The province list with its cities, or the failure to load it.
     */
    public interface CityListView {
        void onNetError();

        void onCitiesLoaded(List<NewCity> cityList);
    }

    public interface CityListPresenter extends Presenter {
        void loadCities();
    }
}
