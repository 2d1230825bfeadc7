/*
 * Receives push-messaging callbacks from the GCM library. Errors and unregistration are only
 * logged. Each incoming message becomes a status-bar notification that opens MainMenu. A new
 * registration ID is reported to a device-registry URL on a separate thread. The token field
 * carries that URL from onRegistered into the thread's run method.
 */
package sa.gov.talveza;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gcm.GCMBaseIntentService;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

/**
 * IntentService responsible for handling GCM messages.
 */
public class GCMIntentService extends GCMBaseIntentService {
        
        /**
         * Sender ID passed to the base constructor, which the GCM library uses when registering
         * this app.
         */
        static final String SENDER_ID = "YOUR_GCM_SENDER_ID";
        
        public GCMIntentService() {
                super(SENDER_ID);
        }
        
        @Override
        protected void onError(Context context, String errorId) {
                Log.d("onError", errorId);
        }
        
        String token;
        
        @Override
        protected void onMessage(Context context, Intent msg) {
                Log.d("onMessage", String.valueOf(msg));
                
                Bundle extras = msg.getExtras();
                
                // These start empty so a message without extras still yields a notification.
                // Bundle.getString returns null for any key the payload lacks.
                String Message = "";
                String TickerMessage = "";
                String contentTitle = "";
                if (extras != null) {
                        Message = extras.getString("message");
                        TickerMessage = extras.getString("tickerText");
                        contentTitle = extras.getString("contentTitle");
                }
                
                NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                
                // Sets the badge icon, ticker text and time stamp. FLAG_AUTO_CANCEL removes the
                // notification once it is tapped, and only the default sound is requested.
                Notification notification = new Notification(R.drawable.notifi_badge, TickerMessage, System.currentTimeMillis());
                notification.flags = Notification.FLAG_AUTO_CANCEL;
                
                notification.defaults = Notification.DEFAULT_SOUND;
                
                Intent intent = new Intent(this, MainMenu.class);
                
                // Request code 0 and no flags, so repeated messages reuse the same PendingIntent
                // aimed at MainMenu.
                PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(), 0, intent, 0);
                
                notification.setLatestEventInfo(getApplicationContext(), contentTitle, Message, pendingIntent);
                
                // Every message uses notification id 0, so a newer message replaces the one still
                // showing.
                notificationManager.notify(0, notification);
                
        }
        
        @Override
        protected void onRegistered(Context context, String registrationId) {
                Log.d("onRegistered", registrationId);
                // The registration ID and device type travel in the query string; the POST itself
                // carries no body.
                token = "http://devices.example/addDevice.php?dvid=" + registrationId + "&type=android";
                
                // The request runs on its own thread, so this callback returns without waiting for
                // the network.
                Thread backgroundThread = new Thread(new Runnable() {
                        
                        @Override
                        public void run() {
                                DefaultHttpClient client = new DefaultHttpClient();
                                try {
                                        HttpPost httpPost = new HttpPost(token);
                                        Log.d("onRegistered", "Link: " + token);
                                        httpPost.setHeader("Accept", "javascript/application/json");
                                        httpPost.setHeader("Content-type", "javascript/application/json");
                                        
                                        HttpResponse Res = client.execute(httpPost);
                                        // The body is read only to consume the response; its
                                        // content is discarded.
                                        EntityUtils.toString(Res.getEntity());
                                        
                                } catch (UnsupportedEncodingException e) {
                                        e.printStackTrace();
                                } catch (ClientProtocolException e) {
                                        e.printStackTrace();
                                } catch (IOException e) {
                                        e.printStackTrace();
                                } finally {
                                        // Releases the client's connections whether the request
                                        // succeeded or failed. Failures are only printed, and
                                        // nothing retries the report.
                                        client.getConnectionManager().shutdown();
                                }
                        }
                });
                
                backgroundThread.start();
        }
        
        @Override
        protected void onUnregistered(Context context, String registrationId) {
                Log.d("onUnregistered", registrationId);
                
        }
        
}
