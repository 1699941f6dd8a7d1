package com.beltenor.baselib.model.bean;

/**
 * Stand-in for the order card of this package's GuardianPlanBean (not in the checkout). Nothing
 * reads that copy, so it holds no fields.
 */
public class OrderInfoBean {
}
