/*
 * Plain mutable holder for a token response: each private field has one getter and one setter,
 * with no logic, validation or defaults beyond Java's own (0 for the numeric fields, null for the
 * strings). The snake_case accessor names keep bean-style property names such as access_token
 * spelled exactly like the fields, so anything working through these accessors sees those same
 * names.
 */
package com.ralvonia.api.thirdplatform.net.model;

/**
 * @类名：QQToken
 * @描述：QQToken返回实体
 */
public class QQToken {
    /**
     * ret and msg are stored as given; nothing here checks ret or ties msg to it.
     */
    private int     ret;
    private String  msg;
    private int     login_cost;
    /**
     * query_authority_cost is a long whereas login_cost and authority_cost are ints, so their
     * setters and getters keep these different widths.
     */
    private long    query_authority_cost;
    private String  pf;
    private String  openid;
    private String  access_token;
    /**
     * expires_in is an int while expires_time is a long; the two are stored independently and
     * neither is computed from the other.
     */
    private int     expires_in;
    private String  pay_token;
    private String  pfkey;
    private long    expires_time;
    private int     authority_cost;

    public String getAccess_token() {
        return access_token;
    }

    public int getAuthority_cost() {
        return authority_cost;
    }

    public int getExpires_in() {
        return expires_in;
    }

    public long getExpires_time() {
        return expires_time;
    }

    public int getLogin_cost() {
        return login_cost;
    }

    public String getMsg() {
        return msg;
    }

    public String getOpenid() {
        return openid;
    }

    public String getPay_token() {
        return pay_token;
    }

    public String getPf() {
        return pf;
    }

    public String getPfkey() {
        return pfkey;
    }

    public long getQuery_authority_cost() {
        return query_authority_cost;
    }

    public int getRet() {
        return ret;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public void setAuthority_cost(int authority_cost) {
        this.authority_cost = authority_cost;
    }

    public void setExpires_in(int expires_in) {
        this.expires_in = expires_in;
    }

    public void setExpires_time(long expires_time) {
        this.expires_time = expires_time;
    }

    public void setLogin_cost(int login_cost) {
        this.login_cost = login_cost;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public void setPay_token(String pay_token) {
        this.pay_token = pay_token;
    }

    public void setPf(String pf) {
        this.pf = pf;
    }

    public void setPfkey(String pfkey) {
        this.pfkey = pfkey;
    }

    public void setQuery_authority_cost(long query_authority_cost) {
        this.query_authority_cost = query_authority_cost;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }
}
