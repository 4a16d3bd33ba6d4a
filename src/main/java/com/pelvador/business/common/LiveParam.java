/*
 * Holds the stream settings for watching and for pushing a live stream and turns each into a JSON
 * string. WatchParam and PushParam each exist as a single instance, created lazily by its static
 * getter and shared by every caller, so a change made through one reference is seen by all.
 * PushParam.getParamStr first runs deviceFilter. deviceFilter looks up Build.MODEL in the embedded
 * blacklist, may lower the resolution or frame rate before they are written, and records the
 * outcome for getParamState. The nested enums map named modes and formats to the integer codes
 * placed in the JSON.
 */
package com.pelvador.business.common;

import android.content.Context;
import android.os.Build;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.json.JSONException;
import org.json.JSONObject;

public class LiveParam implements Constants {
	private static final String TAG = "LiveParam";
	/**
	 * Both stay null until the first call to the matching getter, which creates the instance and
	 * returns the same one from then on.
	 */
	private static PushParam push_param = null;
	private static WatchParam warch_param = null;
	public static WatchParam getWarchParam(){
		if(warch_param == null){
			warch_param = new WatchParam();
		}
		return warch_param;
	}
	public static PushParam getPushParam(){
		if(push_param == null){
			push_param = new PushParam();
		}
		return push_param;
	}
	/**
	 * Reads a raw resource line by line and returns its text with a newline appended after every
	 * line, including the last. For example, a two-line resource "a","b" gives "a\nb\n". If a read
	 * throws, it returns null instead, and the reader is closed in either case.
	 */
	public static String readTextFile(Context ctx,int resId){
		InputStream  inputStream = ctx.getResources().openRawResource(resId);
		BufferedReader in = new BufferedReader(new InputStreamReader(inputStream));
		String line;
		StringBuilder buffer = new StringBuilder();
		try {
			while((line = in.readLine()) != null){
			buffer.append(line).append("\n");
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			try {
				in.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return buffer.toString();
	}
	/**
	 * Maps a pixel level to a frame width: low gives 640, middle 1280 and high 1920. Any other
	 * value keeps the 640 default.
	 */
	public final static int getVideoWidth(int pixel){
		int width = 640;
		switch (pixel) {
		case PushParam.PIXEL_LOW:
			width = 640;
			break;
			
		case PushParam.PIXEL_MIDDLE:
			width = 1280;
			break;
		case PushParam.PIXEL_HIGH:
			width = 1920;
			break;
		}
		return width;
	}
	/**
	 * Pairs with getVideoWidth: low gives 480, middle 720 and high 1080, and an unknown level
	 * falls back to 480.
	 */
	public final static int getVideoHeight(int pixel){
		int height = 480;
		switch (pixel) {
		case PushParam.PIXEL_LOW:
			height = 480;
			break;
			
		case PushParam.PIXEL_MIDDLE:
			height = 720;
			break;
		case PushParam.PIXEL_HIGH:
			height = 1080;
			break;
		}
		return height;
	}
	/**
	 * platform is written into both JSON strings. device_type is the model name read once at class
	 * load and is also the key looked up in blacklist.
	 */
	private static final int platform = 5;
	private static String device_type = Build.MODEL;
	private static String device_identifier = "";
	// 按机型限制各分辨率可用的帧率
	private static String blacklist = "{\n  \"MI 4LTE\" : {\n    \"1080p\" : {\n      \"10fps\" : true,\n      \"15fps\" : false,\n      \"25fps\" : false\n    },\n    \"480p\" : {\n      \"10fps\" : true,\n      \"15fps\" : true,\n      \"25fps\" : true\n    },\n    \"720p\" : {\n      \"10fps\" : true,\n      \"15fps\" : false,\n      \"25fps\" : false\n    }\n  },\n  \"HUAWEI P7-L07\" : {\n    \"1080p\" : {\n      \"10fps\" : false,\n      \"15fps\" : false,\n      \"25fps\" : false\n    },\n    \"480p\" : {\n      \"10fps\" : true,\n      \"15fps\" : true,\n      \"25fps\" : false\n    },\n    \"720p\" : {\n      \"10fps\" : false,\n      \"15fps\" : false,\n      \"25fps\" : false\n    }\n  }\n}";
    public static class WatchParam {
		public int watch_timeout = 5*1000;
		public int watch_reconnect_times = 6;
		public int buffer_time = 6;
		/**
		 * Private, unlike the other watch settings, so it changes only through
		 * setVideo_decoder_mode. Its start value 1 matches kVideoDecoderModeSoftware.
		 */
		private int video_decoder_mode = 1;//软解码
		public LiveFormat live_format = LiveFormat.kLiveFormatRtmp;
		
		/**
		 * The private constructor means instances come only from getWarchParam.
		 */
		private WatchParam() {
		}
		
		/**
		 * Builds the watch JSON together with the shared platform and device fields. live_format
		 * is written as its integer code, for example 1 for the RTMP default. A JSONException is
		 * only printed, and the keys put before it are still returned.
		 */
		public String getParamStr(){
			JSONObject jsonObject = new JSONObject();
			try {
				jsonObject.put("watch_timeout", watch_timeout);
				jsonObject.put("watch_reconnect_times", watch_reconnect_times);
				jsonObject.put("buffer_time", buffer_time);
				jsonObject.put("video_decoder_mode", video_decoder_mode);
				jsonObject.put("platform", platform);
				jsonObject.put("device_type",device_type);
				jsonObject.put("device_identifier",device_identifier);
				jsonObject.put("live_format", live_format.getValue());
				
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return jsonObject.toString();
		}

		public int getVideo_decoder_mode() {
			return video_decoder_mode;
		}

		/**
		 * Stores any integer, with no check against the VideoDecoderMode codes.
		 */
		public void setVideo_decoder_mode(int video_decoder_mode) {
			this.video_decoder_mode = video_decoder_mode;
		}
		
	}
	public static enum VideoDecoderMode {
		kVideoDecoderModeSoftware(1),//软解
		kVideoDecoderModeHardware(2);//硬解
		
		private int _value;
		VideoDecoderMode(int Value) {
		_value = Value;
		}
		public int getValue() {
			return _value;
		}
	}
	  
	public static enum VHAVSampleFormat {
		VH_AV_SAMPLE_FMT_NONE(-1),

		VH_AV_SAMPLE_FMT_U8(0), ///< unsigned 8 bits
		VH_AV_SAMPLE_FMT_S16(1),  ///< signed 16 bits
		VH_AV_SAMPLE_FMT_S32(2),  ///< signed 32 bits
		VH_AV_SAMPLE_FMT_FLT(3),  ///< float
		VH_AV_SAMPLE_FMT_DBL(4);  ///< double
		
		private int _value;
		VHAVSampleFormat(int para) {
			_value = para;
		}
		public int getValue() {
			return _value;
		}
	}
	
	public static enum LiveFormat {
		kLiveFormatNone(0), // none
		kLiveFormatRtmp(1), // rtmp
		kLiveFormatFlV(2);// flv
		
		private int _value;
		LiveFormat(int para) {
			_value = para;
		}
		public int getValue() {
			return _value;
		}
	}
	/**
	 * 流类型
	 */
	public static enum PelvaDorStreamType {
		kPelvaDorStreamTypeNone(0), // none
		kPelvaDorStreamTypeVideoAndAudio(1), // 视音频
		kPelvaDorStreamTypeOnlyVideo(2),	// 纯视频
		kPelvaDorStreamTypeOnlyAudio(3);// 纯音频
		
		private int _value;
		PelvaDorStreamType(int para) {
			_value = para;
		}
		public int getValue() {
			return _value;
		}
	}
	/**
	 * 直播发布模式
	 */
	public static enum LivePublishModel {
		kLivePublishModelNone(0), // none
		kLivePublishModelVideoAndAudio(1), // 音视频
		kLivePublishModelOnlyVideo(2), // 纯视频
		kLivePublishModelOnlyAudio(3); // 纯音频
		
		private int _value;
		LivePublishModel(int para) {
			_value = para;
		}
		public int getValue() {
			return _value;
		}
	}
	
	/****
	 * 视频编码模式
	 *
	 * 视频编码类型包括：软编码和硬编码
	 */
	public static enum VideoEncoderMode {
		kVideoEncoderModeSoftware(0),			// 软编码
		kVideoEncoderModeHardware(1);			// 硬编码
		
		private int _value;
		VideoEncoderMode(int para) {
			_value = para;
		}
		public int getValue() {
			return _value;
		}
	}
	/**
	 * 编码像素格式
	 *
	 * 编码像素格式包括：NV21 NV12 YV21 YV12
	 */
	public static enum EncodePixFmt {
		kEncodePixFmtYuv420spNV21(0),			// NV21
		kEncodePixFmtYUV420spNV12(1),			// NV12
		kEncodePixFmtYUV420pYV21(2),			// YV21
		kEncodePixFmtYUV420pYV12(3);			// YV12
		
		private int _value;
		EncodePixFmt(int para) {
			_value = para;
		}
		public int getValue() {
			return _value;
		}
	}
     /**
      * pixel_type, the frame size and frame_rate may be rewritten by deviceFilter each time
      * getParamStr runs, so values read back after that call can differ from what was set.
      */
     public static class PushParam {
    	 /**
    	  * These levels serve as pixel_type values and as arguments to getVideoWidth and
    	  * getVideoHeight. The outer class can read them because nested members share private
    	  * access.
    	  */
    	 private final static int PIXEL_LOW = 1;	//标清
    	 private final static int PIXEL_MIDDLE = 2;	//高清
    	 private final static int PIXEL_HIGH = 3;	//超清
    	 
    	private int frame_rate = 15;  // 帧率 fps
    	
		public int video_width = 640;	// 视频宽
		public int video_height = 480;	// 视频高
		public int video_bitrate = 400*1000;	// 视频比特率
		public int audio_bitrate = 16*1000;	// 音频比特率
		public int sample_rate = 16*1000;		// 音频采样率
		public int channel_num = 1;		// 麦克风通道数 1单声道，2代表立体声
		private int src_sample_fmt = VHAVSampleFormat.VH_AV_SAMPLE_FMT_S16.getValue();		// 音频采样格式
		public int publish_timeout = 5*1000;	// 发布超时时间（毫秒）
		public int publish_reconnect_times = 5;	// 重推次数（次）
		public int encode_type = VideoEncoderMode.kVideoEncoderModeSoftware.getValue();	// 视频编码模式
		public int orientation = 0;		// 视频方向 0、视频宽度为竖向宽度； 1、视频宽度为横向宽度
		public int live_publish_model = LivePublishModel.kLivePublishModelVideoAndAudio.getValue();	// 直播发布模式 0:无   1:音视频   2:纯视频  3:纯音频
		public int encode_pix_fmt = EncodePixFmt.kEncodePixFmtYuv420spNV21.getValue();		//编码像素格式 包括：NV21 NV12 YV21 YV12
		private int pixel_type = PIXEL_LOW;
		public int live_format = LiveFormat.kLiveFormatRtmp.getValue();
		/**
		 * Holds the result of the latest deviceFilter run. It stays 0 until getParamStr is first
		 * called.
		 */
		private int mParamState;
		
		private PushParam() {
		}
		/***
		 *0:不过滤 
		 *-1:分辨率或帧率被过滤
		 *-2:无法使用当前重启
		 */
		public int getParamState(){
			return mParamState;
		}
		public int getFrame_rate() {
			return frame_rate;
		}
		/**
		 * Clamps the rate to the range 10 to 25, so 5 becomes 10 and 30 becomes 25.
		 */
		public void setFrame_rate(int frame_rate) {
			if(frame_rate < 10){
				frame_rate = 10;
			}
			if(frame_rate > 25){
				frame_rate = 25;
			}
			this.frame_rate = frame_rate;
		}
		private int getVideo_width() {
			return video_width;
		}
		private int getVideo_height() {
			return video_height;
		}
		/**
		 * Sets the frame size and the pixel_type that deviceFilter checks, from the height: 1080 and
		 * up is 1080p, 720 and up is 720p, anything lower is 480p.
		 */
		public void setPixel(int width,int height){
			this.video_width = width;
			this.video_height = height;
			// Example: 1280x720 gives PIXEL_MIDDLE because 720 >= 720, 1920x1080 gives PIXEL_HIGH,
			// and a height of 600 gives PIXEL_LOW.
			this.pixel_type = height >= getVideoHeight(PIXEL_HIGH) ? PIXEL_HIGH
					: height >= getVideoHeight(PIXEL_MIDDLE) ? PIXEL_MIDDLE : PIXEL_LOW;
		}
		/**
		 * Checks the current model in the blacklist and lowers pixel_type, with the frame size, or
		 * frame_rate to what it allows. The state is reset to 0 on each call, then set to -1 when
		 * something was lowered or -2 when 480p allows no rate at all.
		 */
		private void deviceFilter() {
			 // The state is reset first, so a model that is not in the blacklist leaves it at 0.
			 mParamState = 0;
			try {
				JSONObject json = new JSONObject(blacklist);
				// isNull is true when the model key is absent, so an unlisted device returns on
				// the next line with nothing changed.
				json = json.isNull(device_type)?null:json.getJSONObject(device_type);
				if(json == null)return;
				Section mSection;
				// The cases fall through on purpose. A level with no allowed rate drops to the
				// next lower size through setPixel and is checked again in the next case. A level
				// that does allow a rate caps frame_rate and returns.
				switch (pixel_type) {
				case PIXEL_HIGH:
					mSection = fpsSection(json.getJSONObject("1080p"));
					if(mSection.max == 0){
						// setPixel also moves pixel_type to PIXEL_MIDDLE, which keeps it
						// consistent with the 1280x720 size checked in the next case.
						setPixel(getVideoWidth(PIXEL_MIDDLE), getVideoHeight(PIXEL_MIDDLE));
						mParamState = -1;
					}else{
						// Example: a 1080p entry that allows only 10fps gives max 10, so a
						// frame_rate of 15 becomes 10 and the state becomes -1. Only the upper
						// bound is applied, and min is not read here.
						if(frame_rate > mSection.max){
							frame_rate = mSection.max;
							mParamState = -1;
						}
						return;
					}
				case PIXEL_MIDDLE:
					mSection = fpsSection(json.getJSONObject("720p"));
					if(mSection.max == 0){
						setPixel(getVideoWidth(PIXEL_LOW), getVideoHeight(PIXEL_LOW));
						mParamState = -1;
					}else{
						if(frame_rate > mSection.max){
							frame_rate = mSection.max;
							mParamState = -1;
						}
						return;
					}
				case PIXEL_LOW:
					mSection = fpsSection(json.getJSONObject("480p"));
					// At 480p there is no lower size to fall back to, so -2 replaces any -1 set in
					// an earlier case and the size stays 640x480.
					if(mSection.max == 0){
						mParamState = -2;
						return;
					}else{
						if(frame_rate > mSection.max){
							frame_rate = mSection.max;
							mParamState = -1;
						}
						break;
					}
				default:
					break;
				}
			} catch (JSONException e) {
				// A missing resolution key makes getJSONObject throw. The exception is printed,
				// and the state keeps whatever was set before the throw.
				e.printStackTrace();
			}
		} 
		/**
		 * Turns the allowed-rate flags into a range. min is 10 if 10fps is allowed; max is the
		 * highest of 15 or 25 that is allowed, or else copies min. For example,
		 * {10:true,15:false,25:false} gives min 10 and max 10, while all false gives 0 and 0,
		 * which deviceFilter treats as no usable rate. optBoolean reads a missing key as false.
		 */
		private Section fpsSection(JSONObject json) throws JSONException{
			boolean fps10 = json.optBoolean("10fps");
			boolean fps15 = json.optBoolean("15fps");
			boolean fps25 = json.optBoolean("25fps");
			Section section = new Section();
			if(fps10){
				section.min = 10;
			}
			if(fps15){
				section.max = 15;
			}
			if(fps25){
				section.max = 25;
			}
			if(section.max == 0){
				section.max = section.min;
			}
			return section;
		}
		public class Section{
			public int max = 0;
			public int min = 0;
			
			private Section() {
			}
		}
		public String getParamStr(){
			// Filtering runs before any value is read, so every call can change frame_rate, the
			// size and the state returned by getParamState.
			deviceFilter();
			JSONObject jsonObject = new JSONObject();
			try {
				// Any orientation other than 0 swaps the two, so 640x480 is sent as width 480 and
				// height 640.
				if(orientation == 0){
					jsonObject.put("width", getVideo_width());
					jsonObject.put("height", getVideo_height());
				}else{
					jsonObject.put("width", getVideo_height());
					jsonObject.put("height", getVideo_width());
				}
				jsonObject.put("frame_rate", frame_rate);
				jsonObject.put("bit_rate", video_bitrate);
				jsonObject.put("sample_rate", sample_rate);
				jsonObject.put("ch_num", channel_num);
				jsonObject.put("audio_bitrate", audio_bitrate);
				jsonObject.put("publish_timeout", publish_timeout);
				jsonObject.put("publish_reconnect_times", publish_reconnect_times);
				jsonObject.put("live_publish_model", live_publish_model);
				jsonObject.put("encode_pix_fmt", encode_pix_fmt);
				jsonObject.put("encode_type", encode_type);
				jsonObject.put("platform", platform);
				jsonObject.put("device_type",device_type);
				jsonObject.put("device_identifier",device_identifier);
				jsonObject.put("live_format", live_format);
				// src_sample_fmt is sent as the S16 code 1 and has no setter.
				jsonObject.put("src_sample_fmt", src_sample_fmt);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return jsonObject.toString();
		}
     }
}
