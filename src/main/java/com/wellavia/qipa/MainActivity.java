/*
 * On create, passes itself and a new Source to DexUtil.init, which AppTest shows initialising the
 * channel.
 */
package com.wellavia.qipa;

import android.app.Activity;
import android.os.Bundle;

import lyn.com.sdklib.DexUtil;

/**
 * 游戏主界面：把自己和渠道插件交给宿主库，由它运行插件的初始化
 */
public class MainActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		DexUtil.init(this, new Source());
	}
}
