/*
 * Shows the more_music layout as a plain screen with no further setup or behaviour.
 */
package com.jalvero.scenevideoplay.module.shortvideo.detail;

import android.app.Activity;
import android.os.Bundle;

import com.jalvero.scenevideoplay.R;

public class MoreMusicActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.more_music);
	}
}
