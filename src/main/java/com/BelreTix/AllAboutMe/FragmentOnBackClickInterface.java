/*
 * Declares one no-argument callback, onClick, for implementers to supply.
 */
package com.BelreTix.AllAboutMe;

public interface FragmentOnBackClickInterface{
	//Abstract method
	public void onClick();
}
