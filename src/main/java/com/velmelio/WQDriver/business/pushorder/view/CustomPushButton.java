/*
 * Declares an empty class with no fields, methods or behaviour.
 */
package com.velmelio.WQDriver.business.pushorder.view;

public class CustomPushButton {
}
