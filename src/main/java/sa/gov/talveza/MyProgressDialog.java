/*
 * Shows a loading dialog holding a spinning ProgressWheel, with its size and styling derived from
 * the display dimensions. Each shorter show overload fills in defaults and delegates to the
 * six-argument one. That one builds and shows the dialog, then returns it so the caller can
 * dismiss it.
 */
package sa.gov.talveza;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;

public class MyProgressDialog extends Dialog {

	public static MyProgressDialog show(Context context, CharSequence title,
			CharSequence message) {
		return show(context, title, message, false);
	}

	public static MyProgressDialog show(Context context, CharSequence title,
			CharSequence message, boolean indeterminate) {
		// Defaults are not cancelable and no cancel listener.
		return show(context, title, message, indeterminate, false, null);
	}

	public static MyProgressDialog show(Context context, CharSequence title,
			CharSequence message, boolean indeterminate, boolean cancelable) {
		return show(context, title, message, indeterminate, cancelable, null);
	}

	public static MyProgressDialog show(Context context, CharSequence title,
			CharSequence message, boolean indeterminate, boolean cancelable,
			DialogInterface.OnCancelListener cancelListener) {
		// The context must be an Activity. Its window manager gives the display size, and its
		// window gets the soft keyboard hidden.
		Activity Act = (Activity) context;
		Display display = Act.getWindowManager().getDefaultDisplay();

		Act.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		 
		MyProgressDialog dialog = new MyProgressDialog(context);
		dialog.setCancelable(cancelable);
		dialog.setOnCancelListener(cancelListener);
		// The dialog content is a square 28.75% of the display width, about 207 px a side on a 720
		// px wide screen.
		ViewGroup.LayoutParams param=new ViewGroup.LayoutParams((int)(display.getWidth()*0.2875),(int)(display.getWidth()*0.2875));
		LayoutInflater layoutInflater =(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		LinearLayout  contentLayout=(LinearLayout) dialog.findViewById(R.id.ContentLayout);
		// With attachToRoot false the popup is not attached here. addContentView adds it
		// afterwards with param.
		View popup=layoutInflater.inflate(R.layout.loading_view, contentLayout, false);

		ProgressWheel LoadMoreProgress = (ProgressWheel) popup
				.findViewById(R.id.LoadMoreProgress);
		LinearLayout.LayoutParams param1 = new LinearLayout.LayoutParams(
				(int) (display.getWidth() * 0.2875),
				(int) (display.getWidth() * 0.2875));
		
		LoadMoreProgress.setLayoutParams(param1);
		LoadMoreProgress.setRimColor(Color.parseColor("#939393"));
		LoadMoreProgress.setText("");
		// Bar length scales with display height (8%). Bar and rim thickness scale with width (3%
		// each), and so does spin speed.
		LoadMoreProgress.setBarLength((int) (display.getHeight() * 0.0800));
		LoadMoreProgress.setBarColor(Color.parseColor("#339BB9"));
		LoadMoreProgress.setBarWidth((int) (display.getWidth() * 0.0300));
		LoadMoreProgress.setRimWidth((int) (display.getWidth() * 0.0300));
		LoadMoreProgress
				.setSpinSpeed((int) (display.getWidth() * 0.0069444444));
		LoadMoreProgress.spin();
		
		dialog.addContentView(popup, param);
		dialog.show();

		return dialog;
	}
	 
	public MyProgressDialog(Context context) {
		// Applies the NewDialog style to every dialog made here.
		super(context, R.style.NewDialog);
	}
}
