package com.ralvonia.bj.network.domain.api;

import v.s.f_2;

import w.g_2;

public interface DomainApi {

    /**
     * GET /fzapidomain.txt
     */
    @f_2("/fzapidomain.txt")
    g_2<DomainInfo> fetchDomain();
}
