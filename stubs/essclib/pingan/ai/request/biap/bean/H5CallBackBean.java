// Stand-in for the Pingan ESSC SDK (essclib), which cannot be had here: a web page's call to the app, read with fastjson.
package essclib.pingan.ai.request.biap.bean;

import java.io.Serializable;

public class H5CallBackBean implements Serializable {
    private String flag;
    private String action;

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }
}
