// Part of the backend stand-in (see Backend): requests a patient sends in for one of the account's
// patients - a medicine-need form (找药需求, kept as the account's "drugNeeds") and a hospital
// registration (挂号, kept as the account's "hisRegistrations").
package com.ralvonia.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import com.ralvonia.backend.Backend.Reply;

final class ServiceRequestEndpoints {

    private ServiceRequestEndpoints() {
    }

    static void register(Backend backend) {
        // A medicine the patient looks for: the drug's name and a phone to call back are required.
        backend.route("order/api/supportDrug/insertSupportDrugNew", (req, state) ->
                HealthRecordEndpoints.withPatient(state, req, req.param("archiveId"), patient -> {
                    if (req.param("productName", null) == null || req.param("userPhone", null) == null) {
                        return Reply.bjError(400, "请填写药品名称和联系电话");
                    }
                    JsonObject need = new JsonObject();
                    need.addProperty("id", state.nextId());
                    for (String field : new String[]{"archiveId", "manufacturer", "productName", "productNum", "productPacking",
                            "requirement", "userName", "userPhone", "supportDrugPic"}) {
                        need.addProperty(field, req.param(field, ""));
                    }
                    need.addProperty("createTime", System.currentTimeMillis());
                    list(state.account(req), "drugNeeds").add(need);
                    return Reply.bj(null);
                }));

        // Registers one of the account's patients with the hospital.
        backend.route("his/patient/register", (req, state) ->
                HealthRecordEndpoints.withPatient(state, req, req.param("archiveId"), patient -> {
                    JsonObject registration = new JsonObject();
                    registration.addProperty("id", state.nextId());
                    for (String field : new String[]{"archiveId", "name", "idCard", "phone", "sex", "registerCard"}) {
                        registration.addProperty(field, req.param(field, ""));
                    }
                    registration.addProperty("createTime", System.currentTimeMillis());
                    list(state.account(req), "hisRegistrations").add(registration);
                    return Reply.bj(null);
                }));
    }

    private static JsonArray list(JsonObject account, String name) {
        synchronized (account) {
            if (!account.has(name)) {
                account.add(name, new JsonArray());
            }
            return account.getAsJsonArray(name);
        }
    }
}
