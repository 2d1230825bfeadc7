/*
 * Shows the details of one tender. onCreate plays a slide-in animation that depends on the
 * language, then runs DoDeclarations, SetLayouts and SetViewData in that order, because the later
 * two use the views and strings that DoDeclarations assigns. DoDeclarations reads the tender
 * strings from the launching Intent's extras and adds a header view plus a TitleCell whose share
 * buttons point at a formatted tender link. It also finds the label and value views and applies
 * the bundled font and the saved font size. SetLayouts sizes everything as fractions of the
 * display, and SetViewData fills in the values and chooses Arabic or English label text.
 */
package sa.gov.talveza;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

public class TendersDetails extends Activity {
	
	//Global Declarations
	LinearLayout HeaderLayout,TitleLayout;
	Display display;
	//////////////////////////////////
	
	TextView txtTitle,txtTendNO,txtTendValue,txtTendLastDate,txtTendOpenDate,
			 lblTendersNo,lblTendersValue,lblTendersLastDate,lblTendersOpenDate;
	
	/**
	 * These are set only from the Intent extras. If the Intent has no extras they all stay null,
	 * and a missing key also gives null from getString.
	 */
	String Title,TendNO,ID,TendValue,TendLastDate,TendOpenDate,ImageName,CatName;
	
	/**
	 * These are the containers for the four label rows. SetLayouts gives all four the same
	 * LayoutParams object.
	 */
	LinearLayout Linear1,Linear2,Linear3,Linear4;
	
	 
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arabic uses the plain slide pair on entry and other languages use the reverse pair.
        // onBackPressed and finish swap the pairs for the exit.
        if(GlobalStrings.isArabic)
        {
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        }else{
        overridePendingTransition(R.anim.reverse_slide_in_left, R.anim.reverse_slide_out_right);
        }
        setContentView(R.layout.tenders_details);
        DoDeclarations();
        SetLayouts();
        SetViewData();
    }
    private void DoDeclarations() {
    	
    	// The display is kept so SetLayouts can scale margins and padding from the screen's width
    	// and height.
    	display=getWindowManager().getDefaultDisplay();
    	//=======================================//
    	//Get Passed Parameters
    	Bundle extras = getIntent().getExtras();
    	if(extras != null)
    	{
    		Title=extras.getString("Title");
    		TendNO=extras.getString("TendNO");
    		ID=extras.getString("ID");
    		TendValue=extras.getString("TendValue");
    		TendLastDate=extras.getString("TendLastDate");
    		TendOpenDate=extras.getString("TendOpenDate");
    		ImageName=extras.getString("ImageName");
    		CatName=extras.getString("CatName");
    	}
    	//=======================================//
    	
    	//Define and Add Header Layouts
    	HeaderLayout=(LinearLayout)findViewById(R.id.HeaderLayout);
    	HeaderView HView=new HeaderView(this);
    	HeaderLayout.addView(HView);
    
    	
    	TitleLayout=(LinearLayout)findViewById(R.id.TitleLayout);
    	// The title cell shows the category name. The tender title itself goes to txtTitle and
    	// into the share text.
    	TitleCell TCell=new TitleCell(this);
    	
    	//Set Title Information to be passed
    	TCell.txtTitle.setText(CatName);
    	
    	// Looks up a drawable by the name passed in ImageName. getIdentifier returns 0 when no
    	// such drawable exists, and setBackgroundResource(0) then leaves the icon with no
    	// background.
    	int resID = getResources().getIdentifier(ImageName , "drawable", "sa.gov.talveza");//Get Appropriate Icon
    	TCell.btnIcon.setBackgroundResource(resID);
    	// The format string receives the tender ID first and the current language code second.
    	// MakeShareVisible shows the three share buttons and binds them to this link and to Title.
    	TCell.MakeShareVisible(String.format(GlobalStrings.TendersDetailsLink, ID,GlobalStrings.Lang), Title);//Make Share Button visible and pass site link and location title
    	TitleLayout.addView(TCell);//Add Cell with information defined above
    	
    	
    	//Inflate TextViews and Layouts
    	txtTitle=(TextView)findViewById(R.id.txtTendersTitle);
    	txtTendNO=(TextView)findViewById(R.id.txtTendNO);
    	txtTendValue=(TextView)findViewById(R.id.txtTendValue);
    	txtTendLastDate=(TextView)findViewById(R.id.txtTendLastDate);
    	txtTendOpenDate=(TextView)findViewById(R.id.txtTendOpenDate);
    	
    	
    	lblTendersNo=(TextView)findViewById(R.id.lblTendersNo);
    	lblTendersValue=(TextView)findViewById(R.id.lblTendersValue);
    	lblTendersLastDate=(TextView)findViewById(R.id.lblTendersLastDate);
    	lblTendersOpenDate=(TextView)findViewById(R.id.lblTendersOpenDate);
    	
    	Linear1=(LinearLayout)findViewById(R.id.Linear1);
    	Linear2=(LinearLayout)findViewById(R.id.Linear2);
    	Linear3=(LinearLayout)findViewById(R.id.Linear3);
    	Linear4=(LinearLayout)findViewById(R.id.Linear4);
    	
    	//Set Fonts
    	txtTitle.setTypeface(Typeface.createFromAsset(getAssets(), "Hacen Liner XL_0.ttf"));
    	txtTendNO.setTypeface(Typeface.createFromAsset(getAssets(), "Hacen Liner XL_0.ttf"));
    	txtTendValue.setTypeface(Typeface.createFromAsset(getAssets(), "Hacen Liner XL_0.ttf"));
    	txtTendLastDate.setTypeface(Typeface.createFromAsset(getAssets(), "Hacen Liner XL_0.ttf"));
    	txtTendOpenDate.setTypeface(Typeface.createFromAsset(getAssets(), "Hacen Liner XL_0.ttf"));
    	
    	lblTendersNo.setTypeface(Typeface.createFromAsset(getAssets(), "Hacen Liner XL_0.ttf"));
    	lblTendersValue.setTypeface(Typeface.createFromAsset(getAssets(), "Hacen Liner XL_0.ttf"));
    	lblTendersLastDate.setTypeface(Typeface.createFromAsset(getAssets(), "Hacen Liner XL_0.ttf"));
    	lblTendersOpenDate.setTypeface(Typeface.createFromAsset(getAssets(), "Hacen Liner XL_0.ttf"));
    	
    	//Get Font Info from Global Settings
		SharedPreferences GlobalSub = getSharedPreferences("SWCC", MODE_PRIVATE);
		// Reads the size saved under FontSize in the same preferences file that TitleCell reads.
		// When nothing has been saved, the value is 0.
		float font = GlobalSub.getFloat("FontSize", 0);
		
		//Set Sizes of TextViews Information
		txtTitle.setTextSize(font);
    	txtTendNO.setTextSize(font);
    	txtTendValue.setTextSize(font);
    	txtTendLastDate.setTextSize(font);
    	txtTendOpenDate.setTextSize(font);
    	
    	lblTendersNo.setTextSize(font);
    	lblTendersValue.setTextSize(font);
    	lblTendersLastDate.setTextSize(font);
    	lblTendersOpenDate.setTextSize(font);
    	
	}
	private void SetLayouts() {
		
		LayoutParams TParam=new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
		// The top margin is 5% of the display height, for example 64 px on a 1280 px tall screen.
		// The side padding is 5% of the width, 36 px on a 720 px wide screen.
		TParam.setMargins(0, (int)(display.getHeight()*0.05), 0, 0);
		txtTitle.setLayoutParams(TParam);
		txtTitle.setPadding((int)(display.getWidth()*0.05), 0, (int)(display.getWidth()*0.05), 0);
		
		// One LayoutParams object is shared by three value views, so a change to it affects all
		// three. txtTendOpenDate gets its own params below because it also needs a bottom margin.
		LayoutParams TParam2=new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
		txtTendNO.setLayoutParams(TParam2);
		txtTendNO.setPadding((int)(display.getWidth()*0.05), 0, (int)(display.getWidth()*0.05), 0);
		
		txtTendValue.setLayoutParams(TParam2);
		txtTendValue.setPadding((int)(display.getWidth()*0.05), 0, (int)(display.getWidth()*0.05), 0);
		
		txtTendLastDate.setLayoutParams(TParam2);
		txtTendLastDate.setPadding((int)(display.getWidth()*0.05), 0, (int)(display.getWidth()*0.05), 0);
		
		// Each row is 0.9555555556 of the width by 0.05703125 of the height. On a 720 by 1280
		// screen that is (int)(720*0.9555555556)=688 by (int)(1280*0.05703125)=73 px, with a 5%
		// top margin (64 px) and a 3% bottom margin (38 px).
		LayoutParams LParam=new LayoutParams((int) (display.getWidth()*0.9555555556),(int) (display.getHeight()*0.05703125));
		LParam.setMargins(0, (int)(display.getHeight()*0.05), 0, (int)(display.getHeight()*0.03));
		Linear1.setLayoutParams(LParam);
		Linear2.setLayoutParams(LParam);
		Linear3.setLayoutParams(LParam);
		Linear4.setLayoutParams(LParam);
		
		// Every label is (int)(720*0.8555555556)=616 px wide at a 720 px width, after a left
		// margin of 5% (36 px). All four labels share this one params object.
		LayoutParams TParam3=new LayoutParams((int)(display.getWidth()*0.8555555556),LayoutParams.WRAP_CONTENT);
		TParam3.setMargins((int)(display.getWidth()*0.05), 0, 0, 0);
		lblTendersNo.setLayoutParams(TParam3);
		lblTendersValue.setLayoutParams(TParam3);
		lblTendersLastDate.setLayoutParams(TParam3);
		lblTendersOpenDate.setLayoutParams(TParam3);
		
		LayoutParams TParam4=new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
		// A 3% bottom margin, 38 px at a 1280 px height, adds space below the last value.
		TParam4.setMargins(0, 0, 0, (int)(display.getHeight()*0.03));
		txtTendOpenDate.setLayoutParams(TParam4);
		txtTendOpenDate.setPadding((int)(display.getWidth()*0.05), 0, (int)(display.getWidth()*0.05), 0);
		
	}
	
	private void SetViewData() {
		
		txtTitle.setText(Title);
		txtTendNO.setText(TendNO);
		txtTendValue.setText(TendValue);
		txtTendLastDate.setText(TendLastDate);
		txtTendOpenDate.setText(TendOpenDate);
		
		// The label text is set here in code for both languages. In Arabic, the number and value
		// views are also right-aligned. In English, the gravity from the layout is kept.
		if(GlobalStrings.isArabic)//Check for Local Language
		{
			lblTendersNo.setText("رقم المناقصة :");
			lblTendersValue.setText("القيمة :");
			lblTendersLastDate.setText("أخر موعد لأستلام المظاريف :");
			lblTendersOpenDate.setText("موعد فتح المظاريف :");
			
			txtTendNO.setGravity(Gravity.RIGHT);
			txtTendValue.setGravity(Gravity.RIGHT);
		}else{
			lblTendersNo.setText("Tender No:");
			lblTendersValue.setText("Value :");
			lblTendersLastDate.setText("Last date for submission of bid offer :");
			lblTendersOpenDate.setText("Bid Opening :");
		}
		
		
	}
	
	@Override
    public void onBackPressed(){
	  // The default back handling finishes the activity, which also runs the finish override
	  // below. The same exit animation pair is then set again here.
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
    // overridePendingTransition has to follow super.finish() to apply to this exit. The pairs
    // mirror the ones used in onCreate, so the screen slides out the way it came in.
    super.finish();
    if(GlobalStrings.isArabic)
    {
    overridePendingTransition(R.anim.reverse_slide_in_left, R.anim.reverse_slide_out_right);
    }else{
    overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }
    }

}
