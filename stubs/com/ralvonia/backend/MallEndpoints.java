// Part of the backend stand-in (see Backend): the drug mall - categories, search and drug
// details from the seeded drugs; the signed-in account's cart, orders, delivery addresses and
// medication users (its patients); pay types and order payment (the pay data it hands out is
// never confirmed, so orders stay unpaid); the mall's prescription settings and logistics.
// Prices are yuan as text, as the mall screens show them; the order preview's sums are fen.
package com.ralvonia.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import com.ralvonia.backend.Backend.Handler;
import com.ralvonia.backend.Backend.Reply;
import com.ralvonia.backend.Backend.Req;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

final class MallEndpoints {

    /** Order status codes of the app's MallOrderStatus. */
    private static final int WAIT_PAY = 0;
    private static final int CANCELLED = 4;
    private static final int WAIT_SEND = 6;
    private static final int WAIT_RECEIVE = 7;
    private static final String[] STATUS_TEXT = {"待支付", "待发货", "已收货", "已退款", "已取消", "", "待发货", "待收货"};
    /** Free shipping from this order amount on, and the freight below it (yuan). */
    private static final int FREE_SHIPPING = 99;
    private static final String FREIGHT = "8.00";
    /** Seconds an order may stay unpaid. */
    private static final long PAY_SECONDS = 30 * 60;

    private MallEndpoints() {
    }

