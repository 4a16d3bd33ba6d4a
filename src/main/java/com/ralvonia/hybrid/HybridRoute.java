package com.ralvonia.hybrid;

import java.util.HashMap;

/**
 * hybrid路由
 */
public class HybridRoute {

    private String deploy_time;

    /**
     * Maps a request URL path to a file path inside the package folder.
     */
    private HashMap<String, String> items;

    public String getDeploy_time() {
        return deploy_time;
    }

    public HashMap<String, String> getItems() {
        return items;
    }

    /**
     * Same map as getItems(); the hybrid page clients read it under this name.
     */
    public HashMap<String, String> getParams() {
        return items;
    }

    public void setDeploy_time(String deploy_time) {
        this.deploy_time = deploy_time;
    }

    public void setItems(HashMap<String, String> items) {
        this.items = items;
    }
}
