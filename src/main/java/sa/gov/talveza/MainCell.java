/*
 * Represents one row of a menu or list screen. SetViewData fills the row's fields from the child
 * nodes of one XML item, SetNoIcon turns it into an icon-less row, and a click on the row starts
 * the matching screen. Whether the icon is hidden decides the path. With the icon hidden, LinkType
 * routes to news, tender or station details, or the URL opens externally or in a web view. With
 * the icon visible, the row opens the production view or a submenu. The caller must set a tag on
 * the row, because several branches read getTag().
 */
package sa.gov.talveza;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.Uri;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.analytics.HitBuilders;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class MainCell extends LinearLayout  {
    
    Button btnIcon,btnSep;
    TextView txtCatName;
    Display display;
    /**
     * Filled by SetViewData and read only when the row is clicked. Tags the XML lacks leave these
     * null, and the int fields stay 0, which sends LinkType into the default branches.
     */
    String URL,TendNO,TendValue,TendLastDate,TendOpenDate;
    /**
     * otherBrowser 0 opens the URL outside the app and 1 opens it in WebViewActivity. stwitter,
     * ssms and semail are passed through to that activity unchanged.
     */
    int otherBrowser,stwitter,ssms,semail,LinkType;
    String Newslink,NewsPhoto,NewsDesc,IName,TendLink;
    /**
     * Keeps the NodeList last passed to SetViewData.
     */
    NodeList CellObj;
    Context activity;
    
    public MainCell(Context context) {
        super(context);
        activity = context;
        LayoutInflater layoutInflater   = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if(GlobalStrings.isArabic)
            layoutInflater.inflate(R.layout.main_cell_ar, this);
        else
            layoutInflater.inflate(R.layout.main_cell_en, this);
        
        // Order matters: layout and listener setup use the views found by DoDeclarations.
        DoDeclarations();
        DoLayoutParams();
        DoListeners();
    }
    
    private void DoDeclarations() {
    	display         = ((Activity) activity).getWindowManager().getDefaultDisplay();
        
        btnIcon = (Button)findViewById(R.id.btnIcon);
        btnSep  = (Button)findViewById(R.id.btnSep);
        
		txtCatName  = (TextView)findViewById(R.id.txtCatName);
		
        txtCatName.setTypeface(Typeface.createFromAsset(activity.getAssets(),
                "Hacen Liner XL_0.ttf"));
        
        SharedPreferences myPrefs = activity.getSharedPreferences("SWCC",Context.MODE_PRIVATE);
        // Saved font size, or 0 when none has been stored.
        float font = myPrefs.getFloat("FontSize", 0);
        txtCatName.setTextSize(font);
		
    }
    
    private void DoLayoutParams() {
       // Each row is a tenth of the display height, 128 px on 720x1280. The background image
       // follows the language.
       LinearLayout.LayoutParams Lparam = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,(int)(display.getHeight()*0.1));
       this.setLayoutParams(Lparam);
       
       if(GlobalStrings.isArabic)
           this.setBackgroundResource(R.drawable.cell_bg);
       else
           this.setBackgroundResource(R.drawable.cell_bg_en);
       
       // On 720x1280 the icon is 74x74 px with 57 px on both sides, since 0.08 of 720 is 57.6 and
       // is truncated.
       LinearLayout.LayoutParams Iparam = new LinearLayout.LayoutParams((int)(display.getWidth()*0.1027777778),(int)(display.getHeight()*0.0578125));
       Iparam.setMargins((int)(display.getWidth()*0.08), 0, (int)(display.getWidth()*0.08), 0);
       btnIcon.setLayoutParams(Iparam);
       
       // The separator takes FrameLayout params. Gravity BOTTOM pins the line to the lower edge,
       // and it is 2 px tall on a 1280 px display.
       FrameLayout.LayoutParams Sparam = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,(int)(display.getHeight()*0.0015625));
       Sparam.gravity = Gravity.BOTTOM;
       btnSep.setLayoutParams(Sparam);
       
       // The name takes 55% of the width, 396 px on a 720 px display.
       LinearLayout.LayoutParams Cparam = new LinearLayout.LayoutParams((int)(display.getWidth()*0.55),LayoutParams.WRAP_CONTENT);
       txtCatName.setLayoutParams(Cparam);
   
    } 
    
    private void DoListeners() {
        this.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                // A hidden icon marks a row set up by SetNoIcon; these rows route by LinkType to
                // the detail screens or to an external or in-app URL.
                if(btnIcon.getVisibility() == GONE){
                    switch (LinkType) {
                    case 2:
                      // News details receive the row title, the link, photo and description read
                      // from the XML, and the tag as the category name.
                      Intent myIntent = new Intent(activity, NewsDetails.class);
                      myIntent.putExtra("Title", txtCatName.getText().toString());
                      myIntent.putExtra("Photo", NewsPhoto);
                      myIntent.putExtra("Link", Newslink);
                      myIntent.putExtra("Content", NewsDesc);
                      myIntent.putExtra("ImageName", IName);
                      myIntent.putExtra("CatName", getTag().toString());
                      activity.startActivity(myIntent);
                      
                      // Analytics is optional. Nothing is sent when no tracker exists, and any
                      // exception from it is swallowed, so the screen launch already made stands.
                      try {
                          if (GlobalStrings.mGaTracker != null) {
                              GlobalStrings.mGaTracker.setScreenName("NewsDetails");
                              GlobalStrings.mGaTracker.send(new HitBuilders.ScreenViewBuilder().build());
                          }
                      } catch (Exception e) {}
                      
                        break;
                    case 4:
                      // Tender details receive the tender fields, with TendLink as the ID.
                      Intent myIntent2 = new Intent(activity, TendersDetails.class);
                      myIntent2.putExtra("Title", txtCatName.getText().toString());
                      myIntent2.putExtra("ID", TendLink);
                      myIntent2.putExtra("TendNO", TendNO);
                      myIntent2.putExtra("TendValue", TendValue);
                      myIntent2.putExtra("TendLastDate", TendLastDate);
                      myIntent2.putExtra("TendOpenDate", TendOpenDate);
                      myIntent2.putExtra("ImageName", IName);
                      myIntent2.putExtra("CatName", getTag().toString());
                      activity.startActivity(myIntent2);
                      
                      try {
                          if (GlobalStrings.mGaTracker != null) {
                              GlobalStrings.mGaTracker.setScreenName("TendersDetails");
                              GlobalStrings.mGaTracker.send(new HitBuilders.ScreenViewBuilder().build());
                          }
                      } catch (Exception e) {}
                        break;
                    case 9:
                      Intent myIntent3 = new Intent(activity, StationsView.class);
                      myIntent3.putExtra("ImageName", IName);
                      myIntent3.putExtra("CatName", getTag().toString());
                      activity.startActivity(myIntent3);
                      
                      try {
                          if (GlobalStrings.mGaTracker != null) {
                              GlobalStrings.mGaTracker.setScreenName("StationsView");
                              GlobalStrings.mGaTracker.send(new HitBuilders.ScreenViewBuilder().build());
                          }
                      } catch (Exception e) {}
                      break;
                      
                    default:
                        // Any LinkType other than 2, 4 or 9 falls here, including the default 0.
                        // An otherBrowser value other than 0 or 1 does nothing.
                        switch (otherBrowser) {
                        case 0:
                          // Prefer the native Facebook/Twitter app, fall back to the browser
                          if(URL.contains("facebook")){
                              try {
                                  Intent intent = new Intent(Intent.ACTION_VIEW);
                                  intent.setData(Uri.parse("fb://profile/"+URL.substring(URL.lastIndexOf("/")+1 ,URL.length())));
                                  activity.startActivity(intent);
                              } catch (ActivityNotFoundException e) {
                                  Intent intent = new Intent(Intent.ACTION_VIEW);
                                  intent.setData(Uri.parse(URL));
                                  activity.startActivity(intent);
                              }
                          
                          }else if(URL.contains("twitter")){
                              try {
                                  Intent intent = new Intent(Intent.ACTION_VIEW);
                                  // Same last-segment rule, passed as screen_name, with the same
                                  // fallback to the plain URL.
                                  intent.setData(Uri.parse("twitter://user?screen_name="+URL.substring(URL.lastIndexOf("/")+1 ,URL.length())));
                                  activity.startActivity(intent);
                              } catch (ActivityNotFoundException e) {
                                  Intent intent = new Intent(Intent.ACTION_VIEW);
                                  intent.setData(Uri.parse(URL));
                                  activity.startActivity(intent);
                              }
                          
                          }else{
                              // Any other URL goes to whichever app handles ACTION_VIEW for it,
                              // with no fallback.
                              Intent intent = new Intent(Intent.ACTION_VIEW);
                              intent.setData(Uri.parse(URL));
                              activity.startActivity(intent);
                          }
                        break;
                        
                        case 1:
                          // In-app viewing; the three sharing flags go along unchanged.
                          Intent myIntent4 = new Intent(activity, WebViewActivity.class);
                          myIntent4.putExtra("Link", URL);
                          myIntent4.putExtra("ImageName", IName);
                          myIntent4.putExtra("Title", txtCatName.getText().toString());
                          myIntent4.putExtra("stwitter", stwitter);
                          myIntent4.putExtra("ssms", ssms);
                          myIntent4.putExtra("semail", semail);
                          activity.startActivity(myIntent4);
                          break;
                        }
                      break;
                    }
                    
                }else{
                    switch (LinkType) {
                    // With the icon visible, LinkType 5 opens ProductionView. The screen name
                    // reported is the row title rather than a fixed name.
                    case 5:
                      Intent myIntent = new Intent(activity, ProductionView.class);
                      myIntent.putExtra("Link", URL);
                      myIntent.putExtra("otherBrowser", otherBrowser);
                      myIntent.putExtra("ImageName", IName);
                      myIntent.putExtra("Title", txtCatName.getText().toString());
                      activity.startActivity(myIntent);
                      
                      try {
                          if (GlobalStrings.mGaTracker != null) {
                              GlobalStrings.mGaTracker.setScreenName(txtCatName.getText().toString());
                              GlobalStrings.mGaTracker.send(new HitBuilders.ScreenViewBuilder().build());
                          }
                      } catch (Exception e) {}
                      break;

                    default:
                      // Every other LinkType opens a submenu, passing the tag as the ID and
                      // forwarding LinkType.
                      Intent myIntent2 = new Intent(activity, SubMenuView.class);
                      myIntent2.putExtra("LinkType", LinkType);
                      myIntent2.putExtra("ID", getTag().toString());
                      myIntent2.putExtra("ImageName", IName);
                      myIntent2.putExtra("Title", txtCatName.getText().toString());
                      activity.startActivity(myIntent2);
                      
                      try{
                          if (GlobalStrings.mGaTracker != null) {
                              GlobalStrings.mGaTracker.setScreenName(txtCatName.getText().toString());
                              GlobalStrings.mGaTracker.send(new HitBuilders.ScreenViewBuilder().build());
                          }
                      } catch (Exception e) {}
                       break;
                    }
                }
            }

        });
    }
    
    /**
     * Call this after construction for rows without an icon. Hiding the icon changes the click
     * routing above and widens the name to 85% of the width, 612 px on 720. The name is inset 36
     * px from the start side, which is the right side for Arabic.
     */
    public void SetNoIcon(){
      	btnIcon.setVisibility(GONE);
       LinearLayout.LayoutParams Cparam = new LinearLayout.LayoutParams((int)(display.getWidth()*0.85),LayoutParams.WRAP_CONTENT);
       
       if(GlobalStrings.isArabic)
           Cparam.setMargins(0, 0, (int)(display.getWidth()*0.05), 0);
       else
           Cparam.setMargins((int)(display.getWidth()*0.05), 0, 0, 0);
       
       txtCatName.setLayoutParams(Cparam);
        
    }
    
    /**
     * Reads each child of one XML item and stores its text by tag name. Unknown tags are ignored,
     * and a later duplicate tag overwrites an earlier one. Every matched tag except url must have
     * a text child, and the numeric tags must parse as integers, or an exception is thrown.
     */
    public void SetViewData(NodeList NList){   
        CellObj = NList;
        for (int i = 0; i < NList.getLength(); i++) {
            Node child = NList.item(i);
            String nodeName = child.getNodeName();
            Log.i("xml", "node Name " + nodeName);
            


            // Either title or tname sets the visible label.
            if (nodeName.equals("title")
                    || (nodeName.equals("tname"))) {

                txtCatName.setText(child.getChildNodes().item(0).getNodeValue());

            } else if (nodeName.equals("url")) {
                if (child.getChildNodes().item(0) != null)
                    URL = child.getChildNodes().item(0).getNodeValue();
            } else if (nodeName.equals("linkType")) {
                LinkType = Integer.parseInt(child.getChildNodes().item(0).getNodeValue());

            } else if (nodeName.equals("iPhoneImage")) {
                // The name is lowercased and cut at the first dot to form a drawable name, so
                // Icon_News.png becomes icon_news. A name with no dot makes substring throw.
                IName = child.getChildNodes().item(0).getNodeValue().toLowerCase();
                IName = IName.substring(0, IName.indexOf("."));
                
                // Looked up in package sa.gov.talveza; an unknown name gives 0, which clears the
                // background.
                int resID = getResources().getIdentifier(IName, "drawable","sa.gov.talveza");
                btnIcon.setBackgroundResource(resID);
            } else if (nodeName.equals("link")) {
                Newslink = child.getChildNodes().item(0).getNodeValue();
            }else if (nodeName.equals("description")) {
                NewsDesc = child.getChildNodes().item(0).getNodeValue();
            }else if (nodeName.equals("photo")) {
                NewsPhoto = child.getChildNodes().item(0).getNodeValue();
            }else if (nodeName.equals("tno")) {
                // Tender fields are kept as raw strings and only forwarded on click.
                TendNO = child.getChildNodes().item(0).getNodeValue();
            }else if (nodeName.equals("coastvalue")) {
                TendValue = child.getChildNodes().item(0).getNodeValue();
            }else if (nodeName.equals("lastdate")) {
                TendLastDate = child.getChildNodes().item(0).getNodeValue();
            }else if (nodeName.equals("bidopening")) {
                TendOpenDate = child.getChildNodes().item(0).getNodeValue();
            }
            else if (nodeName.equals("otherBrowser")) {
                otherBrowser = Integer.parseInt(child.getChildNodes().item(0).getNodeValue());
            }
            else if (nodeName.equals("stwitter")) {
                stwitter = Integer.parseInt(child.getChildNodes().item(0).getNodeValue());
            }
            else if (nodeName.equals("ssms")) {
                ssms = Integer.parseInt(child.getChildNodes().item(0).getNodeValue());
            }
            else if (nodeName.equals("semail")) {
                semail = Integer.parseInt(child.getChildNodes().item(0).getNodeValue());
            }
        }

    } 
    
}
