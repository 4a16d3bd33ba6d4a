/*
 * Registers the app with two vendor push services and records which ones were set up in static
 * flags. Huawei registration runs only on a Huawei device when ABCDeviceService.getSystem() is
 * non-null. It saves the credentials, initialises and connects the HMS agent, and then requests a
 * token. Xiaomi registration always runs: it saves the credentials, registers with MiPushClient
 * and sends the SDK's logging to ALog.
 */
package com.norletia.im.push;

import android.app.Application;
import android.content.Context;
import android.os.Build;

import com.norletia.im.push.platform.huawei.HMSAgent;
import com.norletia.im.push.platform.huawei.common.handler.ConnectHandler;
import com.norletia.im.push.platform.huawei.push.ABCDeviceService;
import com.norletia.im.push.platform.huawei.push.handler.EnableReceiveNotifyMsgHandler;
import com.norletia.im.push.platform.huawei.push.handler.GetTokenHandler;
import com.norletia.im.util.ABCPreferencesUtil;
import com.xiaomi.channel.commonutils.logger.LoggerInterface;
import com.xiaomi.mipush.sdk.Logger;
import com.xiaomi.mipush.sdk.MiPushClient;

import org.norletia.common.util.util.ALog;

public class ABCPushClient {
  /**
   * Both flags start false and are set to true by the matching register method; nothing in this
   * class ever resets them.
   */
  public static boolean hasHuawei;
  public static boolean hasXiaoMi;

  public ABCPushClient() {
  }

  public static void registerHWPush(Application application, final String appID, final String appKey) {

    // The manufacturer check ignores case, so "huawei" also matches.
    if (ABCDeviceService.getSystem() != null && Build.MANUFACTURER.equalsIgnoreCase("HUAWEI")) {
      ABCPreferencesUtil.getInstance().setHWPush(appID, appKey);

      hasHuawei = true;
      HMSAgent.init(application);
      // Connecting is asynchronous, so the token is only requested inside the connect callback,
      // and it is requested whatever result code rst holds.
      HMSAgent.connect(new ConnectHandler() {
        @Override
        public void onConnect(int rst) {
          ALog.dTag("hwpush", "onConnect  " + rst);
          HMSAgent.Push.getToken(new GetTokenHandler() {
            @Override
            public void onResult(int rtnCode) {
              ALog.dTag("hwpush", "getToken  onResult" + rtnCode);
            }
          });

        }
      });
      // Called right after connect without waiting for the connect callback, and its result is
      // only logged.
      HMSAgent.Push.enableReceiveNotifyMsg(true, new EnableReceiveNotifyMsgHandler() {
        @Override
        public void onResult(int rtnCode) {
          ALog.dTag("hwpush", "enableReceiveNotifyMsg  " + rtnCode);
        }
      });
    }
  }

  public static void registerMiPush(Context context, final String appID,
                                    final String appToken, final String appKey) {
    // The flag is set and the credentials saved before registerPush runs, so they stay recorded
    // even if registration later fails.
    hasXiaoMi = true;
    ABCPreferencesUtil.getInstance().setMiPush(appToken, appKey);
    MiPushClient.registerPush(context, appID, appToken);

    // Sends the Xiaomi SDK's log output to ALog under a fixed tag; setTag only logs the tag it
    // receives.
    Logger.setLogger(context, new LoggerInterface() {
      @Override public void log(String s, Throwable throwable) {
        ALog.dTag("XiaomiPush", s, throwable);
      }

      @Override public void setTag(String s) {
        ALog.dTag("XiaomiPush", s);
      }

      @Override public void log(String s) {
        ALog.dTag("XiaomiPush", s);
      }
    });
  }

  public static void registerXGPush() {

  }
}
