/*
 * Names each home page module and its per-entry "Item" variant as string constants, giving eight
 * module/item pairs. Because retention is SOURCE, the annotation is dropped after compilation.
 * Only the constants remain in use, inlined wherever they are referenced, such as
 * HomeConstants.HOME_MODULE_NAMES.
 */
package app.home.constants;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * SOURCE retention keeps the annotation out of class files entirely.
 */
@Retention(RetentionPolicy.SOURCE)
public @interface HomeModuleType {
    String HOME_ASK_DOCTOR = "HomeAskDoctor";//首页问医生
    String HOME_ASK_DOCTOR_ITEM = "HomeAskDoctorItem";
    String HOME_BANNER = "HomeBanner";//首页banner栏
    String HOME_BANNER_ITEM = "HomeBannerItem";
    String HOME_MENU = "HomeMenu";//首页菜单栏
    String HOME_MENU_ITEM = "HomeMenuItem";
    String FAMOUS_DOCTOR = "FamousDoctor";//名医问诊栏
    String FAMOUS_DOCTOR_ITEM = "FamousDoctorItem";
    String FAMOUS_DOCTOR_CLASS = "FamousDoctorClass";
    String FAMOUS_DOCTOR_CLASS_ITEM = "FamousDoctorClassItem";
    String HOT_DEPARTMENT = "HomeHotDepartment";//热门科室栏
    String HOT_DEPARTMENT_ITEM = "HomeHotDepartmentItem";
    String COMMON_DISEASE = "HomeCommonDisease";//常见疾病栏
    String COMMON_DISEASE_ITEM = "HomeCommonDiseaseItem";
    String INSURANCE_BANNER = "HomeInsuranceBanner";//保险banner栏
    String INSURANCE_BANNER_ITEM = "HomeInsuranceBannerItem";
}
