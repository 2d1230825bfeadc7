/*
 * Builds the main menu screen. On creation it adds the shared header, then fetches menu XML on a
 * background thread while a progress dialog shows. If the reply is missing or has no Menu element,
 * a warning alert appears on the UI thread and is closed two seconds later. Otherwise the first
 * Menu element's children go to the UI thread, where each link element becomes a MainCell in the
 * content area.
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

public class MainMenu extends Activity {
	LinearLayout HeaderLayout;
	LinearLayout ContentLayout;
	/**
	 * Progress dialog opened by GetData and dismissed by the worker thread once the server call
	 * returns, whatever its outcome.
	 */
	MyProgressDialog pd;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		overridePendingTransition(R.anim.slide_in_transition,R.anim.slide_out_transition);
		setContentView(R.layout.main_menu);
		DoDeclarations();
		GetData();
	}
	private void DoDeclarations() {
		HeaderLayout=(LinearLayout)findViewById(R.id.HeaderLayout);
		HeaderView HView=new HeaderView(this);
		HeaderLayout.addView(HView);
		ContentLayout=(LinearLayout)findViewById(R.id.ContentLayout);
		
	}

	private void GetData() {
		pd = MyProgressDialog.show(this, null, null);
		Thread DataThread=new Thread(new Runnable() {
			@Override
			public void run() {
				List<NameValuePair> params= new ArrayList<NameValuePair>();			
				// The menu URL is the MainMenuLink format filled with the current language, and
				// params stays empty.
				String Link=String.format(GlobalStrings.MainMenuLink, GlobalStrings.Lang);
				final Document dom=ServerCall.GetLinkFromServer(Link, params);
				if(pd!=null)
					pd.dismiss();
				if(dom==null || dom.getElementsByTagName("Menu").getLength()==0)
				{
					MainMenu.this.runOnUiThread(new Runnable() {
						public void run() {
							 final AlertView ALView = AlertView.show(MainMenu.this,GlobalStrings.Warnning , GlobalStrings.NO_Net);
						     	Thread WaitThread=new Thread(new Runnable() {
						    		public void run() {
							    		try{Thread.sleep(2000);}catch(InterruptedException e){}
								        	ALView.dismiss();
										}
						    	});
						    	WaitThread.start();
						}
					});
					
				}
				else
				{
					// Only the first Menu element is read. Its child list can include text nodes,
					// which DrawViewData skips by checking the node name.
					final NodeList nodeList = dom.getElementsByTagName("Menu").item(0).getChildNodes();
					 MainMenu.this.runOnUiThread(new Runnable() {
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
		for(int i=0;i<nodeList.getLength();i++)
		{
			Node child=nodeList.item(i);
			String nodeName=child.getNodeName();
			Log.i("xml", "node Name "+ nodeName);
			if(nodeName.equals("link"))
			{
				NodeList NList=child.getChildNodes();
				MainCell MCell=new MainCell(MainMenu.this);
				// Each link element needs an id attribute, because getNamedItem yields null when
				// it is absent and getNodeValue cannot then be called.
				MCell.setTag(child.getAttributes().getNamedItem("id").getNodeValue());
				MCell.SetViewData(NList);
				ContentLayout.addView(MCell);
			}
		}
	}
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		overridePendingTransition(R.anim.reverse_slide_in_transition, R.anim.reverse_slide_out_transition);
	}
	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(R.anim.reverse_slide_in_transition, R.anim.reverse_slide_out_transition);
	}

}
