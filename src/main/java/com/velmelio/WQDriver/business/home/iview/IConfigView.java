/*
 * Empty view contract that adds nothing to IView beyond the presenter type parameter.
 */
package com.velmelio.WQDriver.business.home.iview;

import com.velmelio.WQDriver.common.mvp.IPersenter;
import com.velmelio.WQDriver.common.mvp.IView;

public interface IConfigView<P extends IPersenter> extends IView {

}
