package com.ralvonia.bj.network.domain;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.TextUtils;

import cn.ralvonia.api.utils.LogUtils;

import com.ralvonia.bj.network.domain.api.DomainApiClient;
import com.ralvonia.core.context.ContextManager;

import rx.Observable;

/**
 * The server domain that Hosts and ApiUrls put after each host name ("bj-api." + domain).
 * getDomain is the main domain. getDomainWithWeight is the domain announced by the first mirror
 * that answered the last fetchDomain (DomainApiClient lists the mirrors by weight, main one first),
 * or the main domain before any answer. Hosts and ApiUrls build their URLs once per process, so a
 * newly fetched domain is used from the next start on.
 */
public class Domain {

    private static final String DOMAIN = "primary-domain.example";
    private static final String PREFS = "network_domain";
    private static final String KEY_DOMAIN_WITH_WEIGHT = "domain_with_weight";

    public static String getDomain() {
        return DOMAIN;
    }

    public static String getDomainWithWeight() {
        Context context = ContextManager.getContext();
        String stored = context == null ? null : prefs(context).getString(KEY_DOMAIN_WITH_WEIGHT, null);
        return TextUtils.isEmpty(stored) ? DOMAIN : stored;
    }

    /**
     * Asks the mirrors one after another in weight order (a mirror that fails gives null) and
     * stores the first domain announced. isCheckHttp asks them over plain http.
     */
    public static void fetchDomain(boolean isCheckHttp) {
        Observable.concat(Observable.from(DomainApiClient.getApiList(isCheckHttp)))
                .takeFirst(info -> info != null && !TextUtils.isEmpty(info.getDomainName()))
                .subscribe(info -> prefs(ContextManager.getContext()).edit()
                        .putString(KEY_DOMAIN_WITH_WEIGHT, bareHost(info.getDomainName())).apply(), LogUtils::e);
    }

    /**
     * A mirror may announce the domain as a URL or as a bare host; the hosts need the bare host.
     */
    private static String bareHost(String domain) {
        String host = domain.contains("://") ? Uri.parse(domain).getHost() : null;
        return TextUtils.isEmpty(host) ? domain.trim() : host;
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
