/*
 * Request body holding an order amount as a string.
 */
package com.evnevia.courselive.model.pojo;

public class PayOrderBean {
    private String money;

    public PayOrderBean(String money) {
        this.money = money;
    }
}
