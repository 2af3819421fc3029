package com.telnorel.flight.android.view;

/**
 * @category 国际航班-》国家显示
 * 
 */
final class CityInternationalLoadRunnable implements Runnable
{

	private CityInternationalToController controller;

	CityInternationalLoadRunnable(CityInternationalToController controller)
	{
		this.controller = controller;
	}

	@Override
	public void run()
	{
		controller.hideIndicator();
	}
}
