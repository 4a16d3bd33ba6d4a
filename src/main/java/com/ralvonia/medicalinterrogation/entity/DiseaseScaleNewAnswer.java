package com.ralvonia.medicalinterrogation.entity;

/**
 * Result of a scale answered on the new scale page: the patient it was answered for, on top of the archive id and status of the base class.
 */
public class DiseaseScaleNewAnswer extends DiseaseScaleAnswerBase {
    private String name;
    private String age;
    private int sex;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }
    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }
}
