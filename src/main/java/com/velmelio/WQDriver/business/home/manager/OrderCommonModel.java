/*
 * Empty class with no fields or methods; it holds no state.
 */
package com.velmelio.WQDriver.business.home.manager;

public class OrderCommonModel {
}
