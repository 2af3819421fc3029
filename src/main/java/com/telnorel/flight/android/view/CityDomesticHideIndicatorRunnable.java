/*
 * Wraps CityDomesticController.hideIndicator in a Runnable, so hiding the letter hint can be
 * posted to run later instead of immediately.
 */
package com.telnorel.flight.android.view;

/**
 * @category 国内城市-》滚动后隐藏字母提示
 * 
 */
final class CityDomesticHideIndicatorRunnable implements Runnable
{

	private CityDomesticController controller;

	CityDomesticHideIndicatorRunnable(CityDomesticController controller)
	{
		this.controller = controller;
	}

	@Override
	public void run()
	{
		controller.hideIndicator();
	}
}
