// Stand-in for the live-streaming SDK (com.pelvador), whose source is not in the tree beyond framework.PelvadorSDK and VHAPI and
// business.common.LiveParam: a plain stand-in (streaming is a device, renderer and service job that cannot be had here) that
// lets the live screens run; rooms load their data from the service (the backend stand-in answers), players show nothing.
// The source of a webinar's watch data; its callback gets the data or the service's error code and message.
package com.pelvador.business.data.source;

import com.pelvador.business.data.WebinarInfo;

public interface WebinarInfoDataSource {
    interface LoadWebinarInfoCallback {
        void onWebinarInfoLoaded(String webinarId, WebinarInfo webinarInfo);

        void onError(int errorCode, String errorMsg);
    }
}
