/*
 * One name/value entry of the WeChat Pay parameter list that GsonParser fills.
 */
package com.ralsario.jz.pay;

class WXPayParam {
    public String name;
    public String value;
}