    static void register(Backend backend) {
        // ------------------------------------------------------------ catalog and search
        backend.route("product/productCategory/listCategory", (req, state) -> {
            JsonArray result = new JsonArray();
            for (JsonElement e : state.list("drugCategories")) {
                JsonObject category = e.getAsJsonObject();
                JsonObject sort = new JsonObject();
                sort.addProperty("categoryId", state.text(category, "id"));
                sort.addProperty("showName", state.text(category, "name"));
                sort.addProperty("showImg", "https://img.primary-domain.example/mall/category/" + state.text(category, "id") + ".png");
                result.add(sort);
            }
            return Reply.bj(result);
        });
        backend.route("product/productCategory/listProduct", (req, state) ->
                Reply.bj(medicines(state, drugs(state, null, req.param("categoryId")), req)));
        backend.route("search/jkDoctor/searchProduct", (req, state) ->
                Reply.bj(medicines(state, drugs(state, req.param("keyWord", ""), null), req)));
        backend.route("search/jkDoctor/productSuggest", (req, state) -> {
            JsonArray result = new JsonArray();
            for (JsonObject drug : drugs(state, req.param("keyWord", ""), null)) {
                JsonObject word = new JsonObject();
                word.addProperty("suggestName", state.text(drug, "name"));
                result.add(word);
            }
            return Reply.bj(result);
        });

        // Detail pages by product code (the drugs are fixed, so one route each).
        for (JsonElement e : backend.state().list("drugs")) {
            JsonObject drug = e.getAsJsonObject();
            String code = backend.state().text(drug, "code");
            Handler detail = (req, state) -> Reply.bj(drugDetail(state, req, drug));
            backend.route("product/detail/mainData/" + code, detail);
            backend.route("bff/product/detail/mainData/" + code, detail);
            backend.route("product/instructionBook/" + code, (req, state) -> Reply.bytes("text/html;charset=utf-8",
                    ("<html><body><h3>" + state.text(drug, "name") + "说明书</h3><p>【规格】" + state.text(drug, "spec")
                            + "</p><p>【功能主治】" + state.text(drug, "effect") + "</p><p>【生产企业】"
                            + state.text(drug, "manufacturer") + "</p></body></html>").getBytes(StandardCharsets.UTF_8)));
        }

        // ------------------------------------------------------------ cart
        backend.route("cart/info/f/list", (req, state) -> withAccount(state, req, account -> Reply.bj(cart(state, account))));
        backend.route("cart/op/f/addCart", (req, state) -> withAccount(state, req, account -> {
            JsonObject item = cartItem(account, req.param("productCode"), true);
            item.addProperty("num", item.get("num").getAsInt() + req.intParam("productNum", 1));
            return Reply.bj(null);
        }));
        Handler modifyNum = (req, state) -> withAccount(state, req, account -> {
            cartItem(account, req.param("productCode"), true).addProperty("num", Math.max(1, req.intParam("productNum", 1)));
            return cartReply(state, req, account);
        });
        backend.route("cart/op/f/modifyCartNum", modifyNum);
        backend.route("bff/cart/op/f/modifyCartNum", modifyNum);
        Handler select = (req, state) -> withAccount(state, req, account -> {
            JsonObject item = cartItem(account, req.param("productCode"), false);
            if (item != null) {
                item.addProperty("selected", !req.path.endsWith("delSelect"));
            }
            return cartReply(state, req, account);
        });
        for (String path : new String[]{"cart/select/f/addSelect", "cart/select/f/delSelect",
                "bff/cart/select/f/addSelect", "bff/cart/select/f/delSelect"}) {
            backend.route(path, select);
        }
        Handler selectAll = (req, state) -> withAccount(state, req, account -> {
            for (JsonElement item : cartOf(account)) {
                item.getAsJsonObject().addProperty("selected", req.path.endsWith("selectAll"));
            }
            return cartReply(state, req, account);
        });
        for (String path : new String[]{"cart/select/f/selectAll", "cart/select/f/delAll",
                "bff/cart/select/f/selectAll", "bff/cart/select/f/delAll"}) {
            backend.route(path, selectAll);
        }
        backend.route("cart/op/f/batchDelCartNew", (req, state) -> withAccount(state, req, account -> {
            List<String> codes = new ArrayList<>();
            req.json.getAsJsonObject().getAsJsonArray("productCodeList").forEach(code -> codes.add(code.getAsString()));
            JsonArray cart = new JsonArray();
            for (JsonElement item : cartOf(account)) {
                if (!codes.contains(state.text(item.getAsJsonObject(), "productCode"))) {
                    cart.add(item);
                }
            }
            account.add("cart", cart);
            return Reply.bj(cart(state, account));
        }));
        backend.route("cart/op/f/bacthAddCart", (req, state) -> withAccount(state, req, account -> {
            for (JsonElement e : req.json.getAsJsonObject().getAsJsonArray("productList")) {
                JsonObject product = e.getAsJsonObject();
                if (drug(state, state.text(product, "productCode")) == null) {
                    return Reply.bjError(20040006, "商品已下架");
                }
                JsonObject item = cartItem(account, state.text(product, "productCode"), true);
                int amount = product.has("account") ? product.get("account").getAsInt() : 1;
                item.addProperty("num", item.get("num").getAsInt() + Math.max(1, amount));
            }
            return Reply.bj(null);
        }));

        // ------------------------------------------------------------ orders
        // The order preview (InitOrderBean) of the given products, or else of the selected cart lines,
        // less the coupon the order takes.
        Handler initOrder = (req, state) -> withAccount(state, req, account -> {
            JsonArray products = orderProducts(state, req, account, false);
            if (products.size() == 0) {
                return Reply.bjError(20040001, "请选择商品");
            }
            for (JsonElement p : products) {
                if (drug(state, state.text(p.getAsJsonObject(), "productCode")) == null) {
                    return Reply.bjError(20040006, "商品已下架");
                }
            }
            return Reply.bj(initOrderBean(state, req, account, products));
        });
        for (String path : new String[]{"order/fast/initOrder", "order/v2/fast/initOrder", "order/v2/info/initOrder"}) {
            backend.route(path, initOrder);
        }
        // Places the order (PlaceOrderBean) less the coupon it takes, which is then used; products
        // ordered from the cart (source 2) leave it.
        Handler placeOrder = (req, state) -> withAccount(state, req, account -> {
            JsonArray products = orderProducts(state, req, account, true);
            for (JsonElement p : products) {
                if (drug(state, state.text(p.getAsJsonObject(), "productCode")) == null) {
                    return Reply.bjError(20040006, "商品已下架");
                }
            }
            if (products.size() == 0) {
                return Reply.bjError(20040001, "请选择商品");
            }
            JsonObject order = new JsonObject();
            order.addProperty("orderCode", "8" + state.nextId());
            order.addProperty("status", WAIT_PAY);
            order.addProperty("createTime", System.currentTimeMillis());
            order.addProperty("addressId", req.anyParam("deliveryAddressId", "addressId"));
            order.addProperty("remark", req.param("orderNotes", ""));
            order.add("products", products);
            JsonObject coupon = takeCoupon(state, req, account, order);
            if (coupon != null) {
                coupon.addProperty("used", true);
            }
            orders(account).add(order);
            JsonObject placed = new JsonObject();
            placed.addProperty("ordersCode", state.text(order, "orderCode"));
            placed.addProperty("accountId", state.text(account, "id"));
            placed.addProperty("orderStatus", String.valueOf(WAIT_PAY));
            placed.addProperty("orderTime", order.get("createTime").getAsLong());
            placed.addProperty("orderNotes", state.text(order, "remark"));
            return Reply.bj(placed);
        });
        backend.route("order/api/order/placeOrder", placeOrder);
        backend.route("order/fast/placeOrder", placeOrder);

        // aggregation is the list tab: 0 all, 1 to pay, 3 to ship, 21 to receive.
        backend.route("order/info/newOrderList", (req, state) -> withAccount(state, req, account -> {
            String tab = req.param("aggregation", "0");
            List<JsonElement> items = new ArrayList<>();
            for (int i = orders(account).size() - 1; i >= 0; i--) {
                JsonObject order = orders(account).get(i).getAsJsonObject();
                int status = order.get("status").getAsInt();
                if ("0".equals(tab) || "1".equals(tab) && status == WAIT_PAY || "3".equals(tab) && status == WAIT_SEND
                        || "21".equals(tab) && status == WAIT_RECEIVE) {
                    items.add(orderItem(state, order));
                }
            }
            JsonArray page = new JsonArray();
            BackendState.page(items, req.intParam("page", 1), req.intParam("limit", 20)).forEach(page::add);
            return Reply.bj(page);
        }));
        backend.route("order/info/v/orderDetail", (req, state) -> withAccount(state, req, account -> {
            JsonObject order = state.find(orders(account), "orderCode", req.param("orderId"));
            return order == null ? Reply.bjError(20040404, "订单不存在") : Reply.bj(orderDetail(state, account, order));
        }));
        // Check orders (ordersType 102): their examinations and where the order stands.
        backend.route("order/info/checklist/orderDetail", (req, state) -> withAccount(state, req, account -> {
            JsonObject order = state.find(orders(account), "orderCode", req.param("orderId"));
            return order == null || !"102".equals(state.text(order, "ordersType"))
                    ? Reply.bjError(20040404, "订单不存在") : Reply.bj(orderDetail(state, account, order));
        }));
        backend.route("order/api/order/cancelOrder", (req, state) -> withAccount(state, req, account -> {
            JsonObject order = state.find(orders(account), "orderCode", req.param("orderCode"));
            if (order == null || order.get("status").getAsInt() != WAIT_PAY) {
                return Reply.bjError(20040002, "订单不可取消");
            }
            order.addProperty("status", CANCELLED);
            return Reply.bj("取消订单成功");
        }));
        backend.route("order/api/order/delivery", (req, state) -> withAccount(state, req, account -> {
            JsonObject order = state.find(orders(account), "orderCode", req.param("orderId"));
            if (order == null || address(account, req.param("deliveryAddressId")) == null) {
                return Reply.bjError(20040404, "订单不存在");
            }
            order.addProperty("addressId", req.param("deliveryAddressId"));
            return Reply.bj(null);
        }));
        // The address may change until the order ships.
        backend.route("GET delivery/apply/*", (req, state) -> withAccount(state, req, account -> {
            JsonObject order = state.find(orders(account), "orderCode", lastSegment(req));
            JsonObject result = new JsonObject();
            boolean open = order != null && (order.get("status").getAsInt() == WAIT_PAY || order.get("status").getAsInt() == WAIT_SEND);
            result.addProperty("result", open);
            result.addProperty("msg", open ? "" : "订单已发货，不能修改地址");
            return Reply.json(result);
        }));
        // Where an order's parcel is: its shipping (company and number, once shipped) and the
        // steps so far, newest first, from the order's own times.
        backend.route("v2/orders/logistics", (req, state) -> withAccount(state, req, account -> {
            JsonObject order = state.find(orders(account), "orderCode", req.anyParam("ordersCode", "orderCode"));
            if (order == null) {
                return Reply.userError(404, "404", "订单不存在");
            }
            int status = order.get("status").getAsInt();
            JsonObject shipping = order.has("shipping") ? order.getAsJsonObject("shipping") : null;
            JsonArray steps = new JsonArray();
            if (shipping != null && status == WAIT_RECEIVE) {
                steps.add(logisticsStep(shipping.get("time").getAsLong(), status,
                        state.text(shipping, "company") + "已揽收，运单号" + state.text(shipping, "no")));
            }
            if (status == WAIT_SEND || status == WAIT_RECEIVE) {
                steps.add(logisticsStep(order.get("createTime").getAsLong(), WAIT_SEND, "订单已支付，等待药房发货"));
            }
            steps.add(logisticsStep(order.get("createTime").getAsLong(), WAIT_PAY, "订单已提交"));
            JsonObject result = new JsonObject();
            result.addProperty("code", "0");
            result.addProperty("orderCode", state.text(order, "orderCode"));
            result.addProperty("orderStatus", status);
            result.addProperty("companeName", status == WAIT_RECEIVE && shipping != null ? state.text(shipping, "company") : "");
            result.addProperty("shippingNo", status == WAIT_RECEIVE && shipping != null ? state.text(shipping, "no") : "");
            result.add("logisticsList", steps);
            result.add("stages", new JsonArray());
            return Reply.json(result);
        }));

        // ------------------------------------------------------------ payment
        backend.route("pay/create/usablePayType", (req, state) -> {
            JsonArray types = new JsonArray();
            for (String type : new String[]{"3", "1"}) {
                JsonObject payType = new JsonObject();
                payType.addProperty("payType", type);
                payType.addProperty("productCode", "1".equals(type) ? "WX_APP" : "ALI_APP");
                types.add(payType);
            }
            return Reply.bj(types);
        });
        // Pay data for the SDKs; the payment itself never completes here (no wallet answers).
        backend.route("pay/create/orderPay", (req, state) -> withAccount(state, req, account -> {
            JsonObject order = state.find(orders(account), "orderCode", req.param("bizSn"));
            if (order == null || order.get("status").getAsInt() != WAIT_PAY) {
                return Reply.bjError(20050001, "订单状态已变更");
            }
            String amount = orderTotal(state, order).toPlainString();
            if ("1".equals(req.param("payType"))) {
                JsonObject wx = new JsonObject();
                wx.addProperty("appid", "wx0000000000000000");
                wx.addProperty("partnerid", "1000000001");
                wx.addProperty("prepayid", "wx" + state.nextId());
                wx.addProperty("noncestr", Long.toHexString(Double.doubleToLongBits(Math.random())));
                wx.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
                wx.addProperty("package", "Sign=WXPay");
                // The sign is a Java string hash of the other fields, unlike a WeChat Pay app
                // sign, which is computed from these fields with the merchant's key, so the WeChat
                // app does not take this request as a valid payment.
                wx.addProperty("sign", Integer.toHexString(wx.toString().hashCode()).toUpperCase(Locale.ROOT));
                return Reply.bj(URLEncoder.encode(wx.toString(), StandardCharsets.UTF_8));
            }
            // Alipay's app payment expects a signed order string that carries its sign value; this
            // one names the RSA sign type but holds no sign, so the Alipay app cannot complete a
            // payment from it.
            return Reply.bj("out_trade_no=\"" + state.text(order, "orderCode") + "\"&subject=\"" + req.param("content", "")
                    + "\"&total_fee=\"" + amount + "\"&sign_type=\"RSA\"");
        }));

        // ------------------------------------------------------------ delivery addresses
        backend.route("GET deliveryAddresses", (req, state) -> withAccount(state, req, account -> {
            JsonArray result = new JsonArray();
            for (JsonElement e : addresses(account)) {
                if (!"true".equals(req.param("isDefault")) || e.getAsJsonObject().get("isDefault").getAsBoolean()) {
                    result.add(e);
                }
            }
            return Reply.json(result);
        }));
        backend.route("GET deliveryAddresses/default", (req, state) -> withAccount(state, req, account -> {
            for (JsonElement e : addresses(account)) {
                if (e.getAsJsonObject().get("isDefault").getAsBoolean()) {
                    return Reply.json(e);
                }
            }
            return Reply.userError(404, "404", "没有默认地址");
        }));
        backend.route("POST deliveryAddresses", (req, state) -> withAccount(state, req, account -> {
            JsonObject address = req.json.getAsJsonObject().deepCopy();
            address.addProperty("id", state.nextId());
            address.addProperty("accountId", state.text(account, "id"));
            saveAddress(state, account, address);
            return Reply.json(address);
        }));
        backend.route("PUT deliveryAddresses/*", (req, state) -> withAccount(state, req, account -> {
            JsonObject address = address(account, lastSegment(req));
            if (address == null) {
                return Reply.userError(404, "404", "地址不存在");
            }
            for (String key : req.json.getAsJsonObject().keySet()) {
                address.add(key, req.json.getAsJsonObject().get(key));
            }
            address.addProperty("id", lastSegment(req));
            saveAddress(state, account, address);
            return Reply.json(address);
        }));
        backend.route("DELETE deliveryAddresses/*", (req, state) -> withAccount(state, req, account -> {
            JsonObject address = address(account, lastSegment(req));
            if (address == null) {
                return Reply.userError(404, "404", "地址不存在");
            }
            addresses(account).remove(address);
            return Reply.json(new JsonObject());
        }));
        // Regions for the address picker: the seeded city under its province.
        Handler regions = (req, state) -> {
            JsonObject city = state.object("city");
            JsonArray result = new JsonArray();
            result.add(region(state.text(city, "parentCode"), state.text(city, "name"), "0"));
            result.add(region(state.text(city, "code"), state.text(city, "name"), state.text(city, "parentCode")));
            return req.path.startsWith("area") ? Reply.json(result) : Reply.bj(result);
        };
        backend.route("area/areaRegions", regions);
        backend.route("doctor-server/cityList", regions);

        // ------------------------------------------------------------ medication users
        backend.route("GET patients", (req, state) -> withAccount(state, req, account -> {
            JsonArray result = new JsonArray();
            for (JsonElement e : account.getAsJsonArray("patients")) {
                if (!"true".equals(req.param("isDefault")) || e.getAsJsonObject().has("isDefault") && e.getAsJsonObject().get("isDefault").getAsBoolean()) {
                    result.add(medicineUser(state, account, e.getAsJsonObject()));
                }
            }
            return Reply.json(result);
        }));
        backend.route("POST patients", (req, state) -> withAccount(state, req, account -> {
            JsonObject patient = new JsonObject();
            patient.addProperty("patientId", state.nextId());
            updatePatient(state, patient, req.json.getAsJsonObject());
            account.getAsJsonArray("patients").add(patient);
            return Reply.json(medicineUser(state, account, patient));
        }));
        backend.route("PUT patients/*", (req, state) -> withAccount(state, req, account -> {
            String id = req.path.split("/")[1];
            JsonObject patient = state.find(account.getAsJsonArray("patients"), "patientId", id);
            if (patient == null) {
                return Reply.userError(404, "404", "就诊人不存在");
            }
            if (req.path.endsWith("/default")) {
                for (JsonElement e : account.getAsJsonArray("patients")) {
                    e.getAsJsonObject().addProperty("isDefault", e == patient);
                }
                return Reply.json(id);
            }
            updatePatient(state, patient, req.json.getAsJsonObject());
            return Reply.json(medicineUser(state, account, patient));
        }));
        // A prescription order's defaults: its medication user (the default one, else the account's first) in data.patients.
        backend.route("v1/order/defaultInfo", (req, state) -> withAccount(state, req, account -> {
            JsonObject chosen = null;
            for (JsonElement e : account.getAsJsonArray("patients")) {
                boolean isDefault = e.getAsJsonObject().has("isDefault") && e.getAsJsonObject().get("isDefault").getAsBoolean();
                chosen = chosen == null || isDefault ? e.getAsJsonObject() : chosen;
            }
            JsonObject patients = new JsonObject();
            patients.addProperty("success", true);
            patients.add("data", chosen == null ? null : medicineUser(state, account, chosen));
            JsonObject data = new JsonObject();
            data.add("patients", patients);
            JsonObject result = new JsonObject();
            result.addProperty("success", true);
            result.add("data", data);
            return Reply.json(result);
        }));
        // A prescription picture is accepted once uploaded.
        backend.route("POST patients/prescriptions", (req, state) -> {
            JsonObject result = new JsonObject();
            result.addProperty("id", state.nextId());
            result.addProperty("result", "1");
            result.addProperty("type", req.param("type", "2"));
            return Reply.json(result);
        });

        // ------------------------------------------------------------ coupons
        // The account's coupons; bizLine 1 = drug mall, 2 = consultation. Status 2 usable, 3 used,
        // 4 expired (a usable coupon past its end time counts as expired). The lists' couponStatus
        // parameter asks for the usable ones ("0") or the others ("1").
        Handler couponNum = (req, state) -> withAccount(state, req, account -> {
            int[] counts = new int[4];
            for (JsonElement e : coupons(account)) {
                JsonObject coupon = e.getAsJsonObject();
                counts[(coupon.get("bizLine").getAsInt() == 2 ? 2 : 0) + (couponStatus(coupon) == 2 ? 0 : 1)]++;
            }
            JsonObject num = new JsonObject();
            num.addProperty("couponNum", String.valueOf(counts[0]));
            num.addProperty("noCouponNum", String.valueOf(counts[1]));
            num.addProperty("askCouponNum", String.valueOf(counts[2]));
            num.addProperty("noAskCouponNum", String.valueOf(counts[3]));
            return Reply.bj(num);
        });
        backend.route("promotion/couponBase/getCouponNum", couponNum);
        backend.route("promotion/couponBase/v2/getCouponNum", couponNum);
        Handler couponList = (req, state) -> withAccount(state, req, account -> {
            boolean usable = "0".equals(req.param("couponStatus", "0"));
            List<JsonElement> items = new ArrayList<>();
            for (JsonElement e : coupons(account)) {
                JsonObject coupon = e.getAsJsonObject();
                if (req.param("bizLine", "1").equals(state.text(coupon, "bizLine")) && (couponStatus(coupon) == 2) == usable) {
                    JsonObject item = coupon.deepCopy();
                    item.addProperty("couponStatus", couponStatus(coupon));
                    item.remove("doctorIds");
                    items.add(item);
                }
            }
            JsonArray page = new JsonArray();
            BackendState.page(items, req.intParam("page", 1), req.intParam("limit", 20)).forEach(page::add);
            return Reply.bj(page);
        });
        backend.route("promotion/couponBase/listEffectiveCouponBase", couponList);
        backend.route("promotion/couponBase/v2/listEffectiveCouponBase", couponList);
        // Where a consultation coupon can be used: its doctors, as a query the doctor list sends back.
        backend.route("promotion/askCoupon/getUseJson", (req, state) -> withAccount(state, req, account -> {
            JsonObject coupon = state.find(coupons(account), "couponSn", req.param("couponSn"));
            if (coupon == null) {
                return Reply.bjError(20060001, "优惠券不存在");
            }
            JsonObject query = new JsonObject();
            query.add("doctorIds", coupon.has("doctorIds") ? coupon.get("doctorIds") : new JsonArray());
            JsonObject use = new JsonObject();
            use.addProperty("title", state.text(coupon, "couponName") + "适用医生");
            use.addProperty("queryJson", query.toString());
            return Reply.bj(use);
        }));
        backend.route("promotion/askCoupon/queryDoctor", (req, state) -> {
            String query = req.param("queryJson", "{}");
            JsonElement ids = JsonParser.parseString(query.isEmpty() ? "{}" : query).getAsJsonObject().get("doctorIds");
            List<JsonElement> doctors = new ArrayList<>();
            for (JsonElement e : state.list("doctors")) {
                if (ids == null || ids.getAsJsonArray().size() == 0 || ids.toString().contains("\"" + state.text(e.getAsJsonObject(), "id") + "\"")) {
                    doctors.add(DoctorEndpoints.doctorInfo(state, e.getAsJsonObject()));
                }
            }
            return Reply.bj(BackendState.dividePage(doctors, req.intParam("page", 1), req.intParam("limit", 20)));
        });

        // The mall's prescription settings (JSON text; the app keeps its defaults for absent keys).
        backend.route("v2/sys/api/settings", (req, state) -> {
            JsonObject settings = state.object("mallSettings");
            String module = req.param("module", "");
            return Reply.status(200, settings.has(module) ? settings.get(module).toString() : "{}");
        });
    }

