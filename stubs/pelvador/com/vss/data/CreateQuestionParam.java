// Stand-in for the live-streaming SDK's VSS room service (pelvador.com.vss), whose module source is not in the tree beyond the
// VssApiRx interface and the chat, doc, qa, question, lottery and advertisement managers: a plain stand-in (a streaming service
// cannot be had here) that lets the live screens run.
// The attributes of a questionnaire to create or update.
package pelvador.com.vss.data;

public class CreateQuestionParam {
    private String title;
    private String description;
    private String question_id;
    private String cover;
    private String extend;
    private String is_public;
    private String account_id;
    private String app_id;

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getQuestion_id() {
        return question_id;
    }

    public String getCover() {
        return cover;
    }

    public String getExtend() {
        return extend;
    }

    public String getIs_public() {
        return is_public;
    }

    public String getAccount_id() {
        return account_id;
    }

    public String getApp_id() {
        return app_id;
    }
}
