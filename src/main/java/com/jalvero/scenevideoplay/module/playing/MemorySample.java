/*
 * One memory reading in kB from Debug.MemoryInfo, with its process name.
 */
package com.jalvero.scenevideoplay.module.playing;

public class MemorySample {
	 
	public int pss;
	public int privateDirty;
	public String processName;
 
}
