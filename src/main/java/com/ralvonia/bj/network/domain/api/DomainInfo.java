/*
 * Holds one fetched result; domainName comes from the parsed response, while host is set
 * afterwards by DomainApiClient to the base URL queried.
 */
package com.ralvonia.bj.network.domain.api;

public class DomainInfo {

    private String domainName;
    private String host;

    public String getDomainName() {
        return domainName;
    }

    public String getHost() {
        return host;
    }

    public void setDomainName(String domainName) {
        this.domainName = domainName;
    }

    public void setHost(String host) {
        this.host = host;
    }
}
