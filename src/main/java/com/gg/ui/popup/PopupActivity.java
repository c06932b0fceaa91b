/*
 * Shows a centered popup that closes through its close button. Orientation and window setup happen
 * before super.onCreate, then the layout is inflated and the window is sized to full width and
 * content height.
 */
package com.gg.ui.popup;

import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager.LayoutParams;

import base.ui.activity.BaseActivity;

import app.config2.AppConfig;

import res.gen.values.Ids;
import res.gen.values.Layouts;

public class PopupActivity extends BaseActivity implements View.OnClickListener{
	
	@Override
	public void onClick(View v) {
		if(v.getId()==Ids.closeButton) {
			finish();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		setRequestedOrientation(AppConfig.getInstance().getScreenOrientation());
		AppConfig.getInstance().setupWindow(this);
		
		super.onCreate(savedInstanceState);

		setContentView(Layouts.popupDialog);
		
		findViewById(Ids.closeButton).setOnClickListener(this);
		
		getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		getWindow().setGravity(Gravity.CENTER);
	}
		
	/**
	 * Touch events that reach the activity are never consumed.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return false;
	}
	
	/**
	 * The empty body makes Back do nothing.
	 */
	@Override
	public void onBackPressed() {
		
	}
}
