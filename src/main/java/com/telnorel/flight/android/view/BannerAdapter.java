/*
 * Adapts controller.banners for a list widget. Each row inflates i_image_list and sets, as the
 * image view's background, a JPEG named after the banner's code in the telnorel_flight folder on
 * external storage. Count, items and ids come straight from the controller's list, so that list
 * must be current whenever the widget asks.
 */
package com.telnorel.flight.android.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.telnorel.flight.android.R;
import com.telnorel.flight.android.db.pojo.Banner;

final class BannerAdapter extends BaseAdapter{
	
	private FlightStatusController controller;
	private Context context;
	
	public BannerAdapter(FlightStatusController controller,Context context) {
		this.controller = controller;
		this.context = context;
	}
	
	@Override
	final public Banner getItem(int i)
	{
		return controller.banners.get(i);
	}

	@Override
	final public int getCount()
	{
		return controller.banners.size();
	}

	@Override
	final public long getItemId(int i)
	{
		return i;
	}

	@Override
	public final View getView(int i, View paramView,
			ViewGroup paramViewGroup)
	{
		LayoutInflater _inflater = LayoutInflater.from(context);
		// A new view is inflated for every position, and paramView is never reused.
		View viewCache = _inflater.inflate(R.layout.i_image_list, null);
		ImageView imageView = (ImageView)viewCache.findViewById(R.id.imageList_img);
		Banner item = controller.banners.get(i);
		// decodeFile returns null when the file is missing or unreadable, which gives a drawable
		// with no bitmap for that row.
		Bitmap mp = BitmapFactory.decodeFile(Environment.getExternalStorageDirectory() + "/telnorel_flight/" + item.getCode() + ".jpg");
		imageView.setBackgroundDrawable(new BitmapDrawable(mp));
		return viewCache;
	}
}