    // ---------------------------------------------------------------- helpers

    private interface AccountReply {
        Reply reply(JsonObject account);
    }

    /** Runs with the signed-in account, or answers as the servers do to a missing session. */
    private static Reply withAccount(BackendState state, Req req, AccountReply body) {
        JsonObject account = state.account(req);
        return account == null ? Reply.userError(401, "401", "请先登录") : body.reply(account);
    }

    private static String lastSegment(Req req) {
        return req.path.substring(req.path.lastIndexOf('/') + 1);
    }

    private static JsonObject drug(BackendState state, String code) {
        return state.find("drugs", "code", code);
    }

    /** Drugs whose name or effect holds keyword (any when null), of a category (any when null). */
    private static List<JsonObject> drugs(BackendState state, String keyword, String categoryId) {
        List<JsonObject> result = new ArrayList<>();
        for (JsonElement e : state.list("drugs")) {
            JsonObject drug = e.getAsJsonObject();
            String text = state.text(drug, "name") + " " + state.text(drug, "effect");
            if ((keyword == null || text.contains(keyword.trim()))
                    && (categoryId == null || categoryId.equals(state.text(drug, "categoryId")))) {
                result.add(drug);
            }
        }
        return result;
    }

    private static JsonObject logisticsStep(long time, int status, String description) {
        JsonObject step = new JsonObject();
        step.addProperty("time", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new java.util.Date(time)));
        step.addProperty("orderStatus", String.valueOf(status));
        step.addProperty("description", description);
        return step;
    }

    /** What an order line is: the drug of its code, else the item the line itself describes (a check order's examination). */
    private static JsonObject line(BackendState state, JsonObject product) {
        JsonObject drug = drug(state, state.text(product, "productCode"));
        return drug != null ? drug : product;
    }

    private static int prescriptionType(JsonObject drug) {
        return drug.get("prescription").getAsBoolean() ? 4 : 2;
    }

    private static String image(BackendState state, JsonObject drug) {
        return "https://img.primary-domain.example/mall/drug/" + state.text(drug, "code") + ".png";
    }

    /** The app's MallMedicineInfo: {total, list} of the page asked for. */
    private static JsonObject medicines(BackendState state, List<JsonObject> drugs, Req req) {
        List<JsonElement> items = new ArrayList<>();
        for (JsonObject drug : drugs) {
            JsonObject medicine = new JsonObject();
            medicine.addProperty("id", state.text(drug, "code"));
            medicine.addProperty("productCode", drug.get("code").getAsInt());
            medicine.addProperty("productName", state.text(drug, "name"));
            medicine.addProperty("packing", state.text(drug, "spec"));
            medicine.addProperty("manufacturer", state.text(drug, "manufacturer"));
            medicine.addProperty("ourPrice", state.text(drug, "price"));
            medicine.addProperty("prescriptionType", prescriptionType(drug));
            medicine.addProperty("productStatusType", drug.get("stock").getAsInt() > 0 ? 2 : 3);
            medicine.addProperty("productImageUrl", image(state, drug));
            items.add(medicine);
        }
        return BackendState.dividePage(items, req.intParam("page", 1), req.intParam("limit", 20));
    }

    /** The app's MallDrugDetail (and DrugDetail): the product, its pictures and the cart's item count. */
    private static JsonObject drugDetail(BackendState state, Req req, JsonObject drug) {
        JsonObject product = new JsonObject();
        product.addProperty("productCode", drug.get("code").getAsInt());
        product.addProperty("productName", state.text(drug, "name"));
        product.addProperty("packing", state.text(drug, "spec"));
        product.addProperty("manufacturer", state.text(drug, "manufacturer"));
        product.addProperty("introduction", state.text(drug, "effect"));
        product.addProperty("price", state.text(drug, "price"));
        product.addProperty("prescriptionType", prescriptionType(drug));
        product.addProperty("thumbnailUrl", image(state, drug));
        // the drug detail page joins this path to the picture host (UrlConfig.rootUrl)
        product.addProperty("productImageUrl", java.net.URI.create(image(state, drug)).getPath().substring(1));
        JsonObject picture = new JsonObject();
        picture.addProperty("imageUrl", image(state, drug));
        JsonArray images = new JsonArray();
        images.add(picture);
        JsonObject detail = new JsonObject();
        detail.add("product", product);
        detail.add("images", images);
        JsonObject account = state.account(req);
        detail.addProperty("skuNum", account == null ? 0 : count(account));
        return detail;
    }

    private static JsonArray cartOf(JsonObject account) {
        if (!account.has("cart")) {
            account.add("cart", new JsonArray());
        }
        return account.getAsJsonArray("cart");
    }

    private static int count(JsonObject account) {
        int count = 0;
        for (JsonElement item : cartOf(account)) {
            count += item.getAsJsonObject().get("num").getAsInt();
        }
        return count;
    }

    /** The cart line of productCode; a new (selected, empty) line when create is set, else null. */
    private static JsonObject cartItem(JsonObject account, String productCode, boolean create) {
        for (JsonElement e : cartOf(account)) {
            if (e.getAsJsonObject().get("productCode").getAsString().equals(productCode)) {
                return e.getAsJsonObject();
            }
        }
        if (!create) {
            return null;
        }
        JsonObject item = new JsonObject();
        item.addProperty("productCode", Integer.parseInt(productCode));
        item.addProperty("num", 0);
        item.addProperty("selected", true);
        cartOf(account).add(item);
        return item;
    }

    /** The bff cart calls answer with the cart, the others with no data. */
    private static Reply cartReply(BackendState state, Req req, JsonObject account) {
        return req.path.startsWith("bff/") ? Reply.bj(cart(state, account)) : Reply.bj(null);
    }

    /** The app's MallShopCar: lines, kinds, selected count and selected amount (whole yuan). */
    private static JsonObject cart(BackendState state, JsonObject account) {
        JsonArray list = new JsonArray();
        int num = 0;
        BigDecimal money = BigDecimal.ZERO;
        for (JsonElement e : cartOf(account)) {
            JsonObject item = e.getAsJsonObject();
            JsonObject drug = drug(state, state.text(item, "productCode"));
            JsonObject line = new JsonObject();
            line.addProperty("productCode", item.get("productCode").getAsInt());
            line.addProperty("productNum", item.get("num").getAsInt());
            line.addProperty("selectStatus", item.get("selected").getAsBoolean() ? 1 : 0);
            line.addProperty("maxNumLimit", 200);
            if (drug == null) {
                line.addProperty("productStatusType", 4);
            } else {
                line.addProperty("productStatusType", drug.get("stock").getAsInt() > 0 ? 2 : 3);
                line.addProperty("productName", state.text(drug, "name"));
                line.addProperty("packing", state.text(drug, "spec"));
                line.addProperty("ourPrice", state.text(drug, "price"));
                line.addProperty("prescriptionType", prescriptionType(drug));
                line.addProperty("productImageUrl", image(state, drug));
                if (item.get("selected").getAsBoolean()) {
                    num += item.get("num").getAsInt();
                    money = money.add(new BigDecimal(state.text(drug, "price")).multiply(BigDecimal.valueOf(item.get("num").getAsInt())));
                }
            }
            list.add(line);
        }
        JsonObject cart = new JsonObject();
        cart.addProperty("skuNum", list.size());
        cart.addProperty("num", num);
        cart.addProperty("money", money.setScale(0, RoundingMode.HALF_UP).intValue());
        cart.addProperty("freeShippingRange", FREE_SHIPPING);
        cart.add("list", list);
        return cart;
    }

    /** The account's orders; an order left unpaid past the pay time is cancelled. */
    private static JsonArray orders(JsonObject account) {
        if (!account.has("orders")) {
            account.add("orders", new JsonArray());
        }
        for (JsonElement e : account.getAsJsonArray("orders")) {
            JsonObject order = e.getAsJsonObject();
            if (order.get("status").getAsInt() == WAIT_PAY && payLeft(order) <= 0) {
                order.addProperty("status", CANCELLED);
            }
        }
        return account.getAsJsonArray("orders");
    }

    /** Seconds left to pay an order. */
    private static long payLeft(JsonObject order) {
        return PAY_SECONDS - (System.currentTimeMillis() - order.get("createTime").getAsLong()) / 1000;
    }

    /**
     * The products of an order request: productNumList (or productList) entries of productCode
     * and productNum / num / amount / account, or else the selected cart lines, which leave the
     * cart when take is set and the request comes from the cart (source 2) or names no products.
     */
    private static JsonArray orderProducts(BackendState state, Req req, JsonObject account, boolean take) {
        JsonArray products = new JsonArray();
        JsonObject body = req.json != null && req.json.isJsonObject() ? req.json.getAsJsonObject() : new JsonObject();
        JsonElement given = body.has("productNumList") ? body.get("productNumList") : body.get("productList");
        if (given != null && given.isJsonPrimitive()) {
            given = JsonParser.parseString(given.getAsString());
        }
        if (given != null && given.isJsonArray() && given.getAsJsonArray().size() > 0) {
            for (JsonElement e : given.getAsJsonArray()) {
                JsonObject p = e.getAsJsonObject();
                String amount = state.text(p, "productNum");
                for (String key : new String[]{"num", "amount", "account"}) {
                    amount = amount != null ? amount : state.text(p, key);
                }
                products.add(orderProduct(state.text(p, "productCode"), amount == null ? 1 : Integer.parseInt(amount)));
            }
            if (take && "2".equals(req.param("source"))) {
                for (JsonElement p : products) {
                    JsonObject line = cartItem(account, state.text(p.getAsJsonObject(), "productCode"), false);
                    if (line != null) {
                        cartOf(account).remove(line);
                    }
                }
            }
            return products;
        }
        JsonArray left = new JsonArray();
        for (JsonElement e : cartOf(account)) {
            JsonObject line = e.getAsJsonObject();
            if (line.get("selected").getAsBoolean()) {
                products.add(orderProduct(state.text(line, "productCode"), line.get("num").getAsInt()));
            } else {
                left.add(line);
            }
        }
        if (take) {
            account.add("cart", left);
        }
        return products;
    }

    /**
     * The app's InitOrderBean: products, sums in fen (as the checkout reads them), the one delivery
     * way, the account's mall coupons the order qualifies for and the one it takes (couponValid,
     * its deductionMoney in fen), off the sum to pay.
     */
    private static JsonObject initOrderBean(BackendState state, Req req, JsonObject account, JsonArray products) {
        JsonObject order = new JsonObject();
        order.add("products", products);
        JsonObject taken = takeCoupon(state, req, account, order);
        JsonArray list = new JsonArray();
        boolean rx = false;
        for (JsonElement e : products) {
            JsonObject p = e.getAsJsonObject();
            JsonObject drug = drug(state, state.text(p, "productCode"));
            rx |= drug.get("prescription").getAsBoolean();
            JsonObject product = new JsonObject();
            product.addProperty("productId", drug.get("code").getAsInt());
            product.addProperty("productName", state.text(drug, "name"));
            product.addProperty("packing", state.text(drug, "spec"));
            product.addProperty("ourPrice", state.text(drug, "price"));
            product.addProperty("amount", p.get("amount").getAsInt());
            product.addProperty("prescriptionType", prescriptionType(drug));
            product.addProperty("productImageUrl", image(state, drug));
            list.add(product);
        }
        JsonObject way = new JsonObject();
        way.addProperty("deliveryWayId", "1");
        way.addProperty("transportCompany", "快递配送");
        way.addProperty("transportCosts", freight(state, order).movePointRight(2).toPlainString());
        way.addProperty("describe", "满" + FREE_SHIPPING + "元包邮");
        JsonArray ways = new JsonArray();
        ways.add(way);
        JsonObject total = new JsonObject();
        total.addProperty("deliveryWayId", "1");
        total.addProperty("totalOrderMoney", orderTotal(state, order).movePointRight(2).toPlainString());
        JsonArray totals = new JsonArray();
        totals.add(total);
        JsonObject bean = new JsonObject();
        bean.addProperty("cacheKey", state.nextId());
        bean.addProperty("ordersType", "1");
        bean.addProperty("isTcmOrder", 0);
        bean.addProperty("isRxDrug", rx);
        bean.addProperty("freight", freight(state, order).movePointRight(2).toPlainString());
        bean.addProperty("totalProductMoney", productPrice(state, order).movePointRight(2).toPlainString());
        bean.addProperty("totalOrderMoney", orderTotal(state, order).movePointRight(2).toPlainString());
        bean.addProperty("transportCostsTips", "满" + FREE_SHIPPING + "元包邮");
        bean.add("productList", list);
        JsonArray coupons = new JsonArray();
        for (JsonObject usable : usableCoupons(state, account, order)) {
            JsonObject coupon = usable.deepCopy();
            coupon.addProperty("couponStatus", 2);
            coupons.add(coupon);
            if (usable == taken) {
                coupon.addProperty("deductionMoney", new BigDecimal(state.text(order, "couponMoney")).movePointRight(2).toPlainString());
                bean.add("couponValid", coupon);
            }
        }
        bean.add("couponList", coupons);
        bean.add("deliveryWay", ways);
        bean.add("totalOrderMoneyList", totals);
        return bean;
    }

    /**
     * The account's mall coupons an order qualifies for: begun, not ended or used, the products'
     * sum at least the coupon's minimum.
     */
    private static List<JsonObject> usableCoupons(BackendState state, JsonObject account, JsonObject order) {
        List<JsonObject> usable = new ArrayList<>();
        for (JsonElement e : coupons(account)) {
            JsonObject coupon = e.getAsJsonObject();
            if (coupon.get("bizLine").getAsInt() == 1 && couponStatus(coupon) == 2
                    && coupon.get("couponStartTime").getAsLong() <= System.currentTimeMillis()
                    && productPrice(state, order).movePointRight(2).compareTo(new BigDecimal(state.text(coupon, "couponMoneyMin"))) >= 0) {
                usable.add(coupon);
            }
        }
        return usable;
    }

    /**
     * Puts on the order the coupon it takes, of those it qualifies for: the one the request names
     * (couponSn) or, asked automatic "1" without one, the one worth most; none for a
     * prescription's order (as calculateCoupon answers). Its couponMoney (yuan) is the coupon's
     * value, at most the products' sum. Returns the coupon, or null.
     */
    private static JsonObject takeCoupon(BackendState state, Req req, JsonObject account, JsonObject order) {
        if (req.param("prescriptionId") != null) {
            return null;
        }
        JsonObject taken = null;
        String wanted = req.param("couponSn", null);
        for (JsonObject coupon : usableCoupons(state, account, order)) {
            if (wanted != null ? wanted.equals(state.text(coupon, "couponSn")) : "1".equals(req.param("automatic"))
                    && (taken == null || coupon.get("couponValue").getAsInt() > taken.get("couponValue").getAsInt())) {
                taken = coupon;
            }
        }
        if (taken != null) {
            order.addProperty("couponSn", state.text(taken, "couponSn"));
            order.addProperty("couponMoney", new BigDecimal(state.text(taken, "couponValue")).movePointLeft(2).min(productPrice(state, order)).toPlainString());
        }
        return taken;
    }

    private static JsonArray coupons(JsonObject account) {
        if (!account.has("coupons")) {
            account.add("coupons", new JsonArray());
        }
        return account.getAsJsonArray("coupons");
    }

    /** 2 usable, 3 used, 4 expired. */
    private static int couponStatus(JsonObject coupon) {
        if (coupon.has("used") && coupon.get("used").getAsBoolean()) {
            return 3;
        }
        return Long.parseLong(coupon.get("couponEndTime").getAsString()) < System.currentTimeMillis() ? 4 : 2;
    }

    private static JsonObject orderProduct(String productCode, int amount) {
        JsonObject product = new JsonObject();
        product.addProperty("productCode", productCode);
        product.addProperty("amount", Math.max(1, amount));
        return product;
    }

    private static BigDecimal productPrice(BackendState state, JsonObject order) {
        BigDecimal sum = BigDecimal.ZERO;
        for (JsonElement e : order.getAsJsonArray("products")) {
            JsonObject p = e.getAsJsonObject();
            JsonObject drug = line(state, p);
            sum = sum.add(new BigDecimal(state.text(drug, "price")).multiply(BigDecimal.valueOf(p.get("amount").getAsInt())));
        }
        return sum.setScale(2, RoundingMode.HALF_UP);
    }

    private static BigDecimal freight(BackendState state, JsonObject order) {
        return productPrice(state, order).compareTo(BigDecimal.valueOf(FREE_SHIPPING)) >= 0 ? BigDecimal.ZERO.setScale(2) : new BigDecimal(FREIGHT);
    }

    /** Products and freight, less the coupon's money. */
    private static BigDecimal orderTotal(BackendState state, JsonObject order) {
        return productPrice(state, order).add(freight(state, order))
                .subtract(order.has("couponMoney") ? new BigDecimal(state.text(order, "couponMoney")) : BigDecimal.ZERO);
    }

    private static String statusText(int status) {
        return status >= 0 && status < STATUS_TEXT.length ? STATUS_TEXT[status] : "";
    }

    /** The app's MallOrderItem (order list row). */
    private static JsonObject orderItem(BackendState state, JsonObject order) {
        int status = order.get("status").getAsInt();
        JsonObject item = new JsonObject();
        item.addProperty("orderCode", state.text(order, "orderCode"));
        item.addProperty("orderStatus", status);
        item.addProperty("originalOrderStatus", status);
        item.addProperty("orderStatusStr", statusText(status));
        item.addProperty("createTime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA)
                .format(new java.util.Date(order.get("createTime").getAsLong())));
        item.addProperty("totalPrice", orderTotal(state, order).toPlainString());
        item.addProperty("transportCosts", freight(state, order).toPlainString());
        item.addProperty("ordersType", order.has("ordersType") ? order.get("ordersType").getAsInt() : 1);
        item.addProperty("smiFlag", order.has("bizSubCode"));
        item.addProperty("bizSubCode", state.text(order, "bizSubCode"));
        JsonArray products = new JsonArray();
        for (JsonElement e : order.getAsJsonArray("products")) {
            JsonObject p = e.getAsJsonObject();
            JsonObject drug = line(state, p);
            JsonObject product = new JsonObject();
            product.addProperty("ordersCode", state.text(order, "orderCode"));
            product.addProperty("productCode", state.text(p, "productCode"));
            product.addProperty("productName", state.text(drug, "name"));
            product.addProperty("packing", state.text(drug, "spec"));
            product.addProperty("manufacturer", state.text(drug, "manufacturer"));
            product.addProperty("ourPrice", state.text(drug, "price"));
            product.addProperty("actualPrice", state.text(drug, "price"));
            product.addProperty("amount", state.text(p, "amount"));
            product.addProperty("productImageUrl", image(state, drug));
            products.add(product);
        }
        item.add("orderProducts", products);
        return item;
    }

    /** The app's MallOrderDetailInfo. */
    private static JsonObject orderDetail(BackendState state, JsonObject account, JsonObject order) {
        int status = order.get("status").getAsInt();
        JsonObject detail = new JsonObject();
        detail.addProperty("id", state.text(order, "orderCode"));
        detail.addProperty("orderCode", state.text(order, "orderCode"));
        detail.addProperty("orderStatus", status);
        detail.addProperty("originalOrderStatus", String.valueOf(status));
        detail.addProperty("orderStatusStr", statusText(status));
        detail.addProperty("createTime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA)
                .format(new java.util.Date(order.get("createTime").getAsLong())));
        detail.addProperty("productPrice", productPrice(state, order).toPlainString());
        detail.addProperty("transportPrice", freight(state, order).toPlainString());
        detail.addProperty("totalPrice", orderTotal(state, order).toPlainString());
        detail.addProperty("couponValue", order.has("couponMoney") ? state.text(order, "couponMoney") : "0");
        detail.addProperty("refundStatus", 0);
        detail.addProperty("shipped", status == WAIT_RECEIVE ? "1" : "0");
        detail.addProperty("originType", "1");
        detail.addProperty("ordersType", order.has("ordersType") ? state.text(order, "ordersType") : "1");
        detail.addProperty("bizSubCode", state.text(order, "bizSubCode"));
        detail.addProperty("otherOrderCode", state.text(order, "prescriptionCode"));
        // Check orders: the list status follows the order's (1 to pay, 2 paid, 6 cancelled).
        detail.addProperty("checkCode", state.text(order, "checkCode"));
        detail.addProperty("checkStatus", status == WAIT_PAY ? 1 : status == CANCELLED ? 6 : 2);
        // Insurance orders: the pharmacy that hands the drugs out and the insurance's share of the total.
        JsonObject insurance = order.has("insurance") ? order.getAsJsonObject("insurance") : null;
        if (insurance != null) {
            BigDecimal covered = new BigDecimal(state.text(insurance, "reimbursable")).add(new BigDecimal(state.text(insurance, "account")));
            detail.addProperty("reimbursableAmount", state.text(insurance, "reimbursable"));
            detail.addProperty("accountPayAmount", state.text(insurance, "account"));
            detail.addProperty("onlinePayAmount", orderTotal(state, order).subtract(covered).max(BigDecimal.ZERO).toPlainString());
            detail.addProperty("pharmacyAddress", state.text(insurance, "pharmacyAddress"));
            detail.addProperty("pharmacyTelephone", state.text(insurance, "pharmacyTelephone"));
            detail.addProperty("businessHours", state.text(insurance, "businessHours"));
        }
        // A shipped order's last logistics step.
        if (status == WAIT_RECEIVE && order.has("shipping")) {
            JsonObject shipping = order.getAsJsonObject("shipping");
            detail.addProperty("logisticsInfo", state.text(shipping, "company") + "已揽收，运单号" + state.text(shipping, "no"));
            detail.addProperty("logisticsTime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA)
                    .format(new java.util.Date(shipping.get("time").getAsLong())));
        }
        detail.addProperty("remark", state.text(order, "remark"));
        detail.addProperty("countdown", status == WAIT_PAY ? String.valueOf(payLeft(order)) : "0");
        JsonObject address = address(account, state.text(order, "addressId"));
        if (address != null) {
            JsonObject receive = new JsonObject();
            receive.addProperty("id", state.text(address, "id"));
            receive.addProperty("recieveName", state.text(address, "consignee"));
            receive.addProperty("telephone", state.text(address, "consigneePhone2"));
            receive.addProperty("region", state.text(address, "provinceName") + state.text(address, "cityName"));
            receive.addProperty("detailAddress", state.text(address, "deliveryAddress"));
            detail.add("recieveAddress", receive);
            detail.addProperty("consigneeName", state.text(address, "consignee"));
            detail.addProperty("consigneePhone", state.text(address, "consigneePhone2"));
        }
        JsonArray products = new JsonArray();
        for (JsonElement e : order.getAsJsonArray("products")) {
            JsonObject p = e.getAsJsonObject();
            JsonObject drug = line(state, p);
            JsonObject product = new JsonObject();
            product.addProperty("id", state.text(p, "productCode"));
            product.addProperty("productCode", state.text(p, "productCode"));
            product.addProperty("productName", state.text(drug, "name"));
            product.addProperty("features", state.text(drug, "spec"));
            product.addProperty("price", state.text(drug, "price"));
            product.addProperty("account", state.text(p, "amount"));
            product.addProperty("productImageUrl", image(state, drug));
            products.add(product);
        }
        detail.add("productList", products);
        return detail;
    }

    private static JsonArray addresses(JsonObject account) {
        if (!account.has("addresses")) {
            account.add("addresses", new JsonArray());
        }
        return account.getAsJsonArray("addresses");
    }

    private static JsonObject address(JsonObject account, String id) {
        for (JsonElement e : addresses(account)) {
            if (id != null && id.equals(e.getAsJsonObject().get("id").getAsString())) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /**
     * Stores an address with its full text (region and street); the first one, or one marked
     * default, becomes the only default.
     */
    private static void saveAddress(BackendState state, JsonObject account, JsonObject address) {
        JsonObject city = state.object("city");
        address.addProperty("provinceCode", state.text(city, "parentCode"));
        address.addProperty("cityCode", state.text(city, "code"));
        address.addProperty("cityName", state.text(city, "name"));
        address.addProperty("deliveryAddress", state.text(city, "name") + " " + state.text(address, "customArea"));
        boolean isDefault = addresses(account).size() == 0
                || address.has("isDefault") && address.get("isDefault").getAsBoolean();
        if (!addresses(account).contains(address)) {
            addresses(account).add(address);
        }
        if (isDefault) {
            for (JsonElement e : addresses(account)) {
                e.getAsJsonObject().addProperty("isDefault", e == address);
            }
        } else {
            address.addProperty("isDefault", false);
        }
    }

    private static JsonObject region(String code, String name, String parent) {
        JsonObject region = new JsonObject();
        region.addProperty("areaCode", code);
        region.addProperty("areaName", name);
        region.addProperty("parentCode", parent);
        region.addProperty("actived", 1);
        return region;
    }

    /**
     * An account patient as the app's JKMedicineUser: its sex 0 男, 1 女 (the data file's 1 男, 2 女), its
     * birth date as the patient record gives it.
     */
    private static JsonObject medicineUser(BackendState state, JsonObject account, JsonObject patient) {
        JsonObject user = new JsonObject();
        user.addProperty("id", state.text(patient, "patientId"));
        user.addProperty("accountId", state.text(account, "id"));
        user.addProperty("name", state.text(patient, "name"));
        user.addProperty("sex", patient.has("sex") ? patient.get("sex").getAsInt() - 1 : 0);
        user.addProperty("age", state.text(patient, "age"));
        user.addProperty("consigneePhone", state.text(patient, "phone"));
        user.addProperty("relationLabel", state.text(patient, "relation"));
        user.addProperty("birthDay", state.text(ArchiveEndpoints.view(state, patient), "birthDate"));
        user.addProperty("idCardNumber", state.text(patient, "idCard"));
        user.addProperty("healthInfo", state.text(patient, "healthInfo"));
        user.addProperty("isDefault", patient.has("isDefault") && patient.get("isDefault").getAsBoolean());
        return user;
    }

    /** Copies the JKMedicineUser fields of body onto an account patient; the age follows the birth date. */
    private static void updatePatient(BackendState state, JsonObject patient, JsonObject body) {
        String[][] fields = {{"name", "name"}, {"age", "age"}, {"consigneePhone", "phone"}, {"relationLabel", "relation"},
                {"idCardNumber", "idCard"}, {"healthInfo", "healthInfo"}};
        for (String[] f : fields) {
            if (body.has(f[0]) && !body.get(f[0]).isJsonNull()) {
                patient.addProperty(f[1], body.get(f[0]).getAsString());
            }
        }
        if (body.has("sex")) {
            patient.addProperty("sex", body.get("sex").getAsInt() + 1);
        }
        if (body.has("birthDay") && !body.get("birthDay").isJsonNull()) {
            patient.addProperty("birthDate", body.get("birthDay").getAsLong());
            java.time.LocalDate born = java.time.Instant.ofEpochMilli(body.get("birthDay").getAsLong())
                    .atZone(java.time.ZoneId.systemDefault()).toLocalDate();
            patient.addProperty("age", java.time.Period.between(born, java.time.LocalDate.now()).getYears());
        }
    }
}
