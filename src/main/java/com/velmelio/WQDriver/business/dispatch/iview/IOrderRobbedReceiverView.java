/*
 * Declares no methods of its own; it only extends IView and carries a presenter type parameter P.
 */
package com.velmelio.WQDriver.business.dispatch.iview;

import com.velmelio.WQDriver.common.mvp.IPersenter;
import com.velmelio.WQDriver.common.mvp.IView;

public interface IOrderRobbedReceiverView<P extends IPersenter> extends IView {
}
