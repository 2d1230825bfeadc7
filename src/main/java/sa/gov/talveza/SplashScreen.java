/*
 * Opening screen: sets up fonts and sizes, registers for push messages and stores values that
 * later screens read. The two language buttons set the static GlobalStrings.Lang and isArabic and
 * then open MainMenu. Every later screen branches on that choice. The base font size from
 * resources is saved under "FontSize" in the "SWCC" preferences. About 200 ms after onCreate, the
 * status bar height is saved under "StatusBarHeight" once the window has been laid out. Back asks
 * for confirmation before ending the process.
 */
package sa.gov.talveza;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gcm.GCMRegistrar;
import com.google.android.gms.analytics.GoogleAnalytics;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class SplashScreen extends Activity{

	
	LinearLayout MainLayout;
	Button btnEnglish,btnArabic,btnLogo;
	TextView txtArab,txtEng;
	
	Display display;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash_screen);
		
		DoDeclarations();
		DoLayoutParams();
		SetListeners();
		// Registration runs on every launch of this screen, using the sender ID defined in
		// GCMIntentService.
		GCMRegistrar.register(this, GCMIntentService.SENDER_ID);
		
	}
	
	private void DoDeclarations() {
		
		display = getWindowManager().getDefaultDisplay();
		
		txtArab=(TextView)findViewById(R.id.txtArab);
		txtEng=(TextView)findViewById(R.id.txtEng);
		btnLogo=(Button)findViewById(R.id.btnLogo);
		btnEnglish=(Button)findViewById(R.id.btnEnglish);
		btnArabic=(Button)findViewById(R.id.btnArabic);
		
		txtArab.setTypeface(Typeface.createFromAsset(getAssets(),  "Hacen Liner XL_0.ttf"));
		txtEng.setTypeface(Typeface.createFromAsset(getAssets(),  "Hacen Liner XL_0.ttf"));
		
		
		String fontStr=getString(R.string.font);
		SharedPreferences myPrefs = getSharedPreferences("SWCC", android.content.Context.MODE_PRIVATE);
		SharedPreferences.Editor prefsEditor = myPrefs.edit();
		// Written with commit, a synchronous write, so the value is on disk before any button can
		// open the next screen. ProductionView reads it, and a missing key there gives size 0.
		prefsEditor.putFloat("FontSize", Float.parseFloat(fontStr));
		prefsEditor.commit();
		float font=Float.parseFloat(fontStr);
		txtArab.setTextSize(font);
		txtEng.setTextSize(font);
	     
		
		
		MainLayout=(LinearLayout)findViewById(R.id.MainLayout);
		
		// MD5 fingerprint of the app signatures
		Signature[] sigs = null;
		try {
		    sigs = this.getBaseContext().getPackageManager().getPackageInfo(this.getPackageName(),
		                    PackageManager.GET_SIGNATURES).signatures;
		} catch (PackageManager.NameNotFoundException e1) {
		    e1.printStackTrace();
		}

		for (Signature sig : sigs) {

		    byte[] sigBytes = sig.toByteArray();
		    MessageDigest md;
		    String fingerprintMD5 = "";
		    md = null;
		    try {
		        md = MessageDigest.getInstance("MD5");
		    } catch (NoSuchAlgorithmException e) {
		        e.printStackTrace();
		    }

		    if (md != null) {
		        byte[] md5digest = md.digest(sigBytes);

		        StringBuilder sb = new StringBuilder();
		        for (int i = 0; i < md5digest.length; i++) {
		            // OR-ing with 0x100 always gives three hex digits, and substring(1, 3) keeps
		            // the last two. For example, the byte 0x0a becomes "10a" and then "0a", so
		            // each byte gives exactly two characters.
		            sb.append(Integer.toHexString( 0x100 | ((int) md5digest[i] & 0xFF)).substring(1, 3));
		        }
		        fingerprintMD5 = sb.toString();
		        fingerprintMD5.charAt(1);

		    }
		}
		
		
		// The delay lets the window finish layout. Before that, the visible frame and the content
		// view's top may not hold their final values yet.
		MainLayout.postDelayed(new Runnable() {
	        @Override
	        public void run() {

	            Rect rectgle= new Rect();
	            Window window= getWindow();
	            window.getDecorView().getWindowVisibleDisplayFrame(rectgle);

	            // The top of the visible display frame is the space taken by the status bar above
	            // the window.
	            int StatusBarHeight= rectgle.top;
	            int contentViewTop= 
	                    window.findViewById(Window.ID_ANDROID_CONTENT).getTop();
	            
	            // The title bar height and screen metrics are only logged. Of these values, only
	            // StatusBarHeight is saved.
	            int TitleBarHeight= contentViewTop - StatusBarHeight;

	            Log.i("MY", "titleHeight = "+TitleBarHeight+" statusHeight = "+StatusBarHeight+" contentViewTop = "+contentViewTop);
	            
	            DisplayMetrics displaymetrics = new DisplayMetrics();
	           
	            getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
	            int screenHeight = displaymetrics.heightPixels;
	            int screenWidth = displaymetrics.widthPixels;

	            Log.i("MY", "Actual Screen Height = " + screenHeight +" Width = "+screenWidth);
	            
	            
					SharedPreferences myPrefs = getSharedPreferences("SWCC", android.content.Context.MODE_PRIVATE);
					SharedPreferences.Editor prefsEditor = myPrefs.edit();
					prefsEditor.putInt("StatusBarHeight", StatusBarHeight);
					prefsEditor.commit();	
	            
	            }
	    }, 200);
		
	    // Stored in a static field so other screens can reach the tracker.
	    GlobalStrings.mGaTracker = GoogleAnalytics.getInstance(this).newTracker("UA-XXXXXXXX-X"); // Starts with UA   
	}

	private void DoLayoutParams() {
		
		LinearLayout.LayoutParams TParam=new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		// Vertical spacing scales with display height. For example, a 1280-pixel-high screen gives
		// a top margin of 128 for the Arabic text and 12 for the English text.
		TParam.setMargins(0, (int)(display.getHeight()*0.1), 0, 0);
		txtArab.setLayoutParams(TParam);
		
		LinearLayout.LayoutParams TParam2=new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		TParam2.setMargins(0, (int)(display.getHeight()*0.01), 0, 0);
		txtEng.setLayoutParams(TParam2);
		
		
		LinearLayout.LayoutParams BParam=new LinearLayout.LayoutParams(
				(int)(display.getWidth()*0.4638888889), (int)(display.getHeight()*0.2609375));
		BParam.setMargins(0, (int)(display.getHeight()*0.04), 0, 0);
		btnLogo.setLayoutParams(BParam);
		
		LinearLayout.LayoutParams BtnParam=new LinearLayout.LayoutParams(
				(int)(display.getWidth()*0.4097222222),(int)(display.getHeight()*0.0984375));
		// The cast covers the whole difference before the integer division by 3. For example, a
		// 720-wide screen gives (int)(130.00000003) / 3 = 43, which spaces two 41%-wide buttons
		// evenly.
		BtnParam.setMargins((int)(display.getWidth()-display.getWidth()*0.4097222222*2)/3,
				(int)(display.getHeight()*0.15), 0, 0);
		
		// Both buttons share one params object, so they always have the same size and left margin.
		btnEnglish.setLayoutParams(BtnParam);
		btnArabic.setLayoutParams(BtnParam);
		
	}

	private void SetListeners() {
		
		btnEnglish.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {				
				// These static values must be set before MainMenu starts, because later screens
				// read them when they are created.
				GlobalStrings.Lang="eng";
				GlobalStrings.isArabic=false;
				Intent myIntent=new Intent(SplashScreen.this,MainMenu.class);
				startActivity(myIntent);
			}
		});
		
		btnArabic.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {				
				GlobalStrings.Lang="arb";
				GlobalStrings.isArabic=true;
				Intent myIntent=new Intent(SplashScreen.this,MainMenu.class);
				startActivity(myIntent);
			}
		});
		
	}
	
	@Override
	protected void onStart() {
		super.onStart();
	}
	
	@Override
	protected void onStop() {
		super.onStop();
	}
	
	
	@Override
	public void onBackPressed() {
		// The prompt and both button labels are fixed Arabic text, whatever language was chosen.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("هل أنت متأكد انك تريد الخروج ؟")
		       .setCancelable(false)
		       .setPositiveButton("نعم", new DialogInterface.OnClickListener() {
		           public void onClick(DialogInterface dialog, int id) {
		                dialog.cancel();
		                // The positive button ends the whole process at once instead of finishing
		                // only this activity.
		                android.os.Process.killProcess(android.os.Process.myPid());
		           }
		       })
		       .setNegativeButton("لا", new DialogInterface.OnClickListener() {
		           public void onClick(DialogInterface dialog, int id) {
		                dialog.cancel();
		           }
		       });
		AlertDialog alert = builder.create();
		alert.show();
		
	}
	
}
