/*
 * Declares the home screen's presenter and view. The presenter covers login state, guest and
 * refreshed tokens, membership data, location, update checks, cart count, push registration and
 * service-stop notices. The view shows toasts, cart counts, notices and a blacklist signal.
 */
package app.mvp.contract;

import android.content.Context;

import com.ralvonia.domain.StopServiceNotice;

import app.base.presenter.Presenter;
import user.base.BaseView;

public interface HomeContract {
	interface HomePresenter extends Presenter {
		boolean isLoggedIn();

		void fetchGuestToken();

		void fetchVipInfo();

		void reportLocation();

		void checkUpdate(Context context);

		void loadCartCount();

		void registerPush();

		void refreshToken();

		void loadStopNotice(String code);

		void registerNotice();

        void onStop();
	}

	interface HomeView extends BaseView {
		void showToast(String s);

		void showCartCount(int size);

		void showStopNotice(StopServiceNotice notice);

		void onBlacklisted();
	}
}
