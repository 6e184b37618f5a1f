/*
 * Builds a LogoBarViewPresenter for a given VLogoBar, creating a new presenter on each call.
 */
package com.pelvinex.mvisa.controls.helper;

import com.pelvinex.mvisa.controls.logo.LogoBarViewPresenter;
import com.pelvinex.mvisa.controls.logo.VLogoBar;

public class DependencyInjector {

    public static LogoBarViewPresenter getLogoBarViewPresenter(VLogoBar view) {
        return new LogoBarViewPresenter(view);
    }
}
