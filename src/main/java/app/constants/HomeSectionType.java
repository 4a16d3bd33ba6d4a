package app.constants;

/**
 * Home screen sections. Ordinals follow declaration order, so reordering changes them.
 */
public enum HomeSectionType {
    HOT_OFFICE,     //热门科室
    RECOMMEND_DOCTOR,    //推荐医生
    MY_INQUIRY,  //我的问诊
    MY_DOCTOR_MORE   //更多我的医生
}
