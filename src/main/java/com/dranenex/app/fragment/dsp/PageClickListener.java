/*
 * Handles the navigation click for many DSP screens with one class. The constructor stores a page
 * and a slot number, and onClick casts the page to the fragment type that the slot names, then
 * calls that fragment's static navigation handler. The two fields must agree; nothing checks them
 * when the listener is built, so a mismatch only surfaces on click as a ClassCastException.
 */
package com.dranenex.app.fragment.dsp;

import android.view.View;

import com.dranenex.app.core.BaseFragment;

public final class PageClickListener implements View.OnClickListener {
    /**
     * Slot selecting the target fragment class; 0 to 23 are listed explicitly.
     */
    public final int index;
    /**
     * Raw BaseFragment type, so any page can be stored, but its real class must match the slot.
     */
    public final BaseFragment page;

    public PageClickListener(BaseFragment baseFragment, int i) {
        this.index = i;
        this.page = baseFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.index;
        BaseFragment baseFragment = this.page;
        // Example: a DspSustainerFragment stored with slot 23 reaches handleNavClick, which calls
        // popToBack; storing it with slot 22 would fail the cast to DspStereoReverbFragment.
        switch (i) {
            case 0:
                DspAmbisonicFragment.onNavigationClick((DspAmbisonicFragment) baseFragment, view);
                break;
            case 1:
                DspBMTFragment.onNavigationClick((DspBMTFragment) baseFragment, view);
                break;
            case 2:
                DspBTFragment.onNavigationClick((DspBTFragment) baseFragment, view);
                break;
            case 3:
                DspCompressorFragment.onNavigationClick((DspCompressorFragment) baseFragment, view);
                break;
            case 4:
                DspCrossFeedFragment.onNavigationClick((DspCrossFeedFragment) baseFragment, view);
                break;
            case 5:
                DspDCRemoveFragment.onNavigationClick((DspDCRemoveFragment) baseFragment, view);
                break;
            case 6:
                DspDelayReverbFragment.onNavigationClick((DspDelayReverbFragment) baseFragment, view);
                break;
            case 7:
                DspDeviceVolumeEnhanceFragment.onNavigationClick((DspDeviceVolumeEnhanceFragment) baseFragment, view);
                break;
            case 8:
                DspDifferentSurroundFragment.onNavigationClick((DspDifferentSurroundFragment) baseFragment, view);
                break;
            case 9:
                DspExciterFragment.onNavigationClick((DspExciterFragment) baseFragment, view);
                break;
            case 10:
                DspExpanderFragment.handleNavigationClick((DspExpanderFragment) baseFragment, view);
                break;
            case 11:
                DspFourPoleFragment.handleNavigationClick((DspFourPoleFragment) baseFragment, view);
                break;
            case 12:
                DspFourPoleVariationFragment.handleNavigationClick((DspFourPoleVariationFragment) baseFragment, view);
                break;
            case 13:
                // Slot 13 targets DspFragment itself.
                DspFragment.onNavigationClick((DspFragment) baseFragment, view);
                break;
            case 14:
                DspGateFragment.handleNavigationClick((DspGateFragment) baseFragment, view);
                break;
            case 15:
                DspHaasSurroundFragment.onNavigationClick((DspHaasSurroundFragment) baseFragment, view);
                break;
            case 16:
                DspLimiterFragment.onNavigationClicked((DspLimiterFragment) baseFragment, view);
                break;
            case 17:
                DspOverDriveFragment.onNavigationClicked((DspOverDriveFragment) baseFragment, view);
                break;
            case 18:
                DspPanFragment.handleNavigationClick((DspPanFragment) baseFragment, view);
                break;
            case 19:
                DspPreampFragment.handleNavigationClick((DspPreampFragment) baseFragment, view);
                break;
            case 20:
                DspRocoSurroundFragment.handleNavigationClick((DspRocoSurroundFragment) baseFragment, view);
                break;
            case 21:
                DspStereoFieldFragment.onNavigationClick((DspStereoFieldFragment) baseFragment, view);
                break;
            case 22:
                DspStereoReverbFragment.onNavigationClick((DspStereoReverbFragment) baseFragment, view);
                break;
            case 23:
                DspSustainerFragment.handleNavClick((DspSustainerFragment) baseFragment, view);
                break;
            // Any slot outside 0 to 23 is treated as the time-stretch screen, so any other page
            // type stored with such a number fails the cast.
            default:
                DspTimeStrechFragment.handleNavClick((DspTimeStrechFragment) baseFragment, view);
                break;
        }
    }
}
