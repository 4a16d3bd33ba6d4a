/*
 * Assembles a parameter map holding one entry, "list", of RemindParamBean objects.
 * buildRemindParams creates one bean per ChannelUtils code and stamps each with the last reminder
 * time saved in PrefStore under that same code. It then keeps the subset that belongs to the
 * requested group. buildDefault is the group-1 shortcut. Nothing is cached: every call reads the
 * preferences again and returns fresh beans.
 */
package app.notify;

import android.text.TextUtils;

import com.ralvonia.domain.RemindParamBean;

import app.image.ChannelUtils;
import app.image.PrefStore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RemindParams {
   
   /**
    * Group selectors for buildRemindParams; groups 2, 3 and 4 split the twenty beans among
    * themselves with no overlap, and group 1 holds all twenty.
    */
   public static final String GROUP_1 = "1";
   public static final String GROUP_2 = "2";
   public static final String GROUP_3 = "3";
   public static final String GROUP_4 = "4";
   
   public static HashMap<String,Object> buildDefault(){   
      return buildRemindParams(GROUP_1);
   }
   
   /**
    * If nothing is stored under the key, or the stored value is empty, the bean keeps whatever
    * last time it already had.
    */
   private static void applyLastTime(RemindParamBean paramBean, String key) {
       String remindSystemTime = PrefStore.getRemindSystemTime(key);
       if (!TextUtils.isEmpty(remindSystemTime)) {
           paramBean.setLastTime(remindSystemTime);
       }
   }
   
   
   /**
    * Any other group, including null, matches no branch and yields a map whose list is empty; the
    * "list" key is still present.
    */
   public static HashMap<String,Object> buildRemindParams(String group){

      HashMap<String,Object> params = new HashMap<String,Object>();
      List<RemindParamBean> list = new ArrayList<RemindParamBean>();
      
      RemindParamBean zhuanjia = null;
      RemindParamBean tiwen = null;
      RemindParamBean jianjie = null;
      RemindParamBean fucha = null;
      RemindParamBean fuchajihua = null;
      RemindParamBean huizhen = null;
      RemindParamBean huizhenjihua = null;
      RemindParamBean zixunhuizhenjihua = null;
      RemindParamBean zixun = null;
      RemindParamBean zixuntixing = null;
      RemindParamBean jindan = null;
      RemindParamBean jindanjihua = null;
      RemindParamBean jinzhen = null;
      RemindParamBean pingtai = null;
      RemindParamBean jiajiangzhen = null;
      RemindParamBean jiajiangjihua = null;
      RemindParamBean binaryCode17 = null;
      RemindParamBean binaryCode18 = null;
      RemindParamBean binaryCode19 = null;
      RemindParamBean binaryCode20 = null;
      
      // Each code serves as both the bean's subject and, below, its preference key, so a bean's
      // subject and its saved time always match.
      zhuanjia = new RemindParamBean();
      zhuanjia.setSubject(ChannelUtils.BINARY_CODE_1);
      tiwen = new RemindParamBean();
      tiwen.setSubject(ChannelUtils.BINARY_CODE_2);
      jianjie = new RemindParamBean();
      jianjie.setSubject(ChannelUtils.BINARY_CODE_5);
      fucha = new RemindParamBean();
      fucha.setSubject(ChannelUtils.BINARY_CODE_3);
      fuchajihua = new RemindParamBean();
      fuchajihua.setSubject(ChannelUtils.BINARY_CODE_4);
      huizhen = new RemindParamBean();
      huizhen.setSubject(ChannelUtils.BINARY_CODE_6);
      huizhenjihua = new RemindParamBean();
      huizhenjihua.setSubject(ChannelUtils.BINARY_CODE_7);
      zixunhuizhenjihua = new RemindParamBean();
      zixunhuizhenjihua.setSubject(ChannelUtils.BINARY_CODE_8);
      zixun = new RemindParamBean();
      zixun.setSubject(ChannelUtils.BINARY_CODE_9);
      zixuntixing = new RemindParamBean();
      zixuntixing.setSubject(ChannelUtils.BINARY_CODE_10);
      jindan = new RemindParamBean();
      jindan.setSubject(ChannelUtils.BINARY_CODE_11);
      jindanjihua = new RemindParamBean();
      jindanjihua.setSubject(ChannelUtils.BINARY_CODE_12);
      jinzhen = new RemindParamBean();
      jinzhen.setSubject(ChannelUtils.BINARY_CODE_13);
      pingtai = new RemindParamBean();
      pingtai.setSubject(ChannelUtils.BINARY_CODE_14);
      jiajiangzhen = new RemindParamBean();
      jiajiangzhen.setSubject(ChannelUtils.BINARY_CODE_15);
      jiajiangjihua = new RemindParamBean();
      jiajiangjihua.setSubject(ChannelUtils.BINARY_CODE_16);
      binaryCode17 = new RemindParamBean();
      binaryCode17.setSubject(ChannelUtils.BINARY_CODE_17);
      binaryCode19 = new RemindParamBean();
      binaryCode19.setSubject(ChannelUtils.BINARY_CODE_19);
      binaryCode20 = new RemindParamBean();
      binaryCode20.setSubject(ChannelUtils.BINARY_CODE_20);
      binaryCode18 = new RemindParamBean();
      binaryCode18.setSubject(ChannelUtils.BINARY_CODE_18);
      
      // All twenty lookups run whatever the group, so even group 2, which returns one bean, costs
      // twenty preference reads.
      applyLastTime(zhuanjia ,ChannelUtils.BINARY_CODE_1);
      applyLastTime(tiwen ,ChannelUtils.BINARY_CODE_2);
      applyLastTime(jianjie ,ChannelUtils.BINARY_CODE_5);
      applyLastTime(fucha ,ChannelUtils.BINARY_CODE_3);
      applyLastTime(fuchajihua ,ChannelUtils.BINARY_CODE_4);
      applyLastTime(huizhen ,ChannelUtils.BINARY_CODE_6);
      applyLastTime(huizhenjihua ,ChannelUtils.BINARY_CODE_7);
      applyLastTime(zixunhuizhenjihua ,ChannelUtils.BINARY_CODE_8);
      applyLastTime(zixun ,ChannelUtils.BINARY_CODE_9);
      applyLastTime(pingtai ,ChannelUtils.BINARY_CODE_14);
      applyLastTime(jiajiangzhen ,ChannelUtils.BINARY_CODE_15);
      applyLastTime(jiajiangjihua ,ChannelUtils.BINARY_CODE_16);
      applyLastTime(binaryCode17 ,ChannelUtils.BINARY_CODE_17);
      applyLastTime(binaryCode18 ,ChannelUtils.BINARY_CODE_18);
      applyLastTime(jindan ,ChannelUtils.BINARY_CODE_11);
      applyLastTime(zixuntixing ,ChannelUtils.BINARY_CODE_10);
      applyLastTime(jindanjihua ,ChannelUtils.BINARY_CODE_12);
      applyLastTime(jinzhen ,ChannelUtils.BINARY_CODE_13);
      applyLastTime(binaryCode19 ,ChannelUtils.BINARY_CODE_19);
      applyLastTime(binaryCode20 ,ChannelUtils.BINARY_CODE_20);
      
      
      // The list keeps insertion order, which differs from code order: group 1 yields codes 1, 2,
      // 5, 3, 4, 6, 7, 8, 14, 15, 16, 17, 18, 9, 11, 10, 12, 13, 19, 20.
      if(GROUP_1.equals(group)){
         list.add(zhuanjia);
         list.add(tiwen);
         list.add(jianjie);
         list.add(fucha);
         list.add(fuchajihua);
         list.add(huizhen);
         list.add(huizhenjihua);
         list.add(zixunhuizhenjihua);
         list.add(pingtai);
         list.add(jiajiangzhen);
         list.add(jiajiangjihua);
         list.add(binaryCode17);
         list.add(binaryCode18);
         list.add(zixun);
         list.add(jindan);
         list.add(zixuntixing);
         list.add(jindanjihua);
         list.add(jinzhen);
         list.add(binaryCode19);
         list.add(binaryCode20);
      }else if(GROUP_2.equals(group)){
         // Group 2 holds only the code-1 bean.
         list.add(zhuanjia);
      }else if(GROUP_3.equals(group)){
         // Group 3 holds the fifteen beans for codes 6 through 20, in the order 6, 7, 8, 9, 11,
         // 13, 12, 10, then 14 to 20.
         list.add(huizhen);
         list.add(huizhenjihua);
         list.add(zixunhuizhenjihua);
         list.add(zixun);
         list.add(jindan);
         list.add(jinzhen);
         list.add(jindanjihua);
         list.add(zixuntixing);
         list.add(pingtai);
         list.add(jiajiangzhen);
         list.add(jiajiangjihua);
         list.add(binaryCode17);
         list.add(binaryCode18);
         list.add(binaryCode19);
         list.add(binaryCode20);
      }else if(GROUP_4.equals(group)){
         // Group 4 holds codes 2, 5, 3 and 4, in that order.
         list.add(tiwen);
         list.add(jianjie);
         list.add(fucha);
         list.add(fuchajihua);
      }

      // Callers read the beans under the single key "list"; the map has no other entries.
      params.put("list", list);
      return params;
   }
}
