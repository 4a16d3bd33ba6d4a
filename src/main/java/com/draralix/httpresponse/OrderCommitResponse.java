/*
 * Result of committing an order: an overall pay id and totals, plus orders each with their own pay
 * id, costs and product lines, all amounts held as strings.
 */
package com.draralix.httpresponse;

import java.io.Serializable;
import java.util.ArrayList;

public class OrderCommitResponse extends BaseResponse implements Serializable {

    private static final long serialVersionUID = 2368011016385910478L;

    public static class Order implements Serializable {// 药品订单
        private static final long serialVersionUID = 5146812467936183017L;

        public static class OrderDetails implements Serializable {

            private static final long serialVersionUID = -8159568916842571070L;
            public String procuctNum;
            public String productID;
            public String productName;
            public String productTotalPrice;
        }

        /**
         * Gson matches names case-sensitively, so these capitalised fields read different JSON
         * keys than the outer payId and totalCount.
         */
        public String PayId;
        public String Sum;
        public String TotalCount;
        public String TransportCosts;
        public String orderId;
        public ArrayList<OrderDetails> orderDetails;

    }

    public String payId;
    public String sendValue;
    public String totalCount;
    public String totalPay;
    public ArrayList<Order> orderLists;

}
