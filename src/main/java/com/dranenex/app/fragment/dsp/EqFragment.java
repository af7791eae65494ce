package com.dranenex.app.fragment.dsp;

/**
 * The older player's EQ page (PlayFragment's EQ button, long press): the older version's advanced
 * parametric EQ, Eq2Fragment, under the name that page opens. It carries no @Page of its own, so
 * the page name stays Eq2Fragment's alone.
 */
public class EqFragment extends Eq2Fragment {
}
