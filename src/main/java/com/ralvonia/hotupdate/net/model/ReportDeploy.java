/*
 * Carries the fields of a deploy report, which is sent as the body of HotUpdateApi.reportDeploy.
 * Each value is set once in the constructor and exposed only by getters, so a report cannot change
 * after it is built.
 */
package com.ralvonia.hotupdate.net.model;

/**
 * Body of the deploy report: status is "DeploymentSucceeded" or "DeploymentFailed".
 */
public class ReportDeploy {
    private String appVersion;
    private String clientUniqueId;
    private String deploymentKey;
    private String label;
    private String status;
    private String previousDeploymentKey;

    /**
     * The parameter order differs from ReportDownload's. Status and previousDeploymentKey are
     * stored as passed, with no check, and null values are kept.
     */
    public ReportDeploy(String appVersion, String clientUniqueId, String deploymentKey, String label, String status,
                        String previousDeploymentKey) {
        this.appVersion = appVersion;
        this.clientUniqueId = clientUniqueId;
        this.deploymentKey = deploymentKey;
        this.label = label;
        this.status = status;
        this.previousDeploymentKey = previousDeploymentKey;
    }

    public String getAppVersion() {
        return appVersion;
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

    public String getStatus() {
        return status;
    }

    public String getPreviousDeploymentKey() {
        return previousDeploymentKey;
    }
}
