/*
 * Callback taking a page index; GuideLibActivity implements it and registers itself with
 * MyScrollLayout.
 */
package com.bellebex.guidelib;

interface OnViewChangeListener {
	public void OnViewChange(int viewIndex);
}
