/*
 * Collects a health question (text, optional photos, birth year and month, sex and what a doctor
 * already said) and posts it to the server. Pressing submit first searches for similar questions:
 * an empty result leads to uploadThenSubmit, while matches replace the input board with a list of
 * clickable questions and nothing is posted. Photos from the camera or album are downscaled, put
 * at the front of the image grid and saved as new files mapped in photoFiles. uploadThenSubmit
 * uploads each saved file, and each success appends the returned filename to imageUrls. Once
 * photoCount reaches the number of files, the question is sent through SubmitQuestionRequest,
 * which reads the form fields when Volley builds the body.
 */
package com.ralvonia.doctor.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.app.util.ActivityUtils;
import com.app.util.AppConfig;
import com.app.util.BitmapUtils;
import com.app.util.CommonUtility;
import com.ralvonia.adapter.ImageGridAdapter;
import com.ralvonia.doctor.R;
import com.ralvonia.doctor.base.BaseActivity;
import com.ralvonia.view.ItemsGridView;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileNotFoundException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 咨询快速回答  发问咨询
 */
public class AskSubmitQuestionActivity extends BaseActivity {
    
	static final String TAG = "AskSubmitQuestionActivity";
	
	private ImageView backButton;
	private TextView titleText;
	private ScrollView contentScroll;
	/**
	 * Vertical scroll offset of contentScroll, recorded in onStop.
	 */
	int scrollPosition;
	LinearLayout inputBoard;
	LinearLayout submitSuccessBoard;
	private RelativeLayout hintBoard;
	private LinearLayout nameAndPassBoard;
	private TextView userNameText;
	private TextView userPassText;
	/**
	 * Receives one inflated row per similar question found by the search, followed by the "others
	 * also asked" header.
	 */
	LinearLayout similarQuestionBoard;
	
	EditText contentEdit;
	RelativeLayout lookedDoctorButton;
	RelativeLayout notLookedDoctorButton;
	
	LinearLayout alreadyTreatBoard;
	EditText doctorResultEdit;
	
	private Spinner yearSpinner;
	List<String> yearList;
	/**
	 * Holds "0" until the year spinner reports a selection, then the chosen year string; it is
	 * sent as birthyear.
	 */
	String selectedYear = "0";
	String defaultYear = "1990";
	private Spinner monthSpinner;
	List<String> monthList;
	/**
	 * initViews resets this to "1" to match the month spinner's first item before any selection is
	 * reported.
	 */
	String selectedMonth = "11";
	
	RadioGroup genderGroup;
	RadioButton manRadio;
	RadioButton womenRadio;

	PopupWindow photoPopup;
	private View photoPopupView;
	private LinearLayout takePictureBoard;
	private LinearLayout choiceAlbumBoard;
	private LinearLayout cancelBoard;
	/**
	 * Request codes passed to startActivityForResult; onActivityResult switches on them to tell a
	 * camera shot from an album pick.
	 */
	final static int REQUEST_CAMERA = 0;
	final static int REQUEST_ALBUM = 1;
	LinearLayout updatePicBoard;
	TextView submitText;
	private LinearLayout submitButton;
	
	/**
	 * Grid contents. Picked photos are pushed to the front with addFirst, so the add-button bitmap
	 * inserted in initImageGrid always stays last.
	 */
	LinkedList<Bitmap> photoBitmaps;
	ImageGridAdapter imageAdapter;
	ItemsGridView imageGrid;
	
	JSONObject responseData;
	
	/**
	 * Set false when an upload starts and true only in the success callback that brings photoCount
	 * up to photoFiles.size().
	 */
	boolean allUploaded = true;
	/**
	 * File the camera writes to through EXTRA_OUTPUT; onActivityResult reads it back and deletes
	 * it once a downscaled copy is saved.
	 */
	File cameraFile = null;
	
	/**
	 * Server filenames from finished uploads, in completion order. Each uploadThenSubmit resets it
	 * to empty, and appendToArray grows it by one per success.
	 */
	String[] imageUrls = new String[0];
	String content;
	/**
	 * Copy of the question text taken when submit is pressed while an upload is still running.
	 */
	String pendingContent;
	String uploadedUrls;
	
