/*
 * Shows a fixed promotional text rendered from HTML, and on the back key starts
 * FlightStatusController before the default back handling runs.
 */
package com.telnorel.flight.android.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
import android.widget.TextView;

import com.telnorel.flight.android.R;

public class AdController extends BaseController {
  // 显示Activity
  @Override
  protected void onCreate(Bundle savedInstanceState) {
	 super.onCreate(savedInstanceState);
	 setContentView(R.layout.ad_layout);
	 
	 TextView content = (TextView) findViewById(R.id.content);
	 // Html.fromHtml turns each <br> into a line break in the TextView.
	 content.setText(Html.fromHtml("活动介绍:<br>" +
	 		"所有通过手机首次成功购买国际/国内机票的用户，均可获得现金返现。<br>" +
	 		"成功购买国际机票一次，立即返现50元。<br>" +
	 		"成功购买国内机票一次，立即返现50元。<br><br>" +
	 		"活动规则：<br>" +
	 		"1.本活动所有用户在活动期间均可参加<br>" +
	 		"2.使用手机订票后，我们客服将与您联系，直接在支付总额上扣除50元/张作为最终支付金额<br>" +
	 		"3.本次活动截止时间是2011年10月30日23点59分<br><br>" +
	 		"*活动最终解释权归示例网所有，如有疑问请咨询示例网客服热线：400-000-0000"));
  }
  
  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
	  // 返回当前航班动态查询界面
	  if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
		  // 构造启动指定Activity的意图对象
		  Intent intent = new Intent(getApplicationContext(), FlightStatusController.class);
		  // The repeat-count check means only the first press of a held key starts the screen.
		  startActivity(intent);
	  }
	  
	  // The super call still runs, so the default back behaviour, normally finishing this
	  // activity, also applies.
	  return super.onKeyDown(keyCode, event);
  }
  
}
