package com.ralsario.jz.ayi.bean;

/**
 * Job description of a service, shown to visitors.
 */
public class WorkDetailBean {
    public String pic;
    public String title;
    public String jobContent;
    public String jobTime;
    public String jobAddress;
    public String wageCalculation;
    public String applyUrl;
}
