/*
 * Displays one news item from the intent extras: a category title cell with icon and share action,
 * the headline, an optional photo and the HTML body. onCreate reads the extras and finds the
 * views, applies layout sizes, then fills in the text. It also starts an ImageLoader, whose
 * ImageDidLoad callback resizes the photo, its frame and the body once the image arrives. Entry
 * and exit slide animations are mirrored according to GlobalStrings.isArabic.
 */
package sa.gov.talveza;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class NewsDetails extends Activity implements ImageLoader.OnPhotoFinishLoad {
	LinearLayout HeaderLayout,ContentLayout,TitleLayout;
	/**
	 * Values copied from the intent extras. They stay null when the intent has no extras.
	 */
	String Link,Title,Photo,Content,ImageName,CatName;
	Button btnFrame;
	TextView txtTitle,txtDesc;
	ImageView IVPhoto;
	/**
	 * Default display, read for every pixel size computed in this screen.
	 */
	Display display;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if(GlobalStrings.isArabic)
			overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
			else
				overridePendingTransition(R.anim.reverse_slide_in_left, R.anim.reverse_slide_out_right);
		setContentView(R.layout.news_details);
		DoDeclarations();
		SetLayouts();
		SetViewData();
	}
	private void DoDeclarations() {
		display=getWindowManager().getDefaultDisplay();
		Bundle extras=getIntent().getExtras();
		if (extras != null) {
			Title=extras.getString("Title");
			 Photo=extras.getString("Photo");
			 Link=extras.getString("Link");
			 Content=extras.getString("Content");
			 ImageName=extras.getString("ImageName");
			 CatName=extras.getString("CatName");
		}
		HeaderLayout=(LinearLayout)findViewById(R.id.HeaderLayout);
		HeaderView HView=new HeaderView(this);
		HeaderLayout.addView(HView);
		ContentLayout=(LinearLayout)findViewById(R.id.ContentLayout);

		TitleLayout=(LinearLayout)findViewById(R.id.TitleLayout);

		TitleCell TCell=new TitleCell(this);
		TCell.txtTitle.setText(CatName);
		// ImageName is looked up as a drawable of this package, and getIdentifier returns 0 when
		// none matches.
		int resID = getResources().getIdentifier(ImageName, "drawable", "sa.gov.talveza");
		TCell.btnIcon.setBackgroundResource(resID);
		// The share action receives the news link and title.
		TCell.MakeShareVisible(Link,Title);
		TitleLayout.addView(TCell);

		txtTitle=(TextView)findViewById(R.id.txtNewsTitle);
		txtDesc=(TextView)findViewById(R.id.txtDesc);
		btnFrame=(Button)findViewById(R.id.btnFrame);
		IVPhoto=(ImageView)findViewById(R.id.IVPhoto);

		txtTitle.setTypeface(Typeface.createFromAsset(getAssets(),"Hacen Liner XL_0.ttf"));
		txtDesc.setTypeface(Typeface.createFromAsset(getAssets(),"Hacen Liner XL_0.ttf"));

		SharedPreferences Pref=getSharedPreferences("SWCC",MODE_PRIVATE);
		float font = Pref.getFloat("FontSize", 0);
		txtTitle.setTextSize(font);

		// Body text is 90% of the stored title size, for example 18 for a FontSize of 20.
		txtDesc.setTextSize(font*0.9f);

	}

	private void SetLayouts() {	

		// Title and body share one params object: 90% of the width, 5% side margins, and top and
		// bottom margins of 5% of the height. On a 720 px wide screen that is 648 px wide with 36
		// px side margins.
		LinearLayout.LayoutParams TParam=new LinearLayout.LayoutParams((int) (display.getWidth()*0.9), LinearLayout.LayoutParams.WRAP_CONTENT);
		TParam.setMargins((int) (display.getWidth()*0.05), (int) (display.getHeight()*0.05),(int) (display.getWidth()*0.05), (int) (display.getHeight()*0.05));
		txtTitle.setLayoutParams(TParam);
		txtDesc.setLayoutParams(TParam);
		txtDesc.setPaintFlags(Paint.ANTI_ALIAS_FLAG);
		txtDesc.setPadding((int)(display.getWidth()*0.015), 0,(int)(display.getWidth()*0.015), 0);
		txtTitle.setPaintFlags(Paint.ANTI_ALIAS_FLAG);
		txtTitle.setPadding((int)(display.getWidth()*0.0150), 0,(int)(display.getWidth()*0.0150), 0);

	}
	private void SetViewData() {
		txtTitle.setText(Title);
		ImageLoader ILoader=new ImageLoader(this);
		ILoader.setPhotoDidLoad(this);
		ILoader.DisplayImage(Photo,IVPhoto, R.drawable.def_news);
		// Content is rendered as HTML, so its tags become styled text.
		txtDesc.setText(Html.fromHtml(Content));


	}
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		if(GlobalStrings.isArabic)
			overridePendingTransition(R.anim.reverse_slide_in_left, R.anim.reverse_slide_out_right);
			else
				overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}
	@Override
	public void finish() {
		super.finish();
		if(GlobalStrings.isArabic)
			overridePendingTransition(R.anim.reverse_slide_in_left, R.anim.reverse_slide_out_right);
			else
				overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}
	
	@Override
	public void ImageDidLoad() 
	{
		// The visibility of IVPhoto decides the layout. The visible branch expects the loader to
		// have left a BitmapDrawable as the background, since the cast needs one.
		if(IVPhoto.getVisibility()==View.VISIBLE)
		{
			Drawable drawable = IVPhoto.getBackground(); 
			Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
			// Ratio scales the bitmap to 74.72% of the display width. For example, a 360x240
			// bitmap on a 720x1280 screen gives about 1.494, an image of about 538x358 px.
			double Ratio=(display.getWidth()*0.7472222222)/bitmap.getWidth();
			// The frame is slightly larger than the image: 75.28% of the width, and taller by
			// 0.3125% of the height. In that example it is about 542 px wide and 4 px taller,
			// leaving a thin border around the centred photo.
			FrameLayout.LayoutParams BParam=new FrameLayout.LayoutParams((int)(display.getWidth()*0.7527777778), (int) ((bitmap.getHeight()*Ratio)+(display.getHeight()*0.0031250000)));
			BParam.gravity=Gravity.CENTER;
			btnFrame.setLayoutParams(BParam);
			FrameLayout.LayoutParams IParam=new FrameLayout.LayoutParams((int)(display.getWidth()*0.7472222222), (int) (bitmap.getHeight()*Ratio));
			IParam.gravity=Gravity.CENTER;
			IVPhoto.setLayoutParams(IParam);
			
			LinearLayout.LayoutParams TParam=new LinearLayout.LayoutParams((int) (display.getWidth()*0.9), LinearLayout.LayoutParams.WRAP_CONTENT);
			TParam.setMargins((int) (display.getWidth()*0.05), (int) (display.getHeight()*0.05),(int) (display.getWidth()*0.05), (int) (display.getHeight()*0.05));
			txtDesc.setLayoutParams(TParam);
		}
		else
		{
			LinearLayout.LayoutParams TParam=new LinearLayout.LayoutParams((int) (display.getWidth()*0.9), LinearLayout.LayoutParams.WRAP_CONTENT);
			// Without a visible photo the body drops its top margin and keeps its side and bottom
			// margins.
			TParam.setMargins((int) (display.getWidth()*0.05), 0,(int) (display.getWidth()*0.05), (int) (display.getHeight()*0.05));
			txtDesc.setLayoutParams(TParam);
		}
	}
}
