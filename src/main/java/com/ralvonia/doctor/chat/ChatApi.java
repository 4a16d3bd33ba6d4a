/*
 * Remote chat queries whose results go to a ChatApiListener.
 */
package com.ralvonia.doctor.chat;

public interface ChatApi
{
    public void cancel();

    public void requestGetDoctorNum();
    
    public void setListener(ChatApiListener listener);
    
    public void checkUserAskingNow();
}
