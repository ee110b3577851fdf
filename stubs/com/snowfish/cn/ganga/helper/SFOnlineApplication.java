// Stand-in for the sign-in and billing service's application base class (outside code).
package com.snowfish.cn.ganga.helper;

import android.app.Application;

public class SFOnlineApplication extends Application {
}
