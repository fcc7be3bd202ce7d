/*
 * Plain data holder with public fields and no accessors, describing an order with merge id, area
 * and count fields; callers read and write the fields directly.
 */
package com.velmelio.WQDriver.dao;

public class OrderMergeModel  {

	public String order_createdate;
	public String order_end_point;
	public String order_help;
	public String order_id;
	public String order_merge_area;
	/**
	 * The two merge counts are the only int fields; all the others, including coordinates and
	 * dates, are Strings.
	 */
	public int order_merge_gocount;
	public String order_merge_id;
	public int order_merge_oncount;
	public String order_realdate;
	public String order_start_lat;
	public String order_start_lon;
	public String order_start_point;
	public String order_state;
	/**
	 * order_type is a String here, while NativeSequenceDao stores order types as ints.
	 */
	public String order_type;

    @Override
    public String toString() {
        // Every value is wrapped in single quotes, the int counts too, so a go count of 2 prints
        // as order_merge_gocount='2'.
        return "OrderMegerModel{" +
                "order_createdate='" + order_createdate + '\'' +
                ", order_end_point='" + order_end_point + '\'' +
                ", order_help='" + order_help + '\'' +
                ", order_id='" + order_id + '\'' +
                ", order_merge_area='" + order_merge_area + '\'' +
                ", order_merge_gocount='" + order_merge_gocount + '\'' +
                ", order_merge_id='" + order_merge_id + '\'' +
                ", order_merge_oncount='" + order_merge_oncount + '\'' +
                ", order_realdate='" + order_realdate + '\'' +
                ", order_start_lat='" + order_start_lat + '\'' +
                ", order_start_lon='" + order_start_lon + '\'' +
                ", order_start_point='" + order_start_point + '\'' +
                ", order_state='" + order_state + '\'' +
                ", order_type='" + order_type + '\'' +
                '}';
    }
}
