package com.fenvilia;

/**
 * One purchase in flight: the product, the game's own order id for it, and its price.
 */
public class OrderIdList {
    public String productId;
    public String devOrderId;
    public String currency;
    public double price;
}
