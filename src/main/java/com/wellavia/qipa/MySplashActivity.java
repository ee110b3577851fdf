/*
 * Gives the SFOnline splash screen an opaque white background and hands over to MainActivity when
 * the splash ends.
 */
package com.wellavia.qipa;

import android.content.Intent;

import com.snowfish.cn.ganga.helper.SFOnlineSplashActivity;

/**
 * 渠道自己实现闪屏
 * 
 */
public class MySplashActivity extends SFOnlineSplashActivity {
	// 闪屏界面的背景颜色色值
	@Override
	public int getBackgroundColor() {
		return 0xFFFFFFFF;
	}

	/*
	 * 闪屏结束后跳转到游戏主界面并关闭闪屏页面
	 */
	@Override
	public void onSplashStop() {
		Intent intent = new Intent(this, MainActivity.class);
		startActivity(intent);
		finish();
	}
}
