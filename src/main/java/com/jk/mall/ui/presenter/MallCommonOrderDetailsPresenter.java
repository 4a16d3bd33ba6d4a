/*
 * Drives an order-details screen. It loads the order, checks whether the delivery address can
 * change, pays, cancels, re-adds products to the cart, runs a payment countdown, and fetches or
 * emails an invoice. Each call starts an Rx request and turns its result or error into a view
 * callback, often unpacking server error bodies or mapping status codes to configured messages.
 * All subscriptions go into one CompositeSubscription that onUnSubscribe clears. The countdown is
 * also held in timerSubscription, so updateWaitPayTime and cancelUpdateTime can restart or stop it
 * on its own.
 */
package com.jk.mall.ui.presenter;

import android.app.Activity;
import android.text.TextUtils;

import cn.ralvonia.api.utils.LogUtils;
import cn.ralvonia.api.utils.ToastUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ralvonia.bj.network.exception.ResponseException;
import com.ralvonia.bj.network.impl.CallBack;
import com.ralvonia.bj.network.impl.Pretreat;
import com.ralvonia.bj.network.remoteconstant.RemoteConfigApi;
import com.ralvonia.bj.network.remoteconstant.RemoteConstantFactory;
import com.ralvonia.core.account.AccountService;
import com.ralvonia.core.context.ContextManager;
import com.ralvonia.jkpay.listener.PayListener;
import com.ralvonia.rx.RxProgress;
import com.jk.mall.model.MallAddressCanModify;
import com.jk.mall.model.MallBacthAddCartParam;
import com.jk.mall.model.MallGetInvoicesUrl;
import com.jk.mall.model.MallInvoicesSendEmail;
import com.jk.mall.model.MallOrderDetailInfo;
import com.jk.mall.model.MallPayType;
import com.jk.mall.net.bridge.MallOrderPayUtils;
import com.jk.mall.net.core.ErrorAction;
import com.jk.mall.net.service.MallAddressService;
import com.jk.mall.ui.contract.MallCommonOrderDetailsContract;
import com.jk.mall.utils.ConstantValue;
import com.jk.mall.utils.MallMapUtils;
import com.jk.mall.utils.MallSessionUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import retrofit2.HttpException;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class MallCommonOrderDetailsPresenter implements MallCommonOrderDetailsContract.Presenter {

	private MallCommonOrderDetailsContract.IView orderView;

	/**
	 * Owns every request this presenter starts; clear() unsubscribes them but leaves the composite
	 * usable for later calls.
	 */
	private CompositeSubscription compositeSubscription;

	/**
	 * The running countdown, which is also added to the composite; it is kept separately so a new
	 * countdown can replace it.
	 */
	private Subscription timerSubscription;

	public MallCommonOrderDetailsPresenter(MallCommonOrderDetailsContract.IView orderDetailsView) {
		this.orderView = orderDetailsView;
		compositeSubscription = new CompositeSubscription();
	}

	@Override
	public void getOrderDetails(Activity activity, String orderId) {
		// Runs only for a logged-in user with user info; otherwise nothing is requested and the
		// view gets no callback.
		if (AccountService.getInstance().isLogin() && AccountService.getInstance().getUserInfo() != null) {
			Subscription subscription = MallAddressService.getOrderBJApi()
					.getOrderDetail(orderId, AccountService.getInstance().getUserInfo().getUserid())
					.map(Pretreat::pretreat)
					.map(MallCommonOrderDetailsPresenter::applyTcmOrderFlag)
					.subscribe(new CallBack<MallOrderDetailInfo>() {
						@Override
						public void onNext(MallOrderDetailInfo orderDetails) {
							orderView.viewGetOrderDetailsSuccess(orderDetails);
						}

						@Override
						public void onError(Throwable e) {
							// Default CallBack error handling runs first, and then the view gets
							// the throwable's message.
							super.onError(e);
							orderView.viewGetOrderDetailsFail(e.getMessage());
						}
					});
			compositeSubscription.add(subscription);
		}
	}

	// Copies the order's TCM flag onto each of its products.
	private static MallOrderDetailInfo applyTcmOrderFlag(MallOrderDetailInfo info) {
		// Products are touched only when the order is flagged, so a non-TCM order leaves each
		// product's flag as the server sent it.
		if (info != null && info.isTcmOrder() && info.getProductList() != null) {
			for (MallOrderDetailInfo.ProductListBean bean : info.getProductList()) {
				bean.setTcmOrder(info.isTcmOrder());
			}
		}
		return info;
	}

	@Override
	public void getOrderAddressCanModify(String orderId) {
		if (AccountService.getInstance().isLogin() && AccountService.getInstance().getUserInfo() != null) {
			Subscription subscription = MallAddressService.getMallAddressCheckCanModifyApi().getAddressCanModify(orderId)
					.subscribe(new CallBack<MallAddressCanModify>() {
						@Override
						public void onError(Throwable e) {
							// For HTTP errors the "message" field of the JSON error body is shown.
							// If the body is missing or can't be parsed, the default handling is
							// used instead.
							if (e instanceof HttpException) {
								try {
									HttpException httpException = (HttpException) e;
									String errorBody = httpException.response().errorBody().string();
									JSONObject jsonObject = JSON.parseObject(errorBody);
									String msg = jsonObject.getString("message");
									orderView.viewCheckOrderAddressCanModifyFail(msg);
								} catch (Exception exception) {
									super.onError(e);
								}
							} else {
								super.onError(e);
							}
						}

						@Override
						public void onNext(MallAddressCanModify address) {
							// A null result produces no callback, and a false result passes the
							// server's message to the failure view.
							if (address != null) {
								if (address.isResult()) {
									orderView.viewCheckOrderAddressCanModify(address.isResult());
								} else {
									orderView.viewCheckOrderAddressCanModifyFail(address.getMsg());
								}
							}
						}
					});
			compositeSubscription.add(subscription);
		}
	}

	@Override
	public void payOrder(Activity activity, String orderId, MallPayType payType, PayListener payListener) {
		// Payment is delegated to MallOrderPayUtils, which receives the view and the listener;
		// only its subscription is tracked here.
		Subscription subscription = MallOrderPayUtils.orderPay(activity, orderId, payType, orderView, payListener);
		compositeSubscription.add(subscription);
	}

	@Override
	public void bacthAddCart(List<MallOrderDetailInfo.ProductListBean> list) {
		List<MallBacthAddCartParam> params = new ArrayList<>();
		// Each product becomes a param of its code, account and name, and the list is sent as a
		// single "productList" entry in the body.
		MallMapUtils.forEach(list, bean -> params.add(new MallBacthAddCartParam(bean.getProductCode(), bean.getAccount(), bean.getProductName())));
		Map<String, Object> map = new HashMap<>();
		map.put("productList", params);
		compositeSubscription.add(MallAddressService.getOrderBJApi().bacthAddCart(map)
				.map(Pretreat::pretreat)
				.compose(RxProgress.bindToCurrentActivity())
				.subscribe(new CallBack<Void>() {
					@Override
					public void onError(Throwable e) {
						// Default handling always runs; the view hears about the failure only for
						// status code 20040006.
						super.onError(e);
						if (e instanceof ResponseException) {
							if (((ResponseException) e).getStatus().getCode() == 20040006) {
								orderView.viewBacthAddCartFailure();
							}
						}
					}

					@Override
					public void onNext(Void data) {
						ToastUtil.showShort(ContextManager.getContext(), "添加成功，购药清单中可查看");
						orderView.viewBacthAddCartSuccess();
					}
				}));
	}

	@Override
	public void cancelOrderById(String type, String orderCode, String orderId) {
		// The loading dialog is dismissed on both the success path and the error path below.
		orderView.showDialog("正在加载");
		Map<String, String> headerMap = MallSessionUtils.getInstance().getIHeader();
		compositeSubscription.add(MallAddressService.getOrderBJApi().cancelOrder(headerMap, orderId)
				.subscribe(bjResult -> {
					// A response whose msg is not successful shows the server's info text as a
					// toast instead of the success callback.
					if (bjResult.getMsg().isSuccess()) {
						orderView.viewCancleOrderByIdSuccess("取消订单成功");
					} else {
						orderView.viewShowToast(bjResult.getMsg().getInfo());
					}
					orderView.dismissDialog();
				}, new ErrorAction<Throwable>() {
					@Override
					public void errorMsg(String errorMsg) {
						orderView.dismissDialog();
						orderView.viewShowToast(errorMsg);
					}
				}));
	}

	@Override
	public void updateWaitPayTime(String createTime) {
		// createTime is parsed as the number of seconds left; a value that can't be parsed is
		// logged and treated as 0.
		int secons = 0;
		try {
			secons = Integer.parseInt(createTime);
		} catch (Exception e) {
			LogUtils.e(e);
		}
		// Any running countdown is stopped first, so a repeated call leaves only one timer
		// updating the view.
		if (timerSubscription != null) {
			timerSubscription.unsubscribe();
		}
		// With 0 or fewer seconds, the old timer stays cancelled and no new one starts.
		if (secons > 0) {
			int totalSeconds = secons;
			// interval emits 0, 1, 2, … starting immediately, and take limits it to secons ticks,
			// so the countdown finishes on its own.
			timerSubscription = Observable.interval(0, 1, TimeUnit.SECONDS)
					.take(secons)
					.subscribeOn(Schedulers.io())
					.observeOn(AndroidSchedulers.mainThread())
					.subscribe(new CallBack<Long>() {
						@Override
						public void onNext(Long data) {
							// Each tick maps to the seconds left. With totalSeconds 5, ticks 0 to
							// 4 give 4, 3, 2, 1, 0, one per second.
							int p = (int) (totalSeconds - data - 1);
							orderView.updateWaitPayTimeSuccess(p);
						}
					});
			compositeSubscription.add(timerSubscription);
		}
	}

	@Override
	public void getInvoicesUrl(String invoicesUrl, String type, boolean checkConnect, String orderCode) {
		compositeSubscription.add(MallAddressService.getMallGetInvoicesUrlApi().getInvoicesUrl(invoicesUrl, type)
				.map(Pretreat::pretreat)
				.compose(RxProgress.bindToCurrentActivity())
				.subscribe(new CallBack<MallGetInvoicesUrl>() {
					@Override
					public void onNext(MallGetInvoicesUrl invoices) {
						// A null invoice is reported as an empty error message.
						if (invoices == null) {
							orderView.handleInvoiceErroMsg("");
							return;
						}
						orderView.viewGetInvoicesUrlSuccess(invoices, checkConnect);
					}

					@Override
					public void onError(Throwable e) {
						// An error that has a status maps its code to configured text. Codes 2 or
						// INVOICE_CODE_100002, and 3 or INVOICE_CODE_100003, look up the remote
						// common data under that constant's string form. Other codes look up local
						// data under an order-type key chosen by orderCode.
						if (e instanceof ResponseException) {
							ResponseException error = (ResponseException) e;
							if (error.getStatus() != null) {
								String message = "";
								HashMap<String, String> map = RemoteConstantFactory.getInstance().obtain(RemoteConfigApi.class).getCommonData();
								if (error.getStatus().getCode() == 2
										|| ConstantValue.OrderConstantKeys.INVOICE_CODE_100002 == error.getStatus().getCode()) {
									if (map != null && !TextUtils.isEmpty(map.get(String.valueOf(ConstantValue.OrderConstantKeys.INVOICE_CODE_100002)))) {
										message = map.get(String.valueOf(ConstantValue.OrderConstantKeys.INVOICE_CODE_100002));
									}
								} else if (error.getStatus().getCode() == 3
										|| ConstantValue.OrderConstantKeys.INVOICE_CODE_100003 == error.getStatus().getCode()) {
									if (map != null && !TextUtils.isEmpty(map.get(String.valueOf(ConstantValue.OrderConstantKeys.INVOICE_CODE_100003)))) {
										message = map.get(String.valueOf(ConstantValue.OrderConstantKeys.INVOICE_CODE_100003));
									}
								} else {
									HashMap<String, String> localDataMap = RemoteConstantFactory.getInstance().obtain(RemoteConfigApi.class).getLocalData();
									// orderCode "101" selects the INVOICE_ORDERS_TYPE_1000002
									// text; any other value, null included, selects
									// INVOICE_ORDERS_TYPE_1000001.
									if ("101".equals(orderCode)) {
										if (localDataMap != null && !TextUtils.isEmpty(localDataMap.get(ConstantValue.OrderConstantKeys.INVOICE_ORDERS_TYPE_1000002))) {
											message = localDataMap.get(ConstantValue.OrderConstantKeys.INVOICE_ORDERS_TYPE_1000002);
										}
									} else {
										if (localDataMap != null && !TextUtils.isEmpty(localDataMap.get(ConstantValue.OrderConstantKeys.INVOICE_ORDERS_TYPE_1000001))) {
											message = localDataMap.get(ConstantValue.OrderConstantKeys.INVOICE_ORDERS_TYPE_1000001);
										}
									}
								}
								// When no configured text was found, the server's status info is
								// shown instead.
								orderView.handleInvoiceErroMsg(TextUtils.isEmpty(message) ? error.getStatus().getInfo() : message);
							} else {
								// A ResponseException without a status gives an empty message, and
								// other throwables fall to the default handling.
								orderView.handleInvoiceErroMsg("");
							}
						} else {
							super.onError(e);
						}
					}
				}));
	}

	@Override
	public void invoicesSendEmail(String orderCode, String invoiceUrl, String userNmae) {
		compositeSubscription.add(MallAddressService.getMallInvoiceSendEmailApi().invoicesSendEmail(orderCode, invoiceUrl, userNmae)
				.compose(RxProgress.bindToCurrentActivity())
				.subscribe(new CallBack<MallInvoicesSendEmail>() {
					@Override
					public void onError(Throwable e) {
						// HTTP error bodies are parsed as MallInvoicesSendEmail and shown as a
						// toast, preferring info and falling back to msg. Parse failures use the
						// default handling.
						if (e instanceof HttpException) {
							try {
								HttpException httpException = (HttpException) e;
								String errorBody = httpException.response().errorBody().string();
								MallInvoicesSendEmail invoices = JSON.parseObject(errorBody, MallInvoicesSendEmail.class);
								String msg = invoices.getInfo();
								msg = TextUtils.isEmpty(msg) ? invoices.getMsg() : msg;
								orderView.viewShowToast(msg);
							} catch (Exception exception) {
								super.onError(e);
							}
						} else {
							super.onError(e);
						}
					}

					@Override
					public void onNext(MallInvoicesSendEmail invoices) {
						if (invoices != null) {
							// A toast appears only when the result field is non-empty, using the
							// same info-then-msg choice.
							if (!TextUtils.isEmpty(invoices.getResult())) {
								String msg = invoices.getInfo();
								msg = TextUtils.isEmpty(msg) ? invoices.getMsg() : msg;
								orderView.viewShowToast(msg);
							}
						}
					}
				}));
	}

	@Override
	public void onUnSubscribe() {
		compositeSubscription.clear();
	}

	@Override
	public void cancelUpdateTime() {
		// Stops only the countdown; other requests keep running until onUnSubscribe.
		if (timerSubscription != null) {
			timerSubscription.unsubscribe();
		}
	}
}
