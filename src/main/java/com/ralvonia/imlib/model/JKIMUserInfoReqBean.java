/*
 * Holds a user info request: one system code and a list of user ids within that system, which stay
 * 0 and null until their setters run.
 */
package com.ralvonia.imlib.model;

import java.util.List;

public class JKIMUserInfoReqBean
{

    private int thirdUserSystem;
    private List<String> thirdUserIds;

    public List<String> getThirdUserIds()
    {
        return thirdUserIds;
    }

    public int getThirdUserSystem()
    {
        return thirdUserSystem;
    }

    public void setThirdUserIds(List<String> thirdUserIds)
    {
        this.thirdUserIds = thirdUserIds;
    }

    public void setThirdUserSystem(int thirdUserSystem)
    {
        this.thirdUserSystem = thirdUserSystem;
    }
}
