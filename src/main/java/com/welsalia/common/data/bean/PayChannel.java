package com.welsalia.common.data.bean;

/**
 * Payment services an order can be paid through; the name is sent with the order.
 */
public enum PayChannel {
    ALIPAY,
    WEPAY
}
