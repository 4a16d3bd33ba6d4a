/*
 * Gathers the same counters as a statistics record, keyed by mid and dated, plus the ids of
 * messages whose send failed, into one object meant for upload. It has only the default
 * constructor and field-by-field accessors, with no validation or derived values. Counters start
 * at 0, and errIds and dateStr start at null until set.
 */
package com.ralvonia.imlib.model;

import java.util.List;

public class JKIMStatisticUploadBean
{
    private long mid;
    //总接收消息数
    private long totalRecMsgCount;
    //总发送消息数
    private long totalSendMsgCount;
    //总发送失败消息数
    private long errSendMsgCount;
    //总连接数
    private long totalConnCount;
    //连接中断次数
    private long breakConnCount;
    //总连接错误数
    private long errConnCount;
    //发送失败的消息id列表
    private List<String> errIds;
    /**
     * date and dateStr are independent fields, so a caller must set both to keep them consistent.
     */
    private long date;
    private String dateStr;

    public long getBreakConnCount()
    {
        return breakConnCount;
    }

    public long getDate()
    {
        return date;
    }

    public String getDateStr()
    {
        return dateStr;
    }

    public long getErrConnCount()
    {
        return errConnCount;
    }

    /**
     * Returns the stored list itself, not a copy, so edits by the caller change this bean; it is
     * null until setErrIds is called.
     */
    public List<String> getErrIds()
    {
        return errIds;
    }

    public long getErrSendMsgCount()
    {
        return errSendMsgCount;
    }

    public long getMid()
    {
        return mid;
    }

    public long getTotalConnCount()
    {
        return totalConnCount;
    }

    public long getTotalRecMsgCount()
    {
        return totalRecMsgCount;
    }

    public long getTotalSendMsgCount()
    {
        return totalSendMsgCount;
    }

    public void setBreakConnCount(long breakConnCount)
    {
        this.breakConnCount = breakConnCount;
    }

    public void setDate(long date)
    {
        this.date = date;
    }

    public void setDateStr(String dateStr)
    {
        this.dateStr = dateStr;
    }

    public void setErrConnCount(long errConnCount)
    {
        this.errConnCount = errConnCount;
    }

    public void setErrIds(List<String> errIds)
    {
        this.errIds = errIds;
    }

    public void setErrSendMsgCount(long errSendMsgCount)
    {
        this.errSendMsgCount = errSendMsgCount;
    }

    public void setMid(long mid)
    {
        this.mid = mid;
    }

    public void setTotalConnCount(long totalConnCount)
    {
        this.totalConnCount = totalConnCount;
    }

    public void setTotalRecMsgCount(long totalRecMsgCount)
    {
        this.totalRecMsgCount = totalRecMsgCount;
    }

    public void setTotalSendMsgCount(long totalSendMsgCount)
    {
        this.totalSendMsgCount = totalSendMsgCount;
    }
}
