package com.telnorel.flight.android.view;

/**
 * @category 国内航班-》城市显示
 * 
 */
final class CityDomesticLoadRunnable implements Runnable
{

	private CityDomesticController controller;

	CityDomesticLoadRunnable(CityDomesticController controller)
	{
		this.controller = controller;
	}

	@Override
	public void run()
	{
		controller.hideIndicator();
	}
}
