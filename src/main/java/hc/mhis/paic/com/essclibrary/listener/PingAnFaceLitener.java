package hc.mhis.paic.com.essclibrary.listener;

import essclib.pingan.ai.request.biap.bean.CheckPhotoReultBean;

/**
 * Receives the result of a face check (an empty bean when it failed).
 */
public interface PingAnFaceLitener {
    void onResult(CheckPhotoReultBean result);
}
