/*
 * Receives the results of ChatApi calls; failures arrive as the Volley error or the parse error.
 */
package com.ralvonia.doctor.chat;

public interface ChatApiListener
{
    public void onReponseGetDoctorNum(int num);
    
    public void onGetDoctorNumberError(Exception e);
    
    public void onCheckUserAskingNow(int num);
    
    public void onCheckUserAskingNowError(Exception e);
}
