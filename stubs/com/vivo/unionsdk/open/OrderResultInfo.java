package com.vivo.unionsdk.open;

/** Stand-in for the vivo union SDK (not available): one order as billing reports it. */
public class OrderResultInfo {
    public final String cpOrderNumber;
    public final String productPrice;
    public final String transNo;

    public OrderResultInfo(String cpOrderNumber, String productPrice, String transNo) {
        this.cpOrderNumber = cpOrderNumber;
        this.productPrice = productPrice;
        this.transNo = transNo;
    }

    public String getCpOrderNumber() {
        return cpOrderNumber;
    }

    public String getProductPrice() {
        return productPrice;
    }

    public String getTransNo() {
        return transNo;
    }
}
