/*
 * Holds a list of capital entries, each a capitalValue string paired with a key.
 */
package com.velmelio.WQDriver.model;

import java.util.List;

/**
 * 资金密码对象
 */

public class CapitalModel {

    public List<Data> capital;

    public class Data{
        public String capitalValue;
        public String key;
    }

}
