/*
 * Wraps an int result code, a nested ResultDataBean and a message held as a plain Object, with
 * accessors that store and return values unchanged.
 */
package com.ralvonia.domain;

public class NewShareInfo {
    /**
     * Primitive int, so it reads 0 until setResultCode runs, and an unset code cannot be told
     * apart from a real 0.
     */
    private int ResultCode;
    private ResultDataBean ResultData;
    /**
     * Typed as Object, so it can hold any value; callers must check its runtime type before
     * casting.
     */
    private Object ResultMeaage;

    public int getResultCode() {
        return ResultCode;
    }

    public ResultDataBean getResultData() {
        return ResultData;
    }

    public Object getResultMeaage() {
        return ResultMeaage;
    }

    public void setResultCode(int ResultCode) {
        this.ResultCode = ResultCode;
    }

    public void setResultData(ResultDataBean ResultData) {
        this.ResultData = ResultData;
    }

    public void setResultMeaage(Object ResultMeaage) {
        this.ResultMeaage = ResultMeaage;
    }

    /**
     * Static nested record: Id is a primitive int defaulting to 0, and the other four fields are
     * strings defaulting to null.
     */
    public static class ResultDataBean {
        private String Description;
        private int Id;
        private String Image;
        private String Title;
        private String Url;

        public String getDescription() {
            return Description;
        }

        public int getId() {
            return Id;
        }

        public String getImage() {
            return Image;
        }

        public String getTitle() {
            return Title;
        }

        public String getUrl() {
            return Url;
        }

        public void setDescription(String Description) {
            this.Description = Description;
        }

        public void setId(int Id) {
            this.Id = Id;
        }

        public void setImage(String Image) {
            this.Image = Image;
        }

        public void setTitle(String Title) {
            this.Title = Title;
        }

        public void setUrl(String Url) {
            this.Url = Url;
        }
    }
}
