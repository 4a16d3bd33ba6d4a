/*
 * Reads and writes app settings kept in SharedPreferences files, each opened by name in
 * MODE_PRIVATE and returning a default when a key is absent. Methods without a Context parameter
 * get one from ContextManager.getContext(); the others use the caller's. Several separate strings
 * share the client_id_table file, so clearClientIdTable wipes them all at once. The chat list
 * lives as one Gson JSON string in chat_table. Login state and reminder times are scoped per user
 * by putting the user id into the file name or key. Most writes use commit(), which blocks until
 * written; the splash, icon-name and status writes use apply(), which writes in the background.
 */
package app.image;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralvonia.domain.ChatBean;

import app.account.AccountService;
import app.context.ContextManager;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 统一管理应用内配置文件名及其定义的字段
 */
public class PrefStore {
    // &&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&
    //配置文件
    // &&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&

    private static String splashHref = "splash_href";

    /**
     * File holding the four tab names written by saveIconNames and read back by getIconNameIntent.
     */
    private static String iconName = "icon_name";

    /**
     * One file shared by the client id, question, patientOne, doctorName and payCount keys.
     */
    private static final String clientIdTable = "client_id_table";
    /**
     * Key inside client_id_table, not a file name.
     */
    private static final String clientId = "client_id";
    /**
     * File whose only key, chat_list, holds the whole chat list as JSON.
     */
    private static final String chatTable = "chat_table";
    public static final String showPraiseWindow = "show_praise_window";

    //提醒的最大有效时间 key
    public static final String adviceRemindMaxEffectiveTime = "MAXEFFICTIVETIME_ADVICEREMIND";
    public static final String serviceRemindMaxEffectiveTime = "MAXEFFICTIVETIME_SERVICEMIND";
    public static final String couponRemindMaxEffectiveTime = "MAXEFFICTIVETIME_COUPONREMIND";

