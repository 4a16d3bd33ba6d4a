package com.app.util;

import com.ralvonia.doctor.R;

/**
 * The departments of the legacy "ask a doctor" screens. Every array is indexed by department
 * (and then by sub-department); the ids are the question categories the server files questions
 * and news under.
 */
public class SubjectData {

    public static final String[] subjectNames = {"内科", "外科", "妇产科", "儿科", "五官科", "皮肤性病科", "男科", "中医科"};

    public static final String[] subjectTitles = subjectNames;

    public static final int[] subjectIcons = {R.drawable.department_internal, R.drawable.department_surgery,
            R.drawable.department_gravida, R.drawable.department_baby, R.drawable.department_eyes,
            R.drawable.department_std, R.drawable.department_andrology, R.drawable.department_chinese};

    public static final String[][] subjectItems = {
            {"最新", "呼吸内科", "消化内科", "心血管内科", "神经内科", "内分泌科"},
            {"最新", "普外科", "骨科", "泌尿外科", "肛肠科"},
            {"最新", "妇科", "产科", "不孕不育"},
            {"最新", "小儿内科", "小儿外科", "新生儿科"},
            {"最新", "眼科", "耳鼻喉科", "口腔科"},
            {"最新", "皮肤科", "性病科"},
            {"最新", "男性功能", "前列腺"},
            {"最新", "中医内科", "针灸推拿"}};

    public static final String[][] subjectItemTitles = subjectItems;

    public static final String[][] subjectItemIds = {
            {"100", "101", "102", "103", "104", "105"},
            {"200", "201", "202", "203", "204"},
            {"300", "301", "302", "303"},
            {"400", "401", "402", "403"},
            {"500", "501", "502", "503"},
            {"600", "601", "602"},
            {"700", "701", "702"},
            {"800", "801", "802"}};

    /** The news category of each department (its "latest" entry). */
    public static final String[] newsCategoryIds = {"100", "200", "300", "400", "500", "600", "700", "800"};
}
