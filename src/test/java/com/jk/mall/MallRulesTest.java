/*
 * Checks, with no screen involved, the plain mappings the mall's pay and order screens depend on.
 * These are the countdown text for seconds left to pay, which pay types are offered and what they
 * are called, the scope code for a business sub-code, and the numeric codes behind order and
 * check-order states. Each test passes literal inputs to a static helper or an enum lookup and
 * compares the result, so a changed mapping fails here before any screen test does.
 */
package com.jk.mall;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.jk.mall.model.CheckListStatus;
import com.jk.mall.model.CheckOrderStatus;
import com.jk.mall.model.MallOrderStatus;
import com.jk.mall.model.MallPayType;
import com.jk.mall.utils.PayUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import app.mall.util.PaymentCountDown;
import mall.status.CheckStatusKtKt;

/** Rules the mall's order and pay screens rest on. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MallRulesTest {

    @Test
    public void thePayTimeLeftShowsHoursMinutesAndSeconds() {
        assertEquals("45秒", PaymentCountDown.formatDuration(45));
        // 125 seconds is 2 minutes 5 seconds. 1796 is 29 × 60 + 56. 3725 is 3600 + 120 + 5, so the
        // hour part appears only from 3600 seconds up. A value under a minute, such as 45, shows
        // only seconds.
        assertEquals("02分05秒", PaymentCountDown.formatDuration(125));
        assertEquals("29分56秒", PaymentCountDown.formatDuration(1796));
        assertEquals("01小时02分05秒", PaymentCountDown.formatDuration(3725));
    }

    @Test
    public void onlyAlipayWeChatAndFriendPayAreOfferedAndInsuranceOrdersAskForTheirScope() {
        List<MallPayType> types = new ArrayList<>();
        // Four codes go in, in this order. The filter keeps three of them, and code 1 ends up at
        // index 1.
        for (String code : new String[]{"3", "7", "1", "21"}) {
            MallPayType type = new MallPayType();
            type.setPayType(code);
            types.add(type);
        }
        List<MallPayType> offered = PayUtils.filterPayType(types);
        assertEquals(3, offered.size());
        assertEquals("1", offered.get(1).getPayType());
        assertEquals("微信好友代付", PayUtils.getPayTypeName("21"));
        assertEquals("1", PayUtils.mapBizSubCode2BizLineScope("tumushukeSMI"));
        // A null sub-code gives an empty scope rather than an exception.
        assertEquals("", PayUtils.mapBizSubCode2BizLineScope(null));
    }

    @Test
    public void orderAndCheckOrderCodesMapToTheirStates() {
        // Codes 6 and 5 name their order states. An unmapped code such as 9 falls back to unKnow
        // instead of throwing.
        assertEquals(MallOrderStatus.waitSend, MallOrderStatus.valueOf(6));
        assertEquals(MallOrderStatus.misPaid, MallOrderStatus.valueOf(5));
        assertEquals(MallOrderStatus.unKnow, MallOrderStatus.valueOf(9));
        // The list mapping and the detail mapping are separate. Codes 11, 2 and 0 each get a list
        // state, while code 1 is unknown to the detail mapping.
        assertEquals(CheckListStatus.ToBePaid.INSTANCE, CheckStatusKtKt.toListStatus(11));
        assertEquals(CheckListStatus.Paid.INSTANCE, CheckStatusKtKt.toListStatus(2));
        assertEquals(CheckListStatus.Expired.INSTANCE, CheckStatusKtKt.toListStatus(0));
        assertEquals(CheckOrderStatus.Cancelled.INSTANCE, CheckStatusKtKt.toOrderStatus(4));
        assertEquals(CheckOrderStatus.Paid.INSTANCE, CheckStatusKtKt.toOrderStatus(7));
        assertEquals(CheckOrderStatus.UnKnow.INSTANCE, CheckStatusKtKt.toOrderStatus(1));
    }
}
