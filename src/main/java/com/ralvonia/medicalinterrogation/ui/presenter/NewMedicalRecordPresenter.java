/*
 * Sends new and edited outpatient medical records to the archives API and reports success or
 * failure to the view. It also converts between Date values and yyyy-MM-dd text. Both requests are
 * tracked in one CompositeSubscription, which onUnSubscribe clears.
 */
package com.ralvonia.medicalinterrogation.ui.presenter;

import cn.ralvonia.api.utils.LogUtils;

import com.ralvonia.bj.network.impl.CallBack;
import com.ralvonia.bj.network.impl.Pretreat;
import com.ralvonia.medicalinterrogation.entity.OutpatientMedicalRecord;
import com.ralvonia.medicalinterrogation.net.ApiClient;
import com.ralvonia.medicalinterrogation.ui.contract.NewMedicalRecordContract;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class NewMedicalRecordPresenter implements NewMedicalRecordContract.Presenter
{
	NewMedicalRecordContract.IView view;
	/**
	 * Shared by parseToDate and parseToDateString, so a date written out can be read back with the
	 * same pattern.
	 */
	private final String datePattern = "yyyy-MM-dd";

	private CompositeSubscription compositeSubscription = new CompositeSubscription();

	public NewMedicalRecordPresenter(NewMedicalRecordContract.IView view)
	{
		this.view = view;
	}

	/**
	 * The response has no payload (Void). onNext signals success; onError signals failure after
	 * CallBack's own handling.
	 */
	@Override
	public void createMedicalRecord(OutpatientMedicalRecord medicalRecord)
	{
		Subscription subscription = ApiClient.getArchivesApi()
		                                     .newPatientMedicalRecord(medicalRecord)
		                                     .map(Pretreat::pretreat)
		                                     .subscribe(new CallBack<Void>()
		                                     {
			                                     @Override
			                                     public void onError(Throwable throwable)
			                                     {
				                                     super.onError(throwable);
				                                     view.createMedicalRecordFailure();
			                                     }

			                                     @Override
			                                     public void onNext(Void aVoid)
			                                     {
				                                     view.createMedicalRecordSuccess();
			                                     }
		                                     });
		compositeSubscription.add(subscription);
	}

	/**
	 * Follows the same steps as createMedicalRecord, but calls the edit endpoint and the view's
	 * edit callbacks.
	 */
	@Override
	public void editMedicalRecord(OutpatientMedicalRecord medicalRecord)
	{
		Subscription subscribe = ApiClient.getArchivesApi()
		                                  .editPatientMedicalRecord(medicalRecord)
		                                  .map(Pretreat::pretreat)
		                                  .subscribe(new CallBack<Void>()
		                                  {
			                                  @Override
			                                  public void onError(Throwable e)
			                                  {
				                                  super.onError(e);
				                                  view.editMedicalRecordFailure();
			                                  }

			                                  @Override
			                                  public void onNext(Void aVoid)
			                                  {
				                                  view.editMedicalRecordSuccess();
			                                  }
		                                  });
		compositeSubscription.add(subscribe);
	}

	@Override
	public void onUnSubscribe()
	{
		compositeSubscription.clear();
	}

	@Override
	public Date parseToDate(String dateStr)
	{
		// A new formatter is made for each call, because SimpleDateFormat is not thread-safe and
		// must not be shared.
		SimpleDateFormat simpleDateFormat =
				new SimpleDateFormat(datePattern, Locale.getDefault());
		Date date = null;
		// Any parse problem, including null or non-matching text, is logged and replaced by the
		// current time, so callers never get null.
		try
		{
			date = simpleDateFormat.parse(dateStr);
		}
		catch (Exception e)
		{
			LogUtils.e("DateUtils cannot parse date from " + dateStr);
			date = new Date();
		}
		return date;
	}

	@Override
	public String parseToDateString(Date date)
	{
		SimpleDateFormat simpleDateFormat =
				new SimpleDateFormat(datePattern, Locale.CHINA);
		// The date must be non-null; format throws on null, and nothing here catches it.
		return simpleDateFormat.format(date);
	}

}
