/*
 * Activity listing sub-menu, news or other entries chosen by the LinkType extra. onCreate puts the
 * extras into the header and title row; GetData then picks a URL and tag names by LinkType,
 * fetches the XML on a worker thread behind a progress dialog, and posts DrawViewData to the UI
 * thread. Each matching element becomes a MainCell carrying its id attribute, image name, link
 * type and title. Failure shows a warning for about two seconds.
 */
package sa.gov.talveza;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class SubMenuView extends Activity {
	LinearLayout ContentLayout, TitleLayout, HeaderLayout;
	String ImageName, Title, SubTagName, ID;
	int LinkType;
	
	MyProgressDialog pd;

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if (GlobalStrings.isArabic)
			overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
		else
			overridePendingTransition(R.anim.reverse_slide_in_left,
					R.anim.reverse_slide_out_right);
		setContentView(R.layout.sub_menu_view);

		DoDeclarations();
		GetData();

	}

	/**
	 * Declare the objects inside the xml file .
	 */
	private void DoDeclarations() {
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			// getInt yields 0 when the key is missing, and LinkType stays 0 with no extras at all;
			// either way GetData takes the default branch.
			LinkType = extras.getInt("LinkType");
			ID = extras.getString("ID");
			ImageName = extras.getString("ImageName");
			Title = extras.getString("Title");
		}
		
		HeaderLayout = (LinearLayout) findViewById(R.id.HeaderLayout);
		HeaderView HView = new HeaderView(this);
		HeaderLayout.addView(HView);

		ContentLayout = (LinearLayout) findViewById(R.id.ContentLayout);

		TitleLayout = (LinearLayout) findViewById(R.id.TitleLayout);
		TitleCell TCell = new TitleCell(this);
		TCell.txtTitle.setText(Title);
		int resID = getResources().getIdentifier(ImageName, "drawable",
				"sa.gov.talveza");
		TCell.btnIcon.setBackgroundResource(resID);
		TitleLayout.addView(TCell);
	}

	/**
	 * Show Progress Dialog while getting the data from the server .
	 */
	private void GetData() {
		pd = MyProgressDialog.show(SubMenuView.this, null, null);
		Thread DataThread = new Thread(new Runnable() {

			public void run() {

				List<NameValuePair> params = new ArrayList<NameValuePair>();

				String Link;
				String TagName = null;
				// Example: 2 fetches NewsLink and reads "news" under "Newss"; 4 uses TendersLink
				// with "prq" under "PRQS"; any other value, such as 0, formats SubMenuLink with ID
				// and the language and reads "link" under "Menu".
				switch (LinkType) {

				case 2:
					Link = String.format(GlobalStrings.NewsLink,
							GlobalStrings.Lang);
					TagName = "Newss";
					// A field because DrawViewData reads it later on the UI thread; it is set here
					// before that call is posted.
					SubTagName = "news";
					break;
				case 4:
					Link = String.format(GlobalStrings.TendersLink,
							GlobalStrings.Lang);
					TagName = "PRQS";
					SubTagName = "prq";
					break;

				default:
					Link = String.format(GlobalStrings.SubMenuLink, ID,
							GlobalStrings.Lang);
					TagName = "Menu";
					SubTagName = "link";
					break;
				}

				Document dom = ServerCall.GetLinkFromServer(Link, params);
				if (pd != null)
					pd.dismiss();
				// Success depends on the outer tag chosen above: no document or no such element
				// shows the no-network warning.
				if (dom == null || dom.getElementsByTagName(TagName).getLength() == 0) {
					runOnUiThread(new Runnable() {

						public void run() {

							final AlertView ALView = AlertView
									.show(SubMenuView.this,
											GlobalStrings.Warnning,
											GlobalStrings.NO_Net);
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

					// Only the first outer element is read.
					final NodeList nodeList = dom
							.getElementsByTagName(TagName).item(0)
							.getChildNodes();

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
	 * Create the SubMenu cells after getting the links .
	 */
	private void DrawViewData(NodeList nodeList) {

		for (int a = 0; a < nodeList.getLength(); a++) {
			Node node = nodeList.item(a);
			String nodeName = node.getNodeName();
			Log.i("xml", "node Name " + nodeName);

			// Children not named SubTagName, such as whitespace text nodes, are logged and
			// skipped.
			if (nodeName.equals(SubTagName)) {
				NodeList NList = node.getChildNodes();

				MainCell MCell = new MainCell(this);
				// The entry's id attribute becomes TendLink; these fields are all set before
				// SetViewData and SetNoIcon run on the cell.
				MCell.TendLink = node.getAttributes()
						.getNamedItem("id").getNodeValue();
				MCell.IName = ImageName;
				MCell.LinkType = LinkType;
				// The cell's tag carries this screen's title.
				MCell.setTag(Title);
				MCell.SetViewData(NList);
				MCell.SetNoIcon();

				ContentLayout.addView(MCell);

			}

		}
	}
	  @Override
	public void onBackPressed() {
		super.onBackPressed();
		if (GlobalStrings.isArabic)
			overridePendingTransition(R.anim.reverse_slide_in_left,
					R.anim.reverse_slide_out_right);
		else
			overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);

	}

	  @Override
	public void finish() {
		// Same reversed pair as onBackPressed, so closing through finish slides opposite to
		// onCreate.
		super.finish();
		if (GlobalStrings.isArabic)
			overridePendingTransition(R.anim.reverse_slide_in_left,
					R.anim.reverse_slide_out_right);
		else
			overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}

}
