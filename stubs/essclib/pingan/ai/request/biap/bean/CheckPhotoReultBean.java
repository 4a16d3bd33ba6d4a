// Stand-in for the Pingan ESSC SDK (essclib), which cannot be had here: a face-check result, read with fastjson.
package essclib.pingan.ai.request.biap.bean;

import java.io.Serializable;
import java.util.Map;

public class CheckPhotoReultBean implements Serializable {
    private String msgCode;
    private String code;
    private Map<String, Object> result;

    public String getMsgCode() {
        return msgCode;
    }

    public void setMsgCode(String msgCode) {
        this.msgCode = msgCode;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public Map<String, Object> getResult() {
        return result;
    }

    public void setResult(Map<String, Object> result) {
        this.result = result;
    }
}
