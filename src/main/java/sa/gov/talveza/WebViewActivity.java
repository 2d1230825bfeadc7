/*
 * Opens a web page inside the app. onCreate reads the link, icon name, title and three hide flags
 * from the Intent extras. It then adds a header and a TitleCell whose share buttons carry the
 * link, builds a full-size WebView with JavaScript, DOM storage, file access, zoom and a wide
 * viewport, and loads the link. A WebViewClient shows a progress dialog when loading starts and
 * dismisses it when the page finishes or after three seconds, whichever comes first. Downloads are
 * handed to another app through an ACTION_VIEW Intent.
 */
package sa.gov.talveza;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;

public class WebViewActivity extends Activity {
	
	//Global Declarations
	LinearLayout HeaderLayout,TitleLayout,ContentLayout;
	Display display;
	////////////////////////////////////
	
	String Link,ImageName,Title;
	WebView Wview;
	
	
	
	
	//Flags to hide unwanted buttons according to Request Page
	int stwitter,ssms,semail;
	//////////////////////////////////
	
	boolean GOout;
	/**
	 * The dialog is created on the first page start only. It is never set back to null, so later
	 * page loads in this activity pass the null check once and show no new dialog.
	 */
	MyProgressDialog pd;
    
    @SuppressLint("SetJavaScriptEnabled")
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(GlobalStrings.isArabic)
        {
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        }else{
        overridePendingTransition(R.anim.reverse_slide_in_left, R.anim.reverse_slide_out_right);
        }
        setContentView(R.layout.web_view);
        
        //Get Passed Values
        Bundle extras = getIntent().getExtras();
    	if(extras != null)
    	{
    		Link=extras.getString("Link");
    		ImageName=extras.getString("ImageName");
    		Title=extras.getString("Title");
    		
    		stwitter=extras.getInt("stwitter");
    		ssms=extras.getInt("ssms");
    		semail=extras.getInt("semail");
    	}
    	//////////////////////////////////////
    	
    	display=getWindowManager().getDefaultDisplay();
    	
    	ContentLayout=(LinearLayout)findViewById(R.id.ContentLayout);
    	HeaderLayout=(LinearLayout)findViewById(R.id.HeaderLayout);
    	HeaderView HView=new HeaderView(this);
    	HeaderLayout.addView(HView);
    	
    	// The WebView is created in code and added to ContentLayout. MATCH_PARENT in both
    	// directions makes it fill the content area.
    	Wview=new WebView(this);
    	
    	LayoutParams LParam=new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
    	Wview.setLayoutParams(LParam);
    	// Transparent, so the layout background shows behind the page.
    	Wview.setBackgroundColor(Color.TRANSPARENT);
    	ContentLayout.addView(Wview);
    	
    	
    	TitleLayout=(LinearLayout)findViewById(R.id.TitleLayout);
    	TitleCell TCell=new TitleCell(this);
    	
    	//Set Title Information to be passed
    	TCell.txtTitle.setText(Title);
    	
    	int resID = getResources().getIdentifier(ImageName , "drawable", "sa.gov.talveza");//Get Appropriate Icon
    	TCell.btnIcon.setBackgroundResource(resID);
    	// MakeShareVisible shows all three buttons, so the hide flags below must be applied after
    	// it; applied earlier, they would be undone.
    	TCell.MakeShareVisible(Link, Title);//Make Share Button visible and pass site link and location title
    	
    	TitleLayout.addView(TCell);//Add Cell with information defined above
    	
    	//////////////////////////////////////
    	
    	//Make Buttons Invisible if Flags are raised 
    	if(stwitter==1)
    	{
    		TCell.btnTwitter.setVisibility(View.GONE);
    	}
    	if(ssms==1)
    	{
    		TCell.btnComment.setVisibility(View.GONE);
    	}
    	if(semail==1)
    	{
    		TCell.btnMail.setVisibility(View.GONE);
    	}
    	////////////////////////////////////
    	
    	//Setup WebView
    	Wview.getSettings().setJavaScriptEnabled(true);
    	Wview.getSettings().setPluginState(WebSettings.PluginState.ON);
    	Wview.getSettings().setAllowFileAccess(true);
    	Wview.getSettings().setLoadWithOverviewMode(true);
    	Wview.getSettings().setUseWideViewPort(true);
    	Wview.getSettings().setDomStorageEnabled(true);
    	
    	Wview.getSettings().setBuiltInZoomControls(true);
    	Wview.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
    	Wview.setScrollbarFadingEnabled(false);
    	// Any file the page would download is passed by URL to whichever app handles it, so the
    	// download happens outside this activity.
    	Wview.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent,
                    String contentDisposition, String mimetype,
                    long contentLength) {
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(url));
                startActivity(i);
            }
        });
    	
    	Wview.setWebViewClient(new WebViewClient() {
    		
    		public void onPageStarted(WebView view, String url, Bitmap favicon) {
    			super.onPageStarted(view, url, favicon);
    			
    			if (pd == null) {
    				pd = MyProgressDialog.show(WebViewActivity.this, null, null);
					//Dismiss the progress dialog after 3000 milliseconds at the latest
					Thread DataThread = new Thread(new Runnable() {
						public void run() {
							try {
								// After 3000 ms the thread posts the dismissal to the UI thread,
								// because the dialog must be touched on that thread. An interrupt
								// only ends the wait early.
								Thread.sleep(3000);
							} catch (InterruptedException e) {}
							runOnUiThread(new Runnable() {
								public void run() {
									if (pd != null) {
										pd.dismiss();
									}
								}
							});
						}
					});
					
					
					DataThread.start();
				}
    			
    		}
    		
    		 public void onPageFinished(WebView view, String url) {

    			 
    	            super.onPageFinished(view, url);
    	            // If the timer has already closed the dialog, calling dismiss again does
    	            // nothing.
    	            if (pd != null) {
    	                pd.dismiss();
    	            }
    	            
    	        }
    	    });
    	
    	// Loading starts only after the client and download listener are set, so the first page
    	// start already shows the dialog.
    	Wview.loadUrl(Link);
    	
    }
    
    @Override
    public void onBackPressed(){
	  // The default back handling finishes the activity, which also runs the finish override
	  // below. The exit animation pair is then set once more, mirroring the entry animation chosen
	  // in onCreate.
	  super.onBackPressed();
	  if(GlobalStrings.isArabic)
      {
      overridePendingTransition(R.anim.reverse_slide_in_left, R.anim.reverse_slide_out_right);
      }else{
      overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
      }
	}
	
	@Override
    public void finish()
    {
    super.finish();
    if(GlobalStrings.isArabic)
    {
    overridePendingTransition(R.anim.reverse_slide_in_left, R.anim.reverse_slide_out_right);
    }else{
    overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }
    }
}
