package app.net.api;

import k.a.b0;

import p.f0;

import v.s.f_2;
import v.s.w_2;
import v.s.x_2;

public interface DownloadApi {
    /**
     * fileUrl gives the whole target on each call, so no path is fixed here.
     */
    @f_2
    @w_2
    b0<f0> downloadFile(@x_2 String fileUrl);
}
