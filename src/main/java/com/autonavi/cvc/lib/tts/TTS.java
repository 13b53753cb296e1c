/*
 * Drives a native text-to-speech engine through static methods. initIsResV4 copies a resource file
 * from the app's assets into private storage and records its path. init passes that path and a
 * shared 16 kHz mono 16-bit streaming AudioTrack to the native TTSInit. play forwards text to the
 * native TTSPlay only after init has reported success. The track and the success flag are
 * process-wide static state: stop cancels native synthesis and stops the track, and close releases
 * the track and clears the flag so the next init builds both again.
 */
package com.autonavi.cvc.lib.tts;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

import com.tools.util.Log;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Static wrapper around a native speech engine; init() must succeed before play() does anything,
 * and every call shares one AudioTrack until close().
 */
public class TTS {


	/**
	 * 功能说明：TTS语音合成控制类
	 *
	 */


	 private static final String TAG = TTS.class.getSimpleName();

	 /** 
	  * 资源版本，2011-06-21版本 
	  */
	 public static final int CVC_VER_RES_110621 = 0; 
	 
	 /** 
	  * 资源版本，2011-11-02版本 
	  */
	 public static final int CVC_VER_RES_111102 = 1;
	 
	 /** 
	  * 资源版本，2011-11-03版本 
	  */
	 public static final int CVC_VER_RES_111103 = 2;


	//参数类型
	/** 
	 * 选择语音库 
	 */
	public static final int ivTTS_PARAM_ROLE = 0x00000500;

	/** 
	 * “明亮女声”
	 */
	public static final int ivTTS_ROLE_XIAOYAN = 3;

	/** 
	 * “明亮女声”
	 */
	public static final int ivTTS_ROLE_YANPING = 3;

	/** 
	 * “成熟男声”
	 */
	public static final int ivTTS_ROLE_XIAOFENG = 4;
			
	 

	 /**
	  * Created lazily by getTTSPlayer() and reset by close() after it is released, so later calls
	  * get a new instance.
	  */
	 private static AudioTrack m_ttsAudio = null;

	 /**
	  * Treats null and zero-length text alike; play uses this to return -1 for such text before it
	  * reaches native code.
	  */
	 protected static boolean isEmptyString(String text){
	    	return (text == null) || (text.length() <= 0);
	    }
	    
	 /**
	  * Builds the track on first use with the smallest buffer the platform reports for 16000 Hz
	  * mono 16-bit PCM in streaming mode. Later calls return the same object until close() nulls
	  * the field. init, start, stop and close all go through here, so even stop() creates a track
	  * if none exists.
	  */
	 private static AudioTrack getTTSPlayer(){
	    	if(m_ttsAudio == null){
	    		int bufSize = AudioTrack.getMinBufferSize(16000, AudioFormat.CHANNEL_CONFIGURATION_MONO, AudioFormat.ENCODING_PCM_16BIT);
	    		m_ttsAudio = new AudioTrack(AudioManager.STREAM_MUSIC, 16000, 
	                    AudioFormat.CHANNEL_CONFIGURATION_MONO, AudioFormat.ENCODING_PCM_16BIT, 
	                    bufSize, AudioTrack.MODE_STREAM);	 
	    	}
	    	
	    	return m_ttsAudio;
	    }
	    
	    
	    
	    /**
	     * Null until initIsResV4 runs, and set there whether or not the copy succeeds; init passes
	     * whatever value it holds, including null, to the native init.
	     */
	    private static String isResV4Path = null;
	    
		public static String getIsResV4Path() {
			return isResV4Path;
		}

		private static void setIsResV4Path(String isResV4Path) {
			TTS.isResV4Path = isResV4Path;
		}	
		    
        public static native int TTSSetAudioCallback(Object paramObject);
        /**
        *功能：获取资源文件版本信息。
		*/
       public static native String[] TTSGetVersion();

       /**
        * 功能：参数设置
		* 备注：ParamID：参数ID，例如设置播音员，则该参数ID为ivTTS_PARAM_ROLE；ParamVal：参数值，例如ivTTS_ROLE_YANPING
		*/
		public static native int TTSSetParam(int ParamID,int ParamVal);
		
		/**
		 * 功能：参数获取
		 * 备注：ParamID：参数ID，例如获取播音员，则该参数ID为ivTTS_PARAM_ROLE
		 */
		
		public static native int TTSGetParam(int ParamID);

		/**
        * 功能：初始化TTS
		*/
		private static native int TTSInit(String path, Object object, boolean useExtern);
		
		/**
		 * Set true only by init on a native result of 0, and cleared by close; while it is false,
		 * play returns -1.
		 */
		private static boolean isInitSeccessed = false;
		
		public static boolean isInitSeccessed() {
			return isInitSeccessed;
		}

