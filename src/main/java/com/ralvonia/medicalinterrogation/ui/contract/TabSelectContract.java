/*
 * Declares two levels of tabs and a type for them. A first-level tab exposes an id, a name, a show
 * flag and its secondary tabs, and a secondary tab exposes only an id and a name. The type is
 * either department or sort city.
 */
package com.ralvonia.medicalinterrogation.ui.contract;

import java.util.List;

public class TabSelectContract {

    public interface IFirstTabSelect {

        String getFirstTabSelectId();
        String getFirstTabSelectName();
        boolean isShowFlag();
        List<ISecondaryTabSelect> getSubTabSelect();
    }

    public interface ISecondaryTabSelect {

        String getSecondaryTabSelectId();
        String getSecondaryTabSelectName();
    }

    public enum TabSelectType {
        TYPE_DEPARTMENT,
        TYPE_SORT_CITY
    }

}
