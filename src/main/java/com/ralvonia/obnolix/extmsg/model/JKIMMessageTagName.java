package com.ralvonia.obnolix.extmsg.model;

/**
 * describe：消息标签
 */
public class JKIMMessageTagName {

    /**
     * 提交检验单
     */
    public static final String JK_CHECK_LIST = "JK:CHECKLIST";

    /**
     * 系统消息
     */
    public static final String JK_SYSTEM = "JK:SYSTEM";
    /**
     * 健康管理方案（诊疗资料）
     */
    public static final String JK_TEACHINGMATERIALS = "JK:TEACHINGMATERIALS";
    /**
     * 量表
     */
    public static final String JK_SCALE = "JK:SCALE";
    /**
     * 量表（图文审方）
     */
    public static final String SCALE_NEW = "JK:SCALE_NEW";
    /**
     * 量表结果
     */
    public static final String JK_SCALEANSWER = "JK:SCALEANSWER";
    /**
     * 量表结果（图文审方）
     */
    public static final String JK_SCALEANSWER_NEW = "JK:SCALEANSWER_NEW";
    /**
     * 电子问诊单消息
     * <p>
     * 患者端使用
     */
    public static final String JK_PATIENTHISTORY = "JK:PATIENTHISTORY";
    /**
     * 电子病历消息（医生端）
     */
    public static final String JK_MEDICALHISTORY = "JK:MEDICALHISTORY";
    /**
     * 优惠券
     */
    public static final String JK_ASK_COUPON = "JK:ASKCOUPON";
    /**
     * 后台语音
     */
    public static final String JK_AUDIO_CALL_BACKGROUND = "JKIM:audioStatus";
    /**
     * 处方笺
     */
    public static final String JK_PRES_SMI = "JK:PRES_SMI";


    /**
     * 订单延长申请（续方申请单）
     */
    public static final String JK_APPLYSCAN = "JK:APPLYPRESCRIPTION";
    /**
     * 订单延长申请 （续方申请单消息）
     */
    public static final String JK_APPLYSCANTEXTMSG = "JK:APPLYPRESCRIPTIONTEXTMSG";
    /**
     * 医院下处方申请单
     */
    public static final String JK_APPLYFLOW = "JK:APPLYFLOW";
    /**
     * 医院下处方申请单消息
     */
    public static final String JK_APPLYFLOWTEXTMSG = "JK:APPLYFLOWTEXTMSG";

    /**
     * 医院下处方申请单
     */
    public static final String JK_APPLYADDPRESCRIPTION = "JK:APPLYADDPRESCRIPTION";
    /**
     * 医院下处方申请单消息
     */
    public static final String JK_APPLYADDPRESCRIPTIONTEXTMSG = "JK:APPLYADDPRESCRIPTIONTEXTMSG";

    /**
     * 语音通话
     */
    public static final String JK_VOICE_CALL = "JK:VOICECALL";


    /**---------------------子消息 begin--------------------------**/
    /**
     * 复诊退款
     */
    public static final String JK_SUB_RETURNVISITREFUND = "JK:RETURNVISITREFUND";

    /**
     * 自动发单
     */
    public static final String JK_SUB_AUTOAPPLYNOTICE = "JK:AUTOAPPLYNOTICE";

    /**
     * 邀请完善病历
     */
    public static final String JK_SUB_INVITEMEDICALHISTORY = "JK:INVITEMEDICALHISTORY";
    /**
     * 邀请完善病历回复通知
     */
    public static final String JK_SUB_NOTICESEND = "JK:NOTICESEND";

    /**
     * 自动续方
     */
    public static final String JK_SUB_AUTOAPPLYMEDICINE = "JK:AUTOAPPLYMEDICINE";

    /**
     * 查看病历(患者点击邀请完善病历回复通知消息)
     */
    public static final String JK_SUB_VIEWMEDICALHISTORY = "JK:VIEWMEDICALHISTORY";

    /**
     * 医生根据问诊续写完善病历
     */
    public static final String JK_SUB_PERFECTMEDICALHISTORY = "JK:PERFECTMEDICALHISTORY";

    /**
     * 患者过长时间未支付自由问诊订单，关闭后续写，患者侧再次点击“续问诊”，展示文案（用户尚未支付，无法继续问诊。）
     */
    public static final String JK_SUB_FREEASKENDNOTICE = "JK:PATIENTCONTINUECREATEASK";

    /**
     * 医生查看检验单
     */
    public static final String JK_SUB_DOCTORVIEWCHECKLIST = "JK:DOCTORVIEWCHECKLIST";
    /**
     * 患者查看检验单
     */
    public static final String JK_SUB_PATIENTVIEWCHECKLIST = "JK:PATIENTVIEWCHECKLIST";

    /**---------------------子消息 end--------------------------**/
}
