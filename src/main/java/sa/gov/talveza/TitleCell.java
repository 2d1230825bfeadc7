/*
 * Builds the title bar row used on detail screens. The constructor inflates an Arabic or English
 * layout into this LinearLayout, finds the icon, title and three share buttons, hides the share
 * buttons, applies the saved font, and sizes the row and its children from the display. Callers
 * set txtTitle and btnIcon directly, then call MakeShareVisible to show the buttons and bind them
 * to a page link and title; without that call the buttons stay gone. The context must be an
 * Activity, because the display comes from its window manager and it is cast to Activity in
 * DoDeclarations.
 */
package sa.gov.talveza;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.Uri;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class TitleCell extends LinearLayout {
	Button btnIcon,btnMail,btnComment,btnTwitter;
	TextView txtTitle;
	/**
	 * Holds the context for asset, preference and startActivity access.
	 */
	Context activity;
	Display display;
	
	
	public TitleCell(Context context)
	{
		super(context);
		
		activity=context;
		LayoutInflater layoutInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		if(GlobalStrings.isArabic)//Check for Current Local Language
		{
			// Inflating with this cell as the root attaches the layout's views to the cell. That
			// is why findViewById on the cell finds them afterwards.
			layoutInflater.inflate(R.layout.title_cell_ar, this);
		}else{
			layoutInflater.inflate(R.layout.title_cell_en, this);
		}
		
		DoDeclarations();
		DoLayoutParams();
	}
	private void DoDeclarations() {
		
		display=((Activity) activity).getWindowManager().getDefaultDisplay();
		
		btnIcon=(Button)findViewById(R.id.btnIcon);
		txtTitle=(TextView)findViewById(R.id.txtTitle);
		
		btnMail=(Button)findViewById(R.id.btnMail);
		btnComment=(Button)findViewById(R.id.btnComment);
		btnTwitter=(Button)findViewById(R.id.btnTwitter);
		
		// The share buttons start hidden. MakeShareVisible is where they are shown again.
		btnMail.setVisibility(View.GONE);
		btnComment.setVisibility(View.GONE);
		btnTwitter.setVisibility(View.GONE);
		
		txtTitle.setTypeface(Typeface.createFromAsset(activity.getAssets(), "Hacen Liner XL_0.ttf"));
		
		//Get Font Info from Global Settings
		SharedPreferences GlobalSub = activity.getSharedPreferences("SWCC", Context.MODE_PRIVATE);
		// This is the same FontSize key that the detail screens read, with 0 when nothing has been
		// saved.
		float font = GlobalSub.getFloat("FontSize", 0);
		
		txtTitle.setTextSize(font);
		
	}
	private void DoLayoutParams() {
		
		
		// The row height is 6.25% of the display height, 80 px at 1280 px. The icon is
		// (int)(720*0.1027777778)=74 by (int)(1280*0.0578125)=74 px, with side margins of
		// (int)(720*0.08)=57 px.
		LinearLayout.LayoutParams Lparam=new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, (int) (display.getHeight()*0.0625));
		setLayoutParams(Lparam);
		
		
		LinearLayout.LayoutParams Iparam=new LinearLayout.LayoutParams( (int) (display.getWidth()*0.1027777778), (int) (display.getHeight()*0.0578125));
		Iparam.setMargins((int)(display.getWidth()*0.08), 0, (int)(display.getWidth()*0.08), 0);
		btnIcon.setLayoutParams(Iparam);
		
		LinearLayout.LayoutParams Tparam=new  LinearLayout.LayoutParams((int) (display.getWidth()*0.37), LayoutParams.WRAP_CONTENT);
		txtTitle.setLayoutParams(Tparam);
		
		// The three share buttons share one params object. At a 720 px width each is
		// (int)(720*0.1236111111)=88 px wide, and each is as tall as the row.
		LinearLayout.LayoutParams Bparam=new LinearLayout.LayoutParams( (int) (display.getWidth()*0.1236111111), (int) (display.getHeight()*0.0625));
		btnMail.setLayoutParams(Bparam);
		btnComment.setLayoutParams(Bparam);
		btnTwitter.setLayoutParams(Bparam);
	}
	/**
	 * Each listener captures page_url and Title, so calling this again replaces the listeners with
	 * ones that use the new values.
	 */
	public void MakeShareVisible(String page_url,String Title)
	{
		btnMail.setVisibility(View.VISIBLE);
		btnComment.setVisibility(View.VISIBLE);
		btnTwitter.setVisibility(View.VISIBLE);

		
		btnTwitter.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {

				
				// The encoded text is appended after text=, while page_url is inserted as given,
				// without encoding.
				String Link="http://twitter.com/share?url="+page_url+"&text=";//Site Title and URL of Current Page
				
				String AppStr = null;
				if(GlobalStrings.isArabic)
				{
					AppStr="- التحلية - الأندرويد";
				}else{
					AppStr="- SWCC - Android";
				}
				String EncLink = null;//Encapsulate information Text to be appended to Link string
				try {
					// A title longer than 80 characters is cut to its first 80, followed by "..."
					// and then the language suffix. For example, a 100-character title becomes 80
					// characters + "..." + suffix. The result is UTF-8 URL-encoded.
					if(Title.length()>80)//Shorten titles longer than 80 chars
					{
						EncLink = URLEncoder.encode(Title.substring(0, 80)+"..."+AppStr,"utf-8");//Check if Title Text exceeds 80 char , add trailing dots (...) to show user complete Information is available on page
					}else{
						EncLink = URLEncoder.encode(Title+AppStr,"utf-8");//Encapsulate information Text to be appended to Link string
					}
					
				} catch (UnsupportedEncodingException e1) {
					// The platform always supports UTF-8, so this branch is not expected to run.
					e1.printStackTrace();
				}
				
				Intent intent = new Intent(Intent.ACTION_VIEW);//View Intent
				intent.setData(Uri.parse(Link+EncLink));//Set Link and Data to open twitter Page at Share URL
				activity.startActivity(intent);
				
					
			}
		});
		btnMail.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				
				String AppStr = null;
				if(GlobalStrings.isArabic)
				{
					AppStr="- التحلية - الأندرويد";
				}else{
					AppStr="- SWCC - Android";
				}
				
				Intent intent = new Intent(Intent.ACTION_SEND);
				// The shared text is the title, the language suffix, " | " and the link. The
				// chooser lists every app that accepts ACTION_SEND with text/plain.
				intent.putExtra(Intent.EXTRA_TEXT,Title+AppStr +" | "+ page_url);//Site Title & URL of Current Page
				intent.setType("text/plain");
				activity.startActivity(Intent.createChooser(intent, "Choose Email Client"));
			}
		});
		btnComment.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {

				
				String AppStr = null;
				if(GlobalStrings.isArabic)
				{
					AppStr="- التحلية - الأندرويد";
				}else{
					AppStr="- SWCC - Android";
				}
				Intent smsIntent = new Intent(Intent.ACTION_VIEW);
		        smsIntent.putExtra("sms_body",Title +AppStr +" | "+ page_url);//Site Title & URL of Current Page
		        // The message text travels in the sms_body extra, and this MIME type routes the
		        // Intent to a messaging app.
		        smsIntent.setType("vnd.android-dir/mms-sms");//Set SMS type to be sent when Intent Fires
		        activity.startActivity(smsIntent);
			
			}
		});
		
	}

}
