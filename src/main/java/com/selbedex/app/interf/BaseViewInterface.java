/*
 * Same two-step setup contract as the fragment version, but initView takes no view.
 */
package com.selbedex.app.interf;

public interface BaseViewInterface {

	 public  void initView();
	 
	 public void initData();
}
