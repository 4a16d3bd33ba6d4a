/*
 * Plain data row of the pre-consultation dialogue; readers use whichever field modelType selects.
 */
package com.ralvonia.zallanex.net.model;

import java.util.List;

/**
 * 预问诊对话的一行：modelType 1 为问题（question），2 为回答（answerList）
 */
public class QuestionAnswerModel {

    public int modelType;
    public String question;
    public List<String> answerList;
}
