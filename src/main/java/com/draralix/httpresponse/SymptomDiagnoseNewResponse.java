/*
 * Symptom diagnosis result in three lists: examrst pairs a body position with exam items, rst
 * lists symptoms with weight and optional children, and symrst groups such symptoms under a
 * position. Every value is a string, including weight and haschild.
 */
package com.draralix.httpresponse;

import java.io.Serializable;
import java.util.ArrayList;

public class SymptomDiagnoseNewResponse extends BaseResponse implements Serializable {

    /**
     * String fields start as "" so a missing key leaves text empty rather than null, while the
     * lists start null.
     */
    public static class ExamRst implements Serializable {
        /**
         * 检测项目列表
         */
        public ArrayList<String> exam;
        /**
         * 位置描述
         */
        public String position = "";
    }

    public static class Rst implements Serializable {
        public static class Child implements Serializable {
            /**
             * 症状名
             */
            public String name = "";
            /**
             * 关联度
             */
            public String weight = "";
        }

        /**
         * 是否有二级症状
         */
        public String haschild = "";
        /**
         * Starts null, so iterating needs a null check when the payload omits second-level
         * symptoms.
         */
        public ArrayList<Child> child;

        /**
         * 症状名
         */
        public String name = "";
        /**
         * 关联度
         */
        public String weight = "";
    }

    public static class SymRst implements Serializable {
        public static class Symptoms implements Serializable {
            public static class Child implements Serializable {
                /**
                 * 症状名
                 */
                public String name = "";
                /**
                 * 关联度
                 */
                public String weight = "";
            }

            /**
             * 是否有二级症状
             */
            public String haschild = "";
            /**
             * 症状名
             */
            public String name = "";
            /**
             * 关联度
             */
            public String weight = "";
            public ArrayList<Child> child;
        }

        /**
         * 位置描述
         */
        public String position = "";
        public ArrayList<Symptoms> symptoms;
    }

    /**
     * Only this class declares a serialVersionUID; the nested classes get one computed from their
     * shape.
     */
    private static final long serialVersionUID = 7538184177060640355L;
    public ArrayList<ExamRst> examrst;
    public ArrayList<Rst> rst;
    public ArrayList<SymRst> symrst;
}