    /**
     * Stored in client_id_table, so clearClientIdTable also erases it.
     */
    public static void saveQuestion(String question) {
        Context context = ContextManager.getContext();
        SharedPreferences sp = context.getSharedPreferences(clientIdTable, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("question", question);
        editor.commit();
    }

    /**
     * A null or empty list writes nothing and leaves the previously saved list in place. A
     * non-empty list replaces the file's content.
     */
    public static void saveChatList(Context context, List<ChatBean> chatBeans) {
        SharedPreferences sp = context.getSharedPreferences(chatTable, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        if (chatBeans != null && chatBeans.size() != 0) {
            Gson gson = new Gson();
            String gsonStr = gson.toJson(chatBeans);
            editor.clear();
            editor.putString("chat_list", gsonStr);
            editor.commit();
        }
    }

    public static void setLoginState(Context context, boolean state) {
        if (context == null) return;

        //获取登录的用户id
        SharedPreferences userSp = context.getSharedPreferences("userLoginId", Context.MODE_PRIVATE);
        // The login flag lives in a file named after the id stored under "id" in userLoginId, so
        // each user id gets its own flag. getLoginState reads it back the same way.
        String userId = userSp.getString("id", "");
        SharedPreferences sp = context.getSharedPreferences(userId, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean("state", state);
        editor.commit();

    }

    /**
     * Both values are kept and getSplashHrefs returns them in this order, skipping any that are
     * empty.
     */
    public static void saveSplash(Context context, String href, String hrefLogo) {
        SharedPreferences sp = context.getSharedPreferences(splashHref, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("href", href);
        editor.putString("href_logo", hrefLogo);
        editor.apply();
    }

    public static void saveIconNames(Context context, String newsName, String treatName, String mallName, String accountName) {
        SharedPreferences sp = context.getSharedPreferences(iconName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("newsName", newsName);
        editor.putString("treatName", treatName);
        editor.putString("mallName", mallName);
        editor.putString("accountName", accountName);
        editor.apply();
    }

    /**
     * Stores the count, then the items in reverse: slot 0 gets the last element. For [a, b, c] the
     * slots are linkedList0 = c, linkedList1 = b, linkedList2 = a. getPatientImgList reads slot 0
     * first and returns [c, b, a].
     */
    public static void savePatientImgList(LinkedList<String> list) {
        Context context = ContextManager.getContext();
        SharedPreferences sp = context.getSharedPreferences("PatientImg", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        int num = list.size();
        editor.putInt("linkedListNum", num);
        // SharedPreferences applies clear() before the puts on commit, so an empty list wipes the
        // file but still keeps linkedListNum = 0.
        if (list.size() == 0) {
            editor.clear();
        } else {
            // Slots left over from a longer earlier list are not removed, but they are never read
            // because the loader stops at linkedListNum.
            for (int i = 0; i < list.size(); i++) {
                editor.putString("linkedList" + i, list.get(list.size() - 1 - i));
            }
        }
        editor.commit();
    }

    public static void savePatientOne(String patientName) {
        Context context = ContextManager.getContext();
        SharedPreferences sp = context.getSharedPreferences(clientIdTable, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("patientOne", patientName);
        editor.commit();
    }

    public static void saveDoctorName(String doctorName) {
        Context context = ContextManager.getContext();
        SharedPreferences sp = context.getSharedPreferences(clientIdTable, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("doctorName", doctorName);
        editor.commit();
    }

    public static void savePayCount(String payCount) {
        Context context = ContextManager.getContext();
        SharedPreferences sp = context.getSharedPreferences(clientIdTable, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("payCount", payCount);
        editor.commit();
    }

    /**
     * Every status file uses the same "status" key. getStatus reads it with a false default and
     * getDefaultStatus with a true default.
     */
    public static void setStatus(Context context, String sharedName, boolean state) {
        if (context == null) return;
        SharedPreferences sp = context.getSharedPreferences(sharedName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean("status", state);
        editor.apply();
    }

    /**
     * Each of the five NeedUpdate setters owns its own file with one isNeedUpdate key. The
     * matching is...NeedUpdate getter returns false until it is set.
     */
    public static void setAllPaymentNeedUpdate(boolean isNeedUpdate) {
        Context context = ContextManager.getContext();
        SharedPreferences sp = context.getSharedPreferences("allPayment", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean("isNeedUpdate", isNeedUpdate);
        editor.commit();
    }

    public static void setMyDoctorListNeedUpdate(boolean isNeedUpdate) {
        Context context = ContextManager.getContext();
        SharedPreferences sp = context.getSharedPreferences("myDoctorList", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean("isNeedUpdate", isNeedUpdate);
        editor.commit();
    }

    public static void setPayPaymentNeedUpdate(boolean isNeedUpdate) {
        Context context = ContextManager.getContext();
        SharedPreferences sp = context.getSharedPreferences("PayPayment", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean("isNeedUpdate", isNeedUpdate);
        editor.commit();
    }

    public static void setReceivePaymentNeedUpdate(boolean isNeedUpdate) {
        Context context = ContextManager.getContext();
        SharedPreferences sp = context.getSharedPreferences("receivePayment", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean("isNeedUpdate", isNeedUpdate);
        editor.commit();
    }

    public static void setShoppingCartNeedUpdate(boolean isNeedUpdate) {
        Context context = ContextManager.getContext();
        SharedPreferences sp = context.getSharedPreferences("shoppingCart", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean("isNeedUpdate", isNeedUpdate);
        editor.commit();
    }

    /**
     * 按当前登录用户保存 type 对应的最大有效时间
     * @param type
     * @param longTime
     */
    public static void saveRemindMaxEffectiveTime(String longTime,String type){
        String userId = "";
        if (AccountService.getInstance2().isLoggedIn()){
            userId= AccountService.getInstance2().getUserInfo().getUserid();
        }
        Context context = ContextManager.getContext();
        SharedPreferences sp = context.getSharedPreferences("RemindMaxEffictiveTime", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(type+userId, longTime);
        editor.commit();
    }

    /**
     * 按当前登录用户保存 type 对应的系统时间
     * @param type
     * @param longTime
     */
    public static void saveRemindSystemTime(String longTime,String type){
        String userId = "";
        if (AccountService.getInstance2().isLoggedIn()){
            userId= AccountService.getInstance2().getUserInfo().getUserid();
        }
        Context context = ContextManager.getContext();
        SharedPreferences sp = context.getSharedPreferences("RemindSystemTime", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(type+userId, longTime);
        editor.commit();
    }

    /**
     * 删除单个对话
     *
     * @param context
     * @param list
     */
    public static void removeChatItem(Context context, List<ChatBean> list, String title, boolean clearAll) {
        // Clearing all drops chat_list, so getChatList then returns an empty list.
        if (clearAll){ //若是要删除所有数据
            SharedPreferences sp = context.getSharedPreferences(chatTable, Context.MODE_PRIVATE);
            sp.edit().clear().commit();
        }else {//删除单个对话
            List<ChatBean> listRest = new ArrayList<>();
            if (list != null && list.size() > 0) {
                // Every entry whose title equals the given title is removed, not just the first.
                // The caller's list is left unchanged and only the filtered copy is saved.
                for (int i = 0; i < list.size(); i++) {
                    if (!title.equals(list.get(i).getTitle()))
                        listRest.add(list.get(i));
                }
            }
            SharedPreferences sp = context.getSharedPreferences(chatTable, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            // The clear is applied before the put on commit, so when nothing remains the stored
            // list is removed rather than left stale.
            editor.clear();
            if (listRest.size() > 0) {
                Gson gson = new Gson();
                String gsonStr = gson.toJson(listRest);
                editor.clear();
                editor.putString("chat_list", gsonStr);
            }
            editor.commit();
        }
    }

    public static void clearSplash(Context context) {
        SharedPreferences sp = context.getSharedPreferences(splashHref, Context.MODE_PRIVATE);
        sp.edit().clear().commit();
    }

    public static void clearIconNames(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(iconName, Context.MODE_PRIVATE);
        sharedPreferences.edit().clear().commit();
    }

    /**
     * Removes the client id and every other string kept in client_id_table.
     */
    public static void clearClientIdTable() {
        Context context = ContextManager.getContext();
        SharedPreferences sp = context.getSharedPreferences(clientIdTable, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.clear();
        editor.commit();
    }

    /**
     * Wipes every key in the named file, whatever wrote it.
     */
    public static void clearPreferences(Context context, String sharedName) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(sharedName, Context.MODE_PRIVATE);
        sharedPreferences.edit().clear().commit();
    }


    public static List<ChatBean> getChatList(Context context) {
        SharedPreferences sp = context.getSharedPreferences(chatTable, Context.MODE_PRIVATE);
        List<ChatBean> chatBeans = new ArrayList<>();
        // A missing key gives a fresh empty list. Otherwise Gson rebuilds the ChatBean list from
        // the saved JSON.
        String chatListGson = sp.getString("chat_list", null);
        if (chatListGson == null)
            return chatBeans;
        Gson gson = new Gson();
        chatBeans = (List<ChatBean>) gson.fromJson(chatListGson, new TypeToken<List<ChatBean>>() {
        }.getType());
        return chatBeans;
    }

    public static boolean getLoginState(Context context) {
        // With no Context, and when no flag is stored, the user counts as logged in (true).
        if (context == null) return true;
        //获取登录的用户id
        SharedPreferences userSp = context.getSharedPreferences("userLoginId", Context.MODE_PRIVATE);
        String userId = userSp.getString("id", "");
        SharedPreferences sp = context.getSharedPreferences(userId, Context.MODE_PRIVATE);
        return sp.getBoolean("state", true);
    }


    public static String getClientId() {
        Context context = ContextManager.getContext();
        SharedPreferences sp = context.getSharedPreferences(clientIdTable, Context.MODE_PRIVATE);
        // Empty string until saveClientId has run.
        return sp.getString(clientId, "");
    }

    public static ArrayList<String> getSplashHrefs(Context context) {
        ArrayList<String> hrefs = new ArrayList<>();
        SharedPreferences sp = context.getSharedPreferences(splashHref, Context.MODE_PRIVATE);
        String href = sp.getString("href", "");
        if (!CommonUtils.isBlank(href)) {
            hrefs.add(href);
        }
        href = sp.getString("href_logo", "");
        if (!CommonUtils.isBlank(href)) {
            hrefs.add(href);
        }
        return hrefs;
    }

    /**
     * Missing names are passed as empty strings, so all four extras are always present on the
     * returned Intent.
     */
    public static Intent getIconNameIntent(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(iconName, Context.MODE_PRIVATE);
        String newsName = sharedPreferences.getString("newsName", "");
        String treatName = sharedPreferences.getString("treatName", "");
        String mallName = sharedPreferences.getString("mallName", "");
        String accountName = sharedPreferences.getString("accountName", "");

        Intent intent = new Intent();
        intent.putExtra("newsName", newsName);
        intent.putExtra("treatName", treatName);
        intent.putExtra("mallName", mallName);
        intent.putExtra("accountName", accountName);
        return intent;
    }

    /**
     * Reads slots 0 up to the stored count. With no saved count, the list is empty.
     */
    public static LinkedList<String> getPatientImgList() {
        Context context = ContextManager.getContext();
        SharedPreferences sp = context.getSharedPreferences("PatientImg", Context.MODE_PRIVATE);
        LinkedList<String> list = new LinkedList<String>();
        int num = sp.getInt("linkedListNum", 0);
        for (int i = 0; i < num; i++) {
            list.add(sp.getString("linkedList" + i, ""));
        }
        return list;
    }

    public static String getPatientOne() {
        Context context = ContextManager.getContext();
        SharedPreferences sp = context.getSharedPreferences(clientIdTable, Context.MODE_PRIVATE);
        return sp.getString("patientOne", "");
    }

    public static String getQuestion() {
        Context context = ContextManager.getContext();
        SharedPreferences sp = context.getSharedPreferences(clientIdTable, Context.MODE_PRIVATE);
        return sp.getString("question", "");
    }

    public static String getRemindMaxEffectiveTime(String type){
        String userId = "";
        if (AccountService.getInstance2().isLoggedIn()){
            userId= AccountService.getInstance2().getUserInfo().getUserid();
        }
        Context context = ContextManager.getContext();
        SharedPreferences sp = context.getSharedPreferences("RemindMaxEffictiveTime", Context.MODE_PRIVATE);
        return sp.getString(type+userId, "");
    }

    public static String getRemindSystemTime(String type){
        String userId = "";
        if (AccountService.getInstance2().isLoggedIn()){
            userId= AccountService.getInstance2().getUserInfo().getUserid();
        }
        Context context = ContextManager.getContext();
        SharedPreferences sp = context.getSharedPreferences("RemindSystemTime", Context.MODE_PRIVATE);
        return sp.getString(type+userId, "");
    }

    public static String getDoctorName() {
        Context context = ContextManager.getContext();
        SharedPreferences sp = context.getSharedPreferences(clientIdTable, Context.MODE_PRIVATE);
        return sp.getString("doctorName", "");
    }

    public static String getPayCount() {
        Context context = ContextManager.getContext();
        SharedPreferences sp = context.getSharedPreferences(clientIdTable, Context.MODE_PRIVATE);
        // Defaults to "0", unlike the other strings here, which default to empty.
        return sp.getString("payCount", "0");
    }

    public static boolean getStatus(Context context, String sharedName) {
        // A null Context reads as false.
        if (context == null) return false;
        SharedPreferences sp = context.getSharedPreferences(sharedName, Context.MODE_PRIVATE);
        return sp.getBoolean("status", false);
    }

    public static boolean getDefaultStatus(String sharedName) {
        Context context = ContextManager.getContext();
        // Same key as getStatus, but a missing value reads as true. A null Context still gives
        // false.
        if (context == null) return false;
        SharedPreferences sp = context.getSharedPreferences(sharedName, Context.MODE_PRIVATE);
        return sp.getBoolean("status", true);
    }

    public static boolean isAllPaymentNeedUpdate() {
        Context context = ContextManager.getContext();
        SharedPreferences sp = context.getSharedPreferences("allPayment", Context.MODE_PRIVATE);
        return sp.getBoolean("isNeedUpdate", false);
    }

    public static boolean isMyDoctorListNeedUpdate() {
        Context context = ContextManager.getContext();
        SharedPreferences sp = context.getSharedPreferences("myDoctorList", Context.MODE_PRIVATE);
        return sp.getBoolean("isNeedUpdate", false);
    }

    public static boolean isPayPaymentNeedUpdate() {
        Context context = ContextManager.getContext();
        SharedPreferences sp = context.getSharedPreferences("PayPayment", Context.MODE_PRIVATE);
        return sp.getBoolean("isNeedUpdate", false);
    }

    public static boolean isReceivePaymentNeedUpdate() {
        Context context = ContextManager.getContext();
        SharedPreferences sp = context.getSharedPreferences("receivePayment", Context.MODE_PRIVATE);
        return sp.getBoolean("isNeedUpdate", false);
    }

    public static boolean isShoppingCartNeedUpdate() {
        Context context = ContextManager.getContext();
        SharedPreferences sp = context.getSharedPreferences("shoppingCart", Context.MODE_PRIVATE);
        return sp.getBoolean("isNeedUpdate", false);
    }

    public static boolean hasUnreadMessage(Context context){
        // True when any of the four status flags is set. A null Context makes every flag false.
        boolean askState = getStatus(context, "newMsgFromHealthAskStatus");
        boolean msgState = getStatus(context, "systemMsgStatus");
        boolean mallState = getStatus(context, "mallStatus");
        boolean feedBackState = getStatus(context, "feedBackStatus");

        return askState || msgState || mallState || feedBackState;
    }

    /**
     * 保存clientId
     *
     * @param chienId
     */
    public static void saveClientId(String chienId) {
        Context context = ContextManager.getContext();
        SharedPreferences sp = context.getSharedPreferences(clientIdTable, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // Written to client_id_table under client_id, where getClientId reads it and
        // clearClientIdTable erases it.
        editor.putString(clientId, chienId);
        editor.commit();
    }
}
