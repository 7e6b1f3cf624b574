/*
 * Holds one row of the consume table: id, category, amount, date and remark. UtilDao's query fills
 * it, and the adapter and the edit form read it.
 */
package com.evtavio.jdjz.bean;

/**
 * 一条消费记录
 */
public class ConsumeBean {
    private int id;
    private String type; // 类别，八种之一
    private float money;
    /**
     * The date is kept as zero-padded text, so comparing two strings orders them the same way as
     * comparing the dates, and the dao's range sums and sort order depend on that.
     */
    private String date; // yyyy-MM-dd
    private String remark;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public float getMoney() {
        return money;
    }

    public void setMoney(float money) {
        this.money = money;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