	@SuppressLint("HandlerLeak")
    Handler uiHandler = new Handler() {
		
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			
			contentScroll.scrollTo(0, contentEdit.getBottom());
			
		}
		
	};
	
	@Override
	protected void initContentView() {
		setContentView(R.layout.ask_submit_question);
	}

	@Override
	protected void initParams() {
	}

	@Override
	protected void loadData() {
	}

	@Override
	protected void initData() {
	}

	@Override
    protected void onCreate(Bundle savedInstanceState) {
		
        // initImageGrid looks up gvImageItems with findViewById, so it has to run after
        // super.onCreate has set up the screen.
        super.onCreate(savedInstanceState);
        
        initImageGrid();
    }
	
	@Override
	@SuppressLint("SimpleDateFormat")
	protected void initViews(){
		backButton = (ImageView) findViewById(R.id.btnBack);
		titleText = (TextView) findViewById(R.id.tv_title);
		titleText.setText("我要提问");
		
		
		contentScroll = (ScrollView) findViewById(R.id.sv_submit);
		
		inputBoard = (LinearLayout) findViewById(R.id.llInputBoard);
		submitSuccessBoard = (LinearLayout) findViewById(R.id.llSunmitSuccessBoard);
		hintBoard = (RelativeLayout) findViewById(R.id.rlHintBoard);
		nameAndPassBoard = (LinearLayout) findViewById(R.id.llNameAndPassBoard);
		userNameText = (TextView) findViewById(R.id.tvUserName);
		userPassText = (TextView) findViewById(R.id.tvUserPass);
		
		similarQuestionBoard = (LinearLayout) findViewById(R.id.llSimilaQueBoard);
		
		contentEdit = (EditText) findViewById(R.id.etContent);
		
		lookedDoctorButton = (RelativeLayout) findViewById(R.id.btnLookedDoctor);
		notLookedDoctorButton = (RelativeLayout) findViewById(R.id.btnNotLookedDoctor);
		
		alreadyTreatBoard = (LinearLayout) findViewById(R.id.llAlreadyTreat);
		doctorResultEdit = (EditText) findViewById(R.id.etDoctorsRusult);
		
		yearSpinner = (Spinner)findViewById(R.id.spinnerYear);
		yearList = new ArrayList<String>();
		// Years run from the current year down to 1901, newest first, so index 0, selected below,
		// is the current year. If the clock reads year Y, the list holds Y, Y-1, …, 1901, which is
		// Y-1900 entries.
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy");  
		int yearStart = Integer.valueOf(simpleDateFormat.format(new Date()));
		for (int i = yearStart; i > 1900; i--)  
        {  
			yearList.add(i+"");  
        }  
		ArrayAdapter<String> yearAdapter = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item, yearList);  
          
		yearAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		yearSpinner.setAdapter(yearAdapter);
		yearSpinner.setSelection(0);
		monthSpinner = (Spinner)findViewById(R.id.spinnerMonth);
		monthList = new ArrayList<String>();
		selectedMonth = String.valueOf(1);
		// Months are the strings "1" to "12", so index 0 is "1".
		for (int i = 1; i < 13; i++)  {  
			monthList.add(i+"");  
        }  
		ArrayAdapter<String> monthAdapter = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item, monthList);  
          
		monthAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		monthSpinner.setAdapter(monthAdapter);
		monthSpinner.setSelection(0);
		
		genderGroup = (RadioGroup) findViewById(R.id.radioGroup);
		manRadio = (RadioButton) findViewById(R.id.radio_Man);
		womenRadio = (RadioButton) findViewById(R.id.radio_Women);
		
		submitButton = (LinearLayout) findViewById(R.id.btnSubmit);
		updatePicBoard = (LinearLayout) findViewById(R.id.llUpdatePICing);
		submitText = (TextView) findViewById(R.id.tvSubmit);
		
	}
	
	@Override
	protected void initListeners() {
        
		
		backButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				AskSubmitQuestionActivity.this.finish();
			}
		});
		
		// These two buttons toggle alreadyTreatBoard. "Looked" hides itself and shows the board
		// with doctorResultEdit, and "not looked" hides the board and brings that button back.
		// Text typed in doctorResultEdit is kept and still sent as doctorresult while the board is
		// hidden.
		lookedDoctorButton.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				lookedDoctorButton.setVisibility(View.GONE);
				alreadyTreatBoard.setVisibility(View.VISIBLE);
			}
		});
		notLookedDoctorButton.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				alreadyTreatBoard.setVisibility(View.GONE);
				lookedDoctorButton.setVisibility(View.VISIBLE);
			}
		});
		
		//提交
		submitButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only an empty string is refused, so whitespace-only text passes. A non-empty
				// question always goes to searchSimilarQuestions first, and that search decides
				// whether it is posted.
				content = contentEdit.getText().toString();
				
				if(content.length() == 0){
					Toast.makeText(getApplicationContext(), "请输入您想要咨询的内容!", Toast.LENGTH_SHORT).show();
				} else {
					if (!allUploaded) {
						pendingContent = content;
					}
					searchSimilarQuestions();
				}
				

			}
		});
		
		yearSpinner.setOnItemSelectedListener(new OnItemSelectedListener() {

			public void onItemSelected(AdapterView<?> parent, View view,int position, long id) {
				selectedYear = yearList.get(position);
				
			}
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
		
		monthSpinner.setOnItemSelectedListener(new OnItemSelectedListener() {

			public void onItemSelected(AdapterView<?> parent, View view,int position, long id) {
				selectedMonth = monthList.get(position);
				
			}

			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
		
		genderGroup.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Choosing either option turns both buttons blue_word. Nothing shown here turns
				// them back.
				if (checkedId  == manRadio.getId() ||checkedId  == womenRadio.getId()) {
					manRadio.setTextColor(getResources().getColor(R.color.blue_word));
					womenRadio.setTextColor(getResources().getColor(R.color.blue_word));
					
				}
			}
		});
		//有想要获得的帮助的内容，去掉提示
		hintBoard.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// While the tag equals "show", a tap only shakes the edit box's underline.
				// Otherwise the hint is removed, the edit box gets focus, the keyboard is
				// requested and a delayed message scrolls the edit box into place.
				if (hintBoard.getTag() != null && hintBoard.getTag().equals("show")) {
					CommonUtility.shakeViewUnderline(2.0f, contentEdit);
				} else {
					contentEdit.requestFocus();
					contentEdit.setFocusable(true);
					contentEdit.setFocusableInTouchMode(true);
					hintBoard.setVisibility(View.GONE);
					CommonUtility.showBoardOnFocus(getApplicationContext(), contentEdit, contentEdit);
					uiHandler.sendEmptyMessageDelayed(0, 1000);
				}
			}
		});
		
	}
	
	/**
	 * Starts one upload per saved photo file. Once any upload starts, posting is left to the
	 * upload callback that counts the last success. photoCount and imageUrls are reset here so
	 * each round counts from zero. With no files, the question is posted directly.
	 */
	final void uploadThenSubmit(){

			// Records whether any upload was started; below, it decides whether to post now or
			// wait for the uploads.
			boolean bit = false;
			photoCount = 0;
			imageUrls = new String[0];
		// 上传照片
			Set<Map.Entry<Bitmap, File>> photoFileSet = photoFiles.entrySet();
			for (Map.Entry<Bitmap, File> photoFile : photoFileSet) {
				File bitmap = photoFile.getValue();
				if (bitmap != null) {
					bit = true;
					uploadImage(bitmap.getPath());
				}
			}
		
		// 提交问题
		if (!bit) {
			String uniqueId = CommonUtility.getUniqueId(AskSubmitQuestionActivity.this);
			// A null unique id ends the attempt with no request and no toast.
			if (uniqueId == null) {
				return;
			}
			if (allUploaded && !submitting) {
				// 直接提交
				submitQuestion(uniqueId);
			} else {
				submitQuestion(uniqueId);
			}
		}
		
	
	}
	
	
	/**
	 * Despite its name, this flag means "ready to submit". It starts true. submitQuestion clears
	 * it while its request is in flight, and the success and error listeners set it back, so repeat calls in
	 * between are dropped.
	 */
	boolean submitting = true;
	/**
	 * Swaps the submit label for the uploading indicator until a response arrives. It then joins
	 * imageUrls into joinedUrls and queues a SubmitQuestionRequest, whose form fields are read
	 * only when Volley calls getParams.
	 */
	private void submitQuestion(String uniqueId) {
		
		if (!submitting) {
			return;
		}
		submitting = false;
		updatePicBoard.setVisibility(View.VISIBLE);
		submitText.setVisibility(View.GONE);
		
		String url = getResources().getString(R.string.host_new) + "/app/topic/add";
		Log.d("submitInfos", "content::" + content+",url:"+url);
		
		// 拼接图片地址
		if (imageUrls.length>0) {
			StringBuffer sb = new StringBuffer();
			for (int i=0; i<imageUrls.length-1; i++) {
				sb.append(imageUrls[i]+",");
			}
			sb.append(imageUrls[imageUrls.length-1]);
			joinedUrls = sb.toString();
		}
		
		SubmitQuestionRequest request = new SubmitQuestionRequest(this, Method.POST, url, createSubmitListener(), createSubmitErrorListener(),uniqueId, url);
		
		addRequest(request);
		
	}

	/**
	 * Comma-joined upload filenames, sent as the images parameter.
	 */
	String joinedUrls = "";
	/**
	 * Wraps the base error listener. It restores the submit label and re-arms submitting so the
	 * user can retry, then passes the error to createErrorListener's listener if that returned
	 * one.
	 */
	private Response.ErrorListener createSubmitErrorListener() {
		final Response.ErrorListener errorListener = createErrorListener();
		return new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				submitting = true;
				updatePicBoard.setVisibility(View.GONE);
				submitText.setVisibility(View.VISIBLE);
				if (errorListener != null) {
					errorListener.onErrorResponse(error);
				}
			}
		};
	}

	private Response.Listener<String> createSubmitListener() {
		return new Response.Listener<String>() {
			@Override
			public void onResponse(final String content) {
				Log.d("a", "submit question success::" + content);
				
				submitting = true;
				
				updatePicBoard.setVisibility(View.GONE);
				submitText.setVisibility(View.VISIBLE);
				
				try {
					// Invalid JSON, or a non-zero retCode (the question was refused), shows a toast
					// and leaves the input board visible. A reply without retCode counts as 0.
					if (new JSONObject(content).optInt("retCode") != 0) {
						Toast.makeText(AskSubmitQuestionActivity.this, "提交异常", Toast.LENGTH_SHORT).show();
						return;
					}
				} catch (JSONException e) {
					Toast.makeText(AskSubmitQuestionActivity.this, "提交异常", Toast.LENGTH_SHORT).show();
					return;
				}
				
				// 成功提交后隐藏输入框，显示提交成功提示
				inputBoard.setVisibility(View.GONE);
				submitSuccessBoard.setVisibility(View.VISIBLE);
				
				((TextView) findViewById(R.id.tvPositionText))
				.setText("文档资料和经验，在为您查找中{...}");
				
				// Two seconds after a success, the screen closes unless data holds more than one
				// element. A JSON error leaves hasSimilar false, so the screen closes.
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								boolean hasSimilar = false;
								try {

									// 获取返回的相似问题
									JSONObject returnObject = new JSONObject(content);
									// getInt throws when retCode is missing, unlike the optInt
									// check above.
									int retCode = returnObject.getInt("retCode");
									if (retCode != 0) {
										return;
									}
									JSONArray dataArray = returnObject.getJSONArray("data");
									if (dataArray.length() > 1) {
										hasSimilar = true;
									}
									
								} catch (JSONException e) {
									e.printStackTrace();
								}
								
								if (!hasSimilar) {
									finish();
								}
							}
						});
					}
				}, 2000);
				
			}
		};
	}
    
	//获取推荐同行提问
	final void searchSimilarQuestions() {
		
        // The success listener dismisses this dialog on every path it takes, including the
        // empty-result path that goes on to uploading.
        loadingDialog.show();
		
		// Sends the question text URL-encoded as query, with type=5.
		String url = getResources().getString(R.string.host_new) + "/app/search/index?query=" + URLEncoder.encode(content)+"&type=5";
		addRequest(new JsonObjectRequest(Method.GET, url, null, createSearchListener(),createErrorListener()));
		
	}
	
	/**
	 * An empty data array means no similar question, so the question is uploaded and posted
	 * straight away. Otherwise the input board is replaced by the list and nothing is submitted
	 * here. Tapping a row opens that question in AskDetailActivity.
	 */
	private Response.Listener<JSONObject> createSearchListener() {
		return new Response.Listener<JSONObject>() {
				@Override
				public void onResponse(JSONObject response) {
					
					int count = 0;
					try {
						
						JSONArray dataArray = response.getJSONArray("data");
						count = dataArray.length();
						
						if (count == 0) {
							// 没有类似问题，调用提交接口
							uploadThenSubmit();
							loadingDialog.dismiss();
							return;
						}
						
						// 有，显示出来
						inputBoard.setVisibility(View.GONE);
						similarQuestionBoard.setVisibility(View.VISIBLE);
						
						
						((TextView) findViewById(R.id.tvPositionText)).setText("文档资料和经验，在为您查找中{...}");
						
						((TextView)findViewById(R.id.tvPositionText)).setText("以下问题，丁医生也在面对，期待与您一同探讨");
						
						JSONObject dataObject;
						for (int i = 0; i < count; i++) {
							dataObject = dataArray.getJSONObject(i);
							// A non-object element makes getJSONObject throw. The catch keeps the
							// rows already added and skips the header, and finally still dismisses
							// the dialog.
							if (dataObject == null) {
								continue;
							}
							similarQuestionBoard.addView(createSimilarQuestionItem(dataObject));
						}
						
						// The header is appended after the rows, so it sits below them.
						similarQuestionBoard.addView(createOtherAskedHeader());
						
						
					} catch (JSONException e) {
						e.printStackTrace();
					} finally {
						loadingDialog.dismiss();
					}
				}
			};
	}
	
	
	
	final LinearLayout createOtherAskedHeader() {
		LinearLayout itemHeader = (LinearLayout) LinearLayout.inflate(this, R.layout.common_titlebar_item_icon, null);
		TextView tvLeftText = (TextView) itemHeader.findViewById(R.id.tvIconTitle);
		tvLeftText.setText("其他人也问过");
		return itemHeader;
	}
	
	/**
	 * Inflates one row from a search hit, showing title, content as the answer and the answerer's
	 * name. When pic is non-empty, Picasso loads the avatar, with people_default as both
	 * placeholder and error image.
	 */
	private LinearLayout createSimilarQuestionItem(JSONObject dataObject) {
		
		LinearLayout similarQuesText = (LinearLayout) LinearLayout.inflate(this, R.layout.common_about_same_question_middle_item, null);
		
		TextView titleText = (TextView) similarQuesText.findViewById(R.id.tvTitle);
		TextView answerText = (TextView) similarQuesText.findViewById(R.id.tvAnswer);
		TextView nameText = (TextView) similarQuesText.findViewById(R.id.tvName);
		
		ImageView faceImage = (ImageView) similarQuesText.findViewById(R.id.ivFace);
		
		// id is read as a string and parsed with Integer.parseInt, so it must be a decimal that
		// fits in an int before it is widened to long.
		final long topicId = Integer.parseInt(dataObject.optString("id"));
		String title = dataObject.optString("title");
		String answer = dataObject
				.optString("content");
		
		titleText.setText(title);
		answerText.setText(answer);

		String head = dataObject.optString("pic");
		nameText.setText(dataObject
				.optString("answername", ""));
		if (head != null && head.length() > 0) {
			Picasso.with(getApplicationContext()).
			load(dataObject.optString("pic"))
			.placeholder(R.drawable.people_default)
			.error(R.drawable.people_default)
			.into(faceImage);
		}
		
		similarQuesText.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(AskSubmitQuestionActivity.this, AskDetailActivity.class);
				intent.putExtra(AskDetailActivity.EXTRA_QUESTION_ID, topicId);
				startActivity(intent);
			}
		});
		
		return similarQuesText;
	}
	
	final LinearLayout createRelatedMoreItem() {
		LinearLayout similarQuesText = (LinearLayout) LinearLayout.inflate(this, R.layout.ask_details_related_more_item, null);
		similarQuesText.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
			}
		});
		return similarQuesText;
	}
	
	
	private void initImageGrid() {
		WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        // Screen width minus 20 dp is the width passed to the adapter for laying out the tiles.
        int screenWidth = display.getWidth();
        int defaultWidth = screenWidth - CommonUtility.dip2px(this, 20.0f);
        
        imageGrid = (ItemsGridView) findViewById(R.id.gvImageItems);
        
        imageGrid.setHorizontalSpacing(10);
        imageGrid.setVerticalSpacing(5);
        
        photoBitmaps = new LinkedList<Bitmap>();
        // The list starts with only the add-button bitmap. Photos are added at the front, so this
        // button stays in the last position.
        photoBitmaps.addFirst(BitmapFactory.decodeResource(getResources(), R.drawable.btn_add_file));
        
        imageAdapter = new ImageGridAdapter(this, photoBitmaps, defaultWidth);
        imageGrid.setAdapter(imageAdapter);
        imageGrid.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,int position,long id) {
            	
            	// The last visible child is taken as the add button and opens the picker popup.
            	// Any other tile opens BigPhotoStackActivity with the non-empty uploaded filenames
            	// joined by commas. For example, imageUrls ["a","","b"] yields "a,b" once the
            	// trailing comma is cut. Before any upload finishes, imageUrls is empty and
            	// fileNames is "".
            	if (position == parent.getChildCount() - 1) {
            		showPhotoPopup();
            	} else {
            		Intent intent = new Intent(AskSubmitQuestionActivity.this,BigPhotoStackActivity.class);
            		String fileNames = "";
            		boolean picExist = false;
            		if (imageUrls != null) {
            			for(String url:imageUrls) {
                            if (url != null && !url.equals("")) {
                            	picExist = true;
                            	fileNames += url + ",";
                            }
                        }
            			if (picExist) {
            				fileNames = fileNames.substring(0, fileNames.length() - 1);
            			} 
            		}else {
            			fileNames = "";
            		}
            		intent.putExtra("fileNames", fileNames);
                    intent.putExtra("uploadBitmaps", "true");
                    intent.putExtra("pos", position);
                    startActivity(intent);
            	}
            	
            }
        });
        imageAdapter.setOnImageDeleteClickListener(new ImageGridAdapter.OnImageDeleteClickListener() {
            @Override
            public void onItemClick(int position) {
            	// Removing from photoBitmaps returns the bitmap, which is also the key of its
            	// saved file in photoFiles, so both collections drop the same photo.
            	photoFiles.remove(photoBitmaps.remove(position));
            	imageAdapter.notifyDataSetChanged();
            }
        });
	}
	
	
	final void showPhotoPopup() {
		// Builds a new full-screen popup on every call and shows it at the window's top-left,
		// using the back button as the parent view.
		photoPopupView = View.inflate(getApplication(), R.layout.add_photo, null);
		photoPopup = new PopupWindow(photoPopupView,
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		photoPopup.setBackgroundDrawable(new BitmapDrawable());

		photoPopup.showAtLocation((View) findViewById(R.id.btnBack), Gravity.NO_GRAVITY, 0, 0);

		photoPopup.setFocusable(true);
		photoPopup.setAnimationStyle(R.style.popupWindowAnimation);
		photoPopup.update();

		RelativeLayout noLoginBoard = (RelativeLayout) photoPopupView
				.findViewById(R.id.rlBackGround);
		// The backdrop is semi-transparent, with alpha 150 on the 0–255 scale.
		noLoginBoard.getBackground().setAlpha(150);// 0~255透明度值

		takePictureBoard = (LinearLayout) photoPopupView.findViewById(R.id.llTakePicture);
		choiceAlbumBoard = (LinearLayout) photoPopupView.findViewById(R.id.llChoiceAlbum);
		cancelBoard = (LinearLayout) photoPopupView.findViewById(R.id.llCancle);

		takePictureBoard.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The camera writes its full-size result to cameraFile in the app's img storage
				// directory. Without a storage directory, the tap does nothing.
				File file = ActivityUtils.getStorageDir(getApplicationContext(), "img");
				if (file != null) {
					cameraFile = new File(file, createImageFileName());
					Uri uri = Uri.fromFile(cameraFile);
					Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
					intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
					startActivityForResult(intent, REQUEST_CAMERA);
				}
			}
		});
		choiceAlbumBoard.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Asks the gallery for a JPEG; the chosen content Uri comes back in
				// onActivityResult under REQUEST_ALBUM.
				Intent intent = new Intent(Intent.ACTION_PICK,MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			    intent.setType("image/jpeg");
			    intent.putExtra("return-data", true);
			    startActivityForResult(intent,REQUEST_ALBUM);
			}
		});
		cancelBoard.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				photoPopup.dismiss();
			}
		});
	}
	
	/**
	 * Maps each shown bitmap to the downscaled copy saved for upload. A bitmap whose save failed
	 * is shown but absent here, so it is never uploaded.
	 */
	HashMap<Bitmap, File> photoFiles = new HashMap<Bitmap, File>();
	/**
	 * Successful uploads in the current round, compared with photoFiles.size() to detect the last
	 * one.
	 */
	int photoCount = 0;
	@SuppressLint("SimpleDateFormat")
	final String createImageFileName() {
		Date date = new Date(System.currentTimeMillis());
		// Names have one-second resolution, such as IMG_<yyyyMMdd>_<HHmmss>.jpg, so two files
		// created in the same second get the same name.
		SimpleDateFormat dateFormat = new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss");
		String dateStr = dateFormat.format(date);
		dateStr += ".jpg";
		return dateStr;
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		// Cancelled or failed results are ignored. Both branches decode through
		// BitmapUtils.decodeSampledBitmap with 250, 250, put the result at the front of the grid
		// and schedule the scroll. They then save that smaller bitmap as a new file and record it
		// in photoFiles.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case REQUEST_CAMERA:// 拍照
				if (cameraFile != null) {
					Bitmap bitmap = BitmapUtils.decodeSampledBitmap(cameraFile.getPath(), 250, 250);
					photoBitmaps.addFirst(bitmap);
					imageAdapter.notifyDataSetChanged();
					uiHandler.sendEmptyMessageDelayed(0, 200);
					File file = ActivityUtils.getStorageDir(getApplicationContext(), "img");
					if (file != null) {
						File picFile = new File(file, createImageFileName());
						if (picFile == null||picFile.getPath()==null) {
							return;
						}
						if (BitmapUtils.saveBitmap(bitmap, picFile)) {
							try {
								// The camera's full-size file is deleted only after the downscaled
								// copy has been saved; if saving fails, it stays on disk.
								if (cameraFile.exists()) {
									cameraFile.delete();
								}
								photoFiles.put(bitmap, picFile);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}
				}
				break;
			case REQUEST_ALBUM:
				// The picked Uri is resolved to a filesystem path through the MediaStore DATA
				// column of the cursor's first row.
				Uri uri = data.getData();
				// Get the cursor
				String[] projection = { MediaStore.Images.Media.DATA };
				Cursor cursor = getContentResolver().query(uri, projection,null, null, null);
				cursor.moveToFirst();
				String imgPath = cursor.getString(cursor.getColumnIndex(projection[0]));
				cursor.close();
				Bitmap bitmap = BitmapUtils.decodeSampledBitmap(imgPath, 250, 250);
				photoBitmaps.addFirst(bitmap);
				imageAdapter.notifyDataSetChanged();
				uiHandler.sendEmptyMessageDelayed(0, 200);
				File file = ActivityUtils.getStorageDir(getApplicationContext(), "img");
				if (file != null) {
					File picFile = new File(file, createImageFileName());
					if (picFile == null||picFile.getPath()==null) {
						return;
					}
					if (BitmapUtils.saveBitmap(bitmap, picFile)) {
						try {
							photoFiles.put(bitmap, picFile);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
				break;
			}
		}
	}
	
	/**
	 * Posts one file as the multipart field "file" with FinalHttp. The call returns "" at once,
	 * and the outcome arrives in the callbacks. If the file is missing, the exception is only
	 * logged and the post is still made.
	 */
	private String uploadImage(String imgPath) {
		String url = getResources().getString(R.string.host_new) + "/app/topic/addattachment";
		FinalHttp finalHttp = new FinalHttp();
		AjaxParams params = new AjaxParams();
		try {
			params.put("file", new File(imgPath));
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		allUploaded = false;
		
		AjaxCallBack<String> callBack = new AjaxCallBack<String>() {
			@Override
			public void onStart() {
				super.onStart();
				allUploaded = false;
			}

			public void onLoading(long count, long current) {
				super.onLoading(count, current);
			}

			public void onSuccess(String t) {
				// Every success counts toward photoCount, even when the reply is not JSON or has
				// no filename; in that case no filename is added. With three files, for example,
				// the third success posts the question with whatever filenames were collected.
				photoCount++;
				try {
					JSONObject status = new JSONObject(t);
					String filename = status.optString("filename");
					if (filename.length() > 0) {
						imageUrls = appendToArray(imageUrls, filename);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// 全部图片上传完成后提交问题
				if (photoCount >= photoFiles.size()) {
					allUploaded = true;
					String uniqueId = CommonUtility.getUniqueId(AskSubmitQuestionActivity.this);
					if (uniqueId != null) {
						submitQuestion(uniqueId);
					}
				}
			}

			@Override
			public void onFailure(Throwable t, String strMsg) {
				super.onFailure(t, strMsg);
				Toast.makeText(AskSubmitQuestionActivity.this, "图片上传失败", Toast.LENGTH_SHORT).show();
			}
		};
		finalHttp.post(url, params, callBack);
		return "";
	}
	
	/**
	 * Returns a new array one element longer with newStr last, leaving the input untouched. For
	 * example, ["a"] plus "b" gives ["a","b"].
	 */
	public String[] appendToArray(String[] strs, String newStr) {
		String[] newStrs = new String[strs.length + 1];
		System.arraycopy(strs, 0, newStrs, 0, strs.length);
		newStrs[strs.length] = newStr;
		return newStrs;
	}
	
	@Override
	public void onBackPressed() {
		// Back first closes the photo popup if it is showing, and only otherwise leaves the
		// screen.
		if (photoPopup != null && photoPopup.isShowing()) {
			photoPopup.dismiss();
			photoPopup = null;
		} else {
			super.onBackPressed();
		}
	}
	
	@Override
	public void onStop() {
		super.onStop();
		scrollPosition = contentScroll.getScrollY();
	}

	/**
	 * The question as a form POST (/app/topic/add): the text, the uploaded pictures, birth
	 * year and month, sex, what a doctor already said, the device and, from a department
	 * screen, the department. The answer body is handed over as text.
	 */
	static class SubmitQuestionRequest extends StringRequest {
		/**
		 * The activity is kept so getParams reads the form when Volley builds the body, not when
		 * the request is created.
		 */
		private final AskSubmitQuestionActivity activity;
		private final String uniqueId;

		SubmitQuestionRequest(AskSubmitQuestionActivity activity, int method, String url, Response.Listener<String> listener,
				Response.ErrorListener errorListener, String uniqueId, String referer) {
			super(method, url, listener, errorListener);
			this.activity = activity;
			this.uniqueId = uniqueId;
		}

		@Override
		protected Map<String, String> getParams() {
			Map<String, String> params = new HashMap<String, String>();
			params.put("accesstoken", AppConfig.accessToken == null ? "" : AppConfig.accessToken);
			params.put("uniqueid", uniqueId);
			params.put("content", activity.content);
			params.put("images", activity.joinedUrls);
			params.put("birthyear", activity.selectedYear);
			params.put("birthmonth", activity.selectedMonth);
			params.put("sex", activity.womenRadio.isChecked() ? "1" : "0");
			params.put("doctorresult", activity.doctorResultEdit.getText().toString());
			// categoryid is filled only when this screen is an AskDoctorActivity and
			// AppData.categoryId is non-null; in every other case it is "".
			params.put("categoryid", activity instanceof AskDoctorActivity && AppData.categoryId != null ? AppData.categoryId : "");
			return params;
		}
	}
}
