/*
 * Process-wide coordinator for layered dialogs. It keeps registered dialogs in a list sorted by
 * priority, highest first, and shows at most one at a time. updateDialogStates decides which
 * dialogs may appear based on page and activity flags. showTopDialog then shows the first enabled
 * dialog and hides every other one that is showing. removeDialog calls showTopDialog itself, while
 * addDialog only reports whether the new dialog ranks highest.
 */
package app.ui.widget;

import com.ralvonia.view.BaseLevelDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 多级弹窗管理器
 * 1.用于排列多个dialog的显示优先级
 * 2.用于控制单个子Dialog的显示/隐藏
 */

public class LevelDialogManager {

    /**
     * A higher value means higher priority. Dialogs are kept ordered by getPriority, highest
     * first.
     */
    public static final int PRIORITY_LOWEST  = 100;
    public static final int PRIORITY_LOW     = 110;
    public static final int PRIORITY_MEDIUM  = 120;
    public static final int PRIORITY_HIGH    = 130;
    public static final int PRIORITY_HIGHEST = 140;

    public static final int TYPE_COMBINED = 1; //合并型
    public static final int TYPE_SINGLE = 2;   //单一型

    /**
     * Declared volatile so the double-checked creation in getInstance publishes a fully built
     * instance.
     */
    private static volatile LevelDialogManager instance;
    private List<BaseLevelDialog> dialogs = new ArrayList<>(); //根据优先级 从大到小排列的queue

    private LevelDialogManager() {
    }

    /**
     * 单例模式
     */
    public static LevelDialogManager getInstance() {
        if (instance == null) {
            synchronized (LevelDialogManager.class) {
                if (instance == null) {
                    instance = new LevelDialogManager();
                }
            }
        }
        return instance;
    }

    /**
     * 给管理器添加dialog,如果该dialog优先级为当前最高优先级，返回true，否则返回false
     */
    public boolean addDialog(BaseLevelDialog dialog) {
        if (dialog == null) {
            return false;
        }
        // Ties count as highest. With queued priorities 130 and 120, adding a 130 dialog returns
        // true and adding a 120 one returns false. Because the sort is stable, a new dialog sits
        // after existing ones of equal priority. A dialog already in the list is not added twice
        // but is still compared.
        boolean isMaxPriority = false;
        if (dialogs == null) {
            dialogs = new ArrayList<>();
        }
        //判断 队列里面是否存在 这个dialog
        if (!dialogs.contains(dialog)) {
            //没有存在 添加进去
            dialogs.add(dialog);
            //排序： 从大到小的队列里面插入
            Collections.sort(dialogs, (dialog1, dialog2) -> dialog2.getPriority() - dialog1.getPriority());
        }
        //无dialog数据 默认当前为最高优先级
        if (dialogs.size() <= 0 || dialogs.get(0) == null) {
            isMaxPriority = true;
        } else if (dialogs.get(0).getPriority() == dialog.getPriority()) {
            //当前dialog 优先级最高
            isMaxPriority = true;
        }
        //返回
        return isMaxPriority;
    }

    /**
     * 移除dialog（该移除属于销毁的，不是隐藏的）
     */
    public void removeDialog(BaseLevelDialog dialog) {
        if (dialogs == null) {
            dialogs = new ArrayList<>();
        }
        //判断队列 是否存在
        if (dialogs.contains(dialog)) {
            dialogs.remove(dialog);
        }
        //将最高优先级dialog显示出来
        showTopDialog();
    }

    /**
     * 是否满足（弹框、气泡）展示条件
     */
    public void updateDialogStates(boolean isHomePage, boolean isActive) {
        if (dialogs == null || dialogs.size() <= 0) {
            return;
        }
        for (BaseLevelDialog dialog : dialogs) {
            if (dialog == null) {
                continue;
            }
            // Level 1 dialogs need both the home page and the active flag; level 2 dialogs need
            // only the home page. Dialogs at other levels keep their current enabled flag.
            if (dialog.getLevel() == 1) {
                dialog.setEnabled(isHomePage && isActive);
            } else if (dialog.getLevel() == 2) {
                dialog.setEnabled(isHomePage);
            }
        }
    }

    /**
     * 优先级最高的显示出来
     */
    public void showTopDialog() {
        //查找最高优先级弹框 和 气泡 同级别只显示一个
        if (dialogs == null) {
            dialogs = new ArrayList<>();
        }
        if (dialogs.size() <= 0) {
            return;
        }
        boolean isMax = false;
        for (BaseLevelDialog dia : dialogs) {
            if (dia == null) {
                continue;
            }
            // The first enabled dialog in priority order is shown. Every later dialog, and any
            // earlier disabled one that is showing, is hidden.
            if (dia.getEnabled() && !isMax) {
                dia.show();
                isMax = true;
            } else {
                if (dia.isShowing()) {
                    dia.hide();
                }
            }
        }
    }


}
