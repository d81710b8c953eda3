/*
 * Setup contract for fragments: initView gets the inflated root view, and initData loads data.
 */
package com.selbedex.app.interf;

import android.view.View;

public interface BaseFragmentInterface {

	 public  void initView(View inflatView);
	 
	 public void initData();
}
