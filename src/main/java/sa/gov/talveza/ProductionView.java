/*
 * Shows one production figure downloaded from the server, with a spinning progress wheel, and a
 * button that opens a link passed in by the calling screen. onCreate sets up the screen first:
 * views and intent extras, then sizes, then the button listener, and only then starts the
 * download. GetData fetches the XML on a worker thread and hands the parsed nodes back to the UI
 * thread. DrawViewData fills in the date and value and starts progressRunnable. Language flags and
 * the FontSize preference come from shared static state and from the "SWCC" preferences, which
 * SplashScreen writes.
 */
package sa.gov.talveza;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class ProductionView extends Activity {		
	
	LinearLayout TitleLayout,HeaderLayout;
	Button ProdLogo,btnOpenUrl;
	TextView txtProdDate,txtProdValue;
	MyProgressDialog pd;
	double Prodvalue;
	ProgressWheel LoadMoreProgress;
	Display display;
	/**
	 * Chooses how the button opens Link: 0 means the system viewer, anything else means the in-app
	 * WebViewActivity. Stays 0 when the extra is missing.
	 */
	int otherBrowser;
	
	String CatName,ImageName,Link;
	
	/**
	 * Counts wheel steps in units of 5 and is never reset, so the wheel animation runs at most
	 * once for each instance of this activity.
	 */
	int progress=0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (GlobalStrings.isArabic) {
			// The slide direction follows the reading direction, and onBackPressed and finish play
			// the mirrored pair of animations when the screen closes.
			overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_right);
		} else {
			overridePendingTransition(R.anim.reverse_slide_in_left,R.anim.reverse_slide_out_right);
		}
		setContentView(R.layout.production_view);
		
		DoDeclarations();
		SetLayoutParams();
		SetListeners();
		GetData();
	}

	private void DoDeclarations() {
		display = getWindowManager().getDefaultDisplay();
		
		// All four values are read only if extras exist. Without extras, CatName, ImageName and
		// Link stay null and otherBrowser stays 0.
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			ImageName=extras.getString("ImageName");
			CatName=extras.getString("Title");
			Link=extras.getString("Link");
			otherBrowser=extras.getInt("otherBrowser");
		}
		
		HeaderLayout=(LinearLayout)findViewById(R.id.HeaderLayout);
		HeaderView HView=new HeaderView(this);
		HeaderLayout.addView(HView);
		
		TitleLayout=(LinearLayout)findViewById(R.id.TitleLayout);
		TitleCell TCell=new TitleCell(this);
		TCell.txtTitle.setText(CatName);
		// Looks up a drawable by the name passed in ImageName. An unknown name gives 0, and
		// setting resource 0 clears the icon background.
		int resID = getResources().getIdentifier(ImageName, "drawable", "sa.gov.talveza");
		TCell.btnIcon.setBackgroundResource(resID);
		TitleLayout.addView(TCell);		
		
		ProdLogo=(Button)findViewById(R.id.ProdLogo);
		btnOpenUrl=(Button)findViewById(R.id.btnOpenUrl);
		LoadMoreProgress=(ProgressWheel)findViewById(R.id.ProdProgress);
		LoadMoreProgress.setRimColor(Color.parseColor("#e4e9ea"));
		LoadMoreProgress.setText("");
		// Every wheel dimension scales with the screen. For example, a 1280-pixel-high display
		// gives a bar length of (int)(102.4) = 102.
		LoadMoreProgress.setBarLength((int)(display.getHeight()*0.08));
		LoadMoreProgress.setBarColor(Color.parseColor("#14b9d5"));
		LoadMoreProgress.setBarWidth((int)(display.getWidth()*0.03));
		LoadMoreProgress.setRimWidth((int)(display.getWidth()*0.03));
		LoadMoreProgress.setSpinSpeed((int)(display.getWidth()*0.0069444444));

		
		txtProdDate=(TextView)findViewById(R.id.txtProdDate);
		txtProdValue=(TextView)findViewById(R.id.txtProdValue);
		txtProdDate.setTypeface(Typeface.createFromAsset(getAssets(), "Hacen Liner XL_0.ttf"));
		txtProdValue.setTypeface(Typeface.createFromAsset(getAssets(), "Digistyle Unicode.ttf"));
		btnOpenUrl.setTypeface(Typeface.createFromAsset(getAssets(), "Hacen Liner XL_0.ttf"));
		
		SharedPreferences myPrefs = getSharedPreferences("SWCC", android.content.Context.MODE_PRIVATE);
		// Defaults to 0 when SplashScreen has not stored a size yet, which would make all three
		// text sizes 0. The date is 1.25 times the base size and the value is 2 times.
		float font=myPrefs.getFloat("FontSize", 0);
		
		txtProdDate.setTextSize(font*1.25f);
		txtProdValue.setTextSize(font*2f);
		btnOpenUrl.setTextSize(font);
		
		if (GlobalStrings.isArabic) {
			btnOpenUrl.setText(R.string.ProdAR);
			
		} else {
			btnOpenUrl.setText(R.string.ProdEN);
		}

	}

	private void SetLayoutParams() {
		
		// All sizes are fractions of the display. For example, 720×1280 makes the date box
		// (int)576 by (int)128 pixels, with a top margin of (int)108.8 = 108.
		LinearLayout.LayoutParams TxtParam=new LinearLayout.LayoutParams(
				(int)(display.getWidth()*0.8), (int)(display.getHeight()*0.1));
		TxtParam.setMargins(0, (int)(display.getHeight()*0.085), 0, (int)(display.getHeight()*0.05));
		txtProdDate.setLayoutParams(TxtParam);
		
		FrameLayout.LayoutParams param=new FrameLayout.LayoutParams(
				(int)(display.getWidth()*0.2763888889), (int)(display.getWidth()*0.2763888889));
		param.gravity=Gravity.CENTER;
		ProdLogo.setLayoutParams(param);
		
		FrameLayout.LayoutParams param1=new FrameLayout.LayoutParams(
				(int)(display.getWidth()*0.36), (int)(display.getWidth()*0.36));
		param1.gravity=Gravity.CENTER;
		LoadMoreProgress.setLayoutParams(param1);
		
		LinearLayout.LayoutParams param2=new LinearLayout.LayoutParams(
				(int)(display.getWidth()*0.7833333333), (int)(display.getHeight()*0.08046875));
		btnOpenUrl.setLayoutParams(param2);
				
		LinearLayout.LayoutParams param3=new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		param3.setMargins(0, (int)(display.getHeight()*0.02), 0,(int)(display.getHeight()*0.03));
		txtProdValue.setLayoutParams(param3);
	}

	private void SetListeners() {
		btnOpenUrl.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// The extras passed to WebViewActivity repeat what this screen received, so the
				// web view can show the same title and icon.
				if(otherBrowser==0){
					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.setData(Uri.parse(Link));
					startActivity(intent);					
				} else {
					Intent myIntent=new Intent(ProductionView.this,WebViewActivity.class);
					myIntent.putExtra("Link", Link);
					myIntent.putExtra("ImageName", ImageName);
					myIntent.putExtra("Title", CatName);
					myIntent.putExtra("stwitter", 1);
					myIntent.putExtra("ssms", 1);
					myIntent.putExtra("semail", 1);
					startActivity(myIntent);
				}
			}
		});
		
	}
	
	private void GetData() {
		
	
		// Shown on the UI thread before the worker starts. The worker dismisses it as soon as the
		// server call returns, whether or not the call succeeded.
		pd=MyProgressDialog.show(ProductionView.this, null, null);
		Thread DataThread=new Thread(new Runnable() {
			
			@Override
			public void run() {
				List <NameValuePair> params=new ArrayList <NameValuePair>();
				// This local Link is the server URL, built by filling GlobalStrings.Lang into
				// ProdLink. It shadows the field Link that the button opens.
				String Link=String.format(GlobalStrings.ProdLink, GlobalStrings.Lang);				
				
				Document dom=ServerCall.GetLinkFromServer(Link, params);
				
				if (pd!=null) pd.dismiss(); 
				
				// A null document or one with no PIS element is treated as a failure. The warning
				// is shown and nothing is drawn.
				if(dom==null || dom.getElementsByTagName("PIS").getLength()==0){
					ProductionView.this.runOnUiThread(new Runnable() {
						
						@Override
						public void run() {
							final AlertView ALView = AlertView.show(ProductionView.this, GlobalStrings.Warnning,GlobalStrings.NO_Net);
							// Keeps the warning open for about 2 seconds and then dismisses it
							// from this helper thread. The activity stays open.
							Thread WaitThread=new Thread(new Runnable() {								
								public void run() {
									try {
										Thread.sleep(2000);										
									} catch (InterruptedException e) {}
									ALView.dismiss();	
								}
							});
							WaitThread.start();
						}
					});
				} else {
					// Only the first PIS element is used. Its child nodes are captured in a final
					// variable so the UI-thread Runnable can read them.
					final NodeList nodeList=dom.getElementsByTagName("PIS").item(0).getChildNodes();
					
					ProductionView.this.runOnUiThread(new Runnable() {
						
						@Override
						public void run() {
							DrawViewData(nodeList);
						}
					});
				}
				
			}
		});
		DataThread.start();
		
			}
	
	private void DrawViewData(NodeList nodeList) {		
		
		// Only the first child of PIS is searched. Its children named pisTitle and pisprodvalue
		// are matched by exact, case-sensitive name, and any other names are only logged.
		Node parent=nodeList.item(0);
		
		for (int i = 0; i < parent.getChildNodes().getLength(); i++) {
			Node child=parent.getChildNodes().item(i);
			String nodeName=child.getNodeName();
			Log.i("xml", "node Name "+nodeName);
			
			if (nodeName.equals("pisTitle")) {
				if(GlobalStrings.isArabic){
				txtProdDate.setText(String.format("إنتاج (%s) بالمتر المكعب .",child.getChildNodes().item(0).getNodeValue()));
				}
				else
				{
					txtProdDate.setText(String.format("%s cubic meter production.",child.getChildNodes().item(0).getNodeValue()));
				}
			} else if (nodeName.equals("pisprodvalue")) {
				
				double amount=Double.parseDouble(child.getChildNodes().item(0).getNodeValue());
				// Adds grouping commas and keeps at most two decimals, dropping trailing zeros.
				// For example, 1234567.891 shows as "1,234,567.89" and 5.0 shows as "5". A
				// non-numeric node value makes parseDouble throw.
				NumberFormat formatter = new DecimalFormat("###,###,###.##");
				txtProdValue.setText(formatter.format(amount));
				
				Animation fadeIn = new AlphaAnimation(0, 1);
				fadeIn.setDuration(2000);

				AnimationSet animation = new AnimationSet(true);
				animation.addAnimation(fadeIn);
				
				txtProdValue.setAnimation(animation);
				
				// The wheel is advanced off the UI thread while the value fades in over 2 seconds.
				Thread progressThread=new Thread(progressRunnable);
				progressThread.start();
			}
		}
	}
	
	// Advances the progress wheel step by step until it has gone once around
	final Runnable progressRunnable = new Runnable() {
		public void run() {
			// progress goes 0, 5, …, 360, so the loop runs 73 times. At 15 ms per step that takes
			// roughly 1.1 seconds. Once progress passes 360, any later run returns at once.
			while(progress<361){
				
				LoadMoreProgress.incrementProgress();
				progress=progress+5;
				try {
					Thread.sleep(15);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			
		}
		
	};
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Plays the mirror of the slide used in onCreate. Activity's default onBackPressed ends in
		// finish, which applies the same pair again.
		if (GlobalStrings.isArabic) {
			overridePendingTransition(R.anim.reverse_slide_in_left,R.anim.reverse_slide_out_right);
		} else {
			overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_right);
		}
	}
	
	@Override
	public void finish() {
		super.finish();
		if (GlobalStrings.isArabic) {
			overridePendingTransition(R.anim.reverse_slide_in_left,R.anim.reverse_slide_out_right);
		} else {
			overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_right);
		}
	}
}
