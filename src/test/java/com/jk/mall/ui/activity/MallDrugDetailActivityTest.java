/*
 * Opens the drug detail screen from a push payload carrying a product code and price. It waits
 * until the price is shown, then checks the drug's facts, adding it to the cart, the ask-a-doctor
 * link, and the handling of an invalid product. The cart screen, reached from the detail page,
 * confirms the added line.
 */
package com.jk.mall.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.jk.mall.MallFlowTest;
import com.jk.mall.R;
import com.ralvonia.medicalinterrogationshell.ui.activity.MiRecommendedMyDoctorActivity;

import org.junit.Test;

/** Drug detail (push drugmall): the drug, add to cart, ask a doctor. */
public class MallDrugDetailActivityTest extends MallFlowTest {

    private static MallDrugDetailActivity openDrug(String code, String price) {
        push("drugmall&productcode=" + code + "&ourprice=" + price);
        MallDrugDetailActivity detail = next(MallDrugDetailActivity.class);
        // The price text with its currency sign is the signal that the product has loaded.
        waitFor(detail, "￥" + price);
        return detail;
    }

    @Test
    public void aDrugAddedToTheCartShowsInTheCart() {
        signIn();
        MallDrugDetailActivity detail = openDrug("100001", "32.50");
        assertTrue(texts(detail).containsAll(java.util.Arrays.asList("硝苯地平控释片", "￥32.50", "30mg*7片", "RX")));

        click(detail, R.id.addToCarBtn);
        waitUntil(() -> "添加成功，购药清单中可查看".equals(toast()));
        click(detail, R.id.shopCarTV);
        MallShopCarActivity cart = next(MallShopCarActivity.class);
        waitFor(cart, "硝苯地平控释片");
        // A drug added once shows quantity 1 in the cart.
        assertEquals("1", ((android.widget.TextView) cart.findViewById(R.id.amountTV)).getText().toString());
    }

    @Test
    public void askADoctorOpensMyDoctors() {
        signIn();
        MallDrugDetailActivity detail = openDrug("100003", "6.80");
        click(detail, R.id.askDoctorTV);
        next(MiRecommendedMyDoctorActivity.class);
    }

    @Test
    public void anInvalidProductClosesTheScreen() {
        // Product code 0 is rejected. The screen finishes at once with a toast, and no sign-in is
        // needed for that check.
        push("drugmall&productcode=0&ourprice=1");
        MallDrugDetailActivity detail = next(MallDrugDetailActivity.class);
        assertTrue(detail.isFinishing());
        assertEquals("无效的商品信息", toast());
    }
}
