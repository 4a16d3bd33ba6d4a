package app.interrogation.presenter;

import com.ralvonia.rx.RxProgress;

import app.interrogation.contract.ReminderContract;

import java.util.concurrent.TimeUnit;

import w.a0.b_2;
import w.g_2;
import w.h_2;
import w.o_2;
import w.p.e.a_2;
import w.x.c_2;

/**
 * Counts down and tells the view only when the count is done.
 */
public class CountdownPresenter implements ReminderContract.ReminderPresenter
{
    public ReminderContract.ReminderView view;

    private b_2 subscriptions = new b_2();

    public CountdownPresenter(ReminderContract.ReminderView view)
    {
        this.view = view;
    }

    @Override
    public void startCountdown(final int countdown)
    {
        // Each time value t becomes countdown - t, and countdown + 1 values cover countdown down
        // to 0. For 3, times 0 to 3 give 3, 2, 1, 0.
        o_2 subscription = g_2.D2(0L, 1L, TimeUnit.SECONDS)
            .t5(c_2.e())
            .F3(a_2.a())
            .q0(RxProgress.applyLoading())
            .Z2(time -> countdown - time.intValue())
            .A5(countdown + 1)
            .n5(new h_2<Integer>()
            {
                @Override
                public void onCompleted()
                {
                    view.onCountdownFinished();
                }

                // Errors are ignored, so onCountdownFinished does not run after one.
                @Override
                public void onError(Throwable e)
                {

                }

                // Values are not passed on, because the view only needs completion.
                @Override
                public void onNext(Integer integer)
                {

                }
            });
        subscriptions.a(subscription);
    }

    @Override
    public void detach()
    {
        subscriptions.c();
    }
}
