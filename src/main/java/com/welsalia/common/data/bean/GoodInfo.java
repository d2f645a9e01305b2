/*
 * Holds one good's fields behind plain getters and setters, with no checks or logic of its own;
 * each setter overwrites one field and each getter reads it back unchanged.
 */
package com.welsalia.common.data.bean;

/**
 * One purchasable good of a goods group, as the server lists it. Renewal goods
 * (alipayRenewal) are sold through an Alipay agreement and show discountPrice; the others show
 * realPrice. selectedSwitch marks the good to preselect.
 */
public final class GoodInfo {

    private String id;
    private String name;
    private String angleCopy;
    /**
     * Boxed, so it can be null when unset; unboxing a null here, as in a double comparison, throws
     * NullPointerException.
     */
    private Double originalPrice;
    /**
     * A primitive, so an unset value reads as 0.0 rather than null, and a missing price looks the
     * same as a zero one.
     */
    private double realPrice;
    /**
     * Boxed like originalPrice, so check it for null before unboxing.
     */
    private Double discountPrice;
    /**
     * Boxed like selectedSwitch, so null is a third state besides true and false;
     * Boolean.TRUE.equals treats null as false, while unboxing a null throws.
     */
    private Boolean reducedSwitch;
    /**
     * A primitive that defaults to false, so a good with no value set counts as not a renewal
     * good.
     */
    private boolean alipayRenewal;
    private String renewalScene;
    private Boolean selectedSwitch;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAngleCopy() {
        return angleCopy;
    }

    public void setAngleCopy(String angleCopy) {
        this.angleCopy = angleCopy;
    }

    public Double getOriginalPrice() {
        return originalPrice;
    }

    public void setOriginalPrice(Double originalPrice) {
        this.originalPrice = originalPrice;
    }

    public double getRealPrice() {
        return realPrice;
    }

    public void setRealPrice(double realPrice) {
        this.realPrice = realPrice;
    }

    public Double getDiscountPrice() {
        return discountPrice;
    }

    public void setDiscountPrice(Double discountPrice) {
        this.discountPrice = discountPrice;
    }

    public Boolean getReducedSwitch() {
        return reducedSwitch;
    }

    public void setReducedSwitch(Boolean reducedSwitch) {
        this.reducedSwitch = reducedSwitch;
    }

    public boolean isAlipayRenewal() {
        return alipayRenewal;
    }

    public void setAlipayRenewal(boolean alipayRenewal) {
        this.alipayRenewal = alipayRenewal;
    }

    public String getRenewalScene() {
        return renewalScene;
    }

    public void setRenewalScene(String renewalScene) {
        this.renewalScene = renewalScene;
    }

    public Boolean getSelectedSwitch() {
        return selectedSwitch;
    }

    public void setSelectedSwitch(Boolean selectedSwitch) {
        this.selectedSwitch = selectedSwitch;
    }
}
