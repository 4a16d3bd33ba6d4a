/*
 * Keeps a static reference to the activity most recently created, started or resumed, and clears
 * it when that same activity stops or is destroyed. Callers use it to ask whether any activity is
 * in front.
 */
package com.ralvonia.rx;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

public class ActivityLifeCycleCallBack implements
        Application.ActivityLifecycleCallbacks
{
   private static Activity currentActivity;

   public static boolean isActivityVisible()
   {
      return currentActivity != null;
   }

   public static Activity getResumedActivity()
   {
      return currentActivity;
   }

   @Override
   public void onActivityCreated(Activity activity, Bundle savedInstanceState)
   {
       currentActivity = activity;
   }

   @Override
   public void onActivityStarted(Activity activity)
   {
       currentActivity = activity;
   }

   @Override
   public void onActivityResumed(Activity activity)
   {
       currentActivity = activity;
   }

   @Override
   public void onActivityPaused(Activity activity)
   {
   }

   @Override
   public void onActivitySaveInstanceState(Activity activity, Bundle outState)
   {
   }

   @Override
   public void onActivityStopped(Activity activity)
   {
       // Identity check: when A opens B, B starts and resumes before A stops, so A's stop must not
       // clear B.
       if (currentActivity == activity)
       {
           currentActivity = null;
       }
   }

   @Override
   public void onActivityDestroyed(Activity activity)
   {
       if (currentActivity == activity)
       {
           currentActivity = null;
       }
   }

}
