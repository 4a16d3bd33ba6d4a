/*
 * Carries the three fields of the download report posted by HotUpdateApi.reportDownload. The
 * constructor fixes the values, and they are read only through getters.
 */
package com.ralvonia.hotupdate.net.model;

/**
 * Body of the "package downloaded" report.
 */
public class ReportDownload {
    private String clientUniqueId;
    private String deploymentKey;
    private String label;

    /**
     * Nothing is validated, and null values are stored as given.
     */
    public ReportDownload(String clientUniqueId, String deploymentKey, String label) {
        this.clientUniqueId = clientUniqueId;
        this.deploymentKey = deploymentKey;
        this.label = label;
    }

    public String getClientUniqueId() {
        return clientUniqueId;
    }

    public String getDeploymentKey() {
        return deploymentKey;
    }

    public String getLabel() {
        return label;
    }
}
