/*
 * Exposes a MenuHost through getComponent to code that holds this interface.
 */
package com.ralsavia.paperlitsp.presentation.view.activity;

import com.ralsavia.paperlitsp.controller.MenuHost;

public interface ComponentHolder {

    MenuHost getComponent();

}
