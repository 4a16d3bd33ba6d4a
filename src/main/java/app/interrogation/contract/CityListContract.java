package app.interrogation.contract;

import app.base.presenter.Presenter;

import com.ralvonia.medicalinterrogation.entity.NewCity;

import java.util.List;

public interface CityListContract {

    /**
     * Offers only loading and the city list, with no empty or error state.
     */
    public interface CityListView {
        void showLoading();

        void showCities(List<NewCity> cityList);
    }

    public interface CityListPresenter extends Presenter {
        void loadCities();
    }
}
