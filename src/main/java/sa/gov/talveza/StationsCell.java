/*
 * Builds one row of the stations list, inflating the Arabic or English layout by
 * GlobalStrings.isArabic. The constructor finds the child views, applies the shared asset font and
 * saved font size, sizes everything as fractions of the screen, and makes the whole row open
 * MyMapView. That order matters because the sizing and the listener use the views and display
 * found in the first step. StationsView then calls SetViewData with one station's XML child nodes
 * to fill the texts that the click handler later reads back.
 */
package sa.gov.talveza;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class StationsCell extends LinearLayout {

	/**
	 * The constructor's Context, cast to Activity in DoDeclarations, so a row must be built with
	 * an Activity or the cast throws ClassCastException.
	 */
	Context activity;
	LinearLayout bgLayout, DropLayout, CoordLayout;
	TextView txtTitle, txtTelephone, txtLong, txtLatit, lblLong, lblLatit;
	Button btnWaterDrops, btnCoord;
	Display display;
	NodeList CellObj;

	public StationsCell(Context context) {
		super(context);
		activity = context;
		LayoutInflater vi = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		if (GlobalStrings.isArabic)
			vi.inflate(R.layout.stations_cell_ar, this);
		else
			vi.inflate(R.layout.stations_cell_en, this);

		DoDeclarations();
		SetLayoutParams();
		SetListeners();
	}

	private void DoDeclarations() {
		// Fetched first because SetLayoutParams derives every size from this display.
		display = ((Activity) activity).getWindowManager().getDefaultDisplay();
		txtTitle = (TextView) findViewById(R.id.txtTitle);
		txtTelephone = (TextView) findViewById(R.id.txtTelephone);
		txtLong = (TextView) findViewById(R.id.txtLong);
		txtLatit = (TextView) findViewById(R.id.txtLatit);
		lblLong = (TextView) findViewById(R.id.lblLong);
		lblLatit = (TextView) findViewById(R.id.lblLatit);

		bgLayout = (LinearLayout) findViewById(R.id.bgLayout);
		DropLayout = (LinearLayout) findViewById(R.id.DropLayout);
		CoordLayout = (LinearLayout) findViewById(R.id.CoordLayout);

		btnWaterDrops = (Button) findViewById(R.id.btnWaterDrops);
		btnCoord = (Button) findViewById(R.id.btnCoord);

		txtTitle.setTypeface(Typeface.createFromAsset(activity.getAssets(),
				"Hacen Liner XL_0.ttf"));
		txtTelephone.setTypeface(Typeface.createFromAsset(activity.getAssets(),
				"Hacen Liner XL_0.ttf"));
		txtLong.setTypeface(Typeface.createFromAsset(activity.getAssets(),
				"Hacen Liner XL_0.ttf"));
		txtLatit.setTypeface(Typeface.createFromAsset(activity.getAssets(),
				"Hacen Liner XL_0.ttf"));
		lblLong.setTypeface(Typeface.createFromAsset(activity.getAssets(),
				"Hacen Liner XL_0.ttf"));
		lblLatit.setTypeface(Typeface.createFromAsset(activity.getAssets(),
				"Hacen Liner XL_0.ttf"));

		// Read from the app's private "SWCC" preferences; if FontSize was never stored, the
		// default 0 is what every text view receives.
		SharedPreferences settings = activity.getSharedPreferences("SWCC",
				Context.MODE_PRIVATE);
		float fontsize = settings.getFloat("FontSize", 0);

		txtTitle.setTextSize(fontsize);
		txtTelephone.setTextSize(fontsize);
		txtLong.setTextSize(fontsize);
		txtLatit.setTextSize(fontsize);
		lblLong.setTextSize(fontsize);
		lblLatit.setTextSize(fontsize);

	}

	/**
	 * Set the layout params of the elements .
	 */
	private void SetLayoutParams() {
		// Row height is a fixed fraction of screen height, e.g. a height of 800 gives (int)(800 *
		// 0.17890625) = 143 pixels, the cast truncating.
		LinearLayout.LayoutParams Cparam = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, (int) (display
						.getHeight() * 0.17890625));
		setLayoutParams(Cparam);

		LinearLayout.LayoutParams BGparam = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, (int) (display
						.getHeight() * 0.11796875));
		bgLayout.setLayoutParams(BGparam);

		// This width comes from the screen width instead: on a 480-wide display it is (int)(480 *
		// 0.2444444444) = 117.
		LinearLayout.LayoutParams Dparam = new LinearLayout.LayoutParams(
				(int) (display.getWidth() * 0.2444444444),
				LinearLayout.LayoutParams.FILL_PARENT);
		DropLayout.setLayoutParams(Dparam);

		LinearLayout.LayoutParams Wparam = new LinearLayout.LayoutParams(
				(int) (display.getHeight() * 0.0875),
				(int) (display.getHeight() * 0.05));
		btnWaterDrops.setLayoutParams(Wparam);

		LinearLayout.LayoutParams COparam = new LinearLayout.LayoutParams(
				(int) (display.getWidth() * 0.18), (int) (display.getHeight() * 0.06015625));
		// Only the Arabic layout gets a left margin before the coordinate block.
		if (GlobalStrings.isArabic)
			COparam.setMargins((int) (display.getWidth() * 0.02), 0, 0, 0);
		CoordLayout.setLayoutParams(COparam);

		LinearLayout.LayoutParams COordparam = new LinearLayout.LayoutParams(
				(int) (display.getWidth() * 0.0680555556), (int) (display.getHeight() * 0.040625));
		btnCoord.setLayoutParams(COordparam);

		// One params object is shared by both labels, giving each side a margin of 2% of the
		// screen width.
		LinearLayout.LayoutParams Tparam = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		Tparam.setMargins((int) (display.getWidth() * 0.02), 0,
				(int) (display.getWidth() * 0.02), 0);
		lblLong.setLayoutParams(Tparam);
		lblLatit.setLayoutParams(Tparam);
	}

	private void SetListeners() {
		// The map screen receives the displayed text, not numbers.
		this.setOnClickListener(new OnClickListener() {

			// The extras hold whatever SetViewData last wrote, or the layout's own texts if it was
			// never called.
			public void onClick(View v) {
				Intent myIntent = new Intent(activity, MyMapView.class);
				myIntent.putExtra("Title", txtTitle.getText().toString());
				myIntent.putExtra("Longit", txtLong.getText().toString());
				myIntent.putExtra("Latit", txtLatit.getText().toString());
				activity.startActivity(myIntent);

			}
		});
	}

	/**
	 * Copies text by element name: pname, ptelephone, platitude and plongitude fill title,
	 * telephone, latitude and longitude from their first child's value; other children, whitespace
	 * text nodes included, are only logged.
	 */
	public void SetViewData(final NodeList NList) {
		CellObj = NList;
		for (int a = 0; a < NList.getLength(); a++) {
			final Node node = NList.item(a);
			String nodeName = node.getNodeName();
			Log.i("xml", "node Name " + nodeName);
			if (nodeName.equals("pname"))
				txtTitle.setText(node.getChildNodes().item(0).getNodeValue());
			else if (nodeName.equals("ptelephone")) {
				// An empty ptelephone element has no child, so the telephone text is cleared
				// instead.
				if (node.getChildNodes().item(0) != null)
					txtTelephone.setText(node.getChildNodes().item(0)
							.getNodeValue());
				else
					txtTelephone.setText("");
			} else if (nodeName.equals("platitude"))
				txtLatit.setText(node.getChildNodes().item(0).getNodeValue());
			else if (nodeName.equals("plongitude"))
				txtLong.setText(node.getChildNodes().item(0).getNodeValue());
		}
	}

}
