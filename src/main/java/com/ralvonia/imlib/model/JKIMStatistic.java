/*
 * Carries one set of connection and messaging counters, keyed by mid and tied to a date kept both
 * as a long and as a string. It is a plain holder: the ten-argument constructor fills every field
 * at once and the no-argument one leaves them at their defaults. The getters and setters read or
 * replace single fields without checks, so any counting or summing happens in the callers.
 */
package com.ralvonia.imlib.model;

public class JKIMStatistic
{
    /**
     * A boxed Long, unlike the other numeric fields, so it can be null when no id has been
     * assigned; the no-argument constructor leaves it null while every long counter starts at 0.
     */
    private Long id;
    private long mid;
    //总接收消息数
    private long totalRecMsgCount;
    //总发送消息数
    private long totalSendMsgCount;
    //总发送失败消息数
    private long errSendMsgCount;
    //总连接数
    private long totalConnCount;
    //总连接错误数
    private long errConnCount;
    //连接中断次数
    private long breakConnCount;

    /**
     * date and dateStr are stored independently and nothing here keeps them in step, so a caller
     * changing one must set the other too.
     */
    private long date;
    private String dateStr;

    /**
     * Parameters follow field declaration order, so the three connection counters must be given as
     * total, error, break, and the message counters as received, sent, failed.
     */
    public JKIMStatistic(Long id, long mid, long totalRecMsgCount, long totalSendMsgCount, long errSendMsgCount, long totalConnCount, long errConnCount, long breakConnCount, long date, String dateStr)
    {
        this.id = id;
        this.mid = mid;
        this.totalRecMsgCount = totalRecMsgCount;
        this.totalSendMsgCount = totalSendMsgCount;
        this.errSendMsgCount = errSendMsgCount;
        this.totalConnCount = totalConnCount;
        this.errConnCount = errConnCount;
        this.breakConnCount = breakConnCount;
        this.date = date;
        this.dateStr = dateStr;
    }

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

    public long getErrSendMsgCount()
    {
        return errSendMsgCount;
    }

    public Long getId()
    {
        return id;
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

    public void setErrSendMsgCount(long errSendMsgCount)
    {
        this.errSendMsgCount = errSendMsgCount;
    }

    public void setId(Long id)
    {
        this.id = id;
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

    public JKIMStatistic()
    {
    }

}
