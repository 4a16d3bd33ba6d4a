/*
 * Retrofit service with a single call that fetches a fixed text path and parses it into a
 * DomainInfo.
 */
package com.ralvonia.bj.network.domain.api;

import retrofit2.http.GET;

import rx.Observable;

public interface DomainApi {

    /**
     * GET /fzapidomain.txt
     */
    @GET("/fzapidomain.txt")
    Observable<DomainInfo> fetchDomain();
}
