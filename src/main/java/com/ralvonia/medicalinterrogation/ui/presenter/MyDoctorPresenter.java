/*
 * Backs the "my doctor" screen. It fetches a doctor's profile and the patient's latest
 * consultation with that doctor, reconciles them with the locally stored chat conversation, and
 * tells the view which screen to open. It also adds doctor profile data to conversation rows,
 * merges the followed-doctor list into the conversation list, and removes or refreshes doctors
 * through the medical interrogation API. Network calls are RxJava pipelines whose callbacks go
 * straight to the view.
 */
package com.ralvonia.medicalinterrogation.ui.presenter;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import cn.ralvonia.api.utils.LogUtils;
import cn.ralvonia.api.utils.SignUtils;

import com.alibaba.fastjson.JSON;
import com.ralvonia.bj.network.impl.CallBack;
import com.ralvonia.bj.network.impl.Pretreat;
import com.ralvonia.bj.network.impl.responses.BaseResponse;
import com.ralvonia.imlib.core.message.system.JKIMConversation;
import com.ralvonia.imlib.core.message.system.JKIMMessage;
import com.ralvonia.imlib.db.JKIMConversationDB;
import com.ralvonia.imlib.model.JKIMConversationType;
import com.ralvonia.obnolix.JKIMManager;
import com.ralvonia.obnolix.bean.JKIMProgress;
import com.ralvonia.obnolix.bean.ext.JKIMConversationExt;
import com.ralvonia.obnolix.bean.ext.JKIMUserInfoExt;
import com.ralvonia.obnolix.net.JKIMApiClient;
import com.ralvonia.obnolix.net.entity.JKIMLatestInterrogation;
import com.ralvonia.obnolix.utils.JKIMUtil;
import com.ralvonia.medicalinterrogation.net.ApiClient;
import com.ralvonia.medicalinterrogation.net.model.DoctorInfo;
import com.ralvonia.medicalinterrogation.net.model.InterrogationInfo;
import com.ralvonia.medicalinterrogation.net.model.MyDoctorInfo;
import com.ralvonia.medicalinterrogation.ui.adapter.MiPatientConversationAdapter;
import com.ralvonia.medicalinterrogation.ui.contract.MyDoctorContract;
import com.ralvonia.medicalinterrogation.utils.DoctorDetailPresenterUtils;
import com.ralvonia.rx.RxProgress;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class MyDoctorPresenter implements MyDoctorContract.Presenter
{
	/**
	 * Receives every result. Callbacks call it without a null check, so it must stay valid while
	 * requests are pending.
	 */
	private MyDoctorContract.View view;

	/**
	 * Holds the subscriptions of getLastAskData, getLastAskDataIgnoreError, removeDoctor and
	 * updateMyDoctorInfo, so onUnSubscribe can cancel them as a group.
	 */
	private CompositeSubscription compositeSubscription = new CompositeSubscription();

	public MyDoctorPresenter(MyDoctorContract.View view)
	{
		this.view = view;
	}

	/**
	 * Loads the doctor profile (last argument false), writes its avatar, name, hospital, title and
	 * department into the given conversation, then hands the conversation to the listener. A null
	 * profile or a null listener leaves the conversation untouched, and no callback fires.
	 */
	@Override
	public void getDoctorInfoData(String doctorId, String patientId,
	                              JKIMConversation conversation,
	                              MiPatientConversationAdapter.GetDoctorInfoListener listener)
	{
		DoctorDetailPresenterUtils.getDoctorDetail(doctorId, patientId, false)
		                          .subscribe(new CallBack<DoctorInfo>()
		                          {
			                          @Override
			                          public void onNext(DoctorInfo doctorInfo)
			                          {
				                          if (doctorInfo == null)
				                          {
					                          return;
				                          }
				                          if (listener != null)
				                          {
					                          // The conversation must be non-null whenever a
					                          // listener is passed, because it is written here
					                          // without a check.
					                          conversation.setAvatar(doctorInfo.getHeadImg());
					                          conversation.setTitle(
							                          doctorInfo.getRealName());
					                          // The ext is read from the conversation, its sender
					                          // info is changed, and it is serialized back below.
					                          // Ext fields this code does not touch keep whatever
					                          // getConversationExt returned.
					                          JKIMConversationExt conversationExt =
							                          JKIMUtil.getConversationExt(
							                          conversation);
					                          JKIMUserInfoExt userInfoExt =
							                          conversationExt
									                          .getSenderExtInfo();
					                          // A conversation with no sender info yet gets a
					                          // fresh object, so the three doctor fields can
					                          // always be set.
					                          if (userInfoExt == null)
					                          {
						                          userInfoExt = new JKIMUserInfoExt();
					                          }
					                          userInfoExt
							                          .setHospitalName(doctorInfo.getHospitalName());
					                          userInfoExt
							                          .setDoctorTitle(doctorInfo.getDoctorTitle());
					                          userInfoExt
							                          .setDepartmentName(doctorInfo.getDepartmentName());
					                          conversationExt.setSenderExtInfo(
							                          userInfoExt);
					                          // Without this step the changes to conversationExt
					                          // stay on the local object, and the listener would
					                          // see the old extra.
					                          conversation.setExtra(JSON
							                          .toJSONString(conversationExt));
					                          listener.onGetDoctorInfoSuccess(conversation);
				                          }
			                          }
		                          });

	}

	/**
	 * Chooses the screen to open for this doctor from the latest consultation state. The profile
	 * request and the latest-consultation request are joined with zip, so nothing happens until
	 * both emit. An error from either goes to CallBack's onError, and no view navigation is made
	 * here.
	 */
	@Override
	public void getLastAskData(String doctorId, String patientId,
	                           JKIMConversation conversation)
	{
		Observable<DoctorInfo> observable1 =
				DoctorDetailPresenterUtils.getDoctorDetail(doctorId, patientId, true);
		// The signature is computed from this map, so its three entries must stay in step with the
		// doctorId, "0" and patientId arguments passed to the request below.
		Map<String, String> signMap = new HashMap<>();
		signMap.put("doctorId", doctorId);
		signMap.put("isPushMsg", "0");
		signMap.put("patientId", patientId);
		// map(Pretreat::pretreat) turns the raw response into the JKIMLatestInterrogation that the
		// zip expects.
		Observable<JKIMLatestInterrogation> observable2 =
				JKIMApiClient.getImLibApi()
				             .getLatestInterrogationPaient(doctorId, "0", patientId,
						             SignUtils.signValue(signMap, "YOUR_SIGN_KEY"))
				             .map(Pretreat::pretreat);
		// zip pairs one profile with one consultation in an InterrogationData. The doOnNext step
		// fills in interrogationInfo and conversation before the subscriber reads them.
		Subscription subscribe = Observable.zip(observable1, observable2,
				(doctorInfo, interrogation) -> new InterrogationData(doctorInfo, interrogation))
		                                   .doOnNext(interrogationData -> {
			                                   // interrogationInfo is built first, because the
			                                   // branches below may overwrite its con status with
			                                   // the local one.
			                                   interrogationData.interrogationInfo = AskSubmitQuestionPresenter
					                                   .buildInterrogationInfo(interrogationData.doctorInfo,
							                                   interrogationData.latestInterrogation);
			                                   Integer conStatus =
					                                   interrogationData.latestInterrogation
					                                                    .getConStatus();
			                                   // When the server reports a free or paid
			                                   // consultation in progress, the caller's
			                                   // conversation is used as is, with no local lookup
			                                   // or status rewrite. For example, a conStatus equal
			                                   // to HAVE_PAID.getValue() takes this branch.
			                                   if (conStatus != null &&
					                                   (conStatus == JKIMProgress.FREE_INTERROGATION
							                                   .getValue() ||
							                                   conStatus ==
									                                   JKIMProgress.HAVE_PAID.getValue()))
			                                   {
				                                   interrogationData.conversation =
						                                   conversation;
			                                   } else
			                                   {
				                                   // Otherwise the stored private conversation for this
				                                   // doctor is read synchronously. The last argument is
				                                   // an empty string when there is no caller
				                                   // conversation, and the caller conversation's target
				                                   // otherwise.
				                                   if (conversation == null)
				                                   {
					                                   interrogationData.conversation =
							                                   JKIMManager.getInstance()
							                                              .getConversationSync(
									                                              JKIMConversationType.PRIVATE,
									                                              doctorId,
									                                              "");
				                                   } else
				                                   {
					                                   interrogationData.conversation =
							                                   JKIMManager.getInstance()
							                                              .getConversationSync(
									                                              JKIMConversationType.PRIVATE,
									                                              doctorId,
									                                              conversation.getTarget());
				                                   }
				                                   // With no stored conversation, no reconciliation
				                                   // happens, and interrogationData.conversation stays
				                                   // null and is passed on to the view as null.
				                                   if (interrogationData.conversation != null)
				                                   {
					                                   // A null server status makes the local ext the only
					                                   // source. Any in-progress local state (visit,
					                                   // accepted, draft, asked, paid, free) is reset to
					                                   // NULL and saved back; any other value, such as
					                                   // HAS_ENDED, is kept. For example, a locally stored
					                                   // DRAFT becomes NULL, and interrogationInfo then
					                                   // carries NULL's value.
					                                   if (interrogationData.latestInterrogation
							                                   .getConStatus() == null)
					                                   {
						                                   JKIMConversationExt conversationExt =
								                                   JKIMUtil.getConversationExt(
										                                   interrogationData.conversation);
						                                   JKIMProgress progress =
								                                   JKIMProgress.setValue(
										                                   conversationExt
												                                   .getConversationStatus());
						                                   if (progress ==
								                                   JKIMProgress.HAVE_VISIT ||
								                                   progress ==
										                                   JKIMProgress.ALREADY_ACCEPTS
								                                   || progress ==
								                                   JKIMProgress.DRAFT ||
								                                   progress ==
										                                   JKIMProgress.HAVE_ASK_QUESTIONS
								                                   || progress ==
								                                   JKIMProgress.HAVE_PAID
								                                   || progress ==
								                                   JKIMProgress.FREE_INTERROGATION)
						                                   {
							                                   conversationExt.setConversationStatus(
									                                   JKIMProgress.NULL.getValue());
							                                   // Writes the reset ext back into the stored
							                                   // conversation. Without this, only the local
							                                   // conversationExt object would change.
							                                   JKIMUtil.setConversationExt(
									                                   interrogationData.conversation,
									                                   conversationExt);
						                                   }
						                                   interrogationData.interrogationInfo
								                                   .setConStatus(
										                                   conversationExt
												                                   .getConversationStatus());
					                                   } else
					                                   {
						                                   // With a server status present, the server's status,
						                                   // ask id, source type, sub code and flag are written
						                                   // into the caller's conversation ext, not into the
						                                   // stored one fetched above.
						                                   JKIMUtil.updateConversationExt(
								                                   conversation,
								                                   conversationExt1 -> {
									                                   // The function gets the current ext and returns the
									                                   // one to keep. Copying first makes the setters act
									                                   // on the copy, not on the object passed in.
									                                   conversationExt1 =
											                                   conversationExt1
													                                   .copy();
									                                   conversationExt1
											                                   .setConversationStatus(
													                                   interrogationData.latestInterrogation
															                                   .getConStatus() ==
															                                   null ?
															                                   JKIMProgress.HAS_ENDED
															                                           .getValue() :
															                                   interrogationData.latestInterrogation
																	                                   .getConStatus());
									                                   conversationExt1
											                                   .setAskId(
													                                   String.valueOf(
															                                   interrogationData.latestInterrogation
																	                                                    .getAskId()));
									                                   conversationExt1
											                                   .setSourceType(
													                                   interrogationData.latestInterrogation
															                                   .getSourceType());
									                                   conversationExt1
											                                   .setBizSubCodeAndSmiFlag(
													                                   interrogationData.latestInterrogation
															                                   .getBizSubCode(),
													                                   interrogationData.latestInterrogation
															                                   .isSmiFlag());
									                                   return conversationExt1;
								                                   });
					                                   }
				                                   }
			                                   }
		                                   })
		                                   .compose(RxProgress.bindToCurrentWithDefaultTimeout())
		                                   .subscribe(new CallBack<InterrogationData>()
		                                   {
			                                   @Override
			                                   public void onNext(InterrogationData data)
			                                   {
				                                   // Routing follows the progress of interrogationInfo.
				                                   // A submitted draft opens the question detail by id;
				                                   // an unsubmitted draft opens the doctor detail. NULL
				                                   // opens chat only if history exists. Paid and free
				                                   // open the doctor detail, and every other state
				                                   // opens chat.
				                                   switch (data.interrogationInfo.getProgress())
				                                   {
					                                   case DRAFT:
						                                   // 草稿
						                                   if (data.latestInterrogation.isSubmit())
							                                   view.startQuestionDetail(
									                                   data.interrogationInfo
											                                   .getId());
						                                   else
							                                   view.startDoctorDetailActivity(
									                                   data.conversation);
						                                   break;
					                                   case NULL:
						                                   // Reads at most one message from the doctor's
						                                   // private conversation, which is enough to tell
						                                   // whether any history exists.
						                                   List<JKIMMessage> messages =
								                                   JKIMManager.getInstance()
								                                              .getMessagesSync(
										                                              JKIMConversationType.PRIVATE,
										                                              doctorId,
										                                              JKIMManager.App.Doctor,
										                                              -1L, 1);
						                                   if (data.conversation == null ||
								                                   messages == null ||
								                                   messages.isEmpty())
						                                   {
							                                   // 没有消息，跳到医生详情
							                                   view.startDoctorDetailActivity(
									                                   data.conversation);
						                                   } else
						                                   {
							                                   // 有历史消息
							                                   view.startChatActivity(
									                                   data.doctorInfo,
									                                   data.interrogationInfo,
									                                   data.conversation);
						                                   }
						                                   break;
					                                   case HAVE_PAID:// 已支付
					                                   case FREE_INTERROGATION: // 免费进行中
						                                   view.startDoctorDetailActivity(
								                                   data.conversation);
						                                   break;
					                                   default:
						                                   view.startChatActivity(
								                                   data.doctorInfo,
								                                   data.interrogationInfo,
								                                   data.conversation);
						                                   break;
				                                   }
			                                   }
		                                   });
		// Tracked so that onUnSubscribe can cancel the request, and its view callbacks, when the
		// screen goes away.
		compositeSubscription.add(subscribe);
	}

	/**
	 * Does the same routing as getLastAskData for a non-null conversation, with a local fallback.
	 * An error from either request, or from the doOnNext step, is replaced by data built from the
	 * conversation, so the user is still routed to a screen.
	 */
	@Override
	public void getLastAskDataIgnoreError(String doctorId, String patientId,
	                                      @NonNull JKIMConversation conversation) {
		Observable<DoctorInfo> observable1 =
				DoctorDetailPresenterUtils.getDoctorDetail(doctorId, patientId, true);
		Map<String, String> signMap = new HashMap<>();
		signMap.put("doctorId", doctorId);
		signMap.put("isPushMsg", "0");
		signMap.put("patientId", patientId);
		Observable<JKIMLatestInterrogation> observable2 = JKIMApiClient
				.getImLibApi()
				.getLatestInterrogationPaient(doctorId, "0",
						patientId, SignUtils.signValue(signMap, "YOUR_SIGN_KEY"))
				.map(Pretreat::pretreat);
		Subscription subscribe = Observable.zip(
				observable1,
				observable2,
				(doctorInfo, interrogation) -> new InterrogationData(doctorInfo,
						interrogation))
				.doOnNext(interrogationData -> {
					interrogationData.interrogationInfo = AskSubmitQuestionPresenter
							.buildInterrogationInfo(interrogationData.doctorInfo,
									interrogationData.latestInterrogation);
					Integer conStatus = interrogationData.latestInterrogation.getConStatus();
					if (conStatus != null && (conStatus == JKIMProgress.FREE_INTERROGATION.getValue() ||
							conStatus == JKIMProgress.HAVE_PAID.getValue())) {
						interrogationData.conversation = conversation;
					} else {
						// The stored conversation is looked up by the caller's target. Unlike
						// getLastAskData, a miss falls back to the caller's conversation, so
						// data.conversation is never null in this method.
						interrogationData.conversation = JKIMManager.getInstance()
						.getConversationSync(JKIMConversationType.PRIVATE,
								doctorId, conversation.getTarget());
						if (interrogationData.conversation == null) {
							interrogationData.conversation = conversation;
						} else {
							// Reconciliation runs only when a stored conversation was found; the
							// fallback conversation keeps its ext as is. A null server status
							// resets in-progress local states to NULL, as in getLastAskData.
							if(interrogationData.latestInterrogation.getConStatus()==null){
								JKIMConversationExt conversationExt =
										JKIMUtil.getConversationExt(interrogationData.conversation);
								JKIMProgress progress =
										JKIMProgress.setValue(conversationExt.getConversationStatus());
								if (progress == JKIMProgress.HAVE_VISIT ||
										progress == JKIMProgress.ALREADY_ACCEPTS
										|| progress == JKIMProgress.DRAFT ||
										progress == JKIMProgress.HAVE_ASK_QUESTIONS
										|| progress == JKIMProgress.HAVE_PAID ||
										progress == JKIMProgress.FREE_INTERROGATION) {
									conversationExt.setConversationStatus(
											JKIMProgress.NULL.getValue());
									JKIMUtil.setConversationExt(interrogationData.conversation,
											conversationExt);
								}
								interrogationData.interrogationInfo.setConStatus(
										conversationExt.getConversationStatus());
							}else {
								// As in getLastAskData, the server's status and ask fields go into
								// the caller's conversation ext, written on a copy that the
								// function returns.
								JKIMUtil.updateConversationExt(conversation, (conversationExt1) -> {
									conversationExt1 = conversationExt1.copy();
									conversationExt1.setConversationStatus(
											interrogationData.latestInterrogation.getConStatus() ==
													null ? JKIMProgress.HAS_ENDED.getValue() :
													interrogationData.latestInterrogation.getConStatus());
									conversationExt1.setAskId(
											String.valueOf(
													interrogationData.latestInterrogation.getAskId()));
									conversationExt1.setSourceType(
											interrogationData.latestInterrogation.getSourceType());
									conversationExt1.setBizSubCodeAndSmiFlag(
											interrogationData.latestInterrogation.getBizSubCode(),
											interrogationData.latestInterrogation.isSmiFlag());
									return conversationExt1;
								});
							}
						}
					}
				})
				.onErrorReturn(throwable -> {
					DoctorInfo info = new DoctorInfo();
					try {
						// The target id is parsed as an int: "1024" gives user id 1024. A
						// non-numeric id only prints the stack trace and leaves the user id at the
						// DoctorInfo default.
						int userId = Integer.parseInt(conversation.getTargetId());
						info.setUserId(userId);
					} catch (NumberFormatException e) {
						e.printStackTrace();
					}
					info.setRealName(conversation.getTitle());
					JKIMLatestInterrogation interrogation = new JKIMLatestInterrogation();
					// The fallback status comes from the locally stored ext, so the routing below
					// follows the last known local state.
					interrogation.setConStatus(
							JKIMUtil.getConversationExt(conversation).getConversationStatus());
					InterrogationData data = new InterrogationData(info, interrogation);
					data.interrogationInfo = AskSubmitQuestionPresenter
							.buildInterrogationInfo(info, interrogation);
					// The fallback info gets the fixed id "-1"; that is the id the view receives
					// if this data reaches startQuestionDetail.
					data.interrogationInfo.setId("-1");
					data.conversation = conversation;
					return data;
				})
				.compose(RxProgress.bindToCurrentWithDefaultTimeout())
				.subscribe(new CallBack<InterrogationData>() {
					@Override
					public void onNext(InterrogationData data) {
						switch (data.interrogationInfo.getProgress()) {
							case DRAFT:
								if (data.latestInterrogation.isSubmit())
									view.startQuestionDetail(
											data.interrogationInfo.getId());
								else {
									view.startDoctorDetailActivity(
											data.conversation);
								}
								break;
							case NULL:
								// History is judged here from getLastDisplayMsgId instead of
								// reading messages. Any value of zero or below sends the user to
								// the doctor detail.
								if (data.conversation == null ||
										data.conversation.getLastDisplayMsgId() <= 0) {
									view.startDoctorDetailActivity(
											data.conversation);
								} else {
									view.startChatActivity(
											data.doctorInfo,
											data.interrogationInfo,
											data.conversation);
								}
								break;
							case HAVE_PAID:// 已支付
							case FREE_INTERROGATION:
								view.startDoctorDetailActivity(
										data.conversation);
								break;
							default:
								view.startChatActivity(
										data.doctorInfo,
										data.interrogationInfo,
										data.conversation);
								break;
						}
					}
				});

		compositeSubscription.add(subscribe);
	}

	/**
	 * Builds the displayed list. Each existing conversation, in order, is filled in from the
	 * followed doctor whose id equals its target id, and doctors with no conversation are appended
	 * as new private conversations. Matched doctors are removed from doctorList itself, so
	 * afterwards the caller's list holds only the unmatched doctors. Example: conversations 7 and
	 * 9 with doctors 7 and 12 give [7 filled, 9, new 12], leaving doctorList as [12]. Null or
	 * empty inputs count as empty.
	 */
	public List<JKIMConversation> mergeDoctorListToConversations(
			List<JKIMConversation> list, List<MyDoctorInfo> doctorList)
	{
		List<JKIMConversation> retList = new ArrayList<>();
		if (list != null && !list.isEmpty())
		{
			// Walks an array snapshot of list. retList is a separate list, so list itself is not
			// resized.
			Object[] objects = list.toArray();
			for (int i = 0; i < objects.length; i++)
			{
				JKIMConversation item = (JKIMConversation) objects[i];
				if (doctorList != null && !doctorList.isEmpty())
				{
					// The scan does not stop at the first match. Duplicate entries for one doctor
					// id all match this conversation and are all removed, and a later conversation
					// with the same target finds no doctor left.
					Iterator<MyDoctorInfo> iterator = doctorList.iterator();
					while (iterator.hasNext())
					{
						MyDoctorInfo doctorInfo = iterator.next();
						String doctorId = doctorInfo.getDoctorId();
						String targetId = item.getTargetId();
						// A doctor with a null id never matches, so it ends up appended as a new
						// conversation.
						if (doctorId != null && doctorId.equals(targetId))
						{
							// Only a blank title or avatar is filled, so values already in the
							// conversation win over the doctor list.
							if (TextUtils.isEmpty(item.getTitle()))
							{
								item.setTitle(doctorInfo.getRealName());
							}
							if (TextUtils.isEmpty(item.getAvatar()))
							{
								item.setAvatar(doctorInfo.getHeadImg());
							}
							JKIMUtil.updateConversationExt(item,
									jkimConversationExt -> {
										jkimConversationExt = jkimConversationExt.copy();
										JKIMUserInfoExt senderExtInfo =
												jkimConversationExt.getSenderExtInfo();
										// Department is filled in two places, the ext itself and
										// its sender info, each only when blank.
										if (TextUtils.isEmpty(jkimConversationExt.getDepartmentName())) {
											jkimConversationExt.setDepartmentName(doctorInfo.getDepartmentName());
										}
										if (senderExtInfo == null) {
											senderExtInfo = new JKIMUserInfoExt();
										}
										if (TextUtils.isEmpty(senderExtInfo.getDepartmentName())) {
											senderExtInfo.setDepartmentName(doctorInfo.getDepartmentName());
										}
										if (TextUtils.isEmpty(senderExtInfo.getDoctorTitle())) {
											senderExtInfo.setDoctorTitle(doctorInfo.getDoctorTitle());
										}
										if (TextUtils.isEmpty(senderExtInfo.getHospitalName())) {
											senderExtInfo.setHospitalName(doctorInfo.getHospitalName());
										}
										jkimConversationExt.setSenderExtInfo(senderExtInfo);
										return jkimConversationExt;
									});
							// Removing through the iterator is what leaves only unmatched doctors
							// for the second loop. Calling doctorList.remove during iteration can
							// throw ConcurrentModificationException.
							iterator.remove();
						}
					}
				}
				retList.add(item);
			}
		}
		if (doctorList != null && !doctorList.isEmpty())
		{
			// Each remaining doctor becomes a new conversation with status NULL and
			// fromMyCollection set.
			for (int i = 0; i < doctorList.size(); i++)
			{
				MyDoctorInfo doctorInfo = doctorList.get(i);
				JKIMConversation conversation = new JKIMConversation();
				conversation.setAvatar(doctorInfo.getHeadImg());
				conversation.setTargetId(doctorInfo.getDoctorId());
				conversation.setTitle(doctorInfo.getRealName());
				conversation.setConversationType(JKIMConversationType.PRIVATE);
				// Type, target and title are set first, so getConversationKey receives a populated
				// conversation.
				String id = JKIMConversationDB.getConversationKey(conversation);
				conversation.setId(id);
				JKIMConversationExt conversationExt = new JKIMConversationExt();
				conversationExt.setConversationStatus(JKIMProgress.NULL.getValue());
				conversationExt.setFromMyCollection(true);
				JKIMUserInfoExt userInfoExt = new JKIMUserInfoExt();
				userInfoExt.setHospitalName(doctorInfo.getHospitalName());
				userInfoExt.setDepartmentName(doctorInfo.getDepartmentName());
				userInfoExt.setDoctorTitle(doctorInfo.getDoctorTitle());
				conversationExt.setSenderExtInfo(userInfoExt);
				// Stores the ext as JSON in extra, the same form that getDoctorInfoData writes.
				conversation.setExtra(JSON.toJSONString(conversationExt));
				retList.add(conversation);
			}
		}
		return retList;
	}


	/**
	 * clear unsubscribes every tracked request but keeps the composite usable, so the presenter
	 * can still start new requests afterwards.
	 */
	@Override
	public void onUnSubscribe()
	{
		compositeSubscription.clear();
	}

	/**
	 * Shows progress and asks the server to remove the doctor, then passes the same conversation
	 * to viewRemoveDoctorSuccess. Pretreat.check runs in doOnNext, so onNext is reached only if
	 * check does not throw. Progress is hidden in onCompleted.
	 */
	@Override
	public void removeDoctor(String doctorId, String patientId,
	                         JKIMConversation conversation)
	{
		view.showProgress(true);
		Subscription subscribe = ApiClient.getMedicalInterrogationApi()
		                                  .removeDoctor(doctorId, patientId)
		                                  .doOnNext(Pretreat::check)
		                                  .subscribe(new CallBack<BaseResponse>()
		                                  {
			                                  @Override
			                                  public void onCompleted()
			                                  {
				                                  view.showProgress(false);
			                                  }

			                                  @Override
			                                  public void onNext(BaseResponse baseResponse)
			                                  {
				                                  view.viewRemoveDoctorSuccess(conversation);
			                                  }
		                                  });
		compositeSubscription.add(subscribe);
	}

	/**
	 * Fetches the refreshed doctor list for doctorId and passes it to updateMyDoctorUI. This
	 * method never shows progress itself, but it hides progress on completion.
	 */
	@Override
	public void updateMyDoctorInfo(String doctorId)
	{
		Subscription subscribe = ApiClient.getMedicalInterrogationApi()
		                                  .updateDoctorInfo(doctorId)
		                                  .map(Pretreat::pretreat)
		                                  .subscribe(new CallBack<List<MyDoctorInfo>>()
		                                  {
			                                  @Override
			                                  public void onCompleted()
			                                  {
				                                  view.showProgress(false);
			                                  }

			                                  @Override
			                                  public void onError(Throwable throwable)
			                                  {
				                                  // CallBack's own error handling runs first, then the
				                                  // view gets the message and the error is logged as a
				                                  // network error.
				                                  super.onError(throwable);
				                                  view.updateMyDoctorUIFailure(throwable.getMessage());
				                                  LogUtils
						                                  .e(LogUtils.Type.NETWORK_LOG, throwable);
			                                  }

			                                  @Override
			                                  public void onNext(List<MyDoctorInfo> list)
			                                  {
				                                  view.updateMyDoctorUI(list);
			                                  }
		                                  });
		compositeSubscription.add(subscribe);
	}

	/**
	 * Mutable holder for one pass through the routing pipeline. zip sets the profile and
	 * consultation, doOnNext or onErrorReturn adds interrogationInfo and the chosen conversation,
	 * and onNext reads all four. As an inner class, each instance keeps a reference to the
	 * presenter.
	 */
	private class InterrogationData
	{
		private JKIMLatestInterrogation latestInterrogation;

		private DoctorInfo doctorInfo;

		private InterrogationInfo interrogationInfo;

		private JKIMConversation conversation;

		public InterrogationData(DoctorInfo doctorInfo,
		                         JKIMLatestInterrogation latestInterrogation)
		{
			this.doctorInfo = doctorInfo;
			this.latestInterrogation = latestInterrogation;
		}
	}

}
