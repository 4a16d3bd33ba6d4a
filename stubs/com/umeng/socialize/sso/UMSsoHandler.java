// Stand-in for the Umeng social SDK 4.x (com.umeng.socialize), which cannot be had here: a platform's sign-on handler; the stand-in has none.
package com.umeng.socialize.sso;

import android.content.Intent;

public abstract class UMSsoHandler {
    public abstract void authorizeCallBack(int requestCode, int resultCode, Intent data);
}
