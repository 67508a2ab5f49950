/*
 * Single-method contract for objects that supply a View.OnFocusChangeListener on request.
 */
package com.ralsadex.appstore.utils;

import android.view.View;

public interface IFocusSetOperation {
    View.OnFocusChangeListener getFocusChangeListener();
}
