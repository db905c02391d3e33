package com.jalvero.scenevideoplay.module.playing;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Debug;
import android.os.Handler;

/**
 * Thread that keeps reading this process's memory and posting it to the handler as
 * PlayingActivity.MSG_BITRATE until requestStop.
 */
public class MemorySampler extends Thread{
	
	private ActivityManager activityManager;
	private ProcessTracker tracker;
	private Debug.MemoryInfo memoryInfo;
	private volatile boolean running = false;
	private Handler handler;
	private Context context;
	private MemorySample sample;
	
	public MemorySampler(ActivityManager activityManager,Handler handler){
		this.handler = handler;
		tracker = new ProcessTracker();
		this.activityManager = activityManager;
		memoryInfo = new Debug.MemoryInfo();
		running = true;
		sample = new MemorySample();
	}
	
	@Override
	public void run(){
		
		while(running){
			tracker.refresh();			
			Debug.getMemoryInfo(memoryInfo);
			
			if(handler!=null){
				sample = new MemorySample();
				sample.processName=tracker.getProcessName();
				sample.pss = memoryInfo.getTotalPss();
				sample.privateDirty = memoryInfo.getTotalPrivateDirty();
				// A new MemorySample is posted each pass, so the receiver's copy is not
				// overwritten by the next one.
				handler.obtainMessage(PlayingActivity.MSG_BITRATE,sample).sendToTarget();
			}
		   try {
				  // 3L is 3 milliseconds.
				  sleep(3L);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
		}
	}
	
	
	/**
	 * The loop ends after its current pass.
	 */
	public void requestStop(){
		running = false;
	}
	
}