		private static void setInitSeccessed(boolean isInitSeccessed) {
			TTS.isInitSeccessed = isInitSeccessed;
		}
		
		
		/**
		 * 生成extern存放资源IsResV4
		 * @return boolean
		 */
		public static boolean initIsResV4(Context context, String srcFileName, String outFileName){
			String dataFilePath = String.format("/data/data/%s/files/%s", context.getPackageName(),outFileName);
			// The path is recorded before the existence check, so init() gets it even when the
			// file already exists and no copy is made.
			TTS.setIsResV4Path(dataFilePath);
			File file = new File(dataFilePath);
			
	        // An existing file counts as done: its size and content are not checked, and it is
	        // reused as it is.
	        if(file.exists()){
	        	Log.e(TAG, "IsResV4文件已存在。");
	        	return true;
	        }
	        else{
	        	Log.e(TAG, "IsResV4文件不存在。");
	        	boolean copied = false;
	        	try {   
	            	InputStream assetsInFile = context.getAssets().open(srcFileName);
	            	if(assetsInFile!=null){
	            		OutputStream outFile = context.openFileOutput(outFileName, context.MODE_PRIVATE);
	                    if(outFile!=null){
	        				// Copies in 1 KB chunks; read returns -1 at the end of the stream,
	        				// which ends the loop.
	        				byte[] temp = new byte[1024];
	        				int readLen = 0;
	        				while((readLen = assetsInFile.read(temp))>0){
	        					outFile.write(temp,0,readLen);
	        				}
	        				outFile.close();
	        				copied = true;
	                    }
	            	}
	        	} catch (IOException e) {
					e.printStackTrace();
				}
	        	
	        	boolean isFileExists = file.exists();
	        	Log.e(TAG, "新文件是否存在:" + isFileExists);
	        	// The logged existence check does not affect the result. The return value is true
	        	// only when the loop finished and the output was closed, and it stays false on any
	        	// IOException.
	        	return copied;
	        }
		}
		
		
		/**
		 * 使用IsResV4资源路径初始化TTS模块
		 */
		public static boolean init(){
			Log.e(TAG, "init()");
			// Success is cached: once init returns true, later calls skip the native init
			// until close().
			if(isInitSeccessed()){
				Log.e(TAG, "init():isInitSeccessed:"+isInitSeccessed());
				return isInitSeccessed();
			}
			
			Log.e(TAG, "init():getIsResV4Path:"+getIsResV4Path());
			
			setInitSeccessed(false);
			
			AudioTrack localAudioTrack = getTTSPlayer();
			if(localAudioTrack == null){
				Log.e(TAG, "init():localAudioTrack == null");  
			}
			else {
				Log.e(TAG, "init():localAudioTrack != null");  
			}
			
	    	// Only a result of 0 counts as success. Any other code leaves the flag false and is
	    	// only logged, so a caller can call init again.
	    	int resultInit = TTSInit(getIsResV4Path(), localAudioTrack, false);
	    	if (resultInit == 0) {
	    		 setInitSeccessed(true);
	    		Log.e(TAG, "TTS init successed.");
			}
			else {
				setInitSeccessed(false);
				Log.e(TAG, "TTS init failed. resultInit:"+resultInit);
			}
	    	
	    	return isInitSeccessed();
		}
		
		
		/**
		 * Puts the shared track into the playing state without checking the init flag, and creates
		 * a new track if close() released the old one.
		 */
		public static void start(){
			Log.e(TAG, "start():isInitSeccessed:"+isInitSeccessed());
			AudioTrack localAudioTrack = getTTSPlayer();
			if (localAudioTrack != null){
				localAudioTrack.play();
			}
		}
		
		/**
		 * Returns the native result, or -1 without calling native code when init has not succeeded
		 * or the text is empty; countTime is passed to TTSPlay unchanged.
		 */
		public static int play(String text, int countTime){
			int result = -1;
			if(!isInitSeccessed()){
				return result;
			}
			
			if(isEmptyString(text)){
				return result;
			}
			
			result = TTSPlay(text, countTime);
			
			try {
				// Blocks the caller for one second after the native call returns, so each
				// successful play() takes at least that long; an interrupt ends the wait early.
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			
			
			Log.e(TAG, "play():text:"+text+",result:"+result);
			return result;
		}
		
		private static native int TTSPlay(String paramString, int paramInt);
		
		

		public static int cancel(){
			return TTSCancel();
		}
		
		/**
		 * 取消播放并停止音频输出。
		 */
		public static void stop(){
			cancel();
			
			AudioTrack localAudioTrack = getTTSPlayer();
			if(localAudioTrack!=null){
				localAudioTrack.stop();
			}
		}

		/**
		 * 释放内存，关闭。
		 */
		public static void close(){
			// There is no native shutdown call, so only playback is cancelled and the audio track
			// released; the initialised flag is cleared so init() runs again with a new track.
			Log.e(TAG, "close():没有找到关闭TTS的方法。");
			stop();
			AudioTrack localAudioTrack = getTTSPlayer();
			if(localAudioTrack!=null){
				localAudioTrack.release();
			}
			m_ttsAudio = null;
			setInitSeccessed(false);
		}

		
		/**
		 * 功能：取消播放
		 */
		public static native int TTSCancel();
		
		
		public static native int TTSSetSynthCallback(ITTSSynthCallback callback);
		
	
}
