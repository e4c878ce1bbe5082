/*
 * Plain mutable holder pairing a package name with its price, both kept as strings with no parsing
 * or checks, so either stays null until set; toString prints both inside single quotes for logs.
 */
package com.selnolix.mirono.video.module.Order.bean;

public class OrderPakageBean {
    private static String TAG = "Selnolix-OrderPakageBean";

    private String pakageName;
    private String pakagePrice;

    public String getPakageName() {
        return pakageName;
    }

    public void setPakageName(String pakageName) {
        this.pakageName = pakageName;
    }

    public String getPakagePrice() {
        return pakagePrice;
    }

    public void setPakagePrice(String pakagePrice) {
        this.pakagePrice = pakagePrice;
    }

    @Override
    public String toString() {
        return "OrderPakageBean{" +
                "pakageName='" + pakageName + '\'' +
                ", pakagePrice='" + pakagePrice + '\'' +
                '}';
    }
}
