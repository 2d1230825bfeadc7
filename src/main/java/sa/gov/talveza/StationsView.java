/*
 * Activity showing the stations list: onCreate puts the ImageName and CatName extras into a header
 * and title row, then GetData fetches the stations XML on a worker thread behind a progress
 * dialog. On success each Plant element becomes a StationsCell added to ContentLayout on the UI
 * thread; otherwise a warning alert shows for about two seconds. Slide animations are mirrored
 * between Arabic and English and reversed on leaving.
 */
package sa.gov.talveza;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class StationsView extends Activity {
	LinearLayout ContentLayout, TitleLayout, HeaderLayout;
	String ImageName, CatName;
	MyProgressDialog pd;
	
	Display display;

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if (GlobalStrings.isArabic)
			overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
		else
			overridePendingTransition(R.anim.reverse_slide_in_left,
					R.anim.reverse_slide_out_right);
		setContentView(R.layout.stations_view);

		DoDeclarations();
		GetData();

	}

	/**
	 * Declare the objects inside the xml file .
	 */
	private void DoDeclarations() {
		display = getWindowManager().getDefaultDisplay();
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			ImageName = extras.getString("ImageName");
			CatName = extras.getString("CatName");
		}

		HeaderLayout = (LinearLayout) findViewById(R.id.HeaderLayout);
		HeaderView HView = new HeaderView(this);
		HeaderLayout.addView(HView);
		
		TitleLayout = (LinearLayout) findViewById(R.id.TitleLayout);
		TitleCell TCell = new TitleCell(this);
		TCell.txtTitle.setText(CatName);
		// getIdentifier returns 0 when no drawable has that name, and a 0 resource clears the icon
		// background.
		int resID = getResources().getIdentifier(ImageName, "drawable",
				"sa.gov.talveza");
		TCell.btnIcon.setBackgroundResource(resID);
		TitleLayout.addView(TCell);

		ContentLayout = (LinearLayout) findViewById(R.id.ContentLayout);
	}

	/**
	 * Show Progress Dialog while getting the data from the server .
	 */
	private void GetData() {
		pd = MyProgressDialog.show(StationsView.this, null, null);
		Thread DataThread = new Thread(new Runnable() {

			public void run() {

				List<NameValuePair> params = new ArrayList<NameValuePair>();
				// StationsLink is a format string filled with the current language.
				String Link = String.format(GlobalStrings.StationsLink,
						GlobalStrings.Lang);
				Document dom = ServerCall.GetLinkFromServer(Link, params);
				// The dialog is dismissed once the call returns, whatever the result.
				if (pd != null)
					pd.dismiss();
				// No document, or one without a Plants element, is treated as no network.
				if (dom == null || dom.getElementsByTagName("Plants").getLength() == 0) {
					runOnUiThread(new Runnable() {

						public void run() {

							final AlertView ALView = AlertView
									.show(StationsView.this,
											GlobalStrings.Warnning,
											GlobalStrings.NO_Net);
							// A separate thread sleeps 2000 ms and then closes the alert, keeping
							// the UI thread free; an interrupt only shortens the wait.
							Thread WaitThread = new Thread(new Runnable() {

								public void run() {

									try {
										Thread.sleep(2000);
									} catch (InterruptedException e) {
									}
									ALView.dismiss();
								}
							});
							WaitThread.start();
						}
					});

				} else {
					// Only the first Plants element is read; its children mix whitespace text
					// nodes with Plant elements.
					final NodeList nodeList = dom
							.getElementsByTagName("Plants").item(0)
							.getChildNodes();

					// Views may only be added on the UI thread, so drawing is posted there.
					runOnUiThread(new Runnable() {

						public void run() {

							DrawViewData(nodeList);
						}
					});

				}

			}
		});
		DataThread.start();
	}

	/**
	 * Create the stations cells .
	 */
	private void DrawViewData(NodeList nodeList) {

		for (int a = 0; a < nodeList.getLength(); a++) {
			final Node node = nodeList.item(a);
			String nodeName = node.getNodeName();
			Log.i("xml", "node Name " + nodeName);

			// Each Plant's child nodes go to a new StationsCell; other children are logged and
			// skipped.
			if (nodeName.equals("Plant")) {
				final NodeList NList = node.getChildNodes();
				StationsCell SCell = new StationsCell(this);
				SCell.SetViewData(NList);
				ContentLayout.addView(SCell);
			}

		}
	}

	  @Override
	public void onBackPressed() {
		super.onBackPressed();
		// The animation pair is the opposite of onCreate's, so leaving slides the other way.
		if (GlobalStrings.isArabic)
			overridePendingTransition(R.anim.reverse_slide_in_left,
					R.anim.reverse_slide_out_right);
		else
			overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}

	  @Override
	public void finish() {
		super.finish();
		if (GlobalStrings.isArabic)
			overridePendingTransition(R.anim.reverse_slide_in_left,
					R.anim.reverse_slide_out_right);
		else
			overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}

}
