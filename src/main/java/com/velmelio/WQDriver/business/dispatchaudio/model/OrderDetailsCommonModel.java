/*
 * Holds the current order plus its coupon list and chosen best coupon, shared between presenters.
 */
package com.velmelio.WQDriver.business.dispatchaudio.model;

import com.velmelio.WQDriver.model.CouponModel;
import com.velmelio.WQDriver.model.OrderModel;

import java.util.ArrayList;

public class OrderDetailsCommonModel {
    public OrderModel model;
    public ArrayList<CouponModel> cpList;
    public CouponModel cpModel;
}
