/*
 * Groups one set of related data: a ConfigUrl holder of eleven URL strings, a ResultBean of four
 * int counters, three lists of order or worker beans, a worker id string, three boolean flags and
 * an int flag. Every member is a stored value with a getter and setter and no logic. Nothing keeps
 * the lists, counters and flags consistent with one another, so callers must not assume, for
 * example, that a counter matches a list size.
 */
package com.ralsario.jz.ayi.bean;

import java.util.List;

public class HomeMMatronBean {

    /**
     * configUrl and result stay null until set, so chained calls such as
     * getConfigUrl().getOrderUrl() throw NullPointerException on an object that was never filled.
     */
    private ConfigUrl configUrl;
    private ResultBean result;
    private String workerid;
    /**
     * nomore, issch and nosix default to false when never set, so an absent value reads the same
     * as an explicit false.
     */
    private boolean nomore;
    /**
     * flag is an int that accepts any value and reads 0 when unset.
     */
    private int flag;
    /**
     * crmorders holds MMatronRecommendOrderBean items while orders holds MMatronRecentOrderBean
     * items; the lists are separate references and each is null until its setter runs.
     */
    private List<MMatronRecommendOrderBean> crmorders;
    private List<OrderWorkersBean> orderWorkers;
    private boolean issch;
    private List<MMatronRecentOrderBean> orders;
    private boolean nosix;

    public ConfigUrl getConfigUrl() {
        return configUrl;
    }

    public void setConfigUrl(ConfigUrl configUrl) {
        this.configUrl = configUrl;
    }

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public String getWorkerid() {
        return workerid;
    }

    public void setWorkerid(String workerid) {
        this.workerid = workerid;
    }

    public boolean isNomore() {
        return nomore;
    }

    public void setNomore(boolean nomore) {
        this.nomore = nomore;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public List<MMatronRecommendOrderBean> getCrmorders() {
        return crmorders;
    }

    public void setCrmorders(List<MMatronRecommendOrderBean> crmorders) {
        this.crmorders = crmorders;
    }

    public List<OrderWorkersBean> getOrderWorkers() {
        return orderWorkers;
    }

    public void setOrderWorkers(List<OrderWorkersBean> orderWorkers) {
        this.orderWorkers = orderWorkers;
    }

    /**
     * The getter carries the bare field name issch() while the setter is setIssch; callers must
     * use these exact names.
     */
    public boolean issch() {
        return issch;
    }

    public void setIssch(boolean issch) {
        this.issch = issch;
    }

    public List<MMatronRecentOrderBean> getOrders() {
        return orders;
    }

    public void setOrders(List<MMatronRecentOrderBean> orders) {
        this.orders = orders;
    }

    public boolean isNosix() {
        return nosix;
    }

    public void setNosix(boolean nosix) {
        this.nosix = nosix;
    }

    /**
     * Every URL field is public and also has a getter and setter; a direct field write and a
     * setter call change the same storage, so either path alters what the other reads.
     */
    public static class ConfigUrl {
        public String getShxzUrl() {
            return shxzUrl;
        }

        public void setShxzUrl(String shxzUrl) {
            this.shxzUrl = shxzUrl;
        }

        public String getYszsUrl() {
            return yszsUrl;
        }

        public void setYszsUrl(String yszsUrl) {
            this.yszsUrl = yszsUrl;
        }

        public String shxzUrl;
        public String yszsUrl;
        public String orderUrl;
        public String wysUrl;
        public String closedshUrl;
        public String jrjUrl;
        public String xhUrl;
        public String sxUrl;
        public String qjUrl;
        public String dshUrl;
        public String shUrl;

        public String getOrderUrl() {
            return orderUrl;
        }

        public void setOrderUrl(String orderUrl) {
            this.orderUrl = orderUrl;
        }

        public String getWysUrl() {
            return wysUrl;
        }

        public void setWysUrl(String wysUrl) {
            this.wysUrl = wysUrl;
        }

        public String getClosedshUrl() {
            return closedshUrl;
        }

        public void setClosedshUrl(String closedshUrl) {
            this.closedshUrl = closedshUrl;
        }

        public String getJrjUrl() {
            return jrjUrl;
        }

        public void setJrjUrl(String jrjUrl) {
            this.jrjUrl = jrjUrl;
        }

        public String getXhUrl() {
            return xhUrl;
        }

        public void setXhUrl(String xhUrl) {
            this.xhUrl = xhUrl;
        }

        public String getSxUrl() {
            return sxUrl;
        }

        public void setSxUrl(String sxUrl) {
            this.sxUrl = sxUrl;
        }

        public String getQjUrl() {
            return qjUrl;
        }

        public void setQjUrl(String qjUrl) {
            this.qjUrl = qjUrl;
        }

        public String getDshUrl() {
            return dshUrl;
        }

        public void setDshUrl(String dshUrl) {
            this.dshUrl = dshUrl;
        }

        public String getShUrl() {
            return shUrl;
        }

        public void setShUrl(String shUrl) {
            this.shUrl = shUrl;
        }
    }

    /**
     * Four int counters, each 0 until set; none is derived from another, and workercount is not
     * computed from the size of orderWorkers.
     */
    public static class ResultBean {

        private int workercount;
        private int showsch;
        private int setcount;
        private int showorder;

        public int getWorkercount() {
            return workercount;
        }

        public void setWorkercount(int workercount) {
            this.workercount = workercount;
        }

        public int getShowsch() {
            return showsch;
        }

        public void setShowsch(int showsch) {
            this.showsch = showsch;
        }

        public int getSetcount() {
            return setcount;
        }

        public void setSetcount(int setcount) {
            this.setcount = setcount;
        }

        public int getShoworder() {
            return showorder;
        }

        public void setShoworder(int showorder) {
            this.showorder = showorder;
        }
    }

    /**
     * One name and an int price per entry; being an int, price holds no fractional amount, and no
     * scaling is applied here.
     */
    public static class OrderWorkersBean {

        private String name;
        private int price;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getPrice() {
            return price;
        }

        public void setPrice(int price) {
            this.price = price;
        }
    }
}
