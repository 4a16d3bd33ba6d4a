package com.jk.mall.model;

/**
 * The disease-course entry of the mall's remote config; callers only fetch it.
 */
public class MallDiseaseCourseConfig {
}
