/*
 * Connects the game's SDK manager from DexUtil to the SFOnline channel helper by implementing the
 * SdkInterface hooks. initAfter initializes the channel and registers the login listener only
 * after a "success" reply. loginBefore then opens the channel login, and a successful login is
 * forwarded by LoginCheck to DexUtil.login. Payment, role entry, level-up and exit hooks build
 * their data from the info map, SDCard values and meta-data and pass it to SFOnlineHelper with the
 * manager's current activity.
 */
package com.wellavia.qipa;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.Log;

import com.snowfish.cn.ganga.helper.SFOnlineExitListener;
import com.snowfish.cn.ganga.helper.SFOnlineHelper;
import com.snowfish.cn.ganga.helper.SFOnlineInitListener;
import com.snowfish.cn.ganga.helper.SFOnlineLoginListener;
import com.snowfish.cn.ganga.helper.SFOnlinePayResultListener;
import com.snowfish.cn.ganga.helper.SFOnlineUser;

import java.util.Map;
import java.util.concurrent.ExecutorService;

import lyn.com.sdklib.DexUtil;
import lyn.com.sdklib.Metaes;
import lyn.com.sdklib.SDCard;
import lyn.com.sdklib.SdkInterface;

import org.json.JSONException;
import org.json.JSONObject;

public class Source implements SdkInterface {
    private static final String TAG = "Source";

    /**
     * Builds the login string from a fixed prefix plus the channel id, channel user id and token,
     * joined by one separator, and hands it to DexUtil.login with the channel user id and user
     * name.
     */
    public static void LoginCheck(SFOnlineUser user) {
        String username = user.getUserName();
        String channelId = user.getChannelId();
        String channelUserId = user.getChannelUserId();
        String token = user.getToken();
        String productCode = user.getProductCode();
        // 输出登录用户信息（不输出token）
        Log.d("LoginCheck", username);
        Log.d("LoginCheck", channelId);
        Log.d("LoginCheck", channelUserId);
        Log.d("LoginCheck", productCode);
        String userinfoData = "android" + "[@*L_Y_N*@]" + channelId
                + "[@*L_Y_N*@]" + channelUserId + "[@*L_Y_N*@]" + token;
        DexUtil.login(channelUserId, username, userinfoData);
    }

    @Override
    public void callPay(String roleinfoString) {
        Log.d(TAG, "callPay");
    }

    @Override
    public void callPayAfter(Map<String, String> infoMap, String initData) {
        Log.e(TAG, "callPayAfter");
        String payInfo = infoMap.get("PayMoney");
        String productName = infoMap.get("ProductName");
        // PayMoney must be a whole number, or parseInt throws; the value passed on is multiplied
        // by 100, so "6" becomes 600.
        int fee = Integer.parseInt(payInfo);
        String payNotifyUrl = Metaes.getString("CH_PAYNotifyURL");
        // Pays a count of 1 with the game's initData passed through; success and failure are only
        // logged, and the order number callback does nothing.
        SFOnlineHelper.pay(
                DexUtil.getSdkManagerInstance().getActivity(), fee * 100, productName,
                1, initData, payNotifyUrl, new SFOnlinePayResultListener() {
                    @Override
                    public void onSuccess(String data) {
                        Log.d(TAG, "支付成功" + data);
                    }

                    @Override
                    public void onFailed(String msg) {
                        Log.d(TAG, "支付失败" + msg);
                    }

                    @Override
                    public void onOderNo(String orderNo) {
                    }
                });
    }

    @Override
    public Map<String, String> callPayBefore() {
        Log.d(TAG, "callPayBefore");
        return null;
    }

