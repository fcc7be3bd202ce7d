/*
 * Empty model; both activities create one and pass it to the presenter's constructor.
 */
package com.velmelio.WQDriver.business.listenconfig.model;

public class ConfigCommonModel {
}
