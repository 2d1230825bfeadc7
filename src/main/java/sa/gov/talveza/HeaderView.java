/*
 * Inflates the Arabic or English header layout into itself, according to GlobalStrings.isArabic.
 * It then sizes the logo, back button, header bar and blue strip as fractions of the display, and
 * wires the back button to the host activity. The constructor's three steps must run in this
 * order, because sizing and listeners use the views looked up first. The context must be an
 * Activity.
 */
package sa.gov.talveza;

import android.app.Activity;
import android.content.Context;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

public class HeaderView extends LinearLayout  {
    
    Button btnLogo,btnBack;
    LinearLayout Head,BlueBar;
    Display display;

    Context activity;
    
    public HeaderView(Context context) {
        super(context);
        activity = context;
        LayoutInflater layoutInflater   = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if(GlobalStrings.isArabic)
            layoutInflater.inflate(R.layout.header_view_ar, this);
        else
            layoutInflater.inflate(R.layout.header_view_en, this);
        
        DoDeclarations();
        DoLayoutParams();
        DoListeners();
    }
    
    private void DoDeclarations() {
    	display         = ((Activity) activity).getWindowManager().getDefaultDisplay();
        
        btnLogo         = (Button)findViewById(R.id.btnLogo);
        btnBack         = (Button)findViewById(R.id.btnBack);
        
        Head            = (LinearLayout)findViewById(R.id.Head);
        BlueBar         = (LinearLayout)findViewById(R.id.BlueBar);

		
    }
    
    private void DoLayoutParams() {
       LinearLayout.LayoutParams Lparam = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
       this.setLayoutParams(Lparam);
       
       // On a 720x1280 display the back button is 50x96 px. 720*0.0708333333 is just under 51, and
       // the int cast truncates it.
       LinearLayout.LayoutParams Bparam = new LinearLayout.LayoutParams((int)(display.getWidth()*0.0708333333),(int)(display.getHeight()*0.075));
       btnBack.setLayoutParams(Bparam);
        
       LinearLayout.LayoutParams Lparam2 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,(int)(display.getHeight()*0.075));
       Head.setLayoutParams(Lparam2);
    
       LinearLayout.LayoutParams Lparam3 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,(int)(display.getHeight()*0.0078125));
       BlueBar.setLayoutParams(Lparam3);
   
       LinearLayout.LayoutParams Bparam2 = new LinearLayout.LayoutParams((int)(display.getWidth()*0.1041666667),(int)(display.getHeight()*0.05859375));
       // On 720x1280 the logo is 75x75 px and the blue strip is 10 px tall.
       btnLogo.setLayoutParams(Bparam2);
       
       // Centre the logo, accounting for the back button and its margin
       if(GlobalStrings.isArabic){
    	   // Margins are set on the params objects already attached to the views, so they still
    	   // apply. The margin side flips to the right for Arabic. The logo margin is half the
    	   // width left beside the logo, minus the back button and its margin: (720-75)/2 -
    	   // (14.4+51) truncates to 257 px.
    	   Bparam.setMargins(0, 0, (int)(display.getWidth()*0.02), 0);
    	   Bparam2.setMargins(0, 0, (int)(((display.getWidth()-(display.getWidth()*0.1041666667))/2)-(display.getWidth()*0.02+display.getWidth()*0.0708333333)), 0);
       }else{
    	   Bparam.setMargins((int)(display.getWidth()*0.02), 0, 0, 0);
    	   Bparam2.setMargins((int)(((display.getWidth()-(display.getWidth()*0.1041666667))/2)-(display.getWidth()*0.02+display.getWidth()*0.0708333333)), 0, 0, 0);
       }
        
    } 
    
    private void DoListeners() {
        btnBack.setOnClickListener(new OnClickListener() {
   	        // Delegates to the activity's own back handling, so the header button acts like the
   	        // system Back key.
   	        public void onClick(View v) {
                  ((Activity)activity).onBackPressed();
            }

        });
    }     
}