    @Override
    public void enterGameAfter(Map<String, String> infoMap, String initData) {
        // Role id, name and server come from values stored in SDCard, while the level comes from
        // the info map.
        String roleid = SDCard.getString("GRoleID");
        String rolename = SDCard.getString("RoleName");
        String level = infoMap.get("Level");
        String serverID = SDCard.getString("ServerNo");
        String serverName = SDCard.getString("ServerName");
        // Reports the role to the channel first, then sends the same role as an "enterServer"
        // event.
        SFOnlineHelper.setRoleData(DexUtil.getSdkManagerInstance()
                .getActivity(), roleid, rolename, level, serverID, serverName);

        // Log tag here is the literal "TAG", not the class constant.
        Log.d("TAG", "roledata" + roleid + rolename + level);

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("roleId", roleid);
            jsonObject.put("roleName", rolename);
            jsonObject.put("roleLevel", level);
            jsonObject.put("zoneId", serverID);
            jsonObject.put("zoneName", serverName);
            // balance, vip and partyName are fixed values, and both time fields take the current
            // time, so the creation time is the time of this call.
            jsonObject.put("balance", "0");// 角色余额
            jsonObject.put("vip", "1");
            jsonObject.put("partyName", "无帮派");
            jsonObject.put("roleCTime", System.currentTimeMillis());
            jsonObject.put("roleLevelMTime", System.currentTimeMillis());

            SFOnlineHelper.setData(DexUtil.getSdkManagerInstance().getActivity(), "enterServer", jsonObject.toString());

            Log.d("TAG", "enterSever" + jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void exitApp() {
        Log.d(TAG, "exitApp");
        // The listener takes one of two exit paths, depending on whether the channel shows its own
        // exit page.
        SFOnlineHelper.exit(DexUtil.getSdkManagerInstance().getActivity(),
                new SFOnlineExitListener() {
                    @Override
                    public void onNoExiterProvide() {// 渠道没有退出页面，接入方需要自己展示退出结果
                        // Shows a confirm dialog on the manager's activity; "是" finishes that
                        // activity and ends the process with System.exit(0), "否" only dismisses
                        // the dialog.
                        new AlertDialog.Builder(DexUtil
                                .getSdkManagerInstance().getActivity())
                                .setTitle("退出游戏")
                                .setMessage("您确定要退出吗？")
                                .setPositiveButton("是",
                                        new DialogInterface.OnClickListener() {

                                            @Override
                                            public void onClick(
                                                    DialogInterface dialog,
                                                    int which) {
                                                DexUtil.getSdkManagerInstance()
                                                        .getActivity().finish();
                                                System.exit(0);
                                            }
                                        })
                                .setNegativeButton("否",
                                        new DialogInterface.OnClickListener() {

                                            @Override
                                            public void onClick(
                                                    DialogInterface dialog,
                                                    int which) {
                                                dialog.dismiss();

                                            }
                                        }).show();
                    }

                    @Override
                    public void onSDKExit(boolean isSDKExit) {

                        // When false, nothing happens and the game keeps running.
                        if (isSDKExit) {// 如果渠道有退出页面，展示退出页面，退出结果由渠道提供
                            DexUtil.getSdkManagerInstance().getActivity()
                                    .finish();
                            // 结束进程
                            android.os.Process.killProcess(android.os.Process.myPid());
                        }
                    }

                });
    }

    @Override
    public void initAfter(Map<String, String> infoMap,
                          ExecutorService based_task_pool) {
        Log.d(TAG, "initAfter");
        // Uses the manager's current activity, so the manager must hold one before this hook runs.
        SFOnlineHelper.onCreate(DexUtil.getSdkManagerInstance().getActivity(),
                new SFOnlineInitListener() {
                    @Override
                    public void onResponse(String responseType,
                                           String description) {
                        // Only a "success" reply, compared case-insensitively, reports to DexUtil,
                        // sets the channel init state and registers the login listener; "fail" and
                        // any other value are only logged, and no login listener is set here for
                        // them.
                        if (responseType.equalsIgnoreCase("success")) {// 初始化成功
                            Log.d(TAG, "初始化成功回调");

                            DexUtil.getSdkManagerInstance().report("渠道初化成功");
                            DexUtil.getSdkManagerInstance()
                                    .setChannInitState(true);
                            SFOnlineHelper.setLoginListener(
                                    DexUtil.getSdkManagerInstance()
                                            .getActivity(),
                                    new SFOnlineLoginListener() {
                                        @Override
                                        public void onLoginFailed(String msg,
                                                                  Object object) {
                                            Log.d(TAG, "登录失败回调");
                                        }

                                        // 第一参数为登录用户，第二参数为extra预留拓展字段
                                        @Override
                                        public void onLoginSuccess(
                                                SFOnlineUser user,
                                                Object extra) {
                                            // Successful logins go to DexUtil through LoginCheck;
                                            // failures and logouts are only logged.
                                            LoginCheck(user);
                                            Log.d(TAG, "登录成功回调");
                                        }

                                        @Override
                                        public void onLogout(Object object) {
                                            Log.d(TAG, "登出回调");
                                        }

                                    });
                        } else if (responseType.equalsIgnoreCase("fail")) {
                            Log.d(TAG, "初始化失败回调");
                        }
                    }

                });

    }

    @Override
    public Map<String, String> initBefore() {
        Log.d(TAG, "initBefore");
        return null;
    }

    @Override
    public void levelAfter(Map<String, String> infoMap, String initData) {
        // Same role fields as enterGameAfter, sent as a "levelup" event without a setRoleData
        // call.
        String roleid = SDCard.getString("GRoleID");
        String rolename = SDCard.getString("RoleName");
        String level = infoMap.get("Level");
        String serverID = SDCard.getString("ServerNo");
        String serverName = SDCard.getString("ServerName");

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("roleId", roleid);
            jsonObject.put("roleName", rolename);
            jsonObject.put("roleLevel", level);
            jsonObject.put("zoneId", serverID);
            jsonObject.put("zoneName", serverName);
            jsonObject.put("balance", "0");// 角色余额
            jsonObject.put("vip", "1");
            jsonObject.put("partyName", "无帮派");
            jsonObject.put("roleCTime", System.currentTimeMillis());
            jsonObject.put("roleLevelMTime", System.currentTimeMillis());
            SFOnlineHelper.setData(DexUtil.getSdkManagerInstance().getActivity(), "levelup", jsonObject.toString());
            Log.d("TAG", "levelup" + jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void loginBefore() {
        Log.d(TAG, "loginBefore");
        // The result arrives through the listener registered in initAfter, so that init must have
        // succeeded first.
        SFOnlineHelper
                .login(DexUtil.getSdkManagerInstance().getActivity(), "Login");
    }

    @Override
    public void loginFail(String msg) {
        Log.e(TAG, "登录失败" + msg);
    }

    @Override
    public void loginSuccess(String msg) {
        Log.e(TAG, "登录成功" + msg);
    }

    @Override
    public void logout() {
        Log.d(TAG, "注销成功");
    }

}
