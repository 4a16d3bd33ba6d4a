/*
 * Models a two-level tab picker for departments or cities. Each first-level item has a name, an
 * id, a flag and a list of second-level items, and each second-level item has a name and an id.
 */
package app.interrogation.contract;

import java.util.List;

/**
 * 选择科室或城市
 */
public class TabSelectContract {

    public enum TabType {
        TYPE_DEPARTMENT,
        TYPE_SORT_CITY
    }

    public interface FirstTabItem {
        String getFirstTabSelectName();

        String getFirstTabSelectId();

        List<SecondaryTabItem> getSubTabSelect();

        boolean isShowFlag();
    }

    public interface SecondaryTabItem {
        String getSecondaryTabSelectName();

        String getSecondaryTabSelectId();
    }
}
