/*
 * Shows one location on a Google map, under the shared header and a title bar. onCreate reads the
 * title and the latitude and longitude strings from the intent extras and sizes the title bar from
 * the screen metrics. It then asks for the map asynchronously and parses the coordinates into
 * latLng. onMapReady drops a marker there and animates the camera to it. The open and close slide
 * animations are mirrored according to GlobalStrings.isArabic.
 */
package sa.gov.talveza;

import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

public class MyMapView extends FragmentActivity implements OnMapReadyCallback  {
	/**
	 * Screen height and width in pixels, filled in onCreate before SetLayoutParams uses them.
	 */
	int height;
	int width;
	String Title;
	String Longit;
	String Latit;

	TextView txtTitle;
	FrameLayout MapFrame;
	LinearLayout HeaderLayout,TitleLayout;

	LatLng latLng;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if(GlobalStrings.isArabic)
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
		else
			overridePendingTransition(R.anim.reverse_slide_in_left, R.anim.reverse_slide_out_right);
		setContentView(R.layout.map_view);

		DisplayMetrics displaymetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
		height = displaymetrics.heightPixels;
		width = displaymetrics.widthPixels;
		
		Bundle extras=getIntent().getExtras();
		if (extras != null) {
			Title=extras.getString("Title");
			Longit=extras.getString("Longit");
			Latit=extras.getString("Latit");
		}
		HeaderLayout=(LinearLayout)findViewById(R.id.HeaderLayout);
		HeaderView HView=new HeaderView(this);
		HeaderLayout.addView(HView);
		TitleLayout=(LinearLayout)findViewById(R.id.TitleLayout);



		MapFragment mapFragment = (MapFragment) getFragmentManager()
				.findFragmentById(R.id.map);
		// The map callback arrives on the main thread after onCreate returns, so latLng, which is
		// assigned at the end of onCreate, is already set when onMapReady reads it.
		mapFragment.getMapAsync(this);

		MapFrame=(FrameLayout)findViewById(R.id.mapview);
		txtTitle=(TextView) findViewById(R.id.txtTitle);
		txtTitle.setText(Title);
		txtTitle.setTypeface(Typeface.createFromAsset(getAssets(),"Hacen Liner XL_0.ttf"));

		SharedPreferences Pref=getSharedPreferences("SWCC",MODE_PRIVATE);
		// Font size comes from the SWCC preferences, or 0 when FontSize was never stored.
		float font = Pref.getFloat("FontSize", 0);
		txtTitle.setTextSize(font);

		SetLayoutParams();

	 // Latit and Longit must be present and parse as decimal numbers, or parseDouble throws.
	 latLng = new LatLng(Double.parseDouble(Latit),Double.parseDouble(Longit));

		
		
	}



	private void SetLayoutParams() {
		//Title Layout
		LinearLayout.LayoutParams Lparam=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, (int) (height*0.0625));
		TitleLayout.setLayoutParams(Lparam);

		//Title Text width
		LinearLayout.LayoutParams Tparam=new LinearLayout.LayoutParams((int) (width*0.9),LinearLayout.LayoutParams.WRAP_CONTENT);		
		txtTitle.setLayoutParams(Tparam);
		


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
	public void onMapReady(GoogleMap googleMap) {
		
		googleMap.addMarker(new MarkerOptions()
				.position(latLng));

		// Moves the camera to the marker at zoom level 5 with an animation rather than a jump.
		CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(latLng,5);
		googleMap.animateCamera(cameraUpdate);

		googleMap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
			@Override
			public boolean onMarkerClick(Marker marker) {

				marker.showInfoWindow();

				// Returning false keeps the map's default marker handling, which also centres the
				// camera on the marker.
				return false;
			}
		});
	}



}
